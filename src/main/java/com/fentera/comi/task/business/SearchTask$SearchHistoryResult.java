/*
 * JSON form of the search history, stored by SearchTask under key 8.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

class SearchTask$SearchHistoryResult extends ProtocolResult {
    public List<String> keywords;
}
