/*
 * Emptiness checks that also count the literal strings "null", "0" and "1970-01-01" as empty.
 */
package com.evravex.common.util;

import android.text.TextUtils;

public class StringUtils {
    
    public static boolean isEmpty(String value){
        return TextUtils.isEmpty(value) || value == null || value.equals("null") || value.equals("0") || value.equals("1970-01-01");
    }
    
    public static boolean isNotEmpty(String value){
        return !StringUtils.isEmpty(value);
    }
}
