// Stand-in for the android-wheel library (a picker widget), written from the app's calls.
package com.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the android-wheel library (a picker widget): a vertical wheel of text items. The
 * centre row is the current item; dragging up or down moves it by one item per row height.
 */
public class WheelView extends View {

    /** Told when the current item changes, by a drag or by setCurrentItem. */
    public interface OnChangedListener {
        void onChanged(WheelView wheel, int oldIndex, int newIndex);
    }

    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<String>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int rowHeight;
    private int current;
    private OnChangedListener listener;
    private float downY;
    private int downIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        linePaint.setColor(0xFF3A84D6);
        linePaint.setStrokeWidth(2f);
        setBackgroundColor(Color.WHITE);
    }

    /** Replaces the items; the current index is kept within the new range. */
    public void setItems(String[] values) {
        items.clear();
        items.addAll(Arrays.asList(values));
        setCurrentItem(Math.min(current, Math.max(0, items.size() - 1)));
        invalidate();
    }

    public int getItemCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        if (items.isEmpty()) {
            current = 0;
            return;
        }
        // An out-of-range index is clamped to the nearest end here, so with 3 items
        // setCurrentItem(7) selects index 2; android-wheel's non-cyclic wheel instead ignores such
        // an index and keeps the current item.
        int next = Math.max(0, Math.min(items.size() - 1, index));
        if (next != current) {
            int old = current;
            current = next;
            invalidate();
            if (listener != null) {
                listener.onChanged(this, old, next);
            }
        }
    }

    /** The index of the current item. */
    public int getCurrentItem() {
        return current;
    }

    public void setOnChangedListener(OnChangedListener l) {
        this.listener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth() + rowHeight * 2, widthMeasureSpec);
        int height = resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, linePaint);
        int half = VISIBLE_ROWS / 2;
        for (int i = current - half; i <= current + half; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            boolean selected = i == current;
            textPaint.setColor(selected ? Color.BLACK : Color.GRAY);
            textPaint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float rowCenter = centerY + (i - current) * rowHeight;
            float baseline = rowCenter - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(items.get(i), x, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            downIndex = current;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        // The item follows the finger one row per row height and stops on release, with no fling
        // or animated scroll, unlike android-wheel, which keeps scrolling after a flick and then
        // settles on an item.
        case MotionEvent.ACTION_MOVE:
            // dragging up shows later items
            setCurrentItem(downIndex + Math.round((downY - event.getY()) / rowHeight));
            return true;
        case MotionEvent.ACTION_UP:
            if (Math.abs(downY - event.getY()) < rowHeight / 2f) {
                // a tap on a row above or below the centre selects that row
                setCurrentItem(downIndex + Math.round((event.getY() - getHeight() / 2f) / rowHeight));
            } else {
                setCurrentItem(downIndex + Math.round((downY - event.getY()) / rowHeight));
            }
            return true;
        default:
            return true;
        }
    }
}
