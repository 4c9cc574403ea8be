/*
 * Getters that BaseData.isActionValid checks, chosen by the action type.
 */
package com.fentera.comi.data;

/**
 * Push/Area等一系列内容操作设计的接口
 */
public interface IContentActionListener {
    int getActionType();
    long getComicID();
    long getEPID();
    long getLeagueID();
    long getAuthorID();
    long getPostID();
    String getUrl();
}
