/*
 * Holds a share's title, summary, link and image, the image given as a url or a local path, in a
 * form that can travel through a Parcel. All five fields are strings, and each is written and read
 * one by one; any of them may be null.
 */
package com.fentera.third;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one share carries. The share activities receive it as the extra "ikey_share_info".
 */
public class ThirdShareInfo implements Parcelable {
    public String title;

    public String summary;

    public String url;

    public String imageUrl;

    public String imagePath;

    /**
     * 构造函数
     */
    public ThirdShareInfo() {
    }

    /**
     * Must read the fields in the same order that writeToParcel writes them, or their values end
     * up in the wrong fields.
     */
    ThirdShareInfo(Parcel in) {
        title = in.readString();
        summary = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        imagePath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(imagePath);
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the object from a Parcel, so
     * it must stay public static.
     */
    public static final Creator<ThirdShareInfo> CREATOR = new Creator<ThirdShareInfo>() {
        @Override
        public ThirdShareInfo createFromParcel(Parcel in) {
            return new ThirdShareInfo(in);
        }

        @Override
        public ThirdShareInfo[] newArray(int size) {
            return new ThirdShareInfo[size];
        }
    };
}
