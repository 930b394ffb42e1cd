// Stand-in for the android-actionbar library (a title-bar widget), written from the app's calls.
package com.markupartist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the android-actionbar library (a title-bar widget): a bar with a title, one left
 * (home) action and any number of right actions. A click on an action goes to the action's own
 * listener, else to the bar's listener, with the action's view: its id is the app's resource id
 * "actionbar_home_btn" for the left action and "actionbar_item" for a right one (the library's
 * ids, which the app declares).
 */
public class ActionBar extends RelativeLayout {

    private final LinearLayout leftBox;
    private final LinearLayout rightBox;
    private final TextView titleView;
    private final List<Action> rightActions = new ArrayList<Action>();
    private View.OnClickListener listener;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(0xFF2D3E50);
        }
        setMinimumHeight(dp(48));
        leftBox = new LinearLayout(context);
        leftBox.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftBox, lp);
        rightBox = new LinearLayout(context);
        rightBox.setId(View.generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightBox, lp);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        placeTitle(TitleStyle.RES_CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless its height is fixed, the bar is as high as its minimum height: its boxes fill
        // the bar's height and would otherwise take all the height the screen offers.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Sets the title, centred on the bar. */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        placeTitle(TitleStyle.RES_CENTER);
    }

    /** Sets the title at the left, next to the left action. */
    public void setLeftTitle(String title) {
        titleView.setText(title);
        placeTitle(TitleStyle.RES_LEFT);
    }

    /** Removes the left (home) action. */
    public void clearHomeAction() {
        leftBox.removeAllViews();
    }

    /** Shows or hides the left (home) action. */
    public void setHomeActionVisible(boolean show) {
        leftBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The listener for actions that have none of their own. */
    public void setOnActionClickListener(View.OnClickListener l) {
        this.listener = l;
    }

    /** Sets the left (home) action, replacing any earlier one. */
    public void setHomeAction(Action action) {
        leftBox.removeAllViews();
        leftBox.addView(buildActionView(action, "actionbar_home_btn"),
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds a right action (the rightmost is the last added). */
    public void addAction(Action action) {
        rightActions.add(action);
        rightBox.addView(buildActionView(action, "actionbar_item"),
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Removes a right action if the bar shows it. */
    public void removeAction(Action action) {
        int index = rightActions.indexOf(action);
        if (index >= 0) {
            rightActions.remove(index);
            rightBox.removeViewAt(index);
        }
    }

    /** A disabled bar ignores clicks on its actions and shows them dimmed. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setChildrenEnabled(leftBox, enabled);
        setChildrenEnabled(rightBox, enabled);
    }

    private void setChildrenEnabled(LinearLayout box, boolean enabled) {
        for (int i = 0; i < box.getChildCount(); i++) {
            View child = box.getChildAt(i);
            child.setEnabled(enabled);
            child.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    private View buildActionView(final Action action, String idName) {
        View view = action.createView(getContext());
        view.setId(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0x33000000));
        states.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        view.setBackground(states);
        view.setMinimumWidth(dp(48));
        view.setClickable(true);
        view.setEnabled(isEnabled());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener l = action.getListener() != null ? action.getListener() : listener;
                if (l != null && ActionBar.this.isEnabled()) {
                    l.onClick(v);
                }
            }
        });
        return view;
    }

    private void placeTitle(TitleStyle style) {
        if (titleView.getParent() != null) {
            removeView(titleView);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (style == TitleStyle.RES_LEFT) {
            lp.addRule(RIGHT_OF, leftBox.getId());
            lp.addRule(LEFT_OF, rightBox.getId());
            lp.leftMargin = dp(8);
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            lp.addRule(CENTER_IN_PARENT);
            lp.leftMargin = dp(56);
            lp.rightMargin = dp(56);
            titleView.setGravity(Gravity.CENTER);
        }
        addView(titleView, lp);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
