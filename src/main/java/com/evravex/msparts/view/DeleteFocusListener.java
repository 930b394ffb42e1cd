/*
 * Shows the delete icon on the right of an EditTextWithDelete only while the field has focus and
 * holds text. The field's left drawable is kept in both cases.
 */
package com.evravex.msparts.view;

import android.text.TextUtils;
import android.view.View;

final class DeleteFocusListener implements View.OnFocusChangeListener {
    final EditTextWithDelete editText;

    DeleteFocusListener(EditTextWithDelete editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The text is trimmed first, so text made only of whitespace counts as empty and hides the
        // icon.
        if (hasFocus && !TextUtils.isEmpty(this.editText.getText().toString().trim())) {
            this.editText.setCompoundDrawablesWithIntrinsicBounds(this.editText.leftDrawable, null, this.editText.deleteDrawable, null);
        } else {
            this.editText.setCompoundDrawablesWithIntrinsicBounds(this.editText.leftDrawable, null, null, null);
        }
    }
}
