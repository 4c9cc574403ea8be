package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Weibo SDK's user profile (a share/sign-in service, not rebuilt here), read from a profile
 * reply's JSON. parse gives null for a reply that is not JSON.
 */
public class User {
    public String id;
    public String screen_name;
    public String province;
    public String city;
    public String gender;
    public String avatar_large;
    public String avatar_hd;

    public static User parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            User user = new User();
            user.id = json.optString("idstr");
            user.screen_name = json.optString("screen_name");
            user.province = json.optString("province");
            user.city = json.optString("city");
            user.gender = json.optString("gender");
            user.avatar_large = json.optString("avatar_large");
            user.avatar_hd = json.optString("avatar_hd");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
