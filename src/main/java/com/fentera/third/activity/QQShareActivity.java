/*
 * Runs one QQ share. onCreate reads a ThirdShareInfo parcel from the intent, builds a share Bundle
 * and passes it to Tencent.shareToQQ with the activity's IUiListener. The SDK result comes back
 * through onActivityResult, which hands the four handled request codes to
 * Tencent.onActivityResultData so that the listener fires. The share listener and the Tencent
 * instance are static state on ThirdPlatformQQ. Each callback and the early-exit path report to
 * that listener with code 3 and then clear it, so a later share starts with no leftover callback.
 */
package com.fentera.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentera.comi.toolbox.AppInfo;
import com.fentera.third.IComiThirdShareListener;
import com.fentera.third.ThirdPlatformQQ;
import com.fentera.third.ThirdShareInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQShareActivity extends Activity {
	/**
	 * Read in onCreate; it stays null when the intent carries no parcel, which sends onCreate down
	 * its error path.
	 */
	private ThirdShareInfo		shareInfo = null;// 分享实体

	/**
	 * Receives SDK results from onActivityResult. Every callback finishes the activity first, then
	 * tells and clears the share listener held by ThirdPlatformQQ.
	 */
	private final IUiListener listener = new IUiListener() {
		@Override
		public final void onCancel() {
			// The listener is read before the activity finishes and cleared last, so the caller is
			// still told even though the activity is already closing.
			IComiThirdShareListener    listener = ThirdPlatformQQ.getShareListener();

			closeActivity();
			if (listener != null) {
				listener.onShareCancel(3);
			}

			ThirdPlatformQQ.clearShareListener();
		}

		@Override
		public final void onComplete(Object obj) {
			IComiThirdShareListener    listener = ThirdPlatformQQ.getShareListener();

			closeActivity();

			// A result that isn't a JSONObject, or a missing listener, reports nothing, but the
			// listener is still cleared below.
			if (obj instanceof JSONObject && listener != null) {
				JSONObject jsonObj = (JSONObject) obj;
				// optInt returns 0 when "ret" is absent, so a JSON object without "ret" counts as
				// a completed share.
				if (jsonObj.optInt("ret") == 0) {
					listener.onShareComplete(3);
				} else {
					listener.onShareError(3);
				}
			}

			ThirdPlatformQQ.clearShareListener();
		}

		@Override
		public final void onError(UiError uiError) {
			IComiThirdShareListener    listener = ThirdPlatformQQ.getShareListener();

			closeActivity();
			if (listener != null) {
				listener.onShareError(3);
			}

			ThirdPlatformQQ.clearShareListener();
		}
	};

	/**
	 * The isFinishing check stops finish() from being called twice when a callback and
	 * onActivityResult both reach here.
	 */
	final void closeActivity() {
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only these codes go to the SDK. Any other result just closes the activity without
		// telling the listener.
		switch (requestCode) {
			case 10103 :
			case 10104 :
			case 11103 :
			case 11104 :
				Tencent.onActivityResultData(requestCode, resultCode, data, listener);
				break;
			default :
				break;
		}

		// This runs even after the SDK dispatch, whose callbacks already closed the activity;
		// closeActivity's guard makes the second call do nothing.
		closeActivity();

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		shareInfo = getIntent().getParcelableExtra("ikey_share_info");
		Tencent   tencent = ThirdPlatformQQ.getTencent();

		// With missing info, no Tencent instance or QQ unavailable, the listener is told of the
		// error and cleared.
		if (shareInfo == null || tencent == null || !ThirdPlatformQQ.isQQAvailable()) {
			IComiThirdShareListener    listener = ThirdPlatformQQ.getShareListener();
			if (listener != null) {
				listener.onShareError(3);
			}
			ThirdPlatformQQ.clearShareListener();
			closeActivity();

			return ;
		}

		Bundle    params = new Bundle();
		// req_type 1 is the default share: title, summary, target URL and image.
		params.putInt("req_type", 1);
		params.putString("title", shareInfo.title);
		params.putString("summary", shareInfo.summary);
		params.putString("targetUrl", shareInfo.url);
		params.putString("imageUrl", shareInfo.imageUrl);
		params.putString("appName", AppInfo.getAppName());
		// The result arrives later through onActivityResult, and the activity stays open until
		// then.
		tencent.shareToQQ(this, params, listener);
	}
}
