/*
 * Plain data holder pairing a statistics area id with a source string.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;

public class StatInfo implements IUnProguardComi {
    public long stat_area_id;
    public String stat_from;
}
