/*
 * Plain bean for a COMMENT_DATA row: twenty private fields, each with a getter and setter that
 * store and return the value unchanged, plus an empty constructor and one that fills every field.
 * The class does not validate or link the fields, and gives no meaning to the codes held in its
 * int fields.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "COMMENT_DATA".
 */
public class CommentData {

    /**
     * The only boxed id, so it can be null, as the no-arg constructor leaves it; every other
     * numeric field except comment_praise starts at 0.
     */
    private Long id;
    private int operate_type;
    private long comment_id;
    private int comment_type;
    private String ccid;
    private String ccpwd;
    private int user_type;
    private long comic_id;
    private long ep_id;
    private String comment_txt;
    private long comment_time;
    private int comment_status;
    private int comment_order;
    private String nickname;
    private String icon;
    private long comment_ref_id;
    private String include;
    /**
     * Integer rather than int, so a missing value (null) stays distinct from 0; unboxing it to int
     * when it is null throws a NullPointerException.
     */
    private Integer comment_praise;
    private String color;
    private int mark_pos;

    /**
     * Leaves object fields null and primitive fields 0, so a bean built here and then only partly
     * set carries zeros for every primitive field not set.
     */
    public CommentData() {
    }

    /**
     * Arguments are positional in field declaration order. Several neighbours share a type
     * (operate_type, comment_type and user_type are all int; comic_id, ep_id and comment_time are
     * all long), so a swapped pair compiles and silently stores wrong values.
     */
    public CommentData(Long id, int operate_type, long comment_id, int comment_type, String ccid, String ccpwd, int user_type, long comic_id, long ep_id, String comment_txt, long comment_time, int comment_status, int comment_order, String nickname, String icon, long comment_ref_id, String include, Integer comment_praise, String color, int mark_pos) {
        this.id = id;
        this.operate_type = operate_type;
        this.comment_id = comment_id;
        this.comment_type = comment_type;
        this.ccid = ccid;
        this.ccpwd = ccpwd;
        this.user_type = user_type;
        this.comic_id = comic_id;
        this.ep_id = ep_id;
        this.comment_txt = comment_txt;
        this.comment_time = comment_time;
        this.comment_status = comment_status;
        this.comment_order = comment_order;
        this.nickname = nickname;
        this.icon = icon;
        this.comment_ref_id = comment_ref_id;
        this.include = include;
        this.comment_praise = comment_praise;
        this.color = color;
        this.mark_pos = mark_pos;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getOperate_type() {
        return operate_type;
    }

    public void setOperate_type(int operate_type) {
        this.operate_type = operate_type;
    }

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getCcpwd() {
        return ccpwd;
    }

    public void setCcpwd(String ccpwd) {
        this.ccpwd = ccpwd;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public long getComic_id() {
        return comic_id;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public long getEp_id() {
        return ep_id;
    }

    public void setEp_id(long ep_id) {
        this.ep_id = ep_id;
    }

    public String getComment_txt() {
        return comment_txt;
    }

    public void setComment_txt(String comment_txt) {
        this.comment_txt = comment_txt;
    }

    public long getComment_time() {
        return comment_time;
    }

    public void setComment_time(long comment_time) {
        this.comment_time = comment_time;
    }

    public int getComment_status() {
        return comment_status;
    }

    public void setComment_status(int comment_status) {
        this.comment_status = comment_status;
    }

    public int getComment_order() {
        return comment_order;
    }

    public void setComment_order(int comment_order) {
        this.comment_order = comment_order;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getComment_ref_id() {
        return comment_ref_id;
    }

    public void setComment_ref_id(long comment_ref_id) {
        this.comment_ref_id = comment_ref_id;
    }

    public String getInclude() {
        return include;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getComment_praise() {
        return comment_praise;
    }

    public void setComment_praise(Integer comment_praise) {
        this.comment_praise = comment_praise;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * A primitive int, so unlike comment_praise it can never read back as null.
     */
    public int getMark_pos() {
        return mark_pos;
    }

    public void setMark_pos(int mark_pos) {
        this.mark_pos = mark_pos;
    }

}
