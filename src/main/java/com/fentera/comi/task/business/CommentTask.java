/*
 * Runs one of four comment jobs chosen by action: save and post a new comment, resend pending
 * local rows, fetch a comment page, or delete comments. Local rows are written through BaseDB
 * before posting. submitComments deletes them when the server returns ret 0 and otherwise hands
 * their db ids to BaseDB.restoreCommentStatus. Fetching merges server lists with cached local
 * comments in collectComments, which sets reply depth and praise before sorting. Outcomes reach
 * listeners through sendEventWithValue, using the action number as the event type.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.model.CommentInfo;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommentTask extends ComiTaskBase {
    /**
     * Selects the runTask branch: 1 saves and posts comment, 2 resends status 1 and 3 rows, 3
     * fetches a page, 4 deletes the comments list.
     */
    private int action;

    private long comicId;
    private long epId;
    private int pageSize;
    /**
     * Built fresh on each successful fetch. It holds local pending comments and server page
     * comments together, sorted.
     */
    private List<CommentInfo> pageComments;
    /**
     * Server comment_list keyed by comment_id, used to walk reply chains and to receive praise
     * values.
     */
    private Map<Long, CommentInfo> commentMap;

    private long commentId;
    private int pageDirection;
    /**
     * Sent with a fetch unless it equals "account_ccid_local", which goes out as null. The field
     * keeps its value for the praise lookup.
     */
    private String ccid;
    private boolean useLocalCache;
    /**
     * True after a successful fetch whose comment_list is null or empty. Always false after a
     * failed fetch.
     */
    private boolean reachedEnd;

    @Override
    protected final void onEvent(ComiTaskEvent event) {
    }

    /**
     * 用户评论
     */
    private CommentInfo comment;
    /**
     * Input for action 4 and output of actions 1 and 2. It is replaced by the server's
     * comment_list after an accepted submit.
     */
    private List<CommentInfo> comments;
    private Set<Long> commentIdList;
    /**
     * When null or empty at fetch time, it defaults to a single "comic" entry.
     */
    private List<String> include;

    /**
     * Fills pageComments and commentMap and returns how many cached local comments went onto the
     * page. The caller ignores this count. With useLocalCache, the episode's cached status 1 or 2
     * rows without a server id are added to the page. Status 3 rows with an id go into
     * deleteCommentIdList, so their server copies are dropped. Server comment_list fills
     * commentMap and comment_page_list fills the page. Each page entry then gets reply depth and
     * stored praise. If either output is null, nothing is done and 0 is returned.
     */
    private static int collectComments(long comicid, long epid, boolean useLocalCache,
                                       List<CommentInfo> pageComments, Map<Long, CommentInfo> commentMap,
                                       List<CommentInfo> commentList, List<CommentInfo> commentPageList,
                                       Set<Long> deleteCommentIdList, String ccid) {
        int localSucc = 0;
        if (pageComments != null && commentMap != null) {

            List<CommentInfo> localCommentList = null;
            // loadComments is keyed by comic only, so rows are filtered by episode below.
            if (useLocalCache && (localCommentList = BaseDB.loadComments(comicid)) != null
                    && localCommentList.size() > 0) {

                Iterator<CommentInfo> iterator = localCommentList.iterator();
                while (iterator.hasNext()) {
                    CommentInfo info = iterator.next();
                    if (info.ep_id == epid) {
                        switch (info.comment_status) {
                            case 1:
                            case 2:
                                // Status 1 or 2 rows that already have a server id are skipped
                                // here and appear only if the server lists them.
                                if (info.comment_id == 0) {
                                    pageComments.add(info);
                                    localSucc++;
                                }
                                break;
                            case 3:
                                // These ids filter both server lists below, so a comment deleted
                                // locally stays hidden before the server confirms it.
                                if (info.comment_id != 0) {
                                    deleteCommentIdList.add(info.comment_id);
                                }
                                break;
                        }
                    }
                }
            }

            if (null != commentList && commentList.size() > 0) {
                for (CommentInfo info : commentList) {
                    // A later entry with the same comment_id overwrites the earlier one.
                    if (!deleteCommentIdList.contains(info.comment_id)) {
                        commentMap.put(info.comment_id, info);
                    }
                }
            }

            if (null != commentPageList && commentPageList.size() > 0) {
                for (CommentInfo info : commentPageList) {
                    if (!deleteCommentIdList.contains(info.comment_id)) {
                        pageComments.add(info);
                    }
                }
            }

            // Praises are queried once and scanned for every page comment.
            List<PraiseTask$PraiseInfo> praises = BaseDB.queryPraises("comment", false, 0, 0, null, ccid);
            for (CommentInfo info : pageComments) {
                CommentInfo temp = commentMap.get(info.comment_id);
                int replyLevel = 0;
                // Counts hops along comment_ref_id. For example, if the map has 30→20, 20→10 and
                // 10→0, comment 30 gets depth 2. A missing link ends the walk after counting that
                // hop. A page comment absent from the map gets depth 0.
                while (null != temp && (temp.comment_ref_id != 0)) {
                    temp = commentMap.get(temp.comment_ref_id);
                    replyLevel++;
                }

                if (praises != null && praises.size() > 0) {
                    for (PraiseTask$PraiseInfo praiseInfo : praises) {
                        // Only the first praise row matching this comment_id is applied.
                        if (praiseInfo.comment_id == info.comment_id) {
                            // Praise is written to the commentMap entry with this id, which may be
                            // a different object from info, or to info when the map lacks the id.
                            (commentMap.containsKey(info.comment_id) ? commentMap.get(info.comment_id) : info).comment_praise = praiseInfo.praise;
                            break;
                        }
                    }
                }
                info.mReplyCount = replyLevel;
            }

            // Uses CommentInfo's own ordering over the merged local and server entries.
            Collections.sort(pageComments);
        }

        return localSucc;
    }

    /**
     * Posts submitList and settles the rows whose db ids are in removeList. On ret 0 they are
     * deleted, comments becomes the server list and value 502 is sent. A network error or nonzero
     * ret restores them and sends 503. An empty submitList sends 504 without any request.
     */
    private void submitComments(int event, List<CommentInfo> submitList, List<Long> removeList) {
        if (submitList.size() > 0) {
            CommentTask$CommentSubmitBody commentSubmitBody = new CommentTask$CommentSubmitBody();
            commentSubmitBody.comment_list = submitList;

            ProtocolRequest$Builder builder = new ProtocolRequest$Builder<>(
                    BaseConfig.commentCommitUrl(),
                    CommentTask$CommentProtocolResult.class);
            builder.method = Method.POST;
            builder.body = commentSubmitBody;
            ProtocolRequest commentRequest = builder.build();

            CommentTask$CommentProtocolResult commentProtocolResult = null;
            try {
                // A VolleyError is only printed and leaves the result null, which takes the
                // failure branch.
                commentProtocolResult = (CommentTask$CommentProtocolResult) performRequest(commentRequest).result;
            } catch (VolleyError volleyError) {
                volleyError.printStackTrace();
            }

            if (null != commentProtocolResult
                    && commentProtocolResult.ret == 0) {
                if (removeList.size() > 0) {
                    BaseDB.deleteComments(removeList);
                }
                comments = commentProtocolResult.comment_list;
                sendEventWithValue(event, 502);
            } else {
                if (removeList.size() > 0) {
                    BaseDB.restoreCommentStatus(removeList);
                }
                sendEventWithValue(event, 503);
            }
        } else {
            sendEventWithValue(event, 504);
        }
    }

    @Override
    protected final void runTask() {
        switch (action) {
            case 1: {
                // With comment null, nothing is saved or sent, and no event is raised.
                if (comment != null) {
                    // Saving before posting keeps the row in the database if the post fails. Its
                    // db id is what submitComments later deletes or restores.
                    Long dbId = BaseDB.saveComment(comment);

                    comments = new ArrayList<>();
                    comments.add(comment);
                    // Sent before the network call, with comments holding only the new local
                    // comment.
                    sendEventWithValue(1, 501);

                    List<CommentInfo> commentList = new ArrayList<>();
                    commentList.add(new CommentInfo(comment));
                    List<Long> removeIds = new ArrayList<>();
                    removeIds.add(dbId);

                    submitComments(1, commentList, removeIds);
                }
            }
            break;
            case 2: {
                comments = BaseDB.loadAllComments();
                if (comments != null && comments.size() > 0) {
                    List<CommentInfo> commentList = new ArrayList<>();
                    List<Long> removeIds = new ArrayList<>();

                    // Status 1 is sent as operate_type 1 and status 3 as operate_type 2. Other
                    // statuses stay in comments but are not sent. If none qualify, submitComments
                    // reports 504.
                    for (CommentInfo info : comments) {
                        switch (info.comment_status) {
                            case 1:
                                info.operate_type = 1;
                                removeIds.add(info.db_id);
                                commentList.add(info);
                                break;
                            case 3:
                                info.operate_type = 2;
                                removeIds.add(info.db_id);
                                commentList.add(info);
                                break;
                        }
                    }

                    submitComments(2, commentList, removeIds);
                }
            }
            break;
            case 3: {
                if (null == include || include.size() == 0) {
                    include = new ArrayList<>();
                    include.add("comic");
                }

                CommentTask$CommentObatinBody commentObatinBody = new CommentTask$CommentObatinBody();
                commentObatinBody.comic_id = comicId;
                commentObatinBody.ep_id = epId;
                commentObatinBody.comment_id = commentId;
                commentObatinBody.page_size = pageSize;
                commentObatinBody.page_direction = pageDirection;
                commentObatinBody.ccid = ccid;
                // Only the body is changed. The ccid field still goes to collectComments for the
                // praise query.
                if ("account_ccid_local".equals(commentObatinBody.ccid)) {
                    commentObatinBody.ccid = null;
                }
                commentObatinBody.include = include;
                commentObatinBody.comment_id_list = commentIdList;

                ProtocolRequest$Builder builder = new ProtocolRequest$Builder<>(
                        BaseConfig.comments2Url(),
                        CommentTask$CommentProtocolResult.class);
                builder.method = Method.POST;
                builder.body = commentObatinBody;
                ProtocolRequest commentRequest = builder.build();

                CommentTask$CommentProtocolResult commentProtocolResult = null;
                try {
                    commentProtocolResult = (CommentTask$CommentProtocolResult) performRequest(commentRequest).result;
                } catch (VolleyError volleyError) {
                    volleyError.printStackTrace();
                }

                // Only a non-null result with ret 0 rebuilds the page. Otherwise pageComments and
                // commentMap keep their previous contents.
                if (null != commentProtocolResult
                        && commentProtocolResult.ret == 0) {
                    commentMap = new HashMap<>();
                    pageComments = new ArrayList<>();
                    Set<Long> deleteCommentIdList = new HashSet<>();
                    collectComments(comicId, epId, useLocalCache, pageComments, commentMap,
                                    commentProtocolResult.comment_list, commentProtocolResult.comment_page_list,
                                    deleteCommentIdList, ccid);
                    // Checks comment_list, not comment_page_list.
                    reachedEnd = !(commentProtocolResult.comment_list != null && commentProtocolResult.comment_list.size() > 0);
                    sendEventWithValue(3, 499);
                } else {
                    reachedEnd = false;
                    sendEventWithValue(3, 498);
                }
            }
            break;
            case 4: {
                // Comments with comment_id 0 exist only locally and are just deleted. The rest are
                // set to status 3 with the delete operate_type 2, as action 2 sends them, saved and
                // sent. The saved rows are dropped only when the server accepts. Otherwise they
                // stay with status 3, where action 2 picks them up.
                if (comments != null && comments.size() > 0) {
                    List<CommentInfo> commentList = new ArrayList<>();
                    List<Long> removeList = new ArrayList<>();
                    for (CommentInfo info : comments) {
                        if (info.comment_id == 0) {
                            removeList.add(info.db_id);
                        } else {
                            info.comment_status = 3;
                            info.operate_type = 2;
                            commentList.add(info);
                        }
                    }
                    if (removeList.size() > 0) {
                        // Local-only rows are deleted before any network call and are not restored
                        // if the post later fails.
                        BaseDB.deleteComments(removeList);
                    }

                    if (commentList.size() > 0) {
                        // The ids returned here are what gets deleted once the server accepts.
                        List<Long> dbIds = BaseDB.saveComments(commentList);

                        CommentTask$CommentSubmitBody commentSubmitBody = new CommentTask$CommentSubmitBody();
                        commentSubmitBody.comment_list = commentList;

                        ProtocolRequest$Builder builder = new ProtocolRequest$Builder<>(
                                BaseConfig.commentCommitUrl(),
                                CommentTask$CommentProtocolResult.class);
                        builder.method = Method.POST;
                        builder.body = commentSubmitBody;
                        ProtocolRequest commentRequest = builder.build();

                        CommentTask$CommentProtocolResult commentProtocolResult = null;
                        try {
                            commentProtocolResult = (CommentTask$CommentProtocolResult) performRequest(commentRequest).result;
                        } catch (VolleyError volleyError) {
                            volleyError.printStackTrace();
                        }

                        if (null != commentProtocolResult
                                && commentProtocolResult.ret == 0) {
                            BaseDB.deleteComments(dbIds);
                        }
                    }

                }
                // Sent with 499 in every case: no comments, a failed post, or an accepted one.
                sendEventWithValue(4, 499);
            }
            break;
        }
    }
}
