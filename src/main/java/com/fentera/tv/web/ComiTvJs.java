/*
 * Turns the page script's calls on the JS object into handler messages. Each message carries the
 * page's JSON under BUNDLE_KEY_JSON, so the work happens on the handler's thread.
 */
package com.fentera.tv.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.fentera.comi.toolbox.TextTool;
import com.fentera.comi.web.core.AbsComiJs;

/**
 * TV 首页的 JS 对象 comicool：消息 1 检查更新，消息 2 注册页面回调，交给 TvMainActivity 的 handler 处理。
 */
public class ComiTvJs extends AbsComiJs {

    public ComiTvJs(Handler handler) {
        super(handler);
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread of its own, not the main
     * thread, so the work is handed to the handler.
     */
    @JavascriptInterface
    public void refreshUpdate(String jsonParam) {
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(1);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public boolean setJSCallback(String jsonParam) {
        boolean result = false;
        // The page gets true only when a message was sent; an empty or null parameter, or a
        // missing handler, returns false.
        if (mHandler != null && !TextTool.isEmpty(jsonParam)) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(2);
            msg.setData(dataBundle);
            msg.sendToTarget();
            result = true;
        }

        return result;
    }
}
