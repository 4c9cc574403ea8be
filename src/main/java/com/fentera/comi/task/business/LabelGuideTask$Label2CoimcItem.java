/*
 * Comic IDs for one label; LabelGuideTask drops repeated IDs and keeps the last copy of each.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

import java.util.List;

public class LabelGuideTask$Label2CoimcItem implements IUnProguardComi
{
    public long label_id;

    public List<Long> comic_ids;
}
