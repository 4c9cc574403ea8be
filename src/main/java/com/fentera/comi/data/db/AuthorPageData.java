/*
 * Plain holder for one row of the author page table, pairing a primitive long author key with a
 * string payload; the no-argument and full constructors plus getters and setters expose both
 * fields.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "AUTHOR_PAGE_DATA".
 */
public class AuthorPageData {

    private long author_id;
    private String author_json;

    public AuthorPageData() {
    }

    public AuthorPageData(long author_id, String author_json) {
        this.author_id = author_id;
        this.author_json = author_json;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(long author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_json() {
        return author_json;
    }

    public void setAuthor_json(String author_json) {
        this.author_json = author_json;
    }

}
