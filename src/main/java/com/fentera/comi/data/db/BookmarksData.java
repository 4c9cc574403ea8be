/*
 * Plain mutable holder for one bookmark row: the comic and episode it points to, a mark type and
 * position, a time value, an account string and a sync status, all read and written through
 * getters and setters.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "BOOKMARKS_DATA".
 */
public class BookmarksData {

    /**
     * Boxed so it can be null; every other numeric field is a primitive and starts at zero when
     * the no-argument constructor is used.
     */
    private Long id;
    private long comic_id;
    private long ep_id;
    private int mark_type;
    private int mark_pos;
    private long mark_time;
    private String ccid;
    private int sync_status;

    public BookmarksData() {
    }

    /**
     * Assigns each argument to the field of the same name, in declaration order, with no checks; a
     * null id is kept as null.
     */
    public BookmarksData(Long id, long comic_id, long ep_id, int mark_type, int mark_pos, long mark_time, String ccid, int sync_status) {
        this.id = id;
        this.comic_id = comic_id;
        this.ep_id = ep_id;
        this.mark_type = mark_type;
        this.mark_pos = mark_pos;
        this.mark_time = mark_time;
        this.ccid = ccid;
        this.sync_status = sync_status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getMark_type() {
        return mark_type;
    }

    public void setMark_type(int mark_type) {
        this.mark_type = mark_type;
    }

    public int getMark_pos() {
        return mark_pos;
    }

    public void setMark_pos(int mark_pos) {
        this.mark_pos = mark_pos;
    }

    public long getMark_time() {
        return mark_time;
    }

    public void setMark_time(long mark_time) {
        this.mark_time = mark_time;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public int getSync_status() {
        return sync_status;
    }

    public void setSync_status(int sync_status) {
        this.sync_status = sync_status;
    }

}
