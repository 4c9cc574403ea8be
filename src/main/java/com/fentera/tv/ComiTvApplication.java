/*
 * On process start, keeps the application context in a static field, initialises ToolBox with an
 * empty callback, then opens the database session with that same context.
 */
package com.fentera.tv;

import android.app.Application;
import android.content.Context;

import com.fentera.comi.data.BaseDB;
import com.fentera.comi.toolbox.ToolBox;
import com.fentera.comi.toolbox.ToolBox$IToolBoxInterface;

public class ComiTvApplication extends Application {

	public static Context appContext = null;
	private static final ToolBox$IToolBoxInterface toolBoxCallback = new ToolBox$IToolBoxInterface() {
	};

	@Override
	public void onCreate() {
		super.onCreate();
		
		appContext = getApplicationContext();

		ToolBox.init(appContext, toolBoxCallback);
		BaseDB.getDaoSession(appContext);
	}
}
