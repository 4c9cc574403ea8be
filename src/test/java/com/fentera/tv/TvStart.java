/*
 * Starts the backend stub on the DATA folder, launches TvMainActivity under Robolectric, and
 * prints what a user would see. The output covers the URL the web view loaded, which of the web,
 * loading and error views are visible, the requests the backend received, and the update dialog's
 * version, time, size, log rows and button labels. It asserts nothing, so its result is read from
 * the console. The main looper is idled until the update dialog appears, because the update check
 * only shows it after the looper has run.
 */
package com.fentera.tv;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentera.comi.dialog.ComiUpdateDialog;
import com.fentera.comi.task.Backend;
import com.fentera.stub.server.BackendStub;
import com.fentera.tv.activity.TvMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): the backend stand-in on 127.0.0.1, then the app as Android launches it,
 * under Robolectric. Not part of the normal test run: mvn -q -o test -Dtest=TvStart
 */
@RunWith(RobolectricTestRunner.class)
public class TvStart {

    @Test
    public void start() throws Exception {
        BackendStub backend = Backend.start(Backend.DATA, null);
        System.out.println("backend stand-in: " + backend.address());

        TvMainActivity activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.comi_web_view);
        System.out.println("loaded: " + shadowOf(web).getLastLoadedUrl());
        System.out.println("web view " + shown(web) + ", loading view " + shown(activity.findViewById(R.id.web_loading_view))
                + ", error view " + shown(activity.findViewById(R.id.web_error_view)));

        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ComiUpdateDialog);
        System.out.println("backend received: " + backend.requests);
        ComiUpdateDialog dialog = (ComiUpdateDialog) ShadowDialog.getLatestDialog();
        System.out.println("update dialog: " + dialog.versionText.getText() + " | " + dialog.timeText.getText()
                + " | " + dialog.sizeText.getText());
        // Each log row is built by asking the adapter for its view with no view to reuse, and
        // every row is expected to be a TextView.
        for (int i = 0; i < dialog.updateLogList.getAdapter().getCount(); i++) {
            View row = dialog.updateLogList.getAdapter().getView(i, null, dialog.updateLogList);
            System.out.println("  " + ((TextView) row).getText());
        }
        System.out.println("  [" + ((TextView) dialog.updateButton).getText() + "] ["
                + ((TextView) dialog.cancelButton).getText() + "]");
        backend.stop();
    }

    /**
     * Maps VISIBLE to "shown"; INVISIBLE and GONE both print "hidden".
     */
    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
