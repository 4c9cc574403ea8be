package com.fentera.tv.activity;

import com.fentera.comi.task.business.HandshakeTask$HandshakeResult;
import com.fentera.comi.task.business.HandshakeTask$HandshakeTaskListener;
import com.fentera.tv.update.UpdateTools;

class TvMainActivity$4
        implements HandshakeTask$HandshakeTaskListener
{
    final TvMainActivity activity;

    TvMainActivity$4(TvMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(int statusCode, HandshakeTask$HandshakeResult result)
    {
        if ((statusCode == 499) && (result != null)) {
            UpdateTools.handleVersionUpdateTime(result.version_update_time);
        }
    }
}
