/*
 * Handshake reply. HandshakeTask compares its update times with local ones to decide whether to
 * wipe storage and refresh splash, blacklist and quick danmaku data, and applies the three hosts
 * to BaseConfig.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolResult;

public class HandshakeTask$HandshakeResult extends ProtocolResult
{
    public int    ret;
    public String msg;

    public long   dbclear_update_time;
    public long   version_update_time;
    public long   blacklist_update_time;
    public long   splash_update_time;
    public HandshakeTask$IntroTip intro_tip;
    public HandshakeTask$DanmakuQuickSentence danmaku_quick_sentence;
    public String welcome;

    public String base_protocol_host;
    public String base_protocol_bak;
    public String base_img_host;
    public int    blacklist_switch;//判断黑名单开关，1开，0关
    /**
     * Zero is ignored; a new non-zero value is stored and resets gray_suffix.
     */
    public int gray_percent;
}
