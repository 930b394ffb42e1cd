package com.evravex.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    public static Gson gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping().enableComplexMapKeySerialization().setPrettyPrinting().create();

    public static String toJson(Object obj) {
        String result = "";
        try {
            if (obj == null) {
                result = "";
            } else {
                result = gson.toJson(obj);
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }
    
    public static <O> O fromJson(String json, Class<?> cs) {
        Object obj = null;
        try {
            if (cs != null && !TextUtils.isEmpty(json)) {
                obj = gson.fromJson(json, cs);
            }
        } catch (Exception e) {
        }
        return (O) obj;
    }
}
