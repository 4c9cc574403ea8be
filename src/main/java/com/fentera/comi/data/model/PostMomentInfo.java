/*
 * Plain data holder for one activity entry on a post. The TYPE_ strings are the kinds the type
 * field can be compared with, and the other fields carry the post id, an index and the texts shown
 * for the entry.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;

public class PostMomentInfo implements IUnProguardComi {

    public static final String TYPE_REPLY_TO_POST = "reply2post";
    public static final String TYPE_REPLY_TO_REPLY = "reply2reply";
    public static final String TYPE_PRAISE_TO_REPLY = "praise2reply";
    public static final String TYPE_PRAISE_TO_POST = "praise2post";
    public static final String TYPE_EXTRACT = "extract";

    public static final String TYPE_TOP = "top";

    public String type;//类型
    public long post_id;
    public int idx;
    public String update_txt;
    public String reply_txt;
    public String reply_to_reply_text;
    public String replier_nickname;

}
