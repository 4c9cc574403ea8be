/*
 * Plain bean for a FRAME_DATA row: a nullable row id, comic_id, ep_id and a JSON text field, each
 * with a getter and setter that store values unchanged.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "FRAME_DATA".
 */
public class FrameData {

    private Long id;
    private long comic_id;
    private long ep_id;
    private String frame_json;

    public FrameData() {
    }

    /**
     * comic_id and ep_id are both long and adjacent, so swapping them compiles but stores wrong
     * values.
     */
    public FrameData(Long id, long comic_id, long ep_id, String frame_json) {
        this.id = id;
        this.comic_id = comic_id;
        this.ep_id = ep_id;
        this.frame_json = frame_json;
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

    public String getFrame_json() {
        return frame_json;
    }

    public void setFrame_json(String frame_json) {
        this.frame_json = frame_json;
    }

}
