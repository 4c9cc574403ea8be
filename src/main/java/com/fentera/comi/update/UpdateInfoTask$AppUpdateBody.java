/*
 * Request body for the update-info call, which signs itself with its update_time each time it is
 * serialised.
 */
package com.fentera.comi.update;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

class UpdateInfoTask$AppUpdateBody extends ProtocolBody {
        public long update_time;

        @Override
        public byte[] getBody() {
            // The sign is built only here, so update_time must be set before getBody. It is the
            // MD5 of the base sign, update_time and a fixed suffix joined by semicolons.
            sign = TextTool.md5(getBaseSign() + ";" + update_time + ";fentera");
            return ComiParser.toBytes(this);
        }
    }
