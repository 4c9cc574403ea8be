package com.fentera.tv.activity;

import com.fentera.comi.view.ErrorView$ErrorViewListener;

class TvMainActivity$2
        implements ErrorView$ErrorViewListener
{
    final TvMainActivity activity;

    TvMainActivity$2(TvMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onErrorViewClick()
    {
        if (activity.webView != null)
        {
            activity.webView.clearHistory();
            activity.webView.loadUrl(activity.webView.currentUrl);
        }
    }
}
