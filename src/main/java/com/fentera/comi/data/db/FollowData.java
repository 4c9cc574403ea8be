/*
 * Plain bean for a FOLLOW_DATA row: a nullable row id and an author id, each with a plain getter
 * and setter.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "FOLLOW_DATA".
 */
public class FollowData {

    private Long id;
    private long author_id;

    public FollowData() {
    }

    public FollowData(Long id, long author_id) {
        this.id = id;
        this.author_id = author_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(long author_id) {
        this.author_id = author_id;
    }

}
