package com.fentera.tv.activity;

import android.content.DialogInterface;

class TvMainActivity$3
        implements DialogInterface.OnDismissListener
{
    final TvMainActivity activity;

    TvMainActivity$3(TvMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.updateDialog = null;
    }
}
