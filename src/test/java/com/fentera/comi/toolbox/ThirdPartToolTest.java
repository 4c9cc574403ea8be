/*
 * Checks ThirdPartTool.openMarketPage both ways. With activities unchecked it starts a market
 * details intent for this app's package and returns true; once Robolectric is told to check that
 * some activity can handle each intent, no market app exists, so it returns false and shows the
 * no_market_app toast. setUp gives ToolBox the application and builds a real activity to launch
 * from.
 */
package com.fentera.comi.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartToolTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ToolBox.init(app, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void openMarketPageStartsDetailsIntent() {
        // The intent is read from the activity, the context passed to openMarketPage.
        assertTrue(ThirdPartTool.openMarketPage(activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), intent.getDataString());
    }

    @Test
    public void openMarketPageWithoutMarketShowsToast() {
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // nothing can handle; the false return shows openMarketPage catches that case.
        shadowOf(app).checkActivities(true);
        assertFalse(ThirdPartTool.openMarketPage(activity));
        assertEquals(app.getString(com.fentera.tools.R$string.no_market_app), ShadowToast.getTextOfLatestToast());
    }
}
