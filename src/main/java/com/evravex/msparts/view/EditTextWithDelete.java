package com.evravex.msparts.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon on the right, shown while the field has focus and text. A tap on
 * the icon clears the text. The left drawable from the layout is kept; the right drawable from the
 * layout, if any, is the clear icon.
 */
public class EditTextWithDelete extends EditText {
    Drawable leftDrawable;
    Drawable deleteDrawable;

    public EditTextWithDelete(Context context) {
        super(context);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        leftDrawable = drawables[0];
        deleteDrawable = drawables[2];
        if (deleteDrawable == null) {
            deleteDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        }
        setOnFocusChangeListener(new DeleteFocusListener(this));
        addTextChangedListener(new DeleteTextWatcher(this));
        updateDeleteIcon(this);
    }

    /** Shows the clear icon only while the field has focus and non-blank text. */
    static void updateDeleteIcon(EditTextWithDelete editText) {
        boolean show = editText.hasFocus() && !TextUtils.isEmpty(editText.getText().toString().trim());
        editText.setCompoundDrawablesWithIntrinsicBounds(editText.leftDrawable, null,
                show ? editText.deleteDrawable : null, null);
    }

    /** Removes the clear icon, e.g. when the field is locked. */
    public void hideDeleteIcon() {
        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && isEnabled() && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
