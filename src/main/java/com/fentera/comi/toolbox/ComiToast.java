/*
 * Shows short text toasts through one Toast instance kept for the whole process, using the context
 * ToolBox provides at class initialization.
 */
package com.fentera.comi.toolbox;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

//======================================================================
/**
 * Toast
 *
 */

public class ComiToast {
	private static final String TAG = ComiToast.class.getSimpleName();

	// toast
	private static Context context = null;
	private static Toast toast = null;
	
	private ComiToast() {
		;
	}
	
	static {
		context = ToolBox.appContext;
	}

	public static void show(CharSequence charSequence) {
		boolean valid = (null != context);
		if (valid && !TextTool.isEmpty(charSequence)) {
			// The toast is created once; later calls replace the text of that same toast instead
			// of creating another.
			if (null == toast) {
				toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
			}
			toast.setText(charSequence);
			toast.setGravity(Gravity.BOTTOM, 0, ConvertTool.getDefaultHeightPx());
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}
	}

}
