/*
 * One preset danmaku sentence inside DanmakuQuickSentence.sentence_list.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

public class HandshakeTask$DanmakuQuickItem implements IUnProguardComi
{
    public String sentence;
}
