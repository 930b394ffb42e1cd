// Stand-in for the Base64 codec of the Alipay SDK: hands on to android.util.Base64.
package com.alipay;

import android.util.Base64;

/**
 * Stand-in for the Base64 codec inside the Alipay SDK: hands both directions on to
 * android.util.Base64 (no line breaks when encoding).
 */
public final class a_2 {

    private a_2() {
    }

    public static String a(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] a(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
