/*
 * Refreshes the delete icon after each edit to an EditTextWithDelete. Only afterTextChanged does
 * any work; the before and on-change callbacks are empty.
 */
package com.evravex.msparts.view;

import android.text.Editable;
import android.text.TextWatcher;

final class DeleteTextWatcher implements TextWatcher {
    final EditTextWithDelete editText;

    DeleteTextWatcher(EditTextWithDelete editText) {
        this.editText = editText;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // A field that is not focusable always loses its right drawable. Otherwise
        // EditTextWithDelete.updateDeleteIcon decides what to show.
        if (this.editText.isFocusable()) {
            EditTextWithDelete.updateDeleteIcon(this.editText);
        } else {
            this.editText.setCompoundDrawablesWithIntrinsicBounds(this.editText.leftDrawable, null, null, null);
        }
    }
}
