/*
 * Holds one LIST_PAGE_DATA row: a generated key, a list page id and type, and a JSON text, which
 * ListPageDataDao converts using this constructor's argument order.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "LIST_PAGE_DATA".
 */
public class ListPageData {

    /**
     * Null until insert, when ListPageDataDao sets it from the new row id.
     */
    private Long id;
    /**
     * Unlike id, this is a primitive, so its NOT NULL column is always filled; an unset value is
     * 0.
     */
    private long listpage_id;
    private int listpage_type;
    private String listpage_json;

    public ListPageData() {
    }

    public ListPageData(Long id, long listpage_id, int listpage_type, String listpage_json) {
        this.id = id;
        this.listpage_id = listpage_id;
        this.listpage_type = listpage_type;
        this.listpage_json = listpage_json;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getListpage_id() {
        return listpage_id;
    }

    public void setListpage_id(long listpage_id) {
        this.listpage_id = listpage_id;
    }

    public int getListpage_type() {
        return listpage_type;
    }

    public void setListpage_type(int listpage_type) {
        this.listpage_type = listpage_type;
    }

    public String getListpage_json() {
        return listpage_json;
    }

    public void setListpage_json(String listpage_json) {
        this.listpage_json = listpage_json;
    }

}
