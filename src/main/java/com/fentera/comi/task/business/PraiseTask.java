/*
 * Records praises locally, pushes them to the server and fetches a comic's vote status. The praise
 * constructor runs performPraise, which saves the record, posts a PraiseEvent and may submit a
 * sync-type task built by the private constructor. That task's performSync reads praises from the
 * database, uploads them and on success calls deleteStalePraises. The static syncing flag and
 * lastSyncTime are shared by all instances, so no new sync is queued while one is pending or
 * within 1000 ms of the last. The comicId constructor runs performVoteStatus, which merges the
 * server reply with the local vote record and reports through sendEventWithValue.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.event.EventCenter;
import com.fentera.comi.event.PraiseEvent;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.ComiTaskExecutor;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.toolbox.TextTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PraiseTask extends ComiTaskBase {

    /**
     * Marker ccid for praises not tied to an account; also the default value of accountCcid.
     */
    private static final String ACCOUNT_CCID_LOCAL = "account_ccid_local";

    private static final int TASKTYPE_PRAISE = 1;
    private static final int TASKTYPE_PRAISE_SYNC = 2;
    private static final int TASKTYPE_GET_VOTE = 3;
    /**
     * Defaults to sync, which the private constructor keeps for the follow-up task built in
     * performPraise.
     */
    private int taskType = TASKTYPE_PRAISE_SYNC;

    private PraiseTask$PraiseInfo praiseInfo = null;

    private long comicId = 0;

    /**
     * Static so the throttle in performPraise covers all tasks; set true when a sync task is
     * submitted and cleared at the end of performSync.
     */
    private static boolean syncing = false;
    /**
     * Time in milliseconds of the last sync submission; the next one needs more than 1000 ms to
     * have passed.
     */
    private static long lastSyncTime = 0;

    /**
     * Account whose praises the sync queries; an empty value is replaced by the local marker
     * inside filterValidPraises.
     */
    private String accountCcid = ACCOUNT_CCID_LOCAL;
    private String accountCctoken = null;

    /**
     * Set by performVoteStatus from the reply or built locally; stays null when neither produces
     * one.
     */
    private PraiseTask$VoteState voteState;

    /**
     * Used only by performPraise to build a sync task, so taskType keeps its sync default.
     */
    private PraiseTask() {
    }

    /**
     * Saves praiseInfo and then syncs.
     */
    public PraiseTask(PraiseTask$PraiseInfo praiseInfo) {
        this.taskType = TASKTYPE_PRAISE;
        this.praiseInfo = praiseInfo;
    }

    /**
     * Fetches the vote status of comicId.
     */
    public PraiseTask(long comicId) {
        this.taskType = TASKTYPE_GET_VOTE;
        this.comicId = comicId;
    }

    @Override
    protected final void runTask() {
        // Each constructor fixes the type, so one task performs exactly one of the three actions;
        // an unknown type does nothing.
        switch (taskType) {
            case TASKTYPE_PRAISE:
                performPraise();
                break;
            case TASKTYPE_PRAISE_SYNC:
                performSync();
                break;
            case TASKTYPE_GET_VOTE:
                performVoteStatus();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {

    }

    // -----------------------------------------------------------------------------------------------------
    // inner functions
    // -----------------------------------------------------------------------------------------------------

    /**
     * Keeps valid praises, clears local account ids and fills in the current account token.
     *
     * @param source
     */
    private List<PraiseTask$PraiseInfo> filterValidPraises(List<PraiseTask$PraiseInfo> source) {
        // Returns null for a null source, otherwise a new list holding the same record objects as
        // source, changed in place.
        List<PraiseTask$PraiseInfo> result = null;
        if (source != null) {
            // With the marker as account id, no record can receive the current token below,
            // because marker records have their ccid cleared first and the token test excludes the
            // marker.
            if (TextTool.isEmpty(accountCcid)) {
                accountCcid = ACCOUNT_CCID_LOCAL;
            }

            result = new ArrayList<>();

            for (PraiseTask$PraiseInfo pInfo : source) {
                // Records with an empty praise_type are left out of the upload.
                if (pInfo.isValied()) {
                    // Verify whether account_id is local
                    if (!TextTool.isEmpty(pInfo.ccid) && ACCOUNT_CCID_LOCAL.equals(pInfo.ccid)) {
                        // The record is uploaded with ccid, token and usertype cleared; the change
                        // also shows in the caller's list, since no copy is made.
                        pInfo.ccid = null;
                        pInfo.cctoken = null;
                        pInfo.usertype = 0;
                    }


                    // Use the current token for praises of the current account
                    if (!TextTool.isEmpty(accountCctoken) && !TextTool.isEmpty(pInfo.ccid) && !ACCOUNT_CCID_LOCAL.equals(pInfo.ccid)
                            && pInfo.ccid.equals(accountCcid)) {

                        // Example: accountCcid "42" with a token; a record with ccid "42" gets
                        // that token, while one with ccid "7" keeps its stored token.
                        pInfo.cctoken = accountCctoken;
                    }
                    result.add(pInfo);
                }
            }
        }

        return result;
    }

    /**
     * Saves the praise, announces it, then possibly queues a sync; a null praiseInfo still reaches
     * savePraise and the event.
     */
    private void performPraise() {
        String account_ccid = ACCOUNT_CCID_LOCAL;
        String accountToken = null;

        // The sync task then queries for the praising account and uses its token; without
        // praiseInfo it keeps the local marker and no token.
        if (praiseInfo != null) {
            praiseInfo.sync = 0;
            account_ccid = praiseInfo.ccid;
            accountToken = praiseInfo.cctoken;
        }

        PraiseEvent event = new PraiseEvent(praiseInfo);
        // Listeners read the value returned by savePraise as the praised flag.
        event.praised = BaseDB.savePraise(praiseInfo);

        EventCenter.post(event);

        // Example: a praise at 5000 ms after a sync submitted at 4500 ms queues nothing, though
        // the praise is already saved.
        long currentTime = System.currentTimeMillis();
        // 防止太频繁开启异步线程或多线程同时进入进入同步状态
        if (!syncing && currentTime - lastSyncTime > 1000) {
            // Set before submitting, so a praise arriving before performSync finishes cannot
            // submit a second sync.
            syncing = true;
            lastSyncTime = currentTime;

            PraiseTask task = new PraiseTask();
            task.accountCcid = account_ccid;
            task.accountCctoken = accountToken;
            // The upload itself runs as a separate task handed to the main executor.
            ComiTaskExecutor.getMainInstance().submit(task);
        }
    }

    private void performSync() {
        // Passed to queryPraises and, only if the upload succeeds, to deleteStalePraises.
        Map<Long, Long> requestData = new HashMap<>();

        List<PraiseTask$PraiseInfo> praises = filterValidPraises(BaseDB.queryPraises(null, true, 0, 0, requestData, accountCcid));
        // With nothing to send no request is made, but syncing is still cleared below.
        if (praises != null && praises.size() > 0) {
            PraiseTask$PraiseBody body = new PraiseTask$PraiseBody();
            long currentTime = System.currentTimeMillis();

            // Whole seconds: 1234567 ms becomes 1234; a clock at or below 1000 ms sends 0.
            body.timestamp = currentTime > 1000 ? (currentTime / 1000) : 0;
            body.praise_list = praises;

            ProtocolRequest$Builder<PraiseTask$PraiseResult, PraiseTask$PraiseBody> builder = new ProtocolRequest$Builder<>(
                BaseConfig.newPraiseUrl(), PraiseTask$PraiseResult.class);
            builder.method = Request.Method.POST;
            builder.body = body;
            ProtocolRequest<PraiseTask$PraiseResult, PraiseTask$PraiseBody> request = builder.build();

            PraiseTask$PraiseResult result = null;
            try {
                // A network error leaves result null, so nothing is deleted and the stored praises
                // are kept.
                result = performRequest(request).result;
            } catch (VolleyError volleyError) {
                volleyError.printStackTrace();
            }

            if (result != null && result.ret == 0) {

                // Only ret 0 triggers the delete; any other ret also keeps the data.
                BaseDB.deleteStalePraises(requestData);
            }
        }

        // Reached on every path that does not throw, which reopens the throttle in performPraise.
        syncing = false;
    }

    private void performVoteStatus() {
        // comicId 0 reports value 498 without any request.
        if (comicId != 0) {
            PraiseTask$VoteStateBody body = new PraiseTask$VoteStateBody();
            body.comic_id = comicId;

            ProtocolRequest$Builder<PraiseTask$VoteState, PraiseTask$VoteStateBody> requestBuilder = new ProtocolRequest$Builder<>(
                BaseConfig.leagueVoteStatusUrl(), PraiseTask$VoteState.class);
            requestBuilder.method = Request.Method.POST;
            requestBuilder.body = body;
            ProtocolRequest<PraiseTask$VoteState, PraiseTask$VoteStateBody> request = requestBuilder.build();

            try {
                // On a network error voteState stays null, and a local record can still produce a
                // result.
                voteState = performRequest(request).result;
            } catch (VolleyError volleyError) {
                volleyError.printStackTrace();
            }

            // Any record found for "vote", this comic and account overrides the server's voted
            // value.
            List<PraiseTask$PraiseInfo> praiseInfoList = BaseDB.queryPraises("vote", false, comicId, 0, null, accountCcid);
            if (praiseInfoList != null && praiseInfoList.size() > 0) {
                if (voteState == null) {
                    // With no reply, a success state is built from the request body so the local
                    // vote can still be reported.
                    voteState = new PraiseTask$VoteState();
                    voteState.ccid = body.ccid;
                    voteState.ret = 0;
                    voteState.comic_id = body.comic_id;
                }

                // Only the first record counts; its praise value becomes voted.
                voteState.voted = praiseInfoList.get(0).praise;
            }

            // Event type 3 carries 499 for a usable state and 498 otherwise; a server ret other
            // than 0 gives 498 even when a local record set voted.
            if (voteState != null && voteState.ret == 0) {
                voteState.ccid = body.ccid;
                sendEventWithValue(3, 499);
            } else {
                sendEventWithValue(3, 498);
            }

        } else {
            sendEventWithValue(3, 498);
        }
    }
}
