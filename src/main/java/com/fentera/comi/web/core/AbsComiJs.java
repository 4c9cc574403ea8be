/*
 * Base for objects exposed to page JavaScript. It holds the Handler that subclasses send messages
 * to, and declares shared constants and parameter types.
 */
package com.fentera.comi.web.core;

import android.os.Handler;

import com.fentera.comi.data.IUnProguardComi;

public abstract class AbsComiJs {
    public static final String NameSpec = "comicool";

	/**
	 * Bundle key under which subclasses store the raw JSON string a page passed in.
	 */
	public static final String BUNDLE_KEY_JSON = "bundle_key_json_params";
	
	public final Handler mHandler;
	
	public AbsComiJs(Handler handler) {
		mHandler = handler;
	}
	
	/**
	 * Holds one string per named page event, and every field starts as null.
	 */
	public static class JSCallbackParam implements IUnProguardComi {
		public String account_event;
		public String page_resume_event;
		public String logout_event;
		public String page_pause_event;
		public String page_destroy_event;
		public String share_result_event;
		public String post_send_event;
		public String bet_event;
		public String back_press_event;
		public String post_detail_event;
        public String app_update_event;
	}
	
	public static class JSAppUpdateEvent implements IUnProguardComi {
		public boolean have_update;
	}
}
