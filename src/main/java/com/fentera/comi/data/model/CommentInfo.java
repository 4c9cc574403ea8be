/*
 * Represents a comment on a comic episode, including danmaku entries, with the author's account
 * data, praise counts, send status and order, and converts it to and from the CommentData database
 * row. fillAccount and fillDefaultSubmit together prepare a new comment for sending: they set the
 * account, clear the ID, stamp the time in seconds, set operate_type to 1 and mark the status as
 * waiting. Comments sort by comment_order descending.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.data.db.CommentData;

public class CommentInfo implements IUnProguardComi, Comparable<CommentInfo>{

    /**
     * Values for comment_status; fillDefaultSubmit sets COMMENT_SEND_WAIT.
     */
    public static final int COMMENT_SEND_FAIL   = 1;
    public static final int COMMENT_SEND_WAIT   = 2;
    public static final int COMMENT_DELETE      = 3;

    /**
     * A value for comment_type; it shares the number 3 with COMMENT_DELETE, but the two constants
     * apply to different fields.
     */
    public static final int COMMENT_TYPE_DANMAKU = 3;

    public long comment_id;

    public int comment_type;

    public String comment_txt;

    public int mark_pos;

    public long current_time;

    public String color;

    public String ccid;

    public String ccpwd;

    public String icon;

    public String nickname;

    public int user_type;

    public long comic_id;

    public long ep_id;

    public long comment_ref_id;

    public int comment_praise_count;

    /**
     * Starts at 0 and is overwritten from a row only when the row's value is non-null.
     */
    public int comment_praise = 0;

    public int mReplyCount;

    /**
     * Seconds since the epoch when set by fillDefaultSubmit.
     */
    public long comment_time;

    public int comment_status;

    public int comment_order;

    public int operate_type;

    /**
     * ID of the CommentData row, read with getId; toCommentData does not write it back.
     */
    public long db_id;

    public static final String INCLUDE_COMIC    = "comic";
    public static final String INCLUDE_DANMAKU  = "danmaku";
    /**
     * Defaults to comic content; the CommentData constructor replaces it with the row's value,
     * which may be null.
     */
    public String include = INCLUDE_COMIC;


    /**
     * 构造
     */
    public CommentInfo() {
    }

    /**
     * 复制构造
     */
    public CommentInfo(CommentData data) {
        // comment_praise_count, mReplyCount and current_time have no row fields here and stay 0.
        if (null != data) {
            operate_type        = data.getOperate_type();
            comment_id      = data.getComment_id();
            comic_id        = data.getComic_id();
            ep_id           = data.getEp_id();
            comment_type    = data.getComment_type();
            comment_txt    = data.getComment_txt();
            comment_time    = data.getComment_time();
            ccid            = data.getCcid();
            ccpwd           = data.getCcpwd();
            user_type       = data.getUser_type();
            comment_status  = data.getComment_status();
            comment_order   = data.getComment_order();
            nickname        = data.getNickname();
            icon            = data.getIcon();
            comment_ref_id  = data.getComment_ref_id();
            db_id            = data.getId();
            include          = data.getInclude();
            color            = data.getColor();
            // The getter returns a boxed value, and unboxing null would throw, so a null keeps the
            // default 0.
            if (null != data.getComment_praise()) {
                comment_praise = data.getComment_praise();
            }
            mark_pos          = data.getMark_pos();
        }
    }

    /**
     * 复制构造
     */
    public CommentInfo(CommentInfo another) {
        if (null != another) {
            operate_type = another.operate_type;
            comment_id = another.comment_id;
            comic_id = another.comic_id;
            ep_id = another.ep_id;
            comment_type = another.comment_type;
            comment_txt = another.comment_txt;
            comment_time = another.comment_time;
            ccid = another.ccid;
            ccpwd = another.ccpwd;
            user_type = another.user_type;
            comment_status = another.comment_status;
            comment_order = another.comment_order;
            nickname = another.nickname;
            icon = another.icon;
            comment_ref_id = another.comment_ref_id;
            db_id = another.db_id;
            include = another.include;
            color = another.color;
            comment_praise = another.comment_praise;
            comment_praise_count = another.comment_praise_count;
            mark_pos = another.mark_pos;
            mReplyCount = another.mReplyCount;
            current_time = another.current_time;
        }
    }

    @Override
    public int compareTo(CommentInfo another) {
        // A higher comment_order sorts first: orders 7 and 3 give -1, and equal orders give 0.
        return comment_order == another.comment_order ?
                0 : comment_order >= another.comment_order ? -1 : 1;
    }

    /**
     * 更新账号数据
     */
    public void fillAccount(String ccid, String ccpwd, int userType, String icon, String nickname) {
        this.ccid = ccid;
        this.ccpwd = ccpwd;
        this.user_type = userType;
        this.icon = icon;
        this.nickname = nickname;
    }

    /**
     * 填充提交用数据
     */
    public void fillDefaultSubmit(String include) {
        // Milliseconds are divided by 1000 to give whole seconds, e.g. 5500 ms becomes 5.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        comment_id = 0;
        comment_time = currentTimeSeconds;
        operate_type = 1;
        comment_status = COMMENT_SEND_WAIT;
        this.include = include;
    }

    /**
     * 转换为 CommentData
     */
    public CommentData toCommentData() {
        // db_id, comment_praise_count, mReplyCount and current_time are not written to the row.
        CommentData data = new CommentData();
        data.setOperate_type(operate_type);
        data.setComment_id(comment_id);
        data.setComic_id(comic_id);
        data.setEp_id(ep_id);
        data.setComment_type(comment_type);
        data.setComment_txt(comment_txt);
        data.setComment_time(comment_time);
        data.setCcid(ccid);
        data.setCcpwd(ccpwd);
        data.setUser_type(user_type);
        data.setComment_status(comment_status);
        data.setComment_order(comment_order);
        data.setNickname(nickname);
        data.setIcon(icon);
        data.setComment_ref_id(comment_ref_id);
        data.setInclude(include);
        data.setComment_praise(comment_praise);
        data.setColor(color);
        data.setMark_pos(mark_pos);

        return data;
    }
}
