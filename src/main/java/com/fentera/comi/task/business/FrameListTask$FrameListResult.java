/*
 * Response of the frame-list call. It holds frames, effects, extended episode info, optional
 * web-page data and a pipe-separated flag string that haveFlag queries.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.EpisodeEffectInfo;
import com.fentera.comi.data.model.FrameInfo;
import com.fentera.comi.task.protocol.ProtocolResult;
import com.fentera.comi.toolbox.TextTool;

import java.util.List;

public class FrameListTask$FrameListResult extends ProtocolResult {
    public EpisodeEffectInfo effect_info;
    public FrameListTask$FrameProtExtInfo extend_info;
    public String flag;
    public List<FrameInfo> frame_list;
    public String msg;
    public int ret;
    public long update_time;
    public FrameListTask$WebEpData web_ep_data;

    public boolean haveFlag(String inFlag) {
        if (TextTool.isEmpty(this.flag) || TextTool.isEmpty(inFlag)) {
            return false;
        }
        // Matches whole pipe-separated tokens and ignores case. For example, flag
        // "pageread_support|H_PAGE" matches "h_page" but not "page". An empty flag or query gives
        // false.
        for (String item : this.flag.split("\\|")) {
            if (item.equalsIgnoreCase(inFlag)) {
                return true;
            }
        }
        return false;
    }
}
