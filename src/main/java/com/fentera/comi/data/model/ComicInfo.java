/*
 * Holds a comic's metadata (title, author, source, descriptions, covers, notice, rating, flags)
 * and converts it to and from the ComicData database row. The extra-info list is stored in the row
 * as JSON array text: the ComicData constructor parses it into ComicExtItem objects with org.json,
 * and toComicData serialises ext_list back through ComiParser. haveFlag tests the '|'-separated
 * flag string, with a rule that web-sourced comics always report the grid flag. ComicExtItem
 * formats category descriptions with BaseData.parseTitles, and ComicInfoLite carries only the ID
 * and the two update times.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.BaseData;
import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.data.db.ComicData;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComicInfo implements IUnProguardComi {

    /**
     * These names are matched case-insensitively against the '|'-separated entries of flag by
     * haveFlag.
     */
    public static final String FLAG_NO_DOWNLOAD  = "no_down";
    public static final String FLAG_EPLIST_GRID = "grid";
    public static final String FLAG_INDEX_POST = "index_post";

    public String comic_title;

    public String comic_auth;

    public String comic_source;

    public String comic_desc;

    public String comic_cover_url;

    /**
     * JSON array text of ext_list as held in the database; toComicData refreshes it from ext_list
     * whenever the list is set.
     */
    public String ext_list_str;
    public List<ComicExtItem> ext_list;

    /**
     * 信息的更新时间
     */
    public long comic_info_update_time;

    /**
     * 片单的更新时间
     */
    public long ep_list_update_time;

    /**
     * 更新text
     */
    public String update_txt;

    public int with_poster_count;

    /**
     * 大图
     */
    public String comic_cover_large;

    /**
     * 作者ID
     */
    public long comic_auth_id;

    /**
     * 作者头像
     */
    public String comic_auth_icon;

    /**
     * notice图标
     */
    public String notice_icon;

    /**
     * notice
     */
    public String notice;
    /**
     * 评分
     */
    public String rating;

    public String comic_desc_lite;

    public long comic_id;

    /**
     * '|'-separated flag names, e.g. "grid|no_down", read by haveFlag.
     */
    public String flag;

    public String avatar;


    //---------------------------------------------------------------------------------
    // method
    //---------------------------------------------------------------------------------

    /**
     * 构造函数
     */
    public ComicInfo() {
    }

    /**
     * 构造
     */
    public ComicInfo(ComicInfo info) {
        // ext_list is assigned by reference, so both objects share one list; with_poster_count is
        // not copied.
        if (null != info) {
            comic_id = info.comic_id;
            comic_title = info.comic_title;
            comic_auth = info.comic_auth;
            comic_source = info.comic_source;
            comic_desc = info.comic_desc;
            comic_cover_url = info.comic_cover_url;
            comic_info_update_time = info.comic_info_update_time;
            ep_list_update_time = info.ep_list_update_time;
            update_txt = info.update_txt;
            ext_list_str = info.ext_list_str;
            ext_list = info.ext_list;
            comic_cover_large = info.comic_cover_large;
            comic_auth_id = info.comic_auth_id;
            comic_auth_icon = info.comic_auth_icon;
            notice_icon = info.notice_icon;
            notice = info.notice;
            rating = info.rating;
            comic_desc_lite = info.comic_desc_lite;
            flag = info.flag;
            avatar = info.avatar;
        }
    }

    private static final String EXT_USAGE_TEXT      = "text";
    private static final String EXT_USAGE_CATEGORY  = "category";
    /**
     * A comic_source starting with this prefix counts as web-sourced in haveFlag.
     */
    private static final String COMIC_SOURCE_WEB_PREFIX = "web:";
    /**
     * 构造
     */
    public ComicInfo(ComicData comicData) {
        if (null != comicData) {
            comic_id = comicData.getComic_id();
            comic_title = comicData.getTitle();
            comic_auth = comicData.getAuthor();
            comic_source = comicData.getSource();
            comic_desc = comicData.getSummary();
            comic_cover_url = comicData.getCover_url();
            comic_info_update_time = comicData.getInfo_update_time();
            ep_list_update_time = comicData.getList_update_time();
            update_txt = comicData.getUpdate_txt();

            ext_list_str = comicData.getExt_list();
            // An empty string, or an empty array "[]", leaves ext_list null because the list is
            // created only when the array has entries.
            if (!TextTool.isEmpty(ext_list_str)) {
                try {
                    JSONArray jArray = new JSONArray(ext_list_str);
                    if (jArray.length() > 0) {
                        ext_list = new ArrayList<ComicExtItem>();
                        for (int i = 0; i < jArray.length(); ++i) {
                            // A non-object element throws JSONException, which ends parsing; items
                            // already added stay in ext_list.
                            JSONObject j_object = jArray.getJSONObject(i);
                            if (null != j_object) {
                                ComicExtItem comicExtItem = new ComicExtItem();

                                // optString yields an empty string for a missing key, so parsed
                                // items never hold null usage, title or desc.
                                comicExtItem.usage = j_object.optString("usage");
                                comicExtItem.title = j_object.optString("title");
                                comicExtItem.desc = j_object.optString("desc");

                                ext_list.add(comicExtItem);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // These fields are set after the JSON block, so a parse failure does not stop them
            // from loading.
            comic_cover_large = comicData.getCover_large();
            comic_auth_id = comicData.getAuth_id();
            comic_auth_icon = comicData.getAuth_icon();
            notice_icon = comicData.getNotice_icon();
            notice = comicData.getNotice();
            rating = comicData.getRating();
            comic_desc_lite = comicData.getSummary_lite();
            flag = comicData.getFlag();
            avatar = comicData.getAvatar();
        }
    }

    /**
     * 是否有该 flag（网页来源的漫画总是有 grid）
     */
    public boolean haveFlag(String tmpFlag) {
        boolean result = true;

        // Grid is always reported for web sources, whatever flag holds; e.g. comic_source "web:x"
        // with flag null still gives true for "GRID".
        if (!TextTool.isEmpty(tmpFlag)
                && tmpFlag.equalsIgnoreCase(FLAG_EPLIST_GRID)
                && !TextTool.isEmpty(comic_source)
                && comic_source.startsWith(COMIC_SOURCE_WEB_PREFIX)) {
            result = true;
        } else if (TextTool.isEmpty(flag) || TextTool.isEmpty(tmpFlag)) {
            // With no flag string or no queried name the answer is false, except for the
            // web-source grid case above.
            result = false;
        } else {
            // Matching is per whole entry and ignores case: flag "grid|no_down" finds "NO_DOWN"
            // but not "down".
            String[] array = flag.split("\\|");
            boolean haveFlag = false;
            for (String item : array) {
                if (item.equalsIgnoreCase(tmpFlag)) {
                    haveFlag = true;
                    break;
                }
            }
            // result starts true, so it stays true when an entry matched and becomes false
            // otherwise.
            if (!haveFlag) {
                result = haveFlag;
            }
        }

        return result;
    }

    /**
     * 判断信息是否完整
     */
    public boolean isIntectInfo() {
        return comic_id != 0
                && !TextTool.isEmpty(comic_title);
    }

    /**
     * 判断信息是否有效
     */
    public boolean isValidInfo() {
        return comic_id != 0;
    }

    /**
     * 转换为 comic data 用于数据库持久化
     */
    public ComicData toComicData() {
        ComicData dbData = new ComicData();

        dbData.setComic_id(comic_id);
        dbData.setTitle(comic_title);
        dbData.setAuthor(comic_auth);
        dbData.setSource(comic_source);
        dbData.setSummary(comic_desc);
        dbData.setCover_url(comic_cover_url);
        dbData.setInfo_update_time(comic_info_update_time);
        dbData.setList_update_time(ep_list_update_time);
        dbData.setUpdate_txt(update_txt);
        // ext_list takes priority over ext_list_str and overwrites it as a side effect; a null
        // ext_list keeps the string that was loaded.
        if (null != ext_list) {
            ext_list_str = ComiParser.toJson(ext_list);
        }
        dbData.setExt_list(ext_list_str);

        dbData.setCover_large(comic_cover_large);
        dbData.setAuth_id(comic_auth_id);
        dbData.setAuth_icon(comic_auth_icon);
        dbData.setNotice_icon(notice_icon);
        dbData.setNotice(notice);
        dbData.setRating(rating);
        dbData.setSummary_lite(comic_desc_lite);
        dbData.setFlag(flag);
        dbData.setAvatar(avatar);

        return dbData;
    }

    public static class ComicExtItem implements IUnProguardComi {

        public String usage;

        public String title;

        public String desc;

        /**
         * 是否信息完整
         */
        public boolean isIntect() {
            // Both title and desc must be non-empty; usage is not checked.
            return !TextTool.isEmpty(title) && !TextTool.isEmpty(desc);
        }

        /**
         * 是否分类信息
         */
        public boolean isCategory() {
            return EXT_USAGE_CATEGORY.equals(usage);
        }

        /**
         * 获取描述文字，解析一些特殊类型
         */
        public String getDescTxt() {
            String descTxt = desc;
            // The emptiness check keeps a null usage out of the string switch, which would throw
            // on null; text and unknown usages return desc unchanged.
            if (!TextTool.isEmpty(usage)) {
                switch (usage) {
                    case EXT_USAGE_TEXT:
                        break;
                    case EXT_USAGE_CATEGORY:
                        descTxt = BaseData.parseTitles(desc);
                        break;
                }
            }
            return descTxt;
        }
    }

    public static class ComicInfoLite implements IUnProguardComi {
        public long comic_id;

        /**
         * 信息的更新时间
         */
        public long comic_info_update_time;

        /**
         * 片单的更新时间
         */
        public long ep_list_update_time;
    }
}
