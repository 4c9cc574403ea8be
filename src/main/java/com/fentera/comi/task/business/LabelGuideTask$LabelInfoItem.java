/*
 * One label id and title entry of LabelGuideResult.label_list.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

public class LabelGuideTask$LabelInfoItem implements IUnProguardComi
{
    public long label_id;

    public String title;
}
