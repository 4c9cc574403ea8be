/*
 * Downloads images through the library's stock HTTP connection and adds a fixed Referer request
 * header to each connection it opens; ComiImageLoader installs it as the loader's image
 * downloader.
 */
package com.fentera.comi.data.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 *will set http header when download image
 */
public class ComiImageDownloader extends BaseImageDownloader {

	public ComiImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected final HttpURLConnection createConnection(String url, Object extra) throws IOException {
		// super builds the connection but does not connect it yet, so the header can still be
		// added before the request goes out.
		HttpURLConnection conn = super.createConnection(url, extra);
		conn.addRequestProperty("Referer", "http://images.example");
		return conn;
	}
}
