/*
 * Thin gate over the Umeng MobclickAgent SDK. init starts it with a normal-scenario config. The
 * event calls and page-time calls forward only outside debug mode.
 */
package com.fentera.comi.stat;

import android.app.Activity;
import android.content.Context;

import com.fentera.comi.toolbox.AppInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmengStat {

    /**
     * The context is read once, when the class loads. If AppInfo had none at that moment, the
     * event calls stay silent for the life of the process.
     */
    private static Context context = AppInfo.getContext();

    /**
     * 在友盟Appkey下初始化
     *
     * @param appKey 友盟Appkey
     * @param channelName 渠道名称
     */
    public static void init(Context context, String appKey, String channelName) {
        // init uses its own context parameter, not the cached field.
        MobclickAgent.UMAnalyticsConfig config =
                new MobclickAgent.UMAnalyticsConfig(context, appKey, channelName, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.startWithConfigure(config);
    }

    /**
     * 调用SDK的自定义事件计数接口
     *
     * @param event 自定义参数
     * @param params 自定义事件计数的一条或多条属性
     */
    public static void onEvent(String event, Map<String, String> params) {
        // An event needs both a context and non-debug mode; otherwise it is dropped, not queued.
        if(context != null && !AppInfo.isDebugMode()) {
            MobclickAgent.onEvent(context, event, params);
        }
    }

    /**
     * 调用SDK的自定义事件计算,带聚合数据
     *
     * @param event 自定义参数
     * @param params 自定义事件计数的一条或多条属性
     * @param value 累计的时间
     */
    public static void onEventValue(String event, Map<String, String> params, int value) {
        if(context != null && !AppInfo.isDebugMode()) {
            MobclickAgent.onEventValue(context, event, params, value);
        }
    }

    /**
     * SDK 提供页面时长统计
     */
    public static void onPause(Activity activity) {
        // Page timing checks only debug mode, because the activity is passed in by the caller.
        if(!AppInfo.isDebugMode()) {
            MobclickAgent.onPause(activity);
        }
    }


    /**
     * SDK 提供页面时长统计
     */
    public static void onResume(Activity activity) {
        if(!AppInfo.isDebugMode()) {
            MobclickAgent.onResume(activity);
        }
    }

}
