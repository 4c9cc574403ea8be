/*
 * Shares a ThirdShareInfo to Weibo from a short-lived activity. onCreate checks the intent parcel
 * and the app key held by ThirdPlatformWeibo, creates and registers the SDK API, then picks a
 * path: a multi-message when the installed client supports API level 10351 or higher, a single
 * text message for older clients, and an authorized web request when the client is missing or
 * doesn't support the API. The Weibo result returns through handleWeiboResponse, in onNewIntent or
 * in onCreate after a recreation, and lands in onResponse. The share listener is static state on
 * ThirdPlatformWeibo, and each reporting path uses code 5 and then clears it.
 */
package com.fentera.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.fentera.comi.toolbox.TextTool;
import com.fentera.third.IComiThirdShareListener;
import com.fentera.third.R;
import com.fentera.third.ThirdPlatformWeibo;
import com.fentera.third.ThirdShareInfo;
import com.fentera.third.util.ImageUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Hosts one Weibo share. As IWeiboHandler.Response it receives the SDK result in onResponse() and
 * closes.
 */
public class WeiboShareActivity extends Activity implements IWeiboHandler.Response {
	/**
	 * Created in onCreate only after the app key check; while it is null, onNewIntent handles no
	 * response.
	 */
	private IWeiboShareAPI	shareApi = null;
	private ThirdShareInfo	shareInfo = null;

