/*
 * Event that copies the praise type, the praise value and the comic, episode, comment, post and
 * ccid ids out of a PraiseTask$PraiseInfo. The constructor never sets praised.
 */
package com.fentera.comi.event;

import com.fentera.comi.task.business.PraiseTask$PraiseInfo;

public class PraiseEvent extends AbstractEvent{
    public String praiseType;
    public boolean praised;

    public int praise;
    public long comicId;
    public long epId;
    public long commentId;
    public long postId;
    public String ccid;

    public PraiseEvent(PraiseTask$PraiseInfo praiseInfo) {
        // A null info leaves every field at its default.
        if(praiseInfo != null) {
            praiseType = praiseInfo.praise_type;
            praise = praiseInfo.praise;
            comicId = praiseInfo.comic_id;
            epId = praiseInfo.ep_id;
            commentId = praiseInfo.comment_id;
            postId = praiseInfo.post_id;
            ccid = praiseInfo.ccid;
        }
    }
}
