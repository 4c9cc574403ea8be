/*
 * One hot keyword entry, parsed from the server's hot_list.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

public class SearchTask$SearchHotItem implements IUnProguardComi {
    public long id;
    public String type;
    public String keyword;
}
