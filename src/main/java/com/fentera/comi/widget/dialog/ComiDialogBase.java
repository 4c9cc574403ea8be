package com.fentera.comi.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the library's dialogs; the theme is one of the ComiDialog styles.
 */
public class ComiDialogBase extends Dialog {

    public ComiDialogBase(Context context, int theme) {
        super(context, theme);
    }
}
