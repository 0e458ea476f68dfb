/*
 * Watches the group-name field of a GroupEditDialog and, after each edit, enables that dialog's
 * save button only while the text is 1 to 20 characters long; the two earlier callbacks do
 * nothing.
 */
package dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

import logging.AppLogger;

public final class GroupEditTextWatcher implements TextWatcher {
    private final GroupEditDialog dialog;
    private final TextInputEditText text;

    GroupEditTextWatcher(TextInputEditText textInputEditText, GroupEditDialog groupEditDialog) {
        this.text = textInputEditText;
        this.dialog = groupEditDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Editable content = this.text.getText();
        // A null Editable counts as length 0, which disables saving. Example: 20 characters enable
        // it, and 21 disable it again.
        int length = content != null ? content.length() : 0;
        AppLogger.INSTANCE.log("GroupEditDialog", "edittext len : " + length);
        // Saving is allowed only for names of 1 to 20 characters
        if (length == 0 || length > 20) {
            GroupEditDialog.updateSaveEnabled(this.dialog, false);
        } else {
            GroupEditDialog.updateSaveEnabled(this.dialog, true);
        }
    }
}
