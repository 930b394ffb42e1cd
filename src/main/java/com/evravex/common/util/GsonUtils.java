package com.evravex.common.util;

import android.content.Context;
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

    /**
     * Id of the app resource of the given type ("string", "drawable", ...) and name, 0 if none.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
