/*
 * Holds a user's id, nickname, image strings and author id. It parcels them to pass between
 * Android components, and a copy constructor duplicates another instance.
 */
package com.fentera.comi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.toolbox.TextTool;

public class UserInfo implements Parcelable, IUnProguardComi {

    public String ccid;

    public String nickname;

    public String icon;

    public String avatar;
    public long author_id;

    public UserInfo() {
    }

    /**
     * Reads in writeToParcel's order, where author_id comes before avatar rather than in
     * declaration order; both methods must change together.
     */
    protected UserInfo(Parcel in) {
        ccid = in.readString();
        nickname = in.readString();
        icon = in.readString();
        author_id = in.readLong();
        avatar = in.readString();
    }

    /**
     * A null source leaves every field null or zero.
     */
    public UserInfo(UserInfo data) {
        if (data != null) {
            ccid = data.ccid;
            nickname = data.nickname;
            icon = data.icon;
            author_id = data.author_id;
            avatar = data.avatar;
        }
    }

    /**
     * Complete only when ccid is non-empty and is not the literal "account_ccid_local".
     */
    public boolean isIntectInfo() {
        return !TextTool.isEmpty(ccid) && !"account_ccid_local".equals(ccid);
    }

    public static final Creator<UserInfo> CREATOR = new UserInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ccid);
        dest.writeString(nickname);
        dest.writeString(icon);
        dest.writeLong(author_id);
        dest.writeString(avatar);
    }

    private static final class UserInfoCreator implements Creator<UserInfo> {
        @Override
        public final UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public final UserInfo[] newArray(int size) {
            return (new UserInfo[size]);
        }
    }
}