	/**
	 * Builds a multi-message from whichever of summary, image path and web URL are present and
	 * sends it. When fromAuth is true it takes the web path, which carries an AuthInfo and the
	 * stored token, instead of going through the installed client. Returns the SDK's send result,
	 * or false when the API or the info is missing.
	 */
	private boolean shareMultiMessage(ThirdShareInfo shareInfo, boolean fromAuth) {
		if (shareApi == null || shareInfo == null) {
			return false;
		}

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// Each part is optional. With no summary, no image path and no accepted URL, the request
		// still goes out with an empty message.
		if (TextTool.isEmpty(shareInfo.summary) == false) {
			TextObject textObject = new TextObject();
			textObject.text = shareInfo.summary;
			weiboMessage.textObject = textObject;
		}

		if (TextTool.isEmpty(shareInfo.imagePath) == false) {
			ImageObject imageObject = new ImageObject();
			imageObject.imagePath = shareInfo.imagePath;
			weiboMessage.imageObject = imageObject;
		}

		// A web card is attached only when TextTool.isHttpUrl accepts the URL; otherwise the URL
		// is left out of this message.
		if (TextTool.isHttpUrl(shareInfo.url)) {
			WebpageObject mediaObject = new WebpageObject();
			mediaObject.identify = Utility.generateGUID();
			mediaObject.title = shareInfo.title;
			mediaObject.description = shareInfo.summary;
			mediaObject.actionUrl = shareInfo.url;
			// Falls back to the bundled SDK logo when the thumbnail is null or recycled. A failed
			// JPEG compress leaves thumbData unset but still attaches the card.
			Bitmap    thumb = ImageUtil.loadThumbnail(shareInfo.imagePath);
			if (thumb == null || thumb.isRecycled()) {
				thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_com_sina_weibo_sdk_logo);
			}
			if (thumb != null && thumb.isRecycled() == false) {
				ByteArrayOutputStream baos = null;
				try {
					baos = new ByteArrayOutputStream();
					thumb.compress(Bitmap.CompressFormat.JPEG, 85, baos);
					mediaObject.thumbData = baos.toByteArray();
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("Weibo.BaseMediaObject", "put thumb failed");
				} finally {
					if (baos != null) {
						try {
							baos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			weiboMessage.mediaObject = mediaObject;
		}

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The transaction id is the current time in milliseconds, written as a decimal string.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		boolean result = false;
		if (false == fromAuth) {
			result = shareApi.sendRequest(this, request);
		} else {
			// Web path: the redirect URL and the empty scope are passed as given, and the token
			// stored on ThirdPlatformWeibo is sent with the request.
			AuthInfo authInfo = new AuthInfo(this, ThirdPlatformWeibo.getAppKey(), "http://share.redirect.example", "");
			String token = ThirdPlatformWeibo.getAccessTokenString();
			result = shareApi.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
				// Authorization cancel and exception leave the stored token as it is and report
				// nothing to the share listener here.
				@Override
				public final void onCancel() {

				}

				@Override
				public final void onComplete(Bundle values) {
					// A returned token replaces the stored one only when the new session is valid.
					Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(values);

					if (null != newToken && newToken.isSessionValid()) {
						ThirdPlatformWeibo.setAccessToken(newToken);
					}
				}

				@Override
				public final void onWeiboException(WeiboException e) {

				}
			});
		}

		return result;
	}
	
	/**
	 * The guard keeps finish() from being repeated when the response, activity-result and error
	 * paths overlap.
	 */
	private void closeActivity() {
		if (isFinishing() == false) {
			finish();
		}
	}

	/**
	 * Share result: closes, tells the listener by the client's code (0 done, 1 cancelled, else
	 * failed) and clears it.
	 */
	@Override
	public final void onResponse(BaseResponse baseResp) {
		IComiThirdShareListener    listener = ThirdPlatformWeibo.getShareListener();

		closeActivity();
		if (listener != null) {
			if (baseResp.errCode == 0) {
				listener.onShareComplete(5);
			} else if (baseResp.errCode == 1) {
				listener.onShareCancel(5);
			} else {
				listener.onShareError(5);
			}
		}

		ThirdPlatformWeibo.clearShareListener();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any activity result closes the activity without reporting. In this class the listener is
		// told only from onResponse and from onCreate's error paths.
		super.onActivityResult(requestCode, resultCode, data);
		closeActivity();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		shareInfo = getIntent().getParcelableExtra("ikey_share_info");

		// A missing parcel or an empty app key ends the share before the SDK API is created, and
		// error 5 is reported.
		if (shareInfo == null || TextTool.isEmpty(ThirdPlatformWeibo.getAppKey())) {
			IComiThirdShareListener    listener = ThirdPlatformWeibo.getShareListener();
			if (listener != null) {
				listener.onShareError(5);
			}
			ThirdPlatformWeibo.clearShareListener();
			closeActivity();

			return ;
		}

		shareApi = WeiboShareSDK.createWeiboAPI(this, ThirdPlatformWeibo.getAppKey());
		// Registration comes before any send or response handling below.
		shareApi.registerApp();
		boolean result = false;

		// A saved bundle means the activity was recreated, so no new share is sent. The intent is
		// only checked for a Weibo response, and the activity closes if it holds none.
		if (bundle != null) {
			if (false == shareApi.handleWeiboResponse(this.getIntent(), this)) {
				closeActivity();
			}

			return ;
		}

		if (shareApi.isWeiboAppInstalled() && shareApi.isWeiboAppSupportAPI()) {
			// Example: a client reporting 10350 falls to the text-only branch, while one reporting
			// 10351 gets the multi-message.
			if (shareApi.getWeiboAppSupportAPI() >= 10351) {
				result = shareMultiMessage(shareInfo, false);
			} else if (shareApi != null && shareInfo != null) {
				// older clients only accept a single text message
				WeiboMessage textMessage = null;
				if (TextTool.isEmpty(shareInfo.summary) == false) {
					textMessage = new WeiboMessage();
					TextObject textObject = new TextObject();
					// summary and url, when there is one, are joined with no separator. An empty
					// summary sends nothing and leaves result false.
					textObject.text = shareInfo.summary + (shareInfo.url != null ? shareInfo.url : "");
					textMessage.mediaObject = textObject;
				}

				if (textMessage != null) {
					SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.message = textMessage;
					result = shareApi.sendRequest(this, request);
				}
			}
		} else {
			// The client is missing or doesn't support the API, so the share goes through the
			// authorized web path instead.
			result = shareMultiMessage(shareInfo, true);
		}

		// When nothing was sent, no response will arrive, so the listener is told of the error and
		// cleared, and the activity closes here.
		if (false == result) {
			IComiThirdShareListener    listener = ThirdPlatformWeibo.getShareListener();
			if (listener != null) {
				listener.onShareError(5);
			}
			ThirdPlatformWeibo.clearShareListener();
			closeActivity();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Weibo delivers its result as a new intent to this activity. When that intent carries no
		// response, nothing further will arrive, so the activity closes.
		if (shareApi != null && false == shareApi.handleWeiboResponse(intent, this)) {
			closeActivity();
		}
	}
}
