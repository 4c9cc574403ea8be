/*
 * Handler that holds its target only weakly and returns early once that target has been collected.
 */
package com.fentera.comi.toolbox;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class StaticHandler extends Handler {
	WeakReference<Object> targetRef;

	@Override
	public void handleMessage(Message msg) {
	    Object obj = targetRef.get();
	    if (obj == null) {
	        return;
	    }
	}

}
