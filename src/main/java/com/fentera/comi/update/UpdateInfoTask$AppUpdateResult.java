/*
 * Server answer of the update-info call, parsed from JSON and cached as JSON in BaseDB, so field
 * names must match the response keys.
 */
package com.fentera.comi.update;

import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

public class UpdateInfoTask$AppUpdateResult extends ProtocolResult {
        public int ret;
        public String msg;
        public long update_time; // 版本信息更新时间
        public String update_log; // 版本更新日志
        public int version_code; // 版本号
        public String version_name; //版本名
        public int update_condition;
        public int update_type; // 1: 手动 2: 自动
        public long package_time; //最新版本打包时间
        /**
         * Sorted in place by action_priority before use.
         */
        public List<UpdateInfoTask$UpdateActionItem> update_action;//更新渠道
    }
