/*
 * Callbacks for the confirm dialog's left and right buttons.
 */
package com.fentera.comi.widget.dialog;

public interface HorizontalConfirmDialog$HorizontalConfirmDialogListener {
        void onLeftClick();

        void onRightClick();
}
