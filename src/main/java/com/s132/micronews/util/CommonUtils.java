/*
 * Collects static helpers used across the app: window flags, the package version, validation of
 * push tags and blank strings, network state, toasts, hiding the keyboard, and MD5 digests. The
 * digest helpers build on one another in a chain. md5 gives lower-case hex, getSignature applies
 * it to a password, and buildSignature joins that digest with a digest of the name plus the
 * password digest. getNetworkType and isNetworkConnected both read the active network from
 * ConnectivityManager.
 */
package com.s132.micronews.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class CommonUtils {
    // http and https links in a news body
    public static final Pattern urlPattern = Pattern.compile(
            "https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]");

    // A push tag: letters, digits and _!@#$&*+=.|
    private static final Pattern namePattern = Pattern.compile("^[A-Za-z0-9_!@#$&*+=.|]+$");

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty string, rather than null, marks a version that could not be read.
            return "";
        }
    }

    public static boolean isValidName(String name) {
        return name != null && namePattern.matcher(name).matches();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean isBlank(String s) {
        // trim strips whitespace and control characters, so "  " and "\t" both count as blank.
        return s == null || s.trim().length() == 0;
    }

    /**
     * 0 when there is no connected network, otherwise the active network's type plus one.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // The +1 keeps 0 free for "not connected". ConnectivityManager.TYPE_MOBILE (0) gives 1 and
        // TYPE_WIFI (1) gives 2.
        return info.getType() + 1;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != 0;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When no view has focus, nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Lower-case hex MD5 of the UTF-8 bytes
    public static String md5(String s) {
        try {
            // A null argument throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask yields 0 to 255 and %02x pads each byte to two characters (0x0a becomes
                // "0a"), so a 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this wrapped checked exception is not
            // expected on standard runtimes.
            throw new RuntimeException(e);
        }
    }

    // The password digest that is sent instead of the password
    public static String getSignature(String password) {
        return md5(password);
    }

    // "pwd,token": the password signature, then a digest of the name with it, checked at login
    public static String buildSignature(String name, String password) {
        String pwd = getSignature(password);
        // For name "bob" with password digest P, the result is P + "," + md5("bob" + P). The name
        // is hashed together with the digest, not with the raw password.
        return pwd + "," + md5(name + pwd);
    }
}
