/*
 * Keeps the current user's id, nickname, picture and token in static fields that any code reads
 * directly. setUser copies all four from a UserInfo, and login state depends on the token alone.
 */
package com.s132.micronews.util;

import android.text.TextUtils;

import com.s132.micronews.db.entity.UserInfo;

/**
 * The logged-in user for the whole app.
 */
public class UserSession {
    public static Integer userId;
    public static String nickName;
    public static String profileImage;
    public static String token;

    // An empty UserInfo (or null) clears the session
    public static void setUser(UserInfo user) {
        if (user == null) {
            user = new UserInfo();
        }
        // The stored id is turned into an Integer through intValue, and stays null when the user
        // has none.
        userId = user.getId() == null ? null : Integer.valueOf(user.getId().intValue());
        nickName = user.getNickName();
        profileImage = user.getProfileImage();
        token = user.getToken();
    }

    public static boolean isLoggedIn() {
        // A null token and an empty token both count as logged out.
        return !TextUtils.isEmpty(token);
    }
}
