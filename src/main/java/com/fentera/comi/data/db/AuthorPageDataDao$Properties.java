package com.fentera.comi.data.db;

import de.greenrobot.dao.Property;

/**
 * Properties of entity AuthorPageData.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class AuthorPageDataDao$Properties {
    /**
     * Ordinals 0 and 1 must match the column order of the table and the cursor offsets used in the
     * DAO.
     */
    public final static Property Author_id = new Property(0, long.class, "author_id", true, "AUTHOR_ID");
    public final static Property Author_json = new Property(1, String.class, "author_json", false, "AUTHOR_JSON");
}
