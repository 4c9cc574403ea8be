/*
 * Keyword search reply; SearchTask keeps only complete entries with distinct ids from
 * search_result_list, sorted by id.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

class SearchTask$SearchResult extends ProtocolResult {
    public int ret;
    public String msg;
    public List<SearchTask$SearchResultContent> search_result_list;

    private SearchTask$SearchResult() {
    }
}
