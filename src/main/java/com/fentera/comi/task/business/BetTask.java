/*
 * Runs one of two bet calls chosen by requestType, each POSTing a BetBody to a URL from
 * BaseConfig. Type 1 places a bet and always reports through EventCenter with a BetEvent, whether
 * the call succeeded, failed or was never made. Type 2 asks for the bet status, keeps the reply in
 * a field and reports through the task's own event 2 instead. Any other type does nothing.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.event.BetEvent;
import com.fentera.comi.event.EventCenter;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;

public class BetTask extends ComiTaskBase {

    private int requestType;

    private long comicId;
    private int betCount;

    /**
     * Holds the type 2 reply only; type 1 uses a local result and never touches it.
     */
    private BetTask$BetResult result;

    @Override
    public final void runTask() {
        switch (requestType) {
            case 1 : {
                // Needs a nonzero comic and a positive count, e.g. comic 42 with 3 bets. Otherwise
                // no request is made and the else branch posts ret -1, echoing the inputs.
                if (comicId != 0 && betCount > 0) {
                    BetTask$BetBody betBody = new BetTask$BetBody();
                    betBody.comic_id = comicId;
                    betBody.bet_count = betCount;

                    ProtocolRequest$Builder<BetTask$BetResult, BetTask$BetBody> builder = new ProtocolRequest$Builder<>(BaseConfig.betUrl(), BetTask$BetResult.class);
                    builder.method = Request.Method.POST;
                    builder.body = betBody;
                    ProtocolRequest<BetTask$BetResult, BetTask$BetBody> request = builder.build();
                    BetTask$BetResult betResult;
                    try {
                        betResult = performRequest(request).result;

                    } catch (VolleyError e) {
                        // On failure betResult is null, so the BetEvent below goes out with a null
                        // result.
                        e.printStackTrace();
                        betResult = null;
                    }


                    BetEvent betEvent = new BetEvent();
                    if (betResult != null) {
                        betEvent.result = new BetEvent.BetResult();
                        betEvent.result.ret = betResult.ret;
                        betEvent.result.msg = betResult.msg;
                        betEvent.result.ccid = betResult.ccid;
                        betEvent.result.comic_id = betResult.comic_id;
                        betEvent.result.bet_state = betResult.bet_state;
                        betEvent.result.bet_count = betResult.bet_count;
                    }

                    // The ccid in the posted result is the one from the request body, replacing
                    // any the server sent.
                    if (betEvent.result != null) {
                        betEvent.result.ccid = betBody.ccid;
                    }
                    // The task's tag travels as event data, letting listeners tie the event to the
                    // task that posted it.
                    betEvent.data = tag;
                    EventCenter.post(betEvent);

                } else {
                    BetEvent betEvent = new BetEvent();
                    betEvent.result = new BetEvent.BetResult();
                    betEvent.result.ret = -1;
                    betEvent.result.comic_id = comicId;
                    betEvent.result.bet_count = betCount;
                    betEvent.data = tag;
                    EventCenter.post(betEvent);
                }
                break;
            }
            case 2: {
                // A status query needs only a nonzero comic; bet_count stays 0 in this body.
                if (comicId != 0) {
                    BetTask$BetBody betBody = new BetTask$BetBody();
                    betBody.comic_id = comicId;

                    ProtocolRequest$Builder<BetTask$BetResult, BetTask$BetBody> builder = new ProtocolRequest$Builder<>(BaseConfig.betStatusUrl(), BetTask$BetResult.class);
                    builder.method = Request.Method.POST;
                    builder.body = betBody;
                    ProtocolRequest<BetTask$BetResult, BetTask$BetBody> request = builder.build();
                    try {
                        result = performRequest(request).result;

                    } catch (VolleyError e) {
                        e.printStackTrace();
                    }

                    // Success means a reply with ret 0; its ccid is replaced with the request
                    // body's before event 2 goes out with 499. A failed call, a nonzero ret or a
                    // zero comicId sends event 2 with 498.
                    if (result != null && result.ret == 0) {
                        result.ccid = betBody.ccid;
                        sendEventWithValue(2, 499);

                    } else {
                        sendEventWithValue(2, 498);
                    }


                } else {
                    sendEventWithValue(2, 498);
                }
                break;
            }
            default:
                break;
        }
    }

    //=================================================================================
    // Event
    //=================================================================================

    @Override
    public final void onEvent(ComiTaskEvent event) {

    }
}
