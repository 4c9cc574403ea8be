/*
 * Comic entry in an author's page lists, adding a category and a praise count to ComicInfo. The
 * copy constructor copies the listed fields one by one and leaves defaults for a null argument.
 * ext_list is assigned as-is, so copy and source share that value.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.ComicInfo;
import com.fentera.comi.toolbox.TextTool;

public class AuthorTask$AuthorComicInfo extends ComicInfo {
    public String category;
    public int comic_praise_count;

    public AuthorTask$AuthorComicInfo(AuthorTask$AuthorComicInfo comicInfo) {
        if (comicInfo != null) {
            comic_id = comicInfo.comic_id;
            comic_title = comicInfo.comic_title;
            comic_auth = comicInfo.comic_auth;
            comic_source = comicInfo.comic_source;
            comic_desc = comicInfo.comic_desc;
            comic_cover_url = comicInfo.comic_cover_url;
            comic_info_update_time = comicInfo.comic_info_update_time;
            ep_list_update_time = comicInfo.ep_list_update_time;
            update_txt = comicInfo.update_txt;
            ext_list_str = comicInfo.ext_list_str;
            ext_list = comicInfo.ext_list;
            comic_cover_large = comicInfo.comic_cover_large;
            comic_auth_id = comicInfo.comic_auth_id;
            comic_auth_icon = comicInfo.comic_auth_icon;
            notice_icon = comicInfo.notice_icon;
            notice = comicInfo.notice;
            rating = comicInfo.rating;
            comic_desc_lite = comicInfo.comic_desc_lite;
            flag = comicInfo.flag;
            category = comicInfo.category;
            comic_praise_count = comicInfo.comic_praise_count;
        }
    }

    @Override
    public boolean isIntectInfo() {
        // Complete means a nonzero id and a non-empty title, e.g. id 42 with title "" fails, as
        // does id 0 with any title; AuthorTask drops entries failing this.
        return comic_id != 0 && !TextTool.isEmpty(comic_title);
    }
}
