/*
 * Chainable wrapper around a HashMap of string event attributes. put returns this, and a repeated
 * key overwrites the earlier value.
 */
package com.fentera.comi.stat;

import java.util.HashMap;

public class UmengEventParams {

    public HashMap<String, String> params;

    public UmengEventParams() {
        params = new HashMap<String, String>();
    }

    public final UmengEventParams put(String key, String value) {
        params.put(key, value);
        return this;
    }
}
