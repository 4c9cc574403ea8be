/*
 * Holds one account record in memory as plain mutable fields, each with a getter and a setter.
 * Nothing is validated or converted, so a value that is set is the value that is returned.
 */
package com.fentera.comi.data.db;

public class ComiAccountData {

    /**
     * Boxed Long, so a record can carry a null id, unlike type and author_id, which default to 0.
     */
    private Long id;
    private int type;
    private String ccid;
    private String ccpwd;
    private String name;
    private String icon;
    private String gender;
    private String city;
    private String province;
    private long author_id;
    private String avatar;
    private String token;
    private String phone_bind;

    /**
     * Leaves every field at its Java default: id and all strings null, type and author_id 0.
     */
    public ComiAccountData() {
    }

    /**
     * Sets only the id; every other field keeps its default until a setter runs.
     */
    public ComiAccountData(Long id) {
        this.id = id;
    }

    /**
     * Takes all thirteen fields in declaration order. ccid, ccpwd, name and icon are all String,
     * so swapping two of them still compiles and stores the values in the wrong fields.
     */
    public ComiAccountData(Long id, int type, String ccid, String ccpwd, String name, String icon, String gender, String city, String province, long author_id,
            String avatar,String token,String phone_bind) {
        this.id = id;
        this.type = type;
        this.ccid = ccid;
        this.ccpwd = ccpwd;
        this.name = name;
        this.icon = icon;
        this.gender = gender;
        this.city = city;
        this.province = province;
        this.author_id = author_id;
        this.avatar = avatar;
        this.token = token;
        this.phone_bind = phone_bind;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getCcpwd() {
        return ccpwd;
    }

    public void setCcpwd(String ccpwd) {
        this.ccpwd = ccpwd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Returns 0 rather than null when no author id was set, because the field is primitive.
     */
    public long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(long author_id) {
        this.author_id = author_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone_bind() {
        return phone_bind;
    }

    public void setPhone_bind(String phone_bind) {
        this.phone_bind = phone_bind;
    }

}
