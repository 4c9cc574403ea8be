/*
 * Carries a short comic entry as public fields marked with IUnProguardComi, with no behaviour;
 * other code fills and reads them directly.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;

public class BriefComiItem implements IUnProguardComi {
    public long mComiId;
    public String mTitle;
    public String mDescribe;
    public String mIconKey;
    public int mLastEpisode;
    public String mAuthor;
    public boolean mIsUpTag;
    public int mPraiseCount;
    public int mStyle;
    public String mLeftSlogan;
}
