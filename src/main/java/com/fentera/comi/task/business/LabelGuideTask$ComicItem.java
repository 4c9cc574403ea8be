/*
 * One comic entry of LabelGuideResult.comic_list, identified by comic_id.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

public class LabelGuideTask$ComicItem implements IUnProguardComi
{
    public long comic_id;

    public String title;
    public String subtitle;
    public String poster;
}
