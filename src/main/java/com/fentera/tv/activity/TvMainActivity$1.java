package com.fentera.tv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.web.core.AbsComiJs;
import com.fentera.tv.update.UpdateTools;

class TvMainActivity$1
        extends Handler
{
    final TvMainActivity activity;

    TvMainActivity$1(TvMainActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        Bundle data = message.getData();
        String jsonParam;
        if (data != null)
        {
            jsonParam = data.getString("bundle_key_json_params");
            switch (message.what)
            {
            default:
                break;
            case 2:
                activity.jsCallbackParam = ComiParser.fromJson(jsonParam, AbsComiJs.JSCallbackParam.class);
                break;
            case 1:
                UpdateTools.refreshUpdate();
                break;
            }
        }
    }
}
