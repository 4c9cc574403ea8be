/*
 * Server reply to a bet or bet-status request: status code, message, ccid, comic id, bet state and
 * count.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolResult;

public class BetTask$BetResult extends ProtocolResult {
    public int ret;
    public String msg;
    public String ccid;
    public long comic_id = 0;
    public int bet_state = 0;
    public int bet_count;
}
