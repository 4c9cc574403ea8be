/*
 * Handshake request body. getBody fills device model, brand and screen size from DeviceInfo on
 * each call, then signs and serializes itself, so HandshakeTask can resend the same instance to
 * several URLs.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.DeviceInfo;
import com.fentera.comi.toolbox.TextTool;

public class HandshakeTask$HandshakeBody extends ProtocolBody
{
    public int start_type = START_TYPE_NORMAL;

    public long quick_danmaku_update_time;
    public long dbclear_update_time;

    public String device_model;
    public String device_brand;
    public int    screen_width;
    public int    screen_height;

    @Override
    public byte[] getBody() {
        device_model = DeviceInfo.getDeviceModel();
        device_brand = DeviceInfo.getDeviceBrand();
        screen_width = DeviceInfo.getScreenWidth();
        screen_height = DeviceInfo.getScreenHeight();

        // The sign joins the base sign, start_type, the device fields and a fixed suffix with
        // semicolons. Both update times are sent but not signed.
        sign = TextTool.md5(getBaseSign() + ";" + start_type + ";" + device_model + ";" +
                device_brand + ";" + screen_width + ";" + screen_height
                + ";acmeapp");

        return ComiParser.toBytes(this);
    }
}
