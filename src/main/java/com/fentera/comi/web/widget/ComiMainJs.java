/*
 * Object exposed to page JavaScript that answers queries directly and turns page requests into
 * Handler messages. The getters return device info, app version, channel and account data, the
 * account data coming through ComiWebGlue, on whatever thread the WebView calls them on. Each
 * open, share, return and callback method puts the page's raw JSON string into a Bundle under
 * BUNDLE_KEY_JSON. It then sends a message whose what is one of the MSG_ID constants, so the
 * Handler's owner handles the request on its own thread. With no Handler, these requests are
 * dropped.
 */
package com.fentera.comi.web.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.data.model.PostInfo;
import com.fentera.comi.data.model.UserInfo;
import com.fentera.comi.toolbox.AppInfo;
import com.fentera.comi.toolbox.TextTool;
import com.fentera.comi.web.ComiWebGlue;
import com.fentera.comi.web.core.AbsComiJs;

@SuppressWarnings("unused")
public class ComiMainJs extends AbsComiJs {

    /**
     * Values for Message.what; each one is sent by exactly one method below.
     */
    public static final int MSG_ID_OPEN_COMIC_DETAIL = 1;
    public static final int MSG_ID_OPEN_COMIC_READER = 2;
    public static final int MSG_ID_OPEN_FEED_BACK = 3;
    public static final int MSG_ID_SHOW_SHARE_BTN = 4;
    public static final int MSG_ID_POPUP_SHARE_PANEL = 5;
    public static final int MSG_ID_SET_JS_CALLBACK = 6;
    public static final int MSG_ID_OPEN_LOGIN = 7;
    public static final int MSG_ID_OPEN_AUTHOR_PAGE = 8;
    public static final int MSG_ID_OPEN_LEAGUE_PAGE = 9;
    public static final int MSG_ID_RETURN_MAINTAB = 10;
    public static final int MSG_ID_OPEN_MALL_PAGE = 11;
    public static final int MSG_ID_OPEN_POST_DETAIL = 12;
    public static final int MSG_ID_OPEN_POST_SEND = 13;
    public static final int MSG_ID_OPEN_NEW_BROWSER = 14;


    public ComiMainJs(Handler handler) {
        super(handler);
    }

    /**
     * Public fields with JSON-style names for the parameters a page passes; unset ids default to 0
     * and strings to null.
     */
    public static class JSInterfaceParams implements IUnProguardComi {
        public String url;
        public String post_type;
        public long post_id;
        public long ep_id;
        public long comic_id;
        public long league_id;
        public long author_id;
        public String tab_name;
        public String mode;
    }

    public static class ShowShareParams implements IUnProguardComi {
        public String page_url;
        public String title;
        public String imageurl;
        public String describe;
        public String weibo_describe;
    }

    public static class JSShareResultParam implements IUnProguardComi {
        /**
         * The three result values listed beside the result field.
         */
        public final static String RESULT_COMPLETE = "complete";
        public final static String RESULT_CANCEL = "cancel";
        public final static String RESULT_ERROR  = "error";

        public String platform;
        public String result;      //[complete|error|cancel]
    }

    public static class JSPostParams implements IUnProguardComi {
        public UserInfo user_info;
        /**
         * Stays 0 unless it is set.
         */
        public long delete_id = 0;
        public PostInfo post_info;
    }

    @Override
    @JavascriptInterface
    public String toString() {
        // toString is also exposed to JavaScript, so a page calling it gets this fixed string
        // instead of the default class-and-hash text.
        return "injectedObject";
    }


    //============================
    //Add methods for JavaScript
    //============================

    /*============================
    getDeviceID()              \
    getAppVersionName()        | Local info
    getChannelId()             /
    ==============================*/
    @JavascriptInterface
    public String getDeviceID(String jsonParam) {
        // The jsonParam argument is ignored by all three local-info getters, so pages may pass
        // anything.
        return AppInfo.getDeviceId();
    }

    @JavascriptInterface
    public String getChannelId(String jsonParam) {
        return AppInfo.getChannelId();
    }

    @JavascriptInterface
    public String getAppVersionName(String jsonParam) {
        return AppInfo.getVersionName();
    }

    /*=================================
    getEaseOfflineMsgCount()    \
    logoutAccount()             / Account
    getAccountInfo()            /
    =================================*/
    @JavascriptInterface
    public boolean logoutAccount(String jsonParam) {
        // Returns false when no glue is set, and ignores the argument.
        return ComiWebGlue.logout();
    }

    @JavascriptInterface
    public String getAccountInfo(String jsonParam) {
        // Returns null when no glue is set.
        return ComiWebGlue.getAccountInfo();
    }

    //============================
    //Open sub activities
    //============================
    @JavascriptInterface
    public void openFeedBackPage(String jsonParam) {
        // Without a Handler the request is silently dropped. obtainMessage ties the message to
        // mHandler, so sendToTarget queues it there and this method returns at once.
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            // jsonParam is passed on unparsed and may be null; the receiver reads it back under
            // BUNDLE_KEY_JSON.
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_OPEN_FEED_BACK);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public void openLoginPage(String jsonParam) {
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_OPEN_LOGIN);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public void openComicDetailsPage(String jsonParam) {
        // Comic requests differ only in what: 1 for the details page and 2, in
        // openEpisodeReaderPage, for the reader.
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_OPEN_COMIC_DETAIL);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public void openEpisodeReaderPage(String jsonParam) {
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_OPEN_COMIC_READER);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public void openAuthorPage(String jsonParam) {
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_OPEN_AUTHOR_PAGE);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public void openLeaguePage(String jsonParam) {
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_OPEN_LEAGUE_PAGE);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public void openMallPage(String jsonParam) {
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_OPEN_MALL_PAGE);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public void openPostSend(String jsonParam) {
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_OPEN_POST_SEND);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public void openPostDetail(String jsonParam) {
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_OPEN_POST_DETAIL);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public void openNewBrowser(String jsonParam) {
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_OPEN_NEW_BROWSER);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }


    // --------------- [JSBridge for platform interface]------------------
    @JavascriptInterface
    public void showShareBtn(String jsonParam) {
        // Share requests use what 4 to show the share button and 5, in popupSharePanel, to open
        // the panel. The JSON is forwarded unchanged.
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_SHOW_SHARE_BTN);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public void popupSharePanel(String jsonParam) {
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_POPUP_SHARE_PANEL);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }


    @JavascriptInterface
    public void returnToMainTab(String jsonParam) {
        // Returns before the main tab is shown, since it only queues a message.
        if (mHandler != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_RETURN_MAINTAB);
            msg.setData(dataBundle);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public String getEaseOfflineMsgCount(String jsonParam) {
        // Returns 0 when no glue is set.
        int count = ComiWebGlue.getOfflineMsgCount();

        // Wraps the count in a JSON object string; for example, a count of 3 gives {"count":3}.
        return String.format("{\"count\":%d}", count);
    }

    @JavascriptInterface
    public boolean setJSCallback(String jsonParam) {
        boolean result = false;
        // Unlike the other requests, an empty or null jsonParam is rejected here. The result tells
        // the page whether a message was queued: false with no Handler or no JSON, and true once
        // it is sent.
        if (mHandler != null && !TextTool.isEmpty(jsonParam)) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString(BUNDLE_KEY_JSON, jsonParam);
            Message msg = mHandler.obtainMessage(MSG_ID_SET_JS_CALLBACK);
            msg.setData(dataBundle);
            msg.sendToTarget();
            result = true;
        }

        return result;
    }
 }
