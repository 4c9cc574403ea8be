/*
 * Hosts a full-screen web page in a ComiCoreWebView and bridges it to native code. onCreate builds
 * the page URL from the launching intent or falls back to a default channel page, wires the JS
 * bridge, error and loading views, and submits a handshake task whose result may trigger an update
 * check. Messages from the page arrive through JsMessageHandler; one of them stores callback names
 * in jsCallbackParam, which lifecycle methods, back presses and update events then use to call
 * back into the page. AppUpdateEvent may open at most one ComiUpdateDialog at a time.
 */
package com.fentera.tv.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.fentera.comi.BaseIntent;
import com.fentera.comi.activity.CoreBaseActivity;
import com.fentera.comi.dialog.ComiUpdateDialog;
import com.fentera.comi.event.EventCenter;
import com.fentera.comi.stat.UmengStat;
import com.fentera.comi.task.ComiTaskExecutor;
import com.fentera.comi.task.business.HandshakeTask;
import com.fentera.comi.task.business.HandshakeTask$HandshakeResult;
import com.fentera.comi.task.business.HandshakeTask$HandshakeTaskListener;
import com.fentera.comi.task.protocol.ProtocolFilter;
import com.fentera.comi.toolbox.AppInfo;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.ConvertTool;
import com.fentera.comi.toolbox.TextTool;
import com.fentera.comi.update.AppUpdateEvent;
import com.fentera.comi.view.ErrorView;
import com.fentera.comi.view.ErrorView$ErrorViewListener;
import com.fentera.comi.view.LoadingView;
import com.fentera.comi.web.core.AbsComiJs;
import com.fentera.comi.web.core.ComiCoreWebView;
import com.fentera.comi.web.core.IComiCoreWebInterface;
import com.fentera.comi.web.stat.WebStat;
import com.fentera.tv.R;
import com.fentera.tv.update.UpdateTools;
import com.fentera.tv.web.ComiTvJs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TvMainActivity extends CoreBaseActivity implements IComiCoreWebInterface {
    /**
     * Static, so every instance of this activity refers to the same object, and the contains check
     * in onCreate and the remove in onDestroy act on one entry.
     */
    private static TvMainActivity$OsTypeProtocolPreFilter osTypeFilter = new TvMainActivity$OsTypeProtocolPreFilter();
    ComiCoreWebView webView;
    private ErrorView errorView;
    private LoadingView loadingView;
    private String currentUrl;
    protected ComiUpdateDialog updateDialog;

    private String statFrom = null;
    private String statExtra = null;
    private long statAreaId;
    /**
     * Ensures the page-enter report is sent only on the first onResume of this instance.
     */
    private boolean statReported = false;

    /**
     * Names of JavaScript functions supplied by the page through message code 2. It stays null
     * until the page sends them, so each callback site checks both this object and the specific
     * name for emptiness before calling into the page.
     */
    AbsComiJs.JSCallbackParam jsCallbackParam = null;

    /**
     * Checked and reset in onResume; when both flags are set, reloadOnResume wins and
     * clearHistoryOnResume stays set for a later resume.
     */
    protected Boolean reloadOnResume = false;
    protected Boolean clearHistoryOnResume = false;

    /**
     * Built on the main looper, so its messages are handled on the UI thread whichever thread
     * posts them.
     */
    private Handler jsHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showStatusBarFlag = false;
        super.onCreate(savedInstanceState);

        // 初始化统计
        UmengStat.init(getApplicationContext(), AppInfo.getMetaData("UMENG_APPKEY"), AppInfo.getChannelId());

        // 注册过滤器
        ProtocolFilter filter = ProtocolFilter.getInstance();
        // ProtocolFilter is a singleton, so the list is locked while checked and changed; the
        // contains check keeps a second activity instance from adding the filter twice.
        synchronized (filter.preItems) {
            if (!filter.preItems.contains(osTypeFilter)) {
                filter.preItems.add(osTypeFilter);
            }
        }

        setContentView(R.layout.activity_tv_main);

        statFrom = BaseIntent.getFrom(getIntent());
        statExtra = BaseIntent.getAreaTitle(getIntent());
        statAreaId = BaseIntent.getAreaId(getIntent());

        // 组织请求的URL
        final String browserUrl = BaseIntent.getBrowserUrl(getIntent());
        String finalUrl;
        if (!TextTool.isEmpty(browserUrl)) {
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextTool.isHttpUrl(browserUrl)) {
                stringBuilder.append("http://");
            }
            stringBuilder.append(browserUrl);
            if (!browserUrl.contains("?")) {
                stringBuilder.append("?");
            } else if (!browserUrl.endsWith("?") && !browserUrl.endsWith("&")) {
                stringBuilder.append("&");
            }

            // statFrom is appended as is, so a null value from the intent becomes the text "null".
            stringBuilder.append("stat_from=").append(statFrom).append("&stat_area_id=").append(statAreaId);

            finalUrl = stringBuilder.toString();
        } else {
            // Default page when the intent has no URL; only the channel id is added, without stat
            // parameters.
            finalUrl = "http://media.example/tv/index.html?ch=" + AppInfo.getChannelId();
        }

        currentUrl = finalUrl;

        webView = (ComiCoreWebView) this.findViewById(R.id.comi_web_view);
        errorView = (ErrorView) this.findViewById(R.id.web_error_view);
        loadingView = (LoadingView) this.findViewById(R.id.web_loading_view);

        jsHandler = new JsMessageHandler(this, getMainLooper());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setLayerType exists only from API 11 on, hence the version check.
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // The bridge object is handed jsHandler; handleMessage below is where message codes 1 and
        // 2 are acted on.
        webView.addJsInterface(new ComiTvJs(jsHandler), "comicool");
        // Lets the web view report page start, finish and errors to the overrides below.
        webView.webListener = this;

        // Tapping the error view clears history and reloads the web view's current URL.
        errorView.listener = new LoadErrorRetry(this);

        webView.loadUrl(currentUrl);

        // 请求更新信息
        HandshakeTask handshakeTask = new HandshakeTask();
        // Only a 499 status with a result leads to an update-time check; see
        // CheckUpdateAfterHandshake.
        handshakeTask.listener = new CheckUpdateAfterHandshake(this);
        ComiTaskExecutor.getMainInstance().submit(handshakeTask);
    }

    /**
     * Runs on the main thread. Events that are still downloading are ignored. The page is notified
     * first, as a javascript: call of the form callback('json'), and only after that may the
     * native dialog be shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(final AppUpdateEvent appevent) {
        if (!appevent.downloading) {
            if (jsCallbackParam != null && !TextTool.isEmpty(jsCallbackParam.app_update_event) && webView != null) {
                AbsComiJs.JSAppUpdateEvent jsAppUpdateEvent = new AbsComiJs.JSAppUpdateEvent();
                jsAppUpdateEvent.have_update = appevent.hasUpdate;
                String jsonParams = ComiParser.toJson(jsAppUpdateEvent);
                if (!TextTool.isEmpty(jsonParams)) {
                    webView.loadUrl("javascript:" + jsCallbackParam.app_update_event + "('" + jsonParams + "')");
                }
            }

            // No update dialog is shown while hideStatusBar is true, though the page is still
            // notified above.
            if (!hideStatusBar) {
                // 暂时没有更新或者用户忽略该版本不进行提示
                if (appevent.hasUpdate && appevent.updater.updateType != 2) {
                    // 不重复显示提示窗口
                    if (updateDialog == null) {
                        // The dismiss listener sets updateDialog back to null, so a later event
                        // can build a new dialog; until then further events are ignored.
                        updateDialog = new ComiUpdateDialog(TvMainActivity.this);
                        updateDialog.setOnDismissListener(new ClearUpdateDialogOnDismiss(this));

                        // 填充更新信息
                        ComiUpdateDialog dialog = updateDialog;
                        dialog.updater = appevent.updater;
                        // Button visibility is set here and again below from the same downloaded
                        // flag, and the later block sets the final state.
                        if (dialog.updater.downloaded) {
                            dialog.updateButton.setVisibility(View.GONE);
                            dialog.installButton.setVisibility(View.VISIBLE);
                        }
                        // Type 3 disables cancel and leaves cancelable unchanged; other types that
                        // get this far make the dialog cancelable.
                        if (dialog.updater.updateType == 3) {
                            dialog.cancelButton.setEnabled(false);
                        } else {
                            dialog.setCancelable(true);
                        }
                        // packageTime is in seconds; the 1000L factor keeps the product in long
                        // arithmetic, so 1500000000 s becomes 1500000000000 ms without int
                        // overflow.
                        Date releaseDate = new Date(dialog.updater.packageTime * 1000L);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        dialog.versionText.setText(dialog.updater.version);
                        dialog.timeText.setText(dateFormat.format(releaseDate));
                        dialog.sizeText.setText(ConvertTool.formatSize(dialog.updater.fileSize));
                        ComiUpdateDialog.UpdateLogAdapter adapter = new ComiUpdateDialog.UpdateLogAdapter(dialog);
                        dialog.updateLogList.setAdapter(adapter);
                        if (dialog.updater.downloaded) {
                            dialog.installButton.setVisibility(View.VISIBLE);
                            dialog.updateButton.setVisibility(View.GONE);
                        } else {
                            dialog.installButton.setVisibility(View.GONE);
                            dialog.updateButton.setVisibility(View.VISIBLE);
                        }

                        updateDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public final void onPageStarted(boolean mainPage) {
        // The loading and error views change only for loads that are not the main page; main-page
        // loads leave them as they are.
        if (!mainPage) {
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageFinished(boolean mainPage) {
        if (!mainPage) {
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReceivedError() {
        // Shown for any error, whichever page failed; LoadErrorRetry handles the retry tap.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // When the page has registered a back handler, back is passed to it and the activity does
        // not finish here.
        if (webView != null && jsCallbackParam != null && !TextTool.isEmpty(jsCallbackParam.back_press_event)) {
            webView.loadUrl("javascript:" + jsCallbackParam.back_press_event + "('')");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The page is notified while the web view and bridge are still attached.
        if (jsCallbackParam != null && !TextTool.isEmpty(jsCallbackParam.page_destroy_event) && webView != null) {
            webView.loadUrl("javascript:" + jsCallbackParam.page_destroy_event + "('')");
        }

        if (webView != null) {
            // The bridge and listener are detached before the view reference is dropped, so later
            // page callbacks reach nothing in this activity; every method that uses webView checks
            // it for null.
            webView.addJsInterface(null, null);
            webView.webListener = null;
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearView();
            webView.clearHistory();
            webView.clearCache(false);
            webView = null;
        }

        jsHandler = null;

        super.onDestroy();

        EventCenter.unregister(this);

        // Removes the shared filter object from the singleton list.
        ProtocolFilter filter = ProtocolFilter.getInstance();
        synchronized (filter.preItems) {
            filter.preItems.remove(osTypeFilter);
        }
    }

    @Override
    protected void onPause() {
        // The page's pause callback is issued before webView.onPause.
        if (jsCallbackParam != null && !TextTool.isEmpty(jsCallbackParam.page_pause_event) && webView != null) {
            webView.loadUrl("javascript:" + jsCallbackParam.page_pause_event + "('')");
        }

        // WebView.onPause and onResume are public API only from API 11 on, hence the version
        // check.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }

        UmengStat.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengStat.onResume(this);

        if (jsCallbackParam != null && !TextTool.isEmpty(jsCallbackParam.page_resume_event) && webView != null) {
            webView.loadUrl("javascript:" + jsCallbackParam.page_resume_event + "('')");
        }

        // 上报页面访问日志
        if (!statReported) {
            statReported = true;
            WebStat.reportPageEnter(statFrom, statExtra);
        }

        if (webView != null) {
            // The reload takes webView.currentUrl, so it targets the page now shown rather than
            // the URL built in onCreate; the clear-history branch reloads the same page after
            // emptying the back history.
            if (reloadOnResume) {
                currentUrl = webView.currentUrl;
                webView.loadUrl(currentUrl);
                reloadOnResume = false;
            } else if (clearHistoryOnResume) {
                webView.clearHistory();
                webView.loadUrl(webView.currentUrl);
                clearHistoryOnResume = false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onResume();
            }
        }

        EventCenter.register(this);
    }

    /**
     * Static nested handler with an explicit activity reference. Code 2 parses the JSON from the
     * bundle into jsCallbackParam, replacing any earlier value; code 1 refreshes update
     * information; other codes and messages without data are ignored.
     */
    private static final class JsMessageHandler
            extends Handler
    {
        final TvMainActivity activity;

        JsMessageHandler(TvMainActivity activity, Looper looper)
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
                jsonParam = data.getString(AbsComiJs.BUNDLE_KEY_JSON);
                switch (message.what)
                {
                default:
                    break;
                case 2:
                    // If parsing yields null, earlier callbacks are dropped and every page
                    // callback is skipped until new ones arrive.
                    activity.jsCallbackParam = ComiParser.fromJson(jsonParam, AbsComiJs.JSCallbackParam.class);
                    break;
                case 1:
                    UpdateTools.refreshUpdate();
                    break;
                }
            }
        }
    }

    private static final class LoadErrorRetry
            implements ErrorView$ErrorViewListener
    {
        final TvMainActivity activity;

        LoadErrorRetry(TvMainActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onErrorViewClick()
        {
            // The null check covers taps that come after onDestroy has cleared webView.
            if (activity.webView != null)
            {
                activity.webView.clearHistory();
                activity.webView.loadUrl(activity.webView.currentUrl);
            }
        }
    }

    private static final class ClearUpdateDialogOnDismiss
            implements DialogInterface.OnDismissListener
    {
        final TvMainActivity activity;

        ClearUpdateDialogOnDismiss(TvMainActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onDismiss(DialogInterface dialog)
        {
            // Lets handleEvent build a new dialog on the next update event.
            activity.updateDialog = null;
        }
    }

    private static final class CheckUpdateAfterHandshake
            implements HandshakeTask$HandshakeTaskListener
    {
        final TvMainActivity activity;

        CheckUpdateAfterHandshake(TvMainActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onResult(int statusCode, HandshakeTask$HandshakeResult result)
        {
            // Any other status, or a null result, is ignored.
            if ((statusCode == 499) && (result != null)) {
                UpdateTools.handleVersionUpdateTime(result.version_update_time);
            }
        }
    }
}
