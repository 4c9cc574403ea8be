/*
 * Describes one frame by id, url and sizes; it can be copied through its constructor and sorted by
 * frame_id through Comparable.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;

public class FrameInfo implements IUnProguardComi, Comparable<FrameInfo> {
    public long frame_id;
    public String frame_url;
    public int frame_width;
    public int frame_height;
    /**
     * The size to show, after the url is resolved; frame_width and frame_height keep the original.
     */
    public int fixed_frame_width;
    public int fixed_frame_height;

    /**
     * Copies all six fields; a null src leaves every size at 0 and the url null instead of
     * throwing.
     */
    public FrameInfo(FrameInfo src) {
        if (src != null) {
            frame_id = src.frame_id;
            frame_url = src.frame_url;
            frame_width = src.frame_width;
            frame_height = src.frame_height;
            fixed_frame_width = src.fixed_frame_width;
            fixed_frame_height = src.fixed_frame_height;
        }
    }

    /**
     * Ascending frame_id.
     */
    @Override
    public int compareTo(FrameInfo another) {
        // Compares with operators instead of subtraction, since a long difference can overflow and
        // would not fit an int. For example, 3 against 7 gives -1. A null argument throws
        // NullPointerException.
        return frame_id < another.frame_id ? -1 : (frame_id == another.frame_id ? 0 : 1);
    }
}
