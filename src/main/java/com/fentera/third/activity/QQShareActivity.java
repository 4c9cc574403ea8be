package com.fentera.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.fentera.comi.toolbox.AppInfo;
import com.fentera.third.IComiThirdShareListener;
import com.fentera.third.ThirdPlatformQQ;
import com.fentera.third.ThirdShareInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QQShare$1;
import com.tencent.connect.share.QQShare$2;
import com.tencent.connect.share.a;
import com.tencent.open.TDialog;
import com.tencent.open.a.f;
import com.tencent.open.b.d;
import com.tencent.open.utils.AsynLoadImg;
import com.tencent.open.utils.AsynLoadImgBack;
import com.tencent.open.utils.SystemUtils;
import com.tencent.open.utils.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.File;

/**
 * Hosts one QQ share request built from the ThirdShareInfo passed under "ikey_share_info". It
 * finishes as soon as the request is rejected or a result comes back.
 */
public class QQShareActivity extends Activity {
	private ThirdShareInfo		shareInfo = null;// 分享实体

	/**
	 * Receives SDK results from onActivityResult and validation errors raised in onCreate. Every
	 * callback finishes the activity first and then clears the listener held by ThirdPlatformQQ.
	 */
	private final IUiListener listener = new IUiListener() {
		@Override
		public final void a() {
			IComiThirdShareListener    listener = ThirdPlatformQQ.getShareListener();

			closeActivity();

			ThirdPlatformQQ.clearShareListener();
		}

		@Override
		public final void a(Object obj) {
			IComiThirdShareListener    listener = ThirdPlatformQQ.getShareListener();

			closeActivity();

			if (obj instanceof JSONObject && listener != null) {
				JSONObject jsonObj = (JSONObject) obj;
				jsonObj.optInt("ret");
			}

			ThirdPlatformQQ.clearShareListener();
		}

		@Override
		public final void a(UiError uiError) {
			IComiThirdShareListener    listener = ThirdPlatformQQ.getShareListener();

			closeActivity();

			ThirdPlatformQQ.clearShareListener();
		}
	};

