/*
 * Holds one third-party login result: platform 3 (QQ) or 5 (Weibo), gender 0, 1 or 2, tokens,
 * profile fields and raw JSON.
 */
package com.fentera.third;

public class ThirdAccountInfo {
    public int platform = 0;

    public int gender = 0;

    public String openId;

    public String accessToken;

    public String refreshToken;

    public String nickname;

    public String province;

    public String city;

    public String avatarUrl;

    public String rawJson;

    /**
     * 构造函数
     */
    public ThirdAccountInfo() {
    }
}
