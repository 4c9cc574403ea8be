/*
 * Holds blacklist state in memory. It is loaded once from preferences when the class is first used
 * and replaced later only through the setters, which do not write preferences. Only saved entries
 * whose type equals 1 become blacklisted ids.
 */
package com.fentera.comi.data;

import com.fentera.comi.task.business.BlackListTask;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.PreferenceTool;

import java.util.HashSet;
import java.util.Set;

public class BaseCache {
    //-------------------------------------------------------------------
    // 合适的地方统一读取和更新
    // 黑名单
    private static Set<Long>  blacklistIds             = null;

    public static void setBlacklistIds(Set<Long> ids) {
        blacklistIds = ids;
    }

    public static boolean isBlacklistEnabled() {
        return blacklistEnabled;
    }
    //------------------------
    // 黑名单是否启用
    private static boolean blacklistEnabled = false;

    public static void setBlacklistEnabled(boolean enabled) {
        blacklistEnabled = enabled;
    }
    //------------------------

    static {
        String blacklistStr = PreferenceTool.getString("black_list_info");
        BlackListTask.BlackListResult result = ComiParser.fromJson(blacklistStr, BlackListTask.BlackListResult.class);
        if (result != null) {
            if (result.black_list != null) {
                blacklistIds = new HashSet<Long>();
                for (BlackListTask.BlackList list : result.black_list) {
                    // Entries of any other type are skipped.
                    if (list.type == 1) {
                        blacklistIds.add(list.id);
                    }
                }
            }
        }

        int blackEnabled = PreferenceTool.getInt("black_enable");
        // Only a saved value of exactly 1 enables the blacklist.
        blacklistEnabled = (blackEnabled == 1);
    }
}
