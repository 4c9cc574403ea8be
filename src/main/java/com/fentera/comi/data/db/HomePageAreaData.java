/*
 * Holds one HOME_PAGE_AREA_DATA row, a nullable id and a JSON text, which HomePageAreaDataDao
 * writes to and reads from the table.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "HOME_PAGE_AREA_DATA".
 */
public class HomePageAreaData {

    /**
     * Stays null until insert, when HomePageAreaDataDao.updateKeyAfterInsert sets it to the row id
     * SQLite assigned.
     */
    private Long id;
    private String area_json;

    public HomePageAreaData() {
    }

    public HomePageAreaData(Long id, String area_json) {
        this.id = id;
        this.area_json = area_json;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArea_json() {
        return area_json;
    }

    public void setArea_json(String area_json) {
        this.area_json = area_json;
    }

}
