/*
 * Reply to a praise upload; PraiseTask treats ret 0 as success.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolResult;

public class PraiseTask$PraiseResult extends ProtocolResult {
    public int ret;
    public String msg;
}
