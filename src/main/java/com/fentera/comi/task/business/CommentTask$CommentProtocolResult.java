/*
 * Response shape shared by the comment fetch and submit requests in CommentTask, where ret 0
 * counts as success and the two lists feed collectComments.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.CommentInfo;
import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

class CommentTask$CommentProtocolResult extends ProtocolResult {
    public int ret;
    public String msg;
    public List<CommentInfo> comment_list;
    public List<CommentInfo> comment_page_list;
    public int comment_count;

    private CommentTask$CommentProtocolResult() {
    }
}
