/*
 * Collects settings for one ProtocolRequest and copies them in build(). Callers set the public
 * method and body fields after construction, as TimeLineTask does. The URL and response class are
 * fixed by the constructor.
 */
package com.fentera.comi.task.protocol;

import com.android.volley.Request;
import com.fentera.comi.toolbox.TextTool;

import java.util.Map;

/**
 * used to build request
 */
public class ProtocolRequest$Builder<T extends ProtocolResult, K extends ProtocolBody> {
	/**
	 * Volley's deprecated get-or-post method is the default, so callers that send a body must set
	 * POST themselves.
	 */
	public int method = Request.Method.DEPRECATED_GET_OR_POST;

	private final String baseUrl;
	private final Class<T> responseClass;
	private Map<String, String> headers = null;
	private Map<String, String> params = null;

	public K body = null;
	private String contentType = null;

	public ProtocolRequest$Builder(String baseUrl, Class<T> responseClass) {
		this.baseUrl = baseUrl;
		this.responseClass = responseClass;
	}

	public final ProtocolRequest<T, K> build() {
		String requestUrl = this.baseUrl;
		// A query string is appended only when params is non-null and non-empty.
		if (this.params != null && this.params.size() > 0) {
			StringBuilder builder = new StringBuilder(requestUrl);

			// A "?" is added unless the base URL is empty or already ends with one. For example,
			// "/list" with entries a=1 and b=2 gives "/list?a=1&b=2", in the map's iteration
			// order.
			if (!TextTool.isEmpty(baseUrl) && !baseUrl.endsWith("?")) {
				builder.append("?");
			}

			int i = 0;
			for (Map.Entry<String, String> entry : this.params.entrySet()) {
				if (i++ > 0) {
					builder.append("&");
				}

				builder.append(entry.getKey()).append("=")
						.append(entry.getValue());
			}

			requestUrl = builder.toString();
		}

		ProtocolRequest<T, K> request = new ProtocolRequest<T, K>(
				this.method, requestUrl);

		request.responseClass = this.responseClass;
		request.body = this.body;

		// Null or empty headers leave the request's default empty map in place.
		if (this.headers != null && this.headers.size() > 0) {
			request.headers = this.headers;
		}

		// The content type is trimmed, so a value made only of spaces ends up empty and is
		// ignored.
		String contentType = this.contentType;
		if (!TextTool.isEmpty(contentType)) {
			contentType = contentType.trim();
		}

		if (!TextTool.isEmpty(contentType)) {
			request.contentType = contentType;
		}

		return request;
	}

}
