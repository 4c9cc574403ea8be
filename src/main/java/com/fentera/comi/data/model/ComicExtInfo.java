/*
 * Stores small per-comic extra data (latest episode update text and time, favourite-notify state,
 * episode ID list) and persists it as one JSON string in a ComicExtV34 row keyed by comic ID.
 * toDBData serialises the whole object with ComiParser, and the ComicExtV34 constructor parses
 * that JSON back and copies the four extra fields.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.data.db.ComicExtV34;
import com.fentera.comi.toolbox.ComiParser;

import java.util.List;

// 用于存储需要持久化的漫画扩展小数据
public class ComicExtInfo implements IUnProguardComi {

    // 最新话的信息
    public String last_ep_update_info;
    // 最新话的更新时间
    public long last_ep_update_time;
    /**
     * Holds one of the FAVOR_ constants, starting at 0 (FAVOR_NOTIFY_UNKNOW).
     */
    public int favor_notify;

    public long comic_id;

    public List<Long> ep_id_list;

    /** 收藏提醒：已提醒过 */
    public static final int FAVOR_ALREADY_NOTIFY    = 1;
    /** 收藏提醒未知的状态 */
    public static final int FAVOR_NOTIFY_UNKNOW     = 0;
    /** 收藏提醒：未提醒 */
    public static final int FAVOR_UNNOTIFY          = 3;

    /**
     * 构造
     */
    public ComicExtInfo(long comicId) {
        comic_id = comicId;
    }

    /**
     * 复制构造
     */
    public ComicExtInfo(ComicExtV34 extV34) {
        if (null != extV34) {
            comic_id = extV34.getComic_id();

            // When fromJson returns null, only comic_id is set and the extra fields keep their
            // defaults.
            ComicExtInfo comicExtInfo = ComiParser.fromJson(extV34.getComic_ext_json(), ComicExtInfo.class);
            if (null != comicExtInfo) {
                last_ep_update_info = comicExtInfo.last_ep_update_info;
                last_ep_update_time = comicExtInfo.last_ep_update_time;
                ep_id_list = comicExtInfo.ep_id_list;
                favor_notify = comicExtInfo.favor_notify;
            }
        }
    }

    /**
     * 是否有效
     */
    public boolean isValid() {
        return 0 != comic_id;
    }

    /**
     * 生成数据库使用的（以json形式存储）数据
     */
    public ComicExtV34 toDBData() {
        ComicExtV34 extV34 = new ComicExtV34();

        extV34.setComic_id(comic_id);
        // The JSON includes comic_id too, but the constructor takes comic_id from the row column
        // instead.
        extV34.setComic_ext_json(ComiParser.toJson(this));

        return extV34;
    }
}
