/*
 * Keeps the context and callback given to init, which ThirdPartTool copies when it initialises.
 */
package com.fentera.comi.toolbox;

import android.content.Context;

public class ToolBox {
	static Context appContext = null;
	static ToolBox$IToolBoxInterface callback = null;

	public static void init(Context ctx, ToolBox$IToolBoxInterface inf) {
		  appContext = ctx;
		  callback = inf;
	}
}
