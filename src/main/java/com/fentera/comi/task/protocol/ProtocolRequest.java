/*
 * Volley request that sends a ProtocolBody and parses the reply's JSON into a ProtocolResult
 * subclass through ComiParser. The builder sets the package-private fields: response class,
 * headers, content type and body. A parsed result is marked as network data and given the HTTP
 * status code.
 */
package com.fentera.comi.task.protocol;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParseException;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.Collections;
import java.util.Map;

/**
 * @param T: the kind of response object
 */
public class ProtocolRequest<T extends ProtocolResult, K extends ProtocolBody>
		extends Request<T> {

	Class<T> responseClass;

	Map<String, String> headers = Collections.emptyMap();
	String contentType = null;

	K body = null;

	/**
	 * @param method
	 * @param url
	 */
	public ProtocolRequest(int method, String url) {
		// No error listener is passed to Volley.
		super(method, url, null);
	}

	@Override
	public final Response<T> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (Exception e) {
			// Any failure in reading the charset from the headers falls back to the platform
			// default charset.
			parsed = new String(response.data);
		}

		T result = null;
		try {
			// Invalid JSON leaves result null, yet the response still succeeds; callers such as
			// TimeLineTask detect this by checking response.result.
			result = ComiParser.fromJson(parsed, this.responseClass);
		} catch (JsonParseException e) {
			// 无效的JSON, 结果保持为null
		}

		// Only a parsed result is stamped with the data source and status code.
		if (result != null) {
			result.mDataSource = ProtocolResult.DATA_FROM_NET;
			result.mStatusCode = response.statusCode;
		}

		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Tasks run requests synchronously through performRequest, so nothing is delivered here.
	 */
	@Override
	protected void deliverResponse(T response) {
	}

	@Override
	public final Map<String, String> getHeaders() {
		return this.headers;
	}

	@Override
	public final String getBodyContentType() {
		// An explicit type gets the charset appended, for example "application/json" becomes
		// "application/json; charset=UTF-8"; otherwise Volley's default is used.
		return TextTool.isEmpty(this.contentType) ? super.getBodyContentType()
				: (this.contentType + "; charset=UTF-8");
	}

	@Override
	public final byte[] getBody() throws AuthFailureError {
		// Runs before every body is produced, including when the body is null.
		ProtocolFilter.getInstance().drainItems();

		// Without a body, Volley's own getBody is used, which encodes getParams.
		return this.body != null ? this.body.getBody()
				: super.getBody();
	}
}
