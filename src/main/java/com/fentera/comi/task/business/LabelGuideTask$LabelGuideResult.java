/*
 * Label guide reply. LabelGuideTask stores it as JSON in BaseDB under key 9 and post-processes it
 * only when ret is 0 and all four lists are non-empty.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

public class LabelGuideTask$LabelGuideResult extends ProtocolResult
{
    public int    ret;
    public String msg;
    public long   update_time;

    public List<LabelGuideTask$Label2CoimcItem> female_labels;
    public List<LabelGuideTask$Label2CoimcItem> male_labels;
    public List<LabelGuideTask$ComicItem> comic_list;
    public List<LabelGuideTask$LabelInfoItem> label_list;
}
