// Stand-in for the SlidingMenu library (a side-menu widget), written from the app's calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SlidingMenu library (a side-menu widget): a menu view behind the content view.
 * Opening the menu slides the content to the right; a horizontal drag or toggle() opens and
 * closes it, and a tap on the shifted content closes it.
 * Host use: attachToActivity(activity) after setContentView, then setMenu(view).
 */
public class SlidingMenu extends FrameLayout {

    /** Touch modes for setTouchModeAbove: drag from the left edge only, from anywhere, or never. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final List<View> ignoredViews = new ArrayList<View>();
    private final int touchSlop;
    private int touchMode = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private float fadeDegree;
    private boolean showing;
    private float downX, downY, downOffset;
    private boolean dragging;
    private boolean ignoreGesture;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behindOffset = dp(60);
        setWillNotDraw(false);
        applyOffset(0);
    }

    /** Moves the activity's content views into the above layer and puts the menu in their place. */
    public void attachToActivity(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (getParent() == content) {
            return;
        }
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the view shown above the menu. */
    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
    }

    /** Sets the menu view, shown behind the content. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    /** Uses the default width of the shadow on the content's left edge. */
    public void setDefaultShadowWidth() {
        shadowWidth = dp(15);
    }

    /** Sets the drawable of the shadow on the content's left edge. */
    public void setShadowDrawable(int drawableRes) {
        shadow = getResources().getDrawable(drawableRes, getContext().getTheme());
        invalidate();
    }

    /** Uses the default part of the content that stays visible while the menu is open. */
    public void setDefaultBehindOffset() {
        behindOffset = dp(60);
    }

    /** How far (0..1) the menu is darkened while closed; it brightens as it opens. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        applyOffset(above.getTranslationX());
    }

    /** Touch mode: TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE. */
    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    /** Closes the menu, showing the content. */
    public void showContent() {
        showing = false;
        applyOffset(0);
    }

    /** Opens the menu. */
    public void showMenu() {
        showing = true;
        applyOffset(openOffset());
    }

    /** Opens the menu when closed, closes it when open. */
    public void toggle() {
        if (showing) {
            showContent();
        } else {
            showMenu();
        }
    }

    /** A drag that starts inside this view does not move the menu. */
    public void addIgnoredView(View view) {
        if (view != null) {
            ignoredViews.add(view);
        }
    }

    /** Whether the menu is open. */
    public boolean isMenuShowing() {
        return showing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downOffset = above.getTranslationX();
            dragging = false;
            ignoreGesture = !canStartDrag(ev);
            // a tap on the shifted content closes the menu
            return showing && downX >= downOffset;
        case MotionEvent.ACTION_MOVE:
            if (!ignoreGesture && isHorizontalDrag(ev)) {
                dragging = true;
                return true;
            }
            return false;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            return showing || !ignoreGesture;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && !ignoreGesture && isHorizontalDrag(ev)) {
                dragging = true;
            }
            if (dragging) {
                float offset = downOffset + ev.getX() - downX;
                applyOffset(Math.max(0, Math.min(openOffset(), offset)));
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                if (above.getTranslationX() > openOffset() / 2f) {
                    showMenu();
                } else {
                    showContent();
                }
            } else if (showing) {
                showContent();
            }
            dragging = false;
            return true;
        default:
            return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float left = above.getTranslationX();
        if (shadow != null && shadowWidth > 0 && left > 0) {
            shadow.setBounds((int) left - shadowWidth, 0, (int) left, getHeight());
            shadow.draw(canvas);
        }
    }

    private boolean canStartDrag(MotionEvent ev) {
        if (touchMode == TOUCHMODE_NONE) {
            return false;
        }
        Rect rect = new Rect();
        for (View view : ignoredViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return showing || touchMode == TOUCHMODE_FULLSCREEN || ev.getX() < dp(48);
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    private int openOffset() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, width - behindOffset);
    }

    private void applyOffset(float offset) {
        above.setTranslationX(offset);
        float open = openOffset() == 0 ? 0 : offset / openOffset();
        behind.setAlpha(1f - fadeDegree * (1f - open));
        behind.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        invalidate();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
