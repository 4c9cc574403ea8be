/*
 * Wraps one shared Gson instance for JSON conversion and turns every failure into an empty result
 * instead of an exception.
 */
package com.fentera.comi.toolbox;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

//======================================================================
/**
 * 解析工具类
 *
 */

public class ComiParser {

	private static final String TAG = ComiParser.class.getSimpleName();

    private static final Gson gson = new Gson();

	private ComiParser() {
        ;
    }

    /**
     * Returns null for an empty string or when parsing throws.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T  t = null;

        if (!TextTool.isEmpty(json)) {
            try {
                t = gson.fromJson(json, classOfT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return t;
    }

    /**
     * Returns an empty string, never null, for a null object or a failed serialization.
     */
    public static String toJson(Object obj) {
        String json = "";

        if (null != obj) {
            try {
                json = gson.toJson(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    /**
     * Encodes the JSON as UTF-8. Returns null when the object serializes to an empty string, which
     * includes a null object.
     */
    public static byte[] toBytes(Object object) {
        byte[] bytes = null;

        String json = ComiParser.toJson(object);
        if (!TextTool.isEmpty(json)) {
            try {
                bytes = json.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                // 返回默认编码
                bytes = json.getBytes();
                e.printStackTrace();
            }
        }

        return bytes;
    }
}
