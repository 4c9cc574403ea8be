/*
 * Holds one content item (ID, type, title, subtitle, poster, action string, category, score). It
 * answers IContentActionListener queries by passing content_type and content_action to BaseData
 * parsers, which derive the author, comic, episode, league and post IDs and the target URL. Items
 * sort by content_id ascending, and isIntect delegates validity to BaseData.isActionValid with the
 * item and its title.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.BaseData;
import com.fentera.comi.data.IContentActionListener;
import com.fentera.comi.data.IUnProguardComi;

public class BaseContent implements IContentActionListener, IUnProguardComi, Comparable<BaseContent> {
    // 公用field
    public long content_id;

    public int content_type;

    public String content_title;

    public String content_subtitle;

    public String content_poster;

    public String content_action;

    public String content_category;

    public String score;//评分

    public BaseContent() {}

    /**
     * 复制构造
     */
    public BaseContent(BaseContent content) {
        if (null != content) {
            content_id = content.content_id;
            content_type = content.content_type;
            content_title = content.content_title;
            content_subtitle = content.content_subtitle;
            content_poster = content.content_poster;
            content_action = content.content_action;
            content_category = content.content_category;
            score = content.score;
        }
    }

    @Override
    public int compareTo(BaseContent content) {
        // Compares with < instead of subtracting, so large long IDs cannot overflow an int result;
        // e.g. IDs 5 and 9 give -1, and 9 and 5 give 1.
        return content_id == content.content_id ? 0 : content_id < content.content_id ? -1 : 1;
    }

    @Override
    public int getActionType() {
        return content_type;
    }

    @Override
    public long getAuthorID() {
        return BaseData.parseAuthorId(content_type, content_action);
    }

    @Override
    public long getComicID() {
        // The comic ID comes from parsing content_action according to content_type, not from
        // content_id.
        return BaseData.parseIdByType(content_type, content_action);
    }

    @Override
    public long getEPID() {
        return BaseData.parseSecondId(content_type, content_action);
    }

    @Override
    public long getLeagueID() {
        return BaseData.parseLeagueId(content_type, content_action);
    }

    @Override
    public long getPostID() {
        return BaseData.parsePostId(content_type, content_action);
    }

    @Override
    public String getUrl() {
        return BaseData.filterUrlByType(content_type, content_action);
    }

    /**
     * 判断信息是否有效
     */
    public boolean isIntect() {
        // Validity depends on the action data as well as the title, so a titled item can still be
        // invalid.
        return BaseData.isActionValid(this, content_title);
    }
}
