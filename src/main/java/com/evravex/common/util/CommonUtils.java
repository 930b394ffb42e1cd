/*
 * Stateless helpers around an Android Context: URL encoding, a phone-number format check, the
 * telephony device id, manifest meta-data lookup and a package permission check. The methods do
 * not call one another.
 */
package com.evravex.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.URLEncoder;

public class CommonUtils {

    public static String urlEncode(String value) {
        String result = "";
        try {
            // Encodes as UTF-8 form data, so a space becomes "+"; any exception yields an empty
            // string.
            result = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }

        return result;
    }

    public final static boolean isPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Spaces are stripped first, so a number typed in spaced groups still passes; other
            // separators fail.
            phoneNumber = phoneNumber.replace(" ", "");
            if (phoneNumber.length() == 11) {
                // Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
                return phoneNumber.matches("^1[34578][0-9]{9}$");
            }
        }
        return false;
    }

    public static String getDeviceId(Context content) {
        TelephonyManager tm = (TelephonyManager) content.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId() != null ? tm.getDeviceId() : "N/A";
    }

    public static String getMetaData(Context context, String key) {
        String result = null;
        try {
            if (context != null && key != null) {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = null;
                if (applicationInfo != null) {
                    bundle = applicationInfo.metaData;
                }

                if (bundle != null && bundle.get(key) != null) {
                    result = bundle.get(key).toString();
                }
                // If meta-data exists but holds nothing under the key, getInt returns its default
                // 0, giving "0"; null comes only from a null argument, no meta-data, or a failed
                // package lookup.
                if (result == null && bundle != null) {
                    result = String.valueOf(bundle.getInt(key));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    public static boolean hasPermission(Context context, String permission) {
        int has = context.getPackageManager().checkPermission(permission, context.getPackageName());
        return has == PackageManager.PERMISSION_GRANTED;
    }
}
