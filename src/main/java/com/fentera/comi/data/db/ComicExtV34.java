/*
 * Holds one COMIC_EXT_V34 row as a plain bean: a comic id, which ComicExtV34Dao uses as the
 * primary key, and a JSON text value.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "COMIC_EXT_V34".
 */
public class ComicExtV34 {

    /**
     * Primitive, so a bean from the no-arg constructor has id 0 rather than no id.
     */
    private long comic_id;
    private String comic_ext_json;

    public ComicExtV34() {
    }

    public ComicExtV34(long comic_id, String comic_ext_json) {
        this.comic_id = comic_id;
        this.comic_ext_json = comic_ext_json;
    }

    public long getComic_id() {
        return comic_id;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public String getComic_ext_json() {
        return comic_ext_json;
    }

    public void setComic_ext_json(String comic_ext_json) {
        this.comic_ext_json = comic_ext_json;
    }

}
