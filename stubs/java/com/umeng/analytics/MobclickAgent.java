package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (an analytics service, not rebuilt here).
 * It sends nothing: each call is logged and kept in {@link #records}, in call order, as
 * {method name, arguments...}.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static final List<Object[]> records = Collections.synchronizedList(new ArrayList<Object[]>());

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class UMAnalyticsConfig {
        final String appKey;
        final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType scenarioType) {
            this.appKey = appKey;
            this.channelId = channelId;
        }
    }

    private static void record(Object... call) {
        records.add(call);
        Log.i(TAG, java.util.Arrays.deepToString(call));
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
        record("startWithConfigure", config.appKey, config.channelId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record("onEvent", eventId, params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        record("onEventValue", eventId, params, value);
    }

    /**
     * This stub only records the call, unlike the Umeng agent, which pairs onResume with onPause
     * to measure page and session time and reports it to its server.
     */
    public static void onResume(Context context) {
        record("onResume", context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause", context.getClass().getName());
    }
}
