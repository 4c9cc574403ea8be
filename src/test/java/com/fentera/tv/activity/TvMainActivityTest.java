/*
 * Tests TvMainActivity against a BackendStub serving a data folder. Each test launches the
 * activity, optionally registers page callbacks through the "comicool" JavaScript bridge, and
 * idles the main looper until the update check has shown a ComiUpdateDialog. The tests then drive
 * the web view client, the activity lifecycle and the dialog's buttons, and check loaded URLs,
 * view visibility, the stub's recorded requests and the intents started. Variant data folders are
 * built from Backend.DATA with text replacements inside a temporary folder.
 */
package com.fentera.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fentera.comi.dialog.ComiUpdateDialog;
import com.fentera.comi.event.EventCenter;
import com.fentera.comi.task.Backend;
import com.fentera.comi.toolbox.ConvertTool;
import com.fentera.comi.update.AppUpdateEvent;
import com.fentera.stub.server.BackendStub;
import com.fentera.tv.R;
import com.fentera.tv.web.ComiTvJs;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TvMainActivityTest {

    /**
     * This is the page the activity is expected to load when the intent has no extras, and its
     * host is the one the bridge test treats as the page's own.
     */
    private static final String HOME = "http://media.example/tv/index.html?ch=tv";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A thread-safe list, because the subscriber may add events while the test thread polls it.
     */
    public final List<AppUpdateEvent> events = new CopyOnWriteArrayList<>();
    private BackendStub stub;
    private ActivityController<TvMainActivity> controller;
    private TvMainActivity activity;
    private WebView webView;
    private ComiUpdateDialog dialog;

    /**
     * Receives events only after EventCenter.register(this), which only the refresh test calls.
     */
    @Subscribe
    public void onEvent(AppUpdateEvent event) {
        events.add(event);
    }

    /**
     * Starts the stand-in on data and the activity as Android does; the page registers jsCallback,
     * if any, and the main looper runs until the update check has shown its dialog.
     */
    private void launch(File data, Intent intent, String jsCallback) throws Exception {
        stub = Backend.start(data, null);
        controller = Robolectric.buildActivity(TvMainActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.comi_web_view);
        // The callback is registered after setup but before idling, so the update check's result
        // can still reach the page, as the update test's onUpdate call shows.
        if (jsCallback != null) {
            assertTrue(js().setJSCallback(jsCallback));
        }
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ComiUpdateDialog);
        dialog = (ComiUpdateDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Gives null while the bridge is not attached to the web view.
     */
    private ComiTvJs js() {
        return (ComiTvJs) shadowOf(webView).getJavascriptInterface("comicool");
    }

    @After
    public void tearDown() {
        EventCenter.unregister(this);
        // Tests that destroy the activity themselves set controller to null, so the lifecycle is
        // not run a second time here.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // stub is set by launch, which every test calls first.
        stub.stop();
    }

    @Test
    public void startLoadsTheHomePageAndShakesHands() throws Exception {
        launch(Backend.DATA, null, null);

        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        // The stub records each request as "METHOD /path", so a handshake must have been posted
        // during startup.
        assertTrue(stub.requests.contains("POST /handshake"));
    }

    @Test
    public void browserUrlExtraGetsTheStatParameters() throws Exception {
        launch(Backend.DATA, new Intent().putExtra("ikey_browser_url", "host/page")
                .putExtra("from", "home").putExtra("area_id", 7L), null);

        assertEquals("http://host/page?stat_from=home&stat_area_id=7", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageEventsShowLoadingAndErrorViewsAndAClickOnTheErrorReloads() throws Exception {
        launch(Backend.DATA, null, null);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View loading = activity.findViewById(R.id.web_loading_view);
        View error = activity.findViewById(R.id.web_error_view);

        // The client's callbacks are called directly here; no page is actually loaded.
        client.onPageStarted(webView, HOME, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onPageFinished(webView, HOME);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // An error received before the next page start makes that start show the error view
        // instead of the loading view.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", HOME);
        client.onPageStarted(webView, HOME, null);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        // Clicking the error layout clears history and reloads the home page. The next start then
        // shows loading and hides the error view again, so the click also clears the error state.
        assertFalse(shadowOf(webView).wasClearHistoryCalled());
        activity.findViewById(R.id.error_view_layout).performClick();
        assertTrue(shadowOf(webView).wasClearHistoryCalled());
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        client.onPageStarted(webView, HOME, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void registeredPageCallbacksGetBackPauseResumeAndDestroy() throws Exception {
        // The JSON maps event names to page function names; each event then loads
        // "javascript:<name>('')" with an empty argument.
        launch(Backend.DATA, null, "{\"back_press_event\":\"onBack\",\"page_pause_event\":\"onPause\","
                + "\"page_resume_event\":\"onResume\",\"page_destroy_event\":\"onDestroy\"}");
        ShadowWebView web = shadowOf(webView);

        activity.onBackPressed();
        assertEquals("javascript:onBack('')", web.getLastLoadedUrl());
        // When a back callback is registered, back goes to the page and the activity stays open.
        assertFalse(activity.isFinishing());
        controller.pause();
        assertEquals("javascript:onPause('')", web.getLastLoadedUrl());
        controller.resume();
        assertEquals("javascript:onResume('')", web.getLastLoadedUrl());
        controller.pause().stop().destroy();
        // Set to null so tearDown does not pause, stop and destroy the activity a second time.
        controller = null;
        assertEquals("javascript:onDestroy('')", web.getLastLoadedUrl());
    }

    @Test
    public void theBridgeIsOnlyGivenToPagesOfTheLoadedHost() throws Exception {
        launch(Backend.DATA, null, null);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Both URLs return false, so the web view loads them itself. The bridge is removed for a
        // foreign host and attached again for media.example, the home page's host.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://other.example/page.html"));
        assertNull(js());
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://media.example/tv/detail.html"));
        assertNotNull(js());
    }

    @Test
    public void backWithoutAPageCallbackFinishes() throws Exception {
        launch(Backend.DATA, null, null);

        // When no back callback is registered, back falls through to finishing the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateDialogShowsTheUpdateDownloadsItAndInstalls() throws Exception {
        launch(Backend.DATA, null, "{\"app_update_event\":\"onUpdate\"}");

        // The update result reaches the page as a JSON string argument to the registered function.
        assertEquals("javascript:onUpdate('{\"have_update\":true}')", shadowOf(webView).getLastLoadedUrl());
        // The expected size is the served APK's length, formatted by ConvertTool.formatSize just
        // as the dialog formats it.
        long size = new File(Backend.DATA, "files/comi-tv.apk").length();
        assertEquals("1.0.1", dialog.versionText.getText().toString());
        // The expected date is formatted as yyyy-MM-dd in the default locale and time zone, so the
        // day it shows follows the machine running the test.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(1765000000000L)),
                dialog.timeText.getText().toString());
        assertEquals(ConvertTool.formatSize(size), dialog.sizeText.getText().toString());
        assertEquals(2, dialog.updateLogList.getAdapter().getCount());
        // The second log row includes its numbering prefix.
        assertEquals("2、 Fixed the remote's back key", ((TextView) dialog.updateLogList.getAdapter()
                .getView(1, null, dialog.updateLogList)).getText().toString());
        // The cancel button is enabled for this update; compare the forced case below.
        assertTrue(dialog.cancelButton.isEnabled());

        dialog.updateButton.performClick();
        // The download runs until the install button becomes visible. At that point the percent
        // reads 100% and the local file has the served APK's length.
        Backend.idleUntil(() -> dialog.installButton.getVisibility() == View.VISIBLE);
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.update_percent)).getText().toString());
        assertEquals(size, new File(dialog.updater.localPath).length());

        dialog.installButton.performClick();
        // The install intent is started from the application context, so it is read from the
        // application's shadow.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(new File(dialog.updater.localPath)), install.getData());
    }

    @Test
    public void forcedUpdateDisablesCancelAndAFailedDownloadOffersRetry() throws Exception {
        // this data folder has no APK to download
        File data = Backend.dataWith(folder.getRoot(), "updateinfo.json", "\"update_type\": 1", "\"update_type\": 3");
        launch(Backend.dataWith(data, "handshake.json"), null, null);

        assertFalse(dialog.cancelButton.isEnabled());
        dialog.updateButton.performClick();
        View retry = dialog.findViewById(R.id.btn_update_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(retry.isEnabled());
        // After the failed download, the tip shows its failure text and the retry button is
        // visible and enabled.
        assertEquals("下载失败", ((TextView) dialog.findViewById(R.id.tv_update_download_tip)).getText().toString());
    }

    @Test
    public void aMarketUpdateOpensTheStorePage() throws Exception {
        File data = Backend.dataWith(folder.getRoot(), "updateinfo.json",
                "\"action_source\": \"fentera\", \"action_url\": \"{host}files/comi-tv.apk\"",
                "\"action_source\": \"market\", \"action_url\": \"\"");
        launch(Backend.dataWith(data, "handshake.json"), null, null);

        dialog.updateButton.performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refreshFromThePageRunsAForcedCheck() throws Exception {
        launch(Backend.DATA, null, null);
        EventCenter.register(this);
        // Cleared after launch, so the check below sees only requests caused by refreshUpdate.
        stub.requests.clear();

        js().refreshUpdate("");
        Backend.idleUntil(() -> !events.isEmpty());
        assertTrue(stub.requests.contains("POST /updateinfo"));
        // The posted event's updater has manual set, which marks the check started from the page
        // apart from the automatic one at launch.
        assertTrue(events.get(0).updater.manual);
    }
}
