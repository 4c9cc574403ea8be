/*
 * Guide popup tip plus a content_type/content_action pair. Each IContentActionListener getter
 * recomputes its id or URL from that pair through BaseData on every call, and getActionType
 * returns content_type as it is.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.BaseData;
import com.fentera.comi.data.IContentActionListener;
import com.fentera.comi.data.IUnProguardComi;

//自定义引导弹窗内容
public class HandshakeTask$IntroTip implements IContentActionListener, IUnProguardComi
{
    public String tip_type;
    public String tip_rule;
    public String tip_key;
    public String tip_image;
    public long   tip_time_start;
    public long   tip_time_end;
    public long   tip_last_show_time;
    public int    tip_confirm;

    /**
     * content_type selects how BaseData parses content_action for every getter below.
     */
    public int    content_type;
    public String content_action;

    /**
     * Nothing is cached, so changing content_action or content_type changes every getter's result
     * at once.
     */
    @Override
    public long getComicID() {
        return BaseData.parseIdByType(this.content_type, this.content_action);
    }

    @Override
    public long getEPID() {
        return BaseData.parseSecondId(this.content_type, this.content_action);
    }

    @Override
    public long getLeagueID() {
        return BaseData.parseLeagueId(this.content_type, this.content_action);
    }

    @Override
    public long getAuthorID() {
        return BaseData.parseAuthorId(this.content_type, this.content_action);
    }

    @Override
    public long getPostID() {
        return BaseData.parsePostId(this.content_type, this.content_action);
    }

    @Override
    public int getActionType() {
        return this.content_type;
    }

    @Override
    public String getUrl() {
        return BaseData.filterUrlByType(this.content_type, this.content_action);
    }
}
