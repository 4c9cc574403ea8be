/*
 * Checks the WebViewClient that ComiWebView installs: which links it handles by starting an
 * activity and which it leaves to the WebView, and how it reports a page error to analytics. setUp
 * builds a real activity, creates the view and takes its client from the Robolectric shadow.
 * Started intents are read from the application, the context handed to ThirdPartTool.
 */
package com.fentera.comi.web.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.fentera.comi.toolbox.ThirdPartTool;
import com.fentera.comi.toolbox.ToolBox;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ComiWebViewTest {
    private Application app;
    private ComiWebView webView;
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ToolBox.init(app, null);
        // ThirdPartTool keeps the context it found when its class loaded; each Robolectric test
        // has a new application, so hand it this one.
        Field appContext = ThirdPartTool.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        // The field is static, so set is called with a null target.
        appContext.set(null, app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new ComiWebView(activity);
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void linksAreRoutedByKind() {
        // An apk link is handed out as ACTION_VIEW with the full url, query included, and the call
        // returns true.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://media.example/app/comi.apk?v=2"));
        Intent apk = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("http://media.example/app/comi.apk?v=2", apk.getDataString());

        // A mailto link becomes ACTION_SENDTO with the same address.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@media.example"));
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@media.example", mail.getDataString());

        // An ordinary page returns false so the WebView loads it itself, and no activity is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://media.example/tv/index.html"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pageErrorReportsUrlWithoutQuery() {
        MobclickAgent.records.clear();
        // The query "?ch=tv" is dropped from the reported url, and the code -2 is sent as the
        // string "-2".
        client.onReceivedError(webView, -2, "host lookup", "http://media.example/tv/index.html?ch=tv");
        assertEquals(1, MobclickAgent.records.size());
        Object[] call = MobclickAgent.records.get(0);
        Map<?, ?> params = (Map<?, ?>) call[2];
        assertEquals("webview", params.get("type"));
        assertEquals("http://media.example/tv/index.html", params.get("url"));
        assertEquals("-2", params.get("error"));
    }
}
