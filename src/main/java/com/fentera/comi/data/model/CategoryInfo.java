/*
 * Pairs a category id with its title as plain public fields.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;

public class CategoryInfo implements IUnProguardComi {
    public long category_id;
    public String category_title;
}
