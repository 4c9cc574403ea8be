/*
 * A WebView that configures itself in both constructors, blocks network images while a page loads,
 * and tracks whether the current load failed. An object registered with addJsInterface is attached
 * on each loadUrl of a non-javascript URL. On link navigation it is attached only when the target
 * host matches the host of currentUrl, and removed otherwise. Subclasses hook in through
 * shouldOverrideUrl and onPageError, and webListener receives start, finish and error events
 * together with the loadFailed flag.
 */
package com.fentera.comi.web.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class ComiCoreWebView extends WebView {
	/**
	 * Set only through addJsInterface. The bridge is attached only when the object is non-null and
	 * the name is non-empty.
	 */
	private Object jsObject;
	private String jsName;
	
	/**
	 * Set true by onReceivedError and reset before each load, so onPageFinished reports whether
	 * the load that just ended failed.
	 */
	protected boolean loadFailed = false;
	/**
	 * Last URL given to loadUrl that is not a javascript: URL. In-page links are compared against
	 * its host.
	 */
	public String currentUrl = null;

	public ComiCoreWebView(Context context) {
		super(context);
		initSettings();
	}
	
	public ComiCoreWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}
	
	/**
	 * Empty hook, called last in onReceivedError; subclasses override it to act on the failure.
	 */
	public void onPageError(WebView view, int errorCode, String description,
			String failingUrl) {
		
	}
	
	public IComiCoreWebInterface webListener = null;
	
	private void initSettings() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		
		this.setFocusableInTouchMode(true);

		this.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// When a subclass handles the URL itself and returns true, neither loadFailed nor
				// the bridge is touched.
				if (shouldOverrideUrl(view, url)) {
					return true;
				}
				loadFailed = false;
				// The bridge stays with the host of the page the app loaded: a link to another host
				// takes it away, a link back gives it again.
				if (jsObject != null && !TextUtils.isEmpty(jsName)) {
					// Link navigation never changes currentUrl, so every later link is still
					// compared with the host of the last loadUrl. A null currentUrl removes the
					// bridge.
					if (currentUrl != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(currentUrl).getHost())) {
						addJavascriptInterface(jsObject, jsName);
					} else {
						removeJavascriptInterface(jsName);
					}
				}
				// Returning false lets the WebView load the URL itself.
				return false;
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The load is stopped and the view cleared before the failure is flagged and
				// listeners are told.
				view.stopLoading();
				view.clearView();
				loadFailed = true;
				
				if (webListener != null) {
					webListener.onReceivedError();
				}
				
				onPageError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				WebSettings webSettings = getSettings();
				
				if (webSettings != null) {
				    // Images blocked in onPageStarted are allowed again once the page finishes.
				    webSettings.setBlockNetworkImage(false);
				}

                if (webListener != null) {
                    webListener.onPageFinished(loadFailed);
                }
			}

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
				WebSettings webSettings = getSettings();
				
				if (webSettings != null) {
				    webSettings.setBlockNetworkImage(true);
				}

                if (webListener != null) {
                    webListener.onPageStarted(loadFailed);
                }

            }
		});

		this.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				return super.onConsoleMessage(consoleMessage);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url,
					String message, JsResult result) {
				// Confirms every beforeunload prompt without showing a dialog, so leaving a page
				// never waits on the user.
				result.confirm();
				return true;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

		});

		this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Takes focus on touch down and up, so the view holds focus for input in the page.
				// Returning false leaves the event to the WebView.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});

		WebSettings webSettings = this.getSettings();
		
		// Prefixes the default user agent with an app tag.
		webSettings.setUserAgentString("fentera_adr." + this.getSettings().getUserAgentString());
		
		webSettings.setJavaScriptEnabled(true);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			webSettings.setPluginState(WebSettings.PluginState.ON);
		} else {
			webSettings.setPluginState(WebSettings.PluginState.OFF);
		}

		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Images start blocked. onPageStarted blocks them again for each load, and onPageFinished
		// unblocks them.
		webSettings.setBlockNetworkImage(true);
		webSettings.setAppCacheEnabled(true);
		
		// Zoom UI
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		
		
		this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Consumes every long click, so the WebView's own long-press handling does not run.
		this.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		this.setHorizontalScrollBarEnabled(false);
		this.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
	
	/**
	 * Only stores the object and the name. They are attached on the next loadUrl of a
	 * non-javascript URL, so call this before loading.
	 */
	public final void addJsInterface(Object object, String name) {
		jsObject = object; 
		jsName = name;
	}
	
	public boolean shouldOverrideUrl(WebView view, String url) {
		return false;
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint({ "AddJavascriptInterface", "JavascriptInterface" })
	@Override
	public void loadUrl(String url) {
		// An empty or null URL loads a blank page and leaves currentUrl, loadFailed and the bridge
		// unchanged.
		if (TextUtils.isEmpty(url)) {
			super.loadUrl("about:blank");
			return;
		}
		
		// javascript: URLs run script in the current page, so they keep currentUrl and the bridge
		// as they are.
		if (!url.startsWith("javascript:")) {
			currentUrl = url;
			if (jsObject != null && !TextUtils.isEmpty(jsName)) {
				addJavascriptInterface(jsObject, jsName);
			}
		}
		
		loadFailed = false;
		super.loadUrl(url);
	}
}
