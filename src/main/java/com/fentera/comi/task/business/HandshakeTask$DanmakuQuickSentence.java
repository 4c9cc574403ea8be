/*
 * Preset danmaku sentences and their update time; HandshakeTask stores this as JSON in BaseDB
 * under key 4.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

import java.util.List;

public class HandshakeTask$DanmakuQuickSentence implements IUnProguardComi
{
    public long quick_danmaku_update_time;
    public List<HandshakeTask$DanmakuQuickItem> sentence_list;
}
