// Stand-in for the android-actionbar library (a title-bar widget), written from the app's calls.
package com.markupartist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the android-actionbar library (a title-bar widget): an action shown as a text
 * (ResType.RES_TV) or an image (ResType.RES_IV) button. The content is a resource id or, for text, a String.
 */
public class ResAction implements Action {

    private final ResType type;
    private final int resId;
    private final String text;
    private View.OnClickListener listener;

    public ResAction(ResType type, int resId) {
        this.type = type;
        this.resId = resId;
        this.text = null;
    }

    public ResAction(ResType type, String text) {
        this.type = type;
        this.resId = 0;
        this.text = text;
    }

    /** Sets the action's own click listener; without one the bar's listener gets the click. */
    public void setOnClickListener(View.OnClickListener l) {
        this.listener = l;
    }

    @Override
    public View.OnClickListener getListener() {
        return listener;
    }

    @Override
    public View createView(Context context) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        if (type == ResType.RES_IV && text == null) {
            ImageView image = new ImageView(context);
            image.setImageResource(resId);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setPadding(pad, 0, pad, 0);
            return image;
        }
        TextView label = new TextView(context);
        label.setText(text != null ? text : context.getString(resId));
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setGravity(Gravity.CENTER);
        label.setPadding(pad, 0, pad, 0);
        return label;
    }
}
