/*
 * Wraps one shared, preconfigured Gson instance for JSON conversion that never throws, plus a
 * lookup of resource ids by name.
 */
package com.evravex.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    /**
     * Nulls are written out, dates use "yyyy-MM-dd HH:mm:ss", HTML is not escaped, and output is
     * pretty-printed across lines.
     */
    public static Gson gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping().enableComplexMapKeySerialization().setPrettyPrinting().create();

    public static String toJson(Object src) {
        String result = "";
        try {
            // A null source gives an empty string, not "null".
            if (src == null) {
                result = "";
            } else {
                result = gson.toJson(src);
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }
    
    public static <O> O fromJson(String json, Class<?> type) {
        Object result = null;
        try {
            if (type != null && !TextUtils.isEmpty(json)) {
                result = gson.fromJson(json, type);
            }
        } catch (Exception e) {
        }
        // Unchecked cast to the caller's type; empty json, a null type or a parse error all yield
        // null.
        return (O) result;
    }

    /**
     * Id of the app resource of the given type ("string", "drawable", ...) and name, 0 if none.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
