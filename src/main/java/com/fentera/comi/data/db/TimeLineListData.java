/*
 * Holds one TIME_LINE_LIST_DATA row: a timeline id chosen by the caller that serves as the primary
 * key, and a JSON text, both converted by TimeLineListDataDao.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "TIME_LINE_LIST_DATA".
 */
public class TimeLineListData {

    /**
     * A primitive key, so an unset id is stored as 0, never null.
     */
    private long timeline_id;
    private String json;

    public TimeLineListData() {
    }

    public TimeLineListData(long timeline_id, String json) {
        this.timeline_id = timeline_id;
        this.json = json;
    }

    public long getTimeline_id() {
        return timeline_id;
    }

    public void setTimeline_id(long timeline_id) {
        this.timeline_id = timeline_id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
