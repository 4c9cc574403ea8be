/*
 * Event carrying a BetResult, the parsed fields of a bet reply, plus an untyped data payload.
 * bet_state starts as BET_STATE_BET_NOONE (0) and comic_id starts as 0.
 */
package com.fentera.comi.event;

import com.fentera.comi.data.IUnProguardComi;

public class BetEvent extends AbstractEvent{
    public BetResult result;
    public Object data;

    public static class BetResult implements IUnProguardComi {
        public static final int BET_STATE_BET_CURRENT   = 1;
        public static final int BET_STATE_BET_ANOTHER   = 2;
        public static final int BET_STATE_BET_NOONE     = 0;

        public int ret;
        public String msg;
        public int bet_count;
        public String ccid;
        public long comic_id = 0;
        public int bet_state = BET_STATE_BET_NOONE;
    }
}
