/*
 * A ComiCoreWebView that reports page errors to stats with the query stripped from the failing
 * URL. It also hands two URL schemes and .apk links to other handlers instead of loading them.
 * Both hooks are final, so subclasses cannot change this handling.
 */
package com.fentera.comi.web.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.fentera.comi.stat.BaseStat;
import com.fentera.comi.toolbox.TextTool;
import com.fentera.comi.toolbox.ThirdPartTool;
import com.fentera.comi.web.core.ComiCoreWebView;

public class ComiWebView extends ComiCoreWebView {

	public static abstract class ComiWebViewListener {

	}

	private ComiWebViewListener errorListener;

	public ComiWebView(Context context) {
		super(context);
	}

	public ComiWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onPageError(WebView view, int errorCode, String description, String failingUrl) {
		super.onPageError(view, errorCode, description, failingUrl);
		if (!TextTool.isEmpty(failingUrl)) {
			
			if (failingUrl.contains("?")) {
				failingUrl = failingUrl.substring(0, failingUrl.indexOf("?"));
			}
			
			if (!TextTool.isEmpty(failingUrl)) {
				BaseStat.reportNetworkError("webview", failingUrl, String.valueOf(errorCode));
			}
		}
	}
	
	@Override
	public final boolean shouldOverrideUrl(WebView view, String url) {
		if (!TextTool.isEmpty(url)) {
			// The helper's result is returned as is, so for these two schemes a false result lets
			// the WebView load the URL itself.
			if (url.startsWith("mqqopensdkapi:")) {
				return ThirdPartTool.openUri(url);
			} else if (url.startsWith("mailto:")) {
				return ThirdPartTool.shareText(url);
			} else if (url.endsWith(".apk") || url.contains(".apk?")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				this.getContext().startActivity(intent);
				return true;
			}
		}
		
		return super.shouldOverrideUrl(view, url);
	}

	@Override
	protected int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (this.getContentHeight() * this.getScale() - (this.getHeight() + this.getScrollY()) == 0) {
			if (errorListener != null) {
			}
		} else {
			int scrollUp = this.getScrollY();
		}
	}
}
