/*
 * Builds a HorizontalConfirmDialog on a Robolectric activity, gives it a title and a content text
 * formatted with one argument, and attaches a listener that records clicks. It then checks the
 * shown texts and that a left click followed by a right click reaches the listener in that order.
 * The test reads and sets the dialog's fields directly rather than going through setters.
 */
package com.fentera.comi.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fentera.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalConfirmDialogTest {

    @Test
    public void showsTextsAndReportsBothButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalConfirmDialog dialog = new HorizontalConfirmDialog(activity);
        dialog.setTitle(R.string.permission_bocked_dialog_title);
        dialog.contentView.setText(activity.getString(R.string.permission_bocked_dialog_content, "存储"));
        // Each callback appends one letter, so the final string shows both which buttons fired and
        // in what order: "LR" means left once, then right once.
        final StringBuilder clicks = new StringBuilder();
        dialog.listener = new HorizontalConfirmDialog$HorizontalConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                clicks.append("L");
            }

            @Override
            public void onRightClick() {
                clicks.append("R");
            }
        };
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.permission_bocked_dialog_title),
                ((TextView) dialog.findViewById(R.id.tv_confirm_title)).getText().toString());
        assertTrue(dialog.contentView.getText().toString().contains("存储"));
        // The test expects the left button to carry the cancel string, so left is the cancelling
        // side.
        assertEquals(activity.getString(R.string.cancel), dialog.leftButton.getText().toString());
        dialog.leftButton.performClick();
        dialog.rightButton.performClick();
        assertEquals("LR", clicks.toString());
    }
}
