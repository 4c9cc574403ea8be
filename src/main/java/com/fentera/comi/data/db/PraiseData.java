/*
 * Holds one PRAISE_DATA row as fourteen fields, which PraiseDataDao reads and writes in the order
 * of the full constructor. Four fields can be null: id, praise_type, ccid and cctoken. Every other
 * field is a primitive that defaults to 0 and maps to a NOT NULL column, so an entity with only
 * defaults can still be stored.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "PRAISE_DATA".
 */
public class PraiseData {

    /**
     * Null until insert, when PraiseDataDao.updateKeyAfterInsert sets it to the row id SQLite
     * assigned.
     */
    private Long id;
    private String praise_type;
    private long comment_id;
    private long post_id;
    private long comic_id;
    private long ep_id;
    private int prase;
    private String ccid;
    private int sync;
    private long reply_id;
    private long update_time;
    private String cctoken;
    private int user_type;
    private long praise_time;

    /**
     * Leaves id and the three strings null and every number 0; such an entity still inserts, and
     * SQLite chooses its id.
     */
    public PraiseData() {
    }

    /**
     * The arguments follow the table's column order, and PraiseDataDao.readEntity passes cursor
     * columns 0 to 13 by position. Reordering the parameters would silently swap values of the
     * same type, such as comment_id and post_id.
     */
    public PraiseData(Long id, String praise_type, long comment_id, long post_id, long comic_id, long ep_id, int prase, String ccid, int sync, long reply_id, long update_time, String cctoken, int user_type, long praise_time) {
        this.id = id;
        this.praise_type = praise_type;
        this.comment_id = comment_id;
        this.post_id = post_id;
        this.comic_id = comic_id;
        this.ep_id = ep_id;
        this.prase = prase;
        this.ccid = ccid;
        this.sync = sync;
        this.reply_id = reply_id;
        this.update_time = update_time;
        this.cctoken = cctoken;
        this.user_type = user_type;
        this.praise_time = praise_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPraise_type() {
        return praise_type;
    }

    public void setPraise_type(String praise_type) {
        this.praise_type = praise_type;
    }

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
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

    public int getPrase() {
        return prase;
    }

    public void setPrase(int prase) {
        this.prase = prase;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public long getReply_id() {
        return reply_id;
    }

    public void setReply_id(long reply_id) {
        this.reply_id = reply_id;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getCctoken() {
        return cctoken;
    }

    public void setCctoken(String cctoken) {
        this.cctoken = cctoken;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public long getPraise_time() {
        return praise_time;
    }

    public void setPraise_time(long praise_time) {
        this.praise_time = praise_time;
    }

}
