/*
 * Holds one episode record as a plain bean, with a getter and setter per field and no logic of its
 * own; DaoSession registers it with EpisodeDataDao.
 */
package com.fentera.comi.data.db;

public class EpisodeData {

    /**
     * id, order and ep_total_size are boxed and may be null; the primitive fields start at 0 under
     * the no-argument constructor.
     */
    private Long id;
    private long ep_id;
    private long comic_id;
    private String title;
    private String poster;
    private Integer order;
    private String update_date;
    private Long ep_total_size;
    private long update_time;
    private int comment_count;
    private String url;

    /**
     * Leaves every object field null and every primitive 0, for code that fills the bean through
     * its setters.
     */
    public EpisodeData() {
    }

    /**
     * Sets only id; all other fields keep their defaults.
     */
    public EpisodeData(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declared order. Swapping two of the long parameters (ep_id, comic_id,
     * update_time) still compiles, so the argument order must be checked by hand.
     */
    public EpisodeData(Long id, long ep_id, long comic_id, String title, String poster, Integer order, String update_date, Long ep_total_size, long update_time, int comment_count, String url) {
        this.id = id;
        this.ep_id = ep_id;
        this.comic_id = comic_id;
        this.title = title;
        this.poster = poster;
        this.order = order;
        this.update_date = update_date;
        this.ep_total_size = ep_total_size;
        this.update_time = update_time;
        this.comment_count = comment_count;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getEp_id() {
        return ep_id;
    }

    public void setEp_id(long ep_id) {
        this.ep_id = ep_id;
    }

    public long getComic_id() {
        return comic_id;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * Returns the boxed value, so unboxing it into an int throws NullPointerException when order
     * is null.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public Long getEp_total_size() {
        return ep_total_size;
    }

    public void setEp_total_size(Long ep_total_size) {
        this.ep_total_size = ep_total_size;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
