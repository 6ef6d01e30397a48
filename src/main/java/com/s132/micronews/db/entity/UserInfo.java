/*
 * Holds one user's profile and login data. Every field except token matches a USER_INFO column in
 * UserInfoDao. token is marked transient, which keeps it out of Java serialization. UserInfoDao
 * also never binds or reads it, so it lives only in memory on this object.
 */
package com.s132.micronews.db.entity;

import java.util.Date;

/**
 * Logged-in user row. The token is not a column: DaoFacadeService keeps it in SharedPreferences.
 */
public class UserInfo {

    private Long id;
    private String nickName;
    /**
     * A primitive that defaults to 0. It is stored in the NOT NULL TYPE column.
     */
    private int type;
    /**
     * transient excludes this field from Java serialization. UserInfoDao does not persist it
     * either.
     */
    private transient String token;
    private Date expiresTime;
    private String profileImage;
    private String url;
    private String uid;
    private Date updateTime;

    /** A new user carries the time it was made, so the latest saved one is found by updateTime. */
    public UserInfo() {
        this.updateTime = new Date();
    }

    /**
     * Takes updateTime exactly as given, unlike the no-argument constructor that stamps the
     * current time. A null here leaves updateTime null.
     */
    public UserInfo(Long id, String nickName, int type, Date expiresTime, String profileImage, String url, String uid, Date updateTime) {
        this.id = id;
        this.nickName = nickName;
        this.type = type;
        this.expiresTime = expiresTime;
        this.profileImage = profileImage;
        this.url = url;
        this.uid = uid;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Date getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(Date expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
