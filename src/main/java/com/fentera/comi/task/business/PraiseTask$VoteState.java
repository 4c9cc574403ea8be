/*
 * Vote status reply for one comic; PraiseTask may build it locally and overwrite voted from stored
 * praises.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolResult;

public class PraiseTask$VoteState extends ProtocolResult {
    public int ret;
    public String msg;
    public long comic_id = 0;
    public int vote_count;

    public String ccid;
    public int voted = 0;
}
