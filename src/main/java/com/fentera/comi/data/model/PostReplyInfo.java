/*
 * Plain data holder for one reply to a post, with its ids, text, time and praise counts. The type
 * field holds an int code compared with the constants defined here.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;

public class PostReplyInfo implements IUnProguardComi {
    public static final int TYPE_COMMON_REPLY = 1;
    public static final int TYPE_DELTED = 2;

    public String ccid;
    public long reply_id;
    public long ref_id;//引用该楼层的那个回复的id（当回复的回复的时候），或者是原帖的ID
    public String reply_txt;//回复内容
    public long time;
    public int praise;
    public int praise_count;
    public int type;
}
