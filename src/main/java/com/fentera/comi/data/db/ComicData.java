/*
 * Plain mutable holder for one comic's details: text fields such as title, author, summary, cover
 * addresses, notice and rating, plus a comic id, an author id and two update times kept as
 * primitive longs. ComicDataDao builds instances through the full constructor when reading rows
 * and reads them back through the getters when binding statements.
 */
package com.fentera.comi.data.db;

/**
 * Entity mapped to table "COMIC_DATA".
 */
public class ComicData {

    /**
     * Also the table's primary key; as a primitive it cannot be null, so a new object holds 0
     * until set.
     */
    private long comic_id;
    private String title;
    private String author;
    private String source;
    private String summary;
    private String cover_url;
    /**
     * The two update times and auth_id are primitives and map to NOT NULL columns; every String
     * field maps to a TEXT column that may be NULL.
     */
    private long info_update_time;
    private long list_update_time;
    private String update_txt;
    private String ext_list;
    private String cover_large;
    private long auth_id;
    private String auth_icon;
    private String notice;
    private String notice_icon;
    private String rating;
    private String summary_lite;
    private String flag;
    private String avatar;

    /**
     * Leaves all strings null and all longs 0.
     */
    public ComicData() {
    }

    /**
     * Parameter order matches the column order of COMIC_DATA, which ComicDataDao.readEntity relies
     * on when it passes cursor values positionally; reordering or inserting a parameter here must
     * be mirrored there.
     */
    public ComicData(long comic_id, String title, String author, String source, String summary, String cover_url, long info_update_time, long list_update_time, String update_txt, String ext_list, String cover_large, long auth_id, String auth_icon, String notice, String notice_icon, String rating, String summary_lite, String flag, String avatar) {
        this.comic_id = comic_id;
        this.title = title;
        this.author = author;
        this.source = source;
        this.summary = summary;
        this.cover_url = cover_url;
        this.info_update_time = info_update_time;
        this.list_update_time = list_update_time;
        this.update_txt = update_txt;
        this.ext_list = ext_list;
        this.cover_large = cover_large;
        this.auth_id = auth_id;
        this.auth_icon = auth_icon;
        this.notice = notice;
        this.notice_icon = notice_icon;
        this.rating = rating;
        this.summary_lite = summary_lite;
        this.flag = flag;
        this.avatar = avatar;
    }

    public long getComic_id() {
        return comic_id;
    }

    /**
     * ComicDataDao.updateKeyAfterInsert calls this with the row id after an insert.
     */
    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public long getInfo_update_time() {
        return info_update_time;
    }

    /**
     * ComicDataDao binds this value with bindLong as it stands; no unit or range is checked here.
     */
    public void setInfo_update_time(long info_update_time) {
        this.info_update_time = info_update_time;
    }

    public long getList_update_time() {
        return list_update_time;
    }

    public void setList_update_time(long list_update_time) {
        this.list_update_time = list_update_time;
    }

    public String getUpdate_txt() {
        return update_txt;
    }

    public void setUpdate_txt(String update_txt) {
        this.update_txt = update_txt;
    }

    public String getExt_list() {
        return ext_list;
    }

    public void setExt_list(String ext_list) {
        this.ext_list = ext_list;
    }

    public String getCover_large() {
        return cover_large;
    }

    public void setCover_large(String cover_large) {
        this.cover_large = cover_large;
    }

    public long getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(long auth_id) {
        this.auth_id = auth_id;
    }

    public String getAuth_icon() {
        return auth_icon;
    }

    public void setAuth_icon(String auth_icon) {
        this.auth_icon = auth_icon;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice_icon() {
        return notice_icon;
    }

    public void setNotice_icon(String notice_icon) {
        this.notice_icon = notice_icon;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSummary_lite() {
        return summary_lite;
    }

    public void setSummary_lite(String summary_lite) {
        this.summary_lite = summary_lite;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
