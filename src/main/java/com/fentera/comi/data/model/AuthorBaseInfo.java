/*
 * Holds an author's profile (ID, name, icon, intro, follow and follower counts, avatar URL). A
 * copy constructor duplicates all seven fields, and isIntectInfo checks that the profile can
 * identify its author.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.toolbox.TextTool;

public class AuthorBaseInfo implements IUnProguardComi {

    public long author_id;

    public String author_name;

    public String author_icon;

    public String author_intro;

    public int follow_count;

    public int follower_count;

    /**
     * 作者头像url
     */
    public String avatar;

    public AuthorBaseInfo() {}
    /**
     * 复制构造
     */
    public AuthorBaseInfo(AuthorBaseInfo info) {
        // A null source leaves every field at its Java default.
        if (null != info) {
            author_id = info.author_id;
            author_name = info.author_name;
            author_icon = info.author_icon;
            author_intro = info.author_intro;
            follow_count = info.follow_count;
            follower_count = info.follower_count;
            avatar = info.avatar;
        }
    }

    /**
     * 信息是否完整
     */
    public boolean isIntectInfo() {
        // The profile is complete only when author_id is nonzero and author_name is non-empty;
        // icon, intro, avatar and counts are not checked.
        return 0 != author_id && !TextTool.isEmpty(author_name);
    }
}
