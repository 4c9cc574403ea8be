/*
 * Carries one episode's metadata between the persisted EpisodeData row and the rest of the app:
 * one constructor reads an EpisodeData, toEpisodeData writes one back, and a second constructor
 * copies another EpisodeInfo. Episodes sort by ep_order, and key() yields an EpisodeKey over
 * comic_id and ep_id for use as a map or set key.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.data.db.EpisodeData;
import com.fentera.comi.toolbox.TextTool;

/**
 * @brief   章节信息
 */
public class EpisodeInfo implements IUnProguardComi, Comparable<EpisodeInfo> {

    /**
     * Neither constructor fills this and toEpisodeData does not write it, so it stays 0 unless set
     * directly.
     */
    public int index;
    /**章节id*/
    public long ep_id;
    /**章节对应漫画id*/
    public long comic_id;
    /**章节标题*/
    public String ep_title;
    /**章节对应封面*/
    public String ep_poster;
    /**章节显示顺序*/
    public int ep_order;
    /**章节更新日期*/
    public String update_date;
    /**章节总大小*/
    public long ep_total_size;
    /**章节更新时间*/
    public long update_time;
    /**URL*/
    public String url;

    /**
     * key() builds this on first call and then reuses it, so changing comic_id or ep_id afterwards
     * does not change a key already returned.
     */
    private EpisodeKey mKey;

    public static class EpisodeKey {
        public long comic_id;
        public long ep_id;

        public EpisodeKey(long comic_id, long ep_id) {
            this.comic_id = comic_id;
            this.ep_id = ep_id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof EpisodeKey && ((EpisodeKey)o).comic_id == comic_id && ((EpisodeKey)o).ep_id == ep_id;
        }

        @Override
        public int hashCode() {
            // Shifts comic_id left by 8 bits and ORs in ep_id, with non-positive ids counted as 0,
            // then truncates to int; comic_id 3 and ep_id 5 give 768 | 5 = 773. Keys that are
            // equal always hash equal, since equals compares both ids.
            return (int)((comic_id > 0 ? comic_id << 8 : 0) | (ep_id > 0 ? ep_id : 0));
        }
    }

    public EpisodeInfo(EpisodeData data) {
        if (data != null) {
            ep_id = data.getEp_id();
            comic_id = data.getComic_id();
            ep_title = data.getTitle();
            ep_poster = data.getPoster();
            ep_order = data.getOrder();
            update_date = data.getUpdate_date();
            // The total size comes back boxed, so a null leaves ep_total_size at 0 instead of
            // unboxing null.
            if (data.getEp_total_size() != null) {
                ep_total_size = data.getEp_total_size();
            }
            update_time = data.getUpdate_time();
            url = data.getUrl();
        }
    }

    public EpisodeInfo(EpisodeInfo info) {
        if (info != null) {
            ep_id = info.ep_id;
            comic_id = info.comic_id;
            ep_title = info.ep_title;
            ep_poster = info.ep_poster;
            ep_order = info.ep_order;
            update_date = info.update_date;
            ep_total_size = info.ep_total_size;
            update_time = info.update_time;
            url = info.url;
        }
    }

    /**
     * Ascending by ep_order: order 2 against 5 returns -1, so lower orders sort first, and equal
     * orders compare as 0.
     */
    @Override
    public int compareTo(EpisodeInfo obj) {
        if (ep_order == obj.ep_order) {
            return 0;
        }
        else {
            return ep_order < obj.ep_order ? -1 : 1;
        }
    }

    /**
     * Complete means both ids are non-zero and a title is present; isValidInfo checks only the two
     * ids.
     */
    public boolean isIntectInfo() {
        return comic_id != 0 && ep_id != 0 && !TextTool.isEmpty(ep_title);
    }

    public boolean isValidInfo() {
        return comic_id != 0 && ep_id != 0;
    }

    public EpisodeKey key() {
        if (mKey == null) {
            mKey = new EpisodeKey(comic_id, ep_id);
        }

        return mKey;
    }

    /**
     * 转为可持久化的数据
     */
    public EpisodeData toEpisodeData() {
        EpisodeData data = new EpisodeData();
        data.setEp_id(ep_id);
        data.setComic_id(comic_id);
        data.setTitle(ep_title);
        data.setPoster(ep_poster);
        data.setOrder(ep_order);
        data.setUpdate_date(update_date);
        data.setEp_total_size(ep_total_size);
        data.setUpdate_time(update_time);
        data.setUrl(url);
        return data;
    }
}
