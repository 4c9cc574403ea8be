/*
 * Plain mutable holder for one episode download record: a nullable Long row id, the comic and
 * episode ids, an integer status, a frameinfo string, a byte total and a finish time.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "COMIC_DOWNLOAD_DATA".
 */
public class ComicDownloadData {

    /**
     * Boxed so a new record can carry null, which ComicDownloadDataDao leaves unbound so SQLite
     * assigns the id on insert.
     */
    private Long id;
    private long comic_id;
    private long ep_id;
    private int status;
    private String frameinfo;
    /**
     * A primitive long, stored by the DAO with bindLong in a NOT NULL column; 0 until set.
     */
    private long totalbytes;
    private long finish_time;

    public ComicDownloadData() {
    }

    /**
     * Argument order is the COMIC_DOWNLOAD_DATA column order, which
     * ComicDownloadDataDao.readEntity passes positionally.
     */
    public ComicDownloadData(Long id, long comic_id, long ep_id, int status, String frameinfo, long totalbytes, long finish_time) {
        this.id = id;
        this.comic_id = comic_id;
        this.ep_id = ep_id;
        this.status = status;
        this.frameinfo = frameinfo;
        this.totalbytes = totalbytes;
        this.finish_time = finish_time;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFrameinfo() {
        return frameinfo;
    }

    public void setFrameinfo(String frameinfo) {
        this.frameinfo = frameinfo;
    }

    public long getTotalbytes() {
        return totalbytes;
    }

    public void setTotalbytes(long totalbytes) {
        this.totalbytes = totalbytes;
    }

    public long getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(long finish_time) {
        this.finish_time = finish_time;
    }

}
