// Stand-in for the SwipeMenuListView library (a list widget), written from the app's calls.
package com.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Stand-in for the SwipeMenuListView library (a list widget): a ListView whose rows open a menu
 * of buttons (built by the creator given to setMenuCreator) when swiped to the left. A tapped button reports
 * the row's position and its own index to the listener given to setOnMenuItemClickListener. Swiping right,
 * touching another row or closeMenu() closes the open menu.
 */
public class SwipeMenuListView extends ListView {

    /** Backgrounds of the menu buttons, by index, so neighbouring buttons differ. */
    private static final int[] ITEM_COLORS = { 0xFF8E8E93, 0xFFE5473D, 0xFF3A84D6 };

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private SwipeRow openRow;
    private final int touchSlop;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the menu that is open, if any. */
    public void closeMenu() {
        if (openRow != null) {
            openRow.close();
            openRow = null;
        }
    }

    /** Sets what builds each row's menu; rows without a creator do not swipe. */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.creator = menuCreator;
    }

    /** Sets the listener for taps on menu buttons. */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeMenu();
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (trackSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (trackSwipe(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Follows a gesture; true once it is a horizontal swipe that this view handles. */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            swiping = false;
            if (openRow != null && rowAt(downPosition) != openRow) {
                closeMenu();
            }
            return false;
        case MotionEvent.ACTION_MOVE:
            if (swiping) {
                return true;
            }
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
                return false;
            }
            SwipeRow row = rowAt(downPosition);
            if (row == null) {
                return false;
            }
            if (dx < 0 && creator != null) {
                closeMenu();
                row.open();
                openRow = row;
            } else if (dx > 0 && row == openRow) {
                closeMenu();
            } else {
                return false;
            }
            swiping = true;
            // cancel the press/click that the list started for this gesture
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            boolean handled = swiping;
            swiping = false;
            return handled;
        default:
            return swiping;
        }
    }

    private SwipeRow rowAt(int position) {
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** One row: the adapter's view with the (hidden until opened) menu at its right. */
    private final class SwipeRow extends LinearLayout {
        View content;
        LinearLayout menuView;
        int position;

        SwipeRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            int height = LayoutParams.WRAP_CONTENT;
            if (view.getLayoutParams() != null) {
                height = view.getLayoutParams().height;
            }
            addView(view, 0, new LayoutParams(0, height, 1f));
        }

        /**
         * The menu appears at once, by becoming visible when the swipe passes the touch slop; the
         * SwipeMenuListView library instead slides the row with the finger and animates the menu
         * open and closed.
         */
        void open() {
            if (menuView == null) {
                menuView = buildMenu();
                addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            menuView.setVisibility(VISIBLE);
        }

        void close() {
            if (menuView != null) {
                menuView.setVisibility(GONE);
            }
        }

        private LinearLayout buildMenu() {
            SwipeMenu menu = new SwipeMenu(getContext());
            creator.create(menu);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(HORIZONTAL);
            for (int i = 0; i < menu.items.size(); i++) {
                box.addView(buildItem(menu.items.get(i), i));
            }
            return box;
        }

        private View buildItem(SwipeMenuItem item, final int index) {
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(VERTICAL);
            button.setGravity(Gravity.CENTER);
            // Button backgrounds come from the fixed colour table by index; in the
            // SwipeMenuListView library each menu item carries its own background, set by the app.
            button.setBackgroundColor(ITEM_COLORS[index % ITEM_COLORS.length]);
            int width = item.width > 0 ? item.width : dp(90);
            button.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
            if (item.icon != 0) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(item.icon);
                button.addView(icon);
            }
            if (item.title != null) {
                TextView title = new TextView(getContext());
                title.setText(item.title);
                title.setTextColor(item.titleColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                title.setGravity(Gravity.CENTER);
                button.addView(title);
            }
            button.setClickable(true);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = menuListener != null && menuListener.onMenuItemClick(position, index);
                    if (!keepOpen) {
                        SwipeMenuListView.this.closeMenu();
                    }
                }
            });
            return button;
        }
    }

    /** Wraps the app's adapter so that each row is a SwipeRow. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView
                    : new SwipeRow(getContext());
            if (row == openRow) {
                closeMenu();
            }
            row.close();
            row.position = position;
            row.setContent(inner.getView(position, row.content, row));
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
