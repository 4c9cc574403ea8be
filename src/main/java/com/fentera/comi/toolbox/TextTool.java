/*
 * Small string helpers: null-aware emptiness and equality checks, url checks and joining, and hex
 * digests that also turn urls into file names.
 */
package com.fentera.comi.toolbox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//======================================================================
/**
 * 字符串工具
 */
public class TextTool {

	private TextTool() {
		;
	}

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence text) {
		return !isEmpty(text);
	}

	/**
	 * 两个都为null时相等
	 */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 以 http:// 或 https:// 开头
	 */
	public static boolean isHttpUrl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	/**
	 * 带scheme的地址原样返回，否则在前面加上host
	 */
	public static String resolveUrl(String url, String host) {
		if (url == null || url.contains("://") || host == null) {
			return url;
		}
		if (host.endsWith("/") && url.startsWith("/")) {
			return host + url.substring(1);
		}
		return host + url;
	}

	/**
	 * 地址转为可作文件名的字符串
	 */
	public static String toFileName(String url) {
		// A null url is hashed as the empty string, so null and "" give the same name.
		return md5(url == null ? "" : url);
	}

	public static String md5(String text) {
		return hexDigest("MD5", text);
	}

	public static String sha1(String text) {
		return hexDigest("SHA-1", text);
	}

	private static String hexDigest(String algorithm, String text) {
		try {
			byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// Writes two lowercase hex digits per byte, so MD5 yields 32 characters and SHA-1
				// yields 40.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and SHA-1, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
