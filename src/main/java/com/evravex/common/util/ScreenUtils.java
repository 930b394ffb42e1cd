/*
 * Caches screen size and density from the display metrics on first use. Both getters refill all
 * four fields through initMetrics while their value is zero, so later calls ignore the context and
 * keep the first values.
 */
package com.evravex.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {
	public static DisplayMetrics displayMetrics;
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static float density ;
    
    private static void initMetrics(Context context) {
	     displayMetrics = context.getResources().getDisplayMetrics();
	     screenHeight = displayMetrics.heightPixels;
	     screenWidth = displayMetrics.widthPixels;
	     density = displayMetrics.density;
	}
    
	public static int getScreenHeight(Context context) {
		if (screenHeight == 0)
			initMetrics(context);
		return screenHeight;
	}

	public static int getScreenWidth(Context context) {
		if ( screenWidth == 0)
			initMetrics(context);
		return screenWidth;
	}
}
