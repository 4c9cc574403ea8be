/*
 * Splash-info request carrying the last known update_time, which goes into the MD5 sign along with
 * the base signature and a fixed suffix.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

public class SplashInfoTask$SplahInfoBody extends ProtocolBody {
    public long update_time;

    @Override
    public byte[] getBody() {
        sign = TextTool.md5(getBaseSign() + ";" + update_time + ";<SIGN_SALT>");
        return ComiParser.toBytes(this);
    }
}
