/*
 * Starts QQShareActivity with a ThirdShareInfo in the "ikey_share_info" extra and covers both
 * paths. With the QQ package installed, the activity starts QQ for a result carrying the share
 * fields and reports completion only once that result arrives. Without it, the activity finishes
 * at once and reports an error. The share listener is static on ThirdPlatformQQ and is set before
 * each test.
 */
package com.fentera.third.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.fentera.comi.toolbox.ToolBox;
import com.fentera.third.RecordingShareListener;
import com.fentera.third.ThirdPlatformQQ;
import com.fentera.third.ThirdShareInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QQShareActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test's recorded results start empty.
     */
    private final RecordingShareListener listener = new RecordingShareListener();

    @Before
    public void setUp() {
        ToolBox.init(RuntimeEnvironment.getApplication(), null);
        ThirdPlatformQQ.setShareListener(listener);
    }

    /**
     * setup() runs create, start and resume, so by the time it returns the activity has already
     * acted on the extra.
     */
    private QQShareActivity start() {
        ThirdShareInfo info = new ThirdShareInfo();
        info.title = "Title";
        info.summary = "Summary";
        info.url = "http://media.example/comic/1";
        info.imageUrl = "http://media.example/comic/1.jpg";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QQShareActivity.class)
                .putExtra("ikey_share_info", info);
        return Robolectric.buildActivity(QQShareActivity.class, intent).setup().get();
    }

    @Test
    public void sharesThroughQQAndFinishesOnResult() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A package info with only a name is enough for the package manager shadow to report QQ as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);

        QQShareActivity activity = start();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", sent.intent.getPackage());
        Bundle extras = sent.intent.getExtras();
        assertEquals("Title", extras.getString("title"));
        assertEquals("Summary", extras.getString("summary"));
        assertEquals("http://media.example/comic/1", extras.getString("targetUrl"));
        assertEquals("http://media.example/comic/1.jpg", extras.getString("imageUrl"));
        assertFalse(activity.isFinishing());

        // Nothing is reported while QQ's result is still pending.
        assertEquals("", listener.results.toString());

        // RESULT_OK with "ret" 0 counts as a completed share; 3 is the platform code reported for
        // QQ.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("ret", 0));
        assertTrue(activity.isFinishing());
        assertEquals("complete 3", listener.results.toString());
        // The listener is dropped after its one report, so a later result cannot report again.
        assertNull(ThirdPlatformQQ.getShareListener());
    }

    @Test
    public void finishesAtOnceWithoutQQ() {
        QQShareActivity activity = start();
        assertTrue(activity.isFinishing());
        // Without the package, no activity is started for a result and the error is reported
        // straight away.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("error 3", listener.results.toString());
    }
}
