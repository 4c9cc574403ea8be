/*
 * Drives CoreBaseActivity.requestPermission under Robolectric. A grant runs the callback once. A
 * later denial leaves the callback alone and shows a confirm dialog naming the permission, and
 * that dialog's right button opens the app's system settings page.
 */
package com.fentera.comi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.fentera.comi.widget.dialog.HorizontalConfirmDialog;
import com.fentera.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoreBaseActivityTest {

    /**
     * Replays the activity's most recent permission request with a single result, as the system
     * would after the user answered it.
     */
    private static void answer(CoreBaseActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
    }

    @Test
    public void aGrantRunsTheCallbackAndARefusalAtOnceLeadsToTheSettings() {
        CoreBaseActivity activity = Robolectric.buildActivity(CoreBaseActivity.class).setup().get();
        final int[] granted = {0};
        // A lambda can only capture effectively final locals, so the count lives in a one-element
        // array.
        Runnable callback = () -> granted[0]++;

        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "storage", callback);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, granted[0]);
        assertNull(ShadowDialog.getLatestDialog());

        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "storage", callback);
        answer(activity, PackageManager.PERMISSION_DENIED);
        // The count is still 1, because a denial must not run the callback.
        assertEquals(1, granted[0]);
        HorizontalConfirmDialog dialog = (HorizontalConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog text is the blocked-permission string, filled in with the label passed to
        // requestPermission.
        assertEquals(activity.getString(R.string.permission_bocked_dialog_content, "storage"),
                dialog.contentView.getText().toString());

        dialog.rightButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