	/**
	 * Callbacks and onActivityResult can both reach this for the same result, so finish() is only
	 * called once.
	 */
	final void closeActivity() {
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only these request codes are handed to the SDK with the listener. Any other result still
		// closes the activity below without a callback.
		switch (requestCode) {
			case 10103 :
			case 10104 :
			case 11103 :
			case 11104 :
				Tencent.a(requestCode, resultCode, data, listener);
				break;
			default :
				break;
		}

		// Runs after the SDK call, so the activity closes for every request code, forwarded or
		// not.
		closeActivity();

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		shareInfo = getIntent().getParcelableExtra("ikey_share_info");
		Tencent   tencent = ThirdPlatformQQ.getTencent();

		// With missing info, no Tencent instance or QQ unavailable, the listener is cleared
		// without being called.
		if (shareInfo == null || tencent == null || !ThirdPlatformQQ.isQQAvailable()) {
			IComiThirdShareListener    listener = ThirdPlatformQQ.getShareListener();
			ThirdPlatformQQ.clearShareListener();
			closeActivity();

			return ;
		}

		Bundle    params = new Bundle();
		// req_type is fixed to 1 here, so the type 2, 5 and 6 branches below are only reached if
		// this value changes.
		params.putInt("req_type", 1);
		params.putString("title", shareInfo.title);
		params.putString("summary", shareInfo.summary);
		params.putString("targetUrl", shareInfo.url);
		params.putString("imageUrl", shareInfo.imageUrl);
		params.putString("appName", AppInfo.getAppName());
		IUiListener    listener = this.listener;

		f.c("openSDK_LOG.Tencent", "shareToQQ()");
		QQToken	qqToken = tencent.a.a_3;
		QQShare	qqShare = new QQShare(qqToken);

		f.c("openSDK_LOG.QQShare", "shareToQQ() -- start.");
		String	imageUrl = params.getString("imageUrl");
		String	title = params.getString("title");
		String	summary = params.getString("summary");
		String	targetUrl = params.getString("targetUrl");
		// imageLocalUrl is never put into params, so this reads null; it is only checked for type
		// 5.
		String	imageLocalUrl = params.getString("imageLocalUrl");
		int		type = params.getInt("req_type", 1);

		f.c("openSDK_LOG.QQShare", "shareToQQ -- type: " + type);
		switch (type) {
			case 1 :
				qqShare.a_3 = "1";
				break;

			case 2 :
				qqShare.a_3 = "3";
				break;

			case 5 :
				qqShare.a_3 = "2";
				break;

			case 6 :
				qqShare.a_3 = "4";
		}

		// Type 6 needs QQ 5.0.0 or newer. It replaces targetUrl with a jump URL built from the
		// token's app id.
		if (type == 6) {
			if (SystemUtils.b(this, "5.0.0") < 0) {
				listener.a(new UiError(-15, "手Q版本过低，应用分享只支持手Q5.0及其以上版本", null));
				f.e("openSDK_LOG.QQShare", "shareToQQ, app share is not support below qq5.0.");
				d.a();
				d.a(1, "SHARE_CHECK_SDK", "1000", qqShare.d_2.a, "0", Long.valueOf(SystemClock.elapsedRealtime()), "shareToQQ, app share is not support below qq5.0.");
				return;
			}

			targetUrl = String.format("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=%1$s&from=%2$s&isOpenAppID=1",
					qqShare.d_2.a,
					"mqq");
			params.putString("targetUrl", targetUrl);
		}

		// The share goes ahead only when Util.a() holds or the installed QQ is at least 4.5.0.
		// Otherwise the final else reports error -6.
		if (Util.a() || SystemUtils.b(this, "4.5.0") >= 0) {
			if (type == 5) {
				if (SystemUtils.b(this, "4.3.0") < 0) {
					listener.a(new UiError(-6, "低版本手Q不支持该项功能!", null));
					f.e("openSDK_LOG.QQShare", "shareToQQ, version below 4.3 is not support.");
					d.a();
					d.a(1, "SHARE_CHECK_SDK", "1000", qqShare.d_2.a, "0", Long.valueOf(SystemClock.elapsedRealtime()), "shareToQQ, version below 4.3 is not support.");
					return;
				}

				if (!Util.f(imageLocalUrl)) {
					listener.a(new UiError(-6, "非法的图片地址!", null));
					f.e("openSDK_LOG.QQShare", "shareToQQ -- error: 非法的图片地址!");
					d.a();
					d.a(1, "SHARE_CHECK_SDK", "1000", qqShare.d_2.a, "0", Long.valueOf(SystemClock.elapsedRealtime()), "非法的图片地址!");
					return;
				}
			}

			if (type != 5
					&& (TextUtils.isEmpty(targetUrl) || (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")))) {
				listener.a(new UiError(-6, "传入参数有误!", null));
				f.e("openSDK_LOG.QQShare", "shareToQQ, targetUrl is empty or illegal..");
				d.a();
				d.a(1, "SHARE_CHECK_SDK", "1000", qqShare.d_2.a, "0", Long.valueOf(SystemClock.elapsedRealtime()), "shareToQQ, targetUrl is empty or illegal..");
				return;
			}

			if (type != 5 && TextUtils.isEmpty(title)) {
				listener.a(new UiError(-6, "title不能为空!", null));
				f.e("openSDK_LOG.QQShare", "shareToQQ, title is empty.");
				d.a();
				d.a(1, "SHARE_CHECK_SDK", "1000", qqShare.d_2.a, "0", Long.valueOf(SystemClock.elapsedRealtime()), "shareToQQ, title is empty.");
				return;
			}

			// An image is accepted when absent, remote (http/https) or an existing local file.
			// Anything else falls to the else below with error -6.
			if (TextUtils.isEmpty(imageUrl)
					|| (imageUrl.startsWith("http://")
					|| imageUrl.startsWith("https://")
					|| (new File(imageUrl)).exists())) {
				// A 50-character title goes through Util.a(title, 45), while a 45-character one is
				// left as is. Summaries use the same rule with 60.
				if (!TextUtils.isEmpty(title) && title.length() > 45) {
					params.putString("title", Util.a(title, 45));
				}

				if (!TextUtils.isEmpty(summary) && summary.length() > 60) {
					params.putString("summary", Util.a(summary, 60));
				}

				if (Util.a(this)) {
					f.c("openSDK_LOG.QQShare", "shareToQQ, support share");
					f.c("openSDK_LOG.QQShare", "shareToMobileQQ() -- start.");
					// Re-read from params so the shortened title and summary are the values used
					// from here on.
					imageUrl = params.getString("imageUrl");
					title = params.getString("title");
					summary = params.getString("summary");
					f.a("openSDK_LOG.QQShare", "shareToMobileQQ -- imageUrl: " + imageUrl);
					if (TextUtils.isEmpty(imageUrl)) {
						qqShare.a(this, params, listener);
						f.c("openSDK_LOG.QQShare", "shareToMobileQQ() -- end");
					} else {
						// An image with neither a title nor a summary is rejected with error -6
						// and not sent.
						if (Util.e(imageUrl)) {
							if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(summary)) {
								if (SystemUtils.b(this, "4.3.0") < 0) { // 4.3.0以下版本需要先下载图片，再分享，4.3.0及其以上版本可以直接分享（支持http）
									AsynLoadImg img = new AsynLoadImg(this);
									AsynLoadImgBack back = new QQShare$1(qqShare, params, title, summary, listener, this);
									f.a("AsynLoadImg", "--save---");
									if (imageUrl != null && !imageUrl.equals("")) {
										// When Util.a() is false, the callback gets code 2 and no
										// image. Otherwise the loader runs on a new thread and the
										// callback continues the share.
										if (!Util.a()) {
											back.a(2, null);
										} else {
											// AsynLoadImg.c is static, so this directory applies
											// to every loader.
											AsynLoadImg.c = Environment.getExternalStorageDirectory() + "/tmp/";
											img.d = System.currentTimeMillis();
											img.a = imageUrl;
											img.b = back;
											Runnable task = img.e;
											new Thread(task).start();
										}
									} else {
										back.a(1, null);
									}
								} else {
									qqShare.a(this, params, listener);
								}

								f.c("openSDK_LOG.QQShare", "shareToMobileQQ() -- end");
							} else {
								if (listener != null) {
									listener.a(new UiError(-6, "分享图片失败，检测不到SD卡!", null));
									f.e("openSDK_LOG.QQShare", "分享图片失败，检测不到SD卡!");
								}
								d.a();
								d.a(1, "SHARE_CHECK_SDK", "1000", qqShare.d_2.a, "0", Long.valueOf(SystemClock.elapsedRealtime()), "分享图片失败，检测不到SD卡!");
							}
						} else {
							// For a local file, imageUrl is cleared from params. QQ 4.3.0+ passes
							// the file through a.a, while older versions share without an image.
							params.putString("imageUrl", null);
							if (SystemUtils.b(this,"4.3.0") >= 0) {
								f.b("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is > 4.3.0 ");
								a.a(this, imageUrl, new QQShare$2(qqShare, params, title, summary, listener, this));
							} else {
								f.b("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is < 4.3.0 ");
								qqShare.a(this, params, listener);
							}

							f.c("openSDK_LOG.QQShare", "shareToMobileQQ() -- end");
						}
					}
				} else {
					// QQ cannot take the share here, so a dialog with the version jump page is
					// shown. A RuntimeException from show() is reported as error -6.
					try {
						f.d("openSDK_LOG.QQShare", "shareToQQ, don't support share, will show download dialog");
						Bundle bundleDefault = qqShare.a();
						StringBuilder sb = new StringBuilder();
						String verSupportSDK = "";
						if (!TextUtils.isEmpty(verSupportSDK)) {
							bundleDefault.putString("need_version", verSupportSDK);
						}
						sb.append("http://openmobile.qq.com/oauth2.0/m_jump_by_version?");
						sb.append(Util.a(bundleDefault));

						targetUrl = sb.toString();
						QQToken token = qqShare.d_2;
						TDialog dialog = new TDialog(this, "", targetUrl, token);
						dialog.show();
					} catch (RuntimeException exception) {
						f.a("openSDK_LOG.QQShare", " shareToQQ, TDialog.show not in main thread", exception);
						exception.printStackTrace();
						listener.a(new UiError(-6, "没有在主线程调用！", null));
					}
				}

				f.c("openSDK_LOG.QQShare", "shareToQQ() -- end.");
			} else {
				listener.a(new UiError(-6, "非法的图片地址!", null));
				f.e("openSDK_LOG.QQShare", "shareToQQ, image url is emprty or illegal.");
				d.a();
				d.a(1, "SHARE_CHECK_SDK", "1000", qqShare.d_2.a, "0", Long.valueOf(SystemClock.elapsedRealtime()), "shareToQQ, image url is emprty or illegal.");
			}
		} else {
			listener.a(new UiError(-6, "分享图片失败，检测不到SD卡!", null));
			f.e("openSDK_LOG.QQShare", "shareToQQ sdcard is null--end");
			d.a();
			d.a(1, "SHARE_CHECK_SDK", "1000", qqShare.d_2.a, "0", Long.valueOf(SystemClock.elapsedRealtime()), "shareToQQ sdcard is null");
		}
	}
}
