/*
 * Holds one JSON_STRING_DATA row: a json_id key chosen by the caller and a JSON text, both
 * converted by JsonStringDataDao.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "JSON_STRING_DATA".
 */
public class JsonStringData {

    /**
     * A primitive, so the key is never null, and an instance whose id was never set stores and
     * looks up 0.
     */
    private long json_id;
    private String json_content;

    public JsonStringData() {
    }

    public JsonStringData(long json_id, String json_content) {
        this.json_id = json_id;
        this.json_content = json_content;
    }

    public long getJson_id() {
        return json_id;
    }

    public void setJson_id(long json_id) {
        this.json_id = json_id;
    }

    public String getJson_content() {
        return json_content;
    }

    public void setJson_content(String json_content) {
        this.json_content = json_content;
    }

}
