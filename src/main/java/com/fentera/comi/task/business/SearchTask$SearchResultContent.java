/*
 * One search hit whose URL and target ids are parsed from the action string according to
 * action_type through BaseData helpers. isIntect accepts it when type is set and BaseData approves
 * the action with the title, and compareTo orders hits by id so SearchTask can sort them after
 * removing duplicates.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.BaseData;
import com.fentera.comi.data.IContentActionListener;
import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.toolbox.TextTool;

public class SearchTask$SearchResultContent implements IContentActionListener, IUnProguardComi, Comparable<SearchTask$SearchResultContent> {
    public long id;
    public int action_type;
    public String type;
    public String title;
    public String title_sub;
    public String title_third;
    public String avatar;
    public String url;
    public String action;

    public boolean isIntect() {
        return !TextTool.isEmpty(type)
                && BaseData.isActionValid(this, title);
    }

    @Override
    public int compareTo(SearchTask$SearchResultContent another) {
        // Example: ids 3 and 9 give -1, 9 and 3 give 1, equal ids give 0; comparing rather than
        // subtracting keeps large long ids from overflowing.
        return this.id == another.id ? 0 : (this.id > another.id ? 1 : -1);
    }

    @Override
    public int getActionType() {
        return action_type;
    }

    @Override
    public String getUrl() {
        // The URL is derived from action, not from the url field.
        return BaseData.filterUrlByType(action_type, action);
    }

    @Override
    public long getComicID() {
        return BaseData.parseIdByType(action_type, action);
    }

    @Override
    public long getEPID() {
        return BaseData.parseSecondId(action_type, action);
    }

    @Override
    public long getPostID() {
        return BaseData.parsePostId(action_type, action);
    }

    @Override
    public long getAuthorID() {
        return BaseData.parseAuthorId(action_type, action);
    }

    @Override
    public long getLeagueID() {
        return BaseData.parseLeagueId(action_type, action);
    }

}
