/*
 * Reports timing and network-error statistics through UmengStat. Each timing method turns
 * milliseconds into a bucket label with formatTimeRange, which puts the current network type in
 * front of the label. A method skips the report when the label is null, that is, for a time that
 * is not positive or for a network type outside the mapped codes. The raw millisecond value goes
 * along as the event's numeric value. reportNetworkError builds its own parameter map.
 */
package com.fentera.comi.stat;

import com.fentera.comi.toolbox.DeviceInfo;
import com.fentera.comi.toolbox.TextTool;

public class BaseStat {
    /** 漫画详情网络请求耗时 **/
    public static void reportComicDetailTime(int time) {
        // For example, 250 ms on wifi (code 110) gives wifi_0.3秒内 under the key network_time.
        String usedTime = formatTimeRange(time);
        if(!TextTool.isEmpty(usedTime)) {
            UmengEventParams params = new UmengEventParams();
            params.put("network_time", usedTime);
            UmengStat.onEventValue("comic_details_time_use", params.params, time);
        }
    }

    /** 网络请求耗时 **/
    public static void reportNetworkTime(String url, int time) {
        String usedTime = formatTimeRange(time);
        if(!TextTool.isEmpty(url) && !TextTool.isEmpty(usedTime)) {
            // Keeps only the last path segment, leading slash included: a/b/list?x=1 becomes
            // /list?x=1, so earlier parts of the URL stay out of the report.
            if(url.contains("/")) {
                url = url.substring(url.lastIndexOf("/"));
            }
            UmengEventParams params = new UmengEventParams();
            params.put("url", url);
            params.put("used_time", usedTime);
            UmengStat.onEventValue("network_time_use", params.params, time);
        }
    }

    /** 查看/刷新漫画列表用时 **/
    public static void reportComicListNetworkTime(String tag, String param, int time) {
        String usedTime = formatTimeRange(time);
        if(!TextTool.isEmpty(tag) && !TextTool.isEmpty(param) && !TextTool.isEmpty(usedTime)) {
            // Both key and value carry the caller's strings. Tag home, param p1 and 800 ms on 4g
            // give network_time_home = p1_4g_1秒内.
            String timeKey = new StringBuilder("network_time").append("_").append(tag).toString();
            String timeValue = new StringBuilder(param).append("_").append(usedTime).toString();
            UmengEventParams params = new UmengEventParams();
            params.put(timeKey, timeValue);
            UmengStat.onEventValue("all_comic_time_use", params.params, time);
        }
    }

    /** 网络请求错误 **/
    public static void reportNetworkError(String error_type, String error_url, String error_msg) {
        int networkType = DeviceInfo.getNetworkType();
        // Nothing is reported when the network type is 100 or when any argument is empty.
        if(networkType != 100
                && !TextTool.isEmpty(error_type) && !TextTool.isEmpty(error_url) && !TextTool.isEmpty(error_msg)) {
            UmengEventParams params = new UmengEventParams();
            params.put("type", error_type).put("error", error_msg);
            // A timeout message also records the URL under timeout_protocol, alongside url or
            // protocol_url below.
            if("timeout".equals(error_msg)) {
                params.put("timeout_protocol", error_url);
            }
            if("protocol".equals(error_type)) {
                params.put("protocol_url", error_url);
            } else {
                params.put("url", error_url);
            }
            // Unlike formatTimeRange, this switch reports 120 as mobile. Codes outside 110–160
            // leave network_type unset, but the event is still sent.
            switch (networkType) {
                case 110: {
                    params.put("network_type", "wifi");
                    break;
                }
                case 120: {
                    params.put("network_type", "mobile");
                    break;
                }
                case 130: {
                    params.put("network_type", "2g");
                    break;
                }
                case 140: {
                    params.put("network_type", "3g");
                    break;
                }
                case 150: {
                    params.put("network_type", "4g");
                    break;
                }
                case 160: {
                    params.put("network_type", "other");
                    break;
                }
            }
            // Sent as a plain count event without a numeric value.
            UmengStat.onEvent("network_error", params.params);
        }
    }

    /** 章节信息网络请求耗时 **/
    public static void reportEPInfoTime(int time) {
        String usedTime = formatTimeRange(time);
        if(!TextTool.isEmpty(usedTime)) {
            UmengEventParams params = new UmengEventParams();
            params.put("network_time", usedTime);
            UmengStat.onEventValue("ep_info_time_use", params.params, time);
        }
    }

    /** 联盟漫画列表使用时间 **/
    public static void reportLeagueTime(int time) {
        String usedTime = formatTimeRange(time);
        if(!TextTool.isEmpty(usedTime)) {
            UmengEventParams params = new UmengEventParams();
            params.put("network_time", usedTime);
            UmengStat.onEventValue("league_time_use", params.params, time);
        }
    }

    /** 搜索执行时间 **/
    public static void reportSearchTime(int time) {
        String usedTime = formatTimeRange(time);
        if(!TextTool.isEmpty(usedTime)) {
            UmengEventParams params = new UmengEventParams();
            params.put("network_time", usedTime);
            UmengStat.onEventValue("search_time_use", params.params, time);
        }
    }

    /** 值班执行时间 **/
    public static void reportDutyTime(int time) {
        String usedTime = formatTimeRange(time);
        if(!TextTool.isEmpty(usedTime)) {
            UmengEventParams params = new UmengEventParams();
            params.put("network_time", usedTime);
            UmengStat.onEventValue("duty_time_use", params.params, time);
        }
    }

    /** 漫画分类列表加载时间 **/
    public static void reportCategoryListTime(int time) {
        String usedTime = formatTimeRange(time);
        if(!TextTool.isEmpty(usedTime)) {
            UmengEventParams params = new UmengEventParams();
            params.put("network_time", usedTime);
            UmengStat.onEventValue("category_list_time_use", params.params, time);
        }
    }

    /** 格式化查询协议执行时间 **/
    private static String formatTimeRange(int time) {
        // A time of zero or less yields null, and every caller then skips its report.
        if(time <= 0) return null;

        // Thresholds are inclusive upper bounds, checked from the smallest up: 100 gives 0.1秒内,
        // 101 gives 0.3秒内, and 10001 keeps the default 超过10秒.
        String range = "超过10秒";
        if(time <= 100) range = "0.1秒内";
        else if(time <= 300) range = "0.3秒内";
        else if(time <= 500) range = "0.5秒内";
        else if(time <= 1000) range = "1秒内";
        else if(time <= 1500) range = "1.5秒内";
        else if(time <= 2000) range = "2秒内";
        else if(time <= 3000) range = "3秒内";
        else if(time <= 5000) range = "5秒内";
        else if(time <= 7000) range = "7秒内";
        else if(time <= 10000) range = "10秒内";

        int networkType = DeviceInfo.getNetworkType();
        String network = null;
        // Both 120 and 160 map to other. Any other code, 100 included, leaves network null.
        switch (networkType) {
            case 110: {
                network = "wifi";
                break;
            }
            case 150: {
                network = "4g";
                break;
            }
            case 140: {
                network = "3g";
                break;
            }
            case 130: {
                network = "2g";
                break;
            }
            case 160:
            case 120: {
                network = "other";
                break;
            }
        }
        // With no network label there is no bucket, so the caller sends nothing.
        if(TextTool.isEmpty(network)) return null;
        // The result is network_range; for example, 4500 ms on code 140 gives 3g_5秒内.
        return new StringBuilder(network).append("_").append(range).toString();
    }
}
