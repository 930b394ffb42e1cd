package com.evravex.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evravex.common.application.LXApplication;

/**
 * Version of the installed app.
 */
public class AppUtil {

    /**
     * The app's versionCode, 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The app's versionName, "" if it cannot be read.
     */
    public static String getAppNo() {
        PackageInfo info = getPackageInfo(LXApplication.getInstance());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
