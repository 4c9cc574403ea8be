/*
 * Shares through WeiboShareActivity against the stub Weibo SDK. With the Weibo package installed,
 * the activity sends a multi-part message as an intent to that package, and its extras carry the
 * text, the card title, the description, the URL and a thumbnail. The client's answer is simulated
 * by delivering a new intent carrying "errCode", which the SDK hands to the activity's response
 * handler.
 */
package com.fentera.third.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.fentera.comi.toolbox.ToolBox;
import com.fentera.third.RecordingShareListener;
import com.fentera.third.ThirdPlatformWeibo;
import com.fentera.third.ThirdShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareActivityTest {

    @Test
    public void sendsMultiMessageToWeiboAndFinishesOnResponse() {
        ToolBox.init(RuntimeEnvironment.getApplication(), null);
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // The stub reads the version code as the supported API level: any positive value counts as
        // supported, while 0 would count as installed but not supported.
        weibo.versionCode = 10351;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);

        RecordingShareListener listener = new RecordingShareListener();
        ThirdPlatformWeibo.setShareListener(listener);

        ThirdShareInfo info = new ThirdShareInfo();
        info.title = "Title";
        info.summary = "Summary";
        info.url = "http://media.example/comic/1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiboShareActivity.class)
                .putExtra("ikey_share_info", info);
        ActivityController<WeiboShareActivity> controller =
                Robolectric.buildActivity(WeiboShareActivity.class, intent).setup();
        WeiboShareActivity activity = controller.get();

        // The stub's sendRequest uses startActivity, not startActivityForResult, so the sent
        // intent is read with getNextStartedActivity.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo", sent.getPackage());
        Bundle extras = sent.getExtras();
        // Both "text" and "description" are expected to carry the summary, while "title" carries
        // the title.
        assertEquals("Summary", extras.getString("text"));
        assertEquals("Title", extras.getString("title"));
        assertEquals("Summary", extras.getString("description"));
        assertEquals("http://media.example/comic/1", extras.getString("actionUrl"));
        // Only the thumbnail's presence is checked, not its bytes.
        assertNotNull(extras.getByteArray("thumbData"));
        assertFalse(activity.isFinishing());

        // errCode 1 is the cancel code, so the listener hears a cancel with platform 5, the code
        // reported for Weibo.
        controller.newIntent(new Intent().putExtra("errCode", 1));
        assertTrue(activity.isFinishing());
        assertEquals("cancel 5", listener.results.toString());
    }
}
