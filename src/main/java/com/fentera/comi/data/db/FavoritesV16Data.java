/*
 * Plain bean for a FAVORITES_V16_DATA row; FavoritesV16DataDao fills it column by column and reads
 * it back for writes, while the getters and setters store and return values unchanged.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "FAVORITES_V16_DATA".
 */
public class FavoritesV16Data {

    /**
     * Boxed so it can stay null until FavoritesV16DataDao writes back the row id after an insert;
     * every other numeric field is a primitive and defaults to 0.
     */
    private Long id;
    private long comic_id;
    private long favor_time;
    private int favor_type;
    private String ccid;
    private int sync_status;
    private long notify_ep;
    private long favor_ep_id;
    private String favor_operate_pos;

    public FavoritesV16Data() {
    }

    /**
     * Argument order matches the table's column positions 0 to 8, which
     * FavoritesV16DataDao.readEntity relies on when it passes cursor values straight in. comic_id,
     * favor_time, notify_ep and favor_ep_id are all long, so a swap compiles but stores wrong
     * values.
     */
    public FavoritesV16Data(Long id, long comic_id, long favor_time, int favor_type, String ccid, int sync_status, long notify_ep, long favor_ep_id, String favor_operate_pos) {
        this.id = id;
        this.comic_id = comic_id;
        this.favor_time = favor_time;
        this.favor_type = favor_type;
        this.ccid = ccid;
        this.sync_status = sync_status;
        this.notify_ep = notify_ep;
        this.favor_ep_id = favor_ep_id;
        this.favor_operate_pos = favor_operate_pos;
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

    public long getFavor_time() {
        return favor_time;
    }

    public void setFavor_time(long favor_time) {
        this.favor_time = favor_time;
    }

    public int getFavor_type() {
        return favor_type;
    }

    public void setFavor_type(int favor_type) {
        this.favor_type = favor_type;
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

    public long getNotify_ep() {
        return notify_ep;
    }

    public void setNotify_ep(long notify_ep) {
        this.notify_ep = notify_ep;
    }

    public long getFavor_ep_id() {
        return favor_ep_id;
    }

    public void setFavor_ep_id(long favor_ep_id) {
        this.favor_ep_id = favor_ep_id;
    }

    public String getFavor_operate_pos() {
        return favor_operate_pos;
    }

    public void setFavor_operate_pos(String favor_operate_pos) {
        this.favor_operate_pos = favor_operate_pos;
    }

}
