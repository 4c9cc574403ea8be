/*
 * Hot-keyword reply, both received from the server and kept as JSON under key 7; its updatetime is
 * sent with the next request.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

class SearchTask$SearchHotResult extends ProtocolResult {
    public int ret;
    public String msg;
    public List<SearchTask$SearchHotItem> hot_list;
    public long updatetime;

    private SearchTask$SearchHotResult() {
    }
}
