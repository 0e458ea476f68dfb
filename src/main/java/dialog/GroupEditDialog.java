/*
 * Lets the user type a group name, either for a new group, where the model's stored name is empty,
 * or to rename an existing one. onCreate dims the screen behind the window, inflates the layout
 * and calls setupViews. setupViews picks the title, wires the listeners, disables saving and
 * attaches a GroupEditTextWatcher, which turns saving back on for names of 1 to 20 characters.
 * Saving posts an EventDialogGroupFragment to the event bus and then closes the dialog. A new
 * group gets first argument 5 with the typed name; a rename gets 6 with the old model and the new
 * name.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.android.material.textfield.TextInputEditText;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.GroupNameModel;

import app.event.args.EventBus;
import app.event.args.EventDialogGroupFragment;

import ids.ViewIds;

public final class GroupEditDialog extends Dialog {
    public static final GroupEditDialogCompanion Companion = new GroupEditDialogCompanion(null);

    private final Context context;
    /**
     * The model being edited; its stored name decides between add and rename, both here and when
     * saving.
     */
    private final GroupNameModel groupName;
    /**
     * Starts false, so background taps are ignored until setCancelable(true) is called.
     */
    private boolean cancelable;

    public GroupEditDialog(Context context, GroupNameModel groupNameModel) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.groupName = groupNameModel;
    }

    // Lets the text watcher toggle the save button
    public static final void updateSaveEnabled(GroupEditDialog dialog, boolean enabled) {
        dialog.setSaveEnabled(enabled);
    }

    private final void setupViews() {
        ((ConstraintLayout) findViewById(ViewIds.dialog_group_edit_root)).setOnClickListener(view -> onBackgroundClick(this, view));
        // An empty stored name marks a new group, which gets the add title and the save label; a
        // rename sets only the title and keeps the layout's own button label.
        if (this.groupName.getGroup_name().length() == 0) {
            ((TextView) findViewById(ViewIds.dialog_group_edit_title)).setText(this.context.getResources().getString(R.string.dialog_add_groupname));
            ((TextView) findViewById(ViewIds.dialog_group_edit_positive_text)).setText(this.context.getResources().getString(R.string.dialog_btn_save));
        } else {
            ((TextView) findViewById(ViewIds.dialog_group_edit_title)).setText(this.context.getResources().getString(R.string.dialog_btn_modify));
        }
        ((FrameLayout) findViewById(ViewIds.dialog_group_edit_positive)).setOnClickListener(view -> onPositiveClick(this, view));
        // Saving starts disabled; only the text watcher turns it on. setOnClickListener makes the
        // button clickable, so it is set before this.
        setSaveEnabled(false);
        TextInputEditText text = (TextInputEditText) findViewById(ViewIds.dialog_group_edit_text);
        // The existing name is set before the watcher is attached, so this setText does not enable
        // saving; for a rename, saving turns on only once the user changes the text.
        if (this.groupName.getGroup_name().length() > 0) {
            text.setText(this.groupName.getGroup_name());
            text.setSelectAllOnFocus(true);
        }
        text.addTextChangedListener(new GroupEditTextWatcher(text, this));
        text.setOnFocusChangeListener((view, hasFocus) -> onEditTextFocusChange(this, view, hasFocus));
        ((TextInputEditText) findViewById(ViewIds.dialog_group_edit_text)).setFocusable(true);
        ((TextInputEditText) findViewById(ViewIds.dialog_group_edit_text)).requestFocus();
    }

    private final void dismissDialog() {
        super.dismiss();
    }

    public final void showDialog() {
        super.show();
    }

    // Only records the flag for the background click; Dialog's own setting is not changed
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A fresh LayoutParams replaces the window's attributes as a whole rather than merging
        // with them. The dim flag darkens whatever is behind the dialog, here by half.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setAttributes(layoutParams);
        }
        // setupViews looks up views in this layout, so it must run after setContentView.
        setContentView(R.layout.dialog_group_edit);
        setupViews();
    }

    private static final void onBackgroundClick(GroupEditDialog groupEditDialog, View view) {
        if (groupEditDialog.cancelable) {
            groupEditDialog.dismissDialog();
        }
    }

    private static final void onEditTextFocusChange(GroupEditDialog groupEditDialog, View view, boolean hasFocus) {
        // The window resizes for the soft keyboard, set only once the field gains focus.
        if (hasFocus) {
            Window window = groupEditDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    private static final void onPositiveClick(GroupEditDialog groupEditDialog, View view) {
        // The branch follows the stored name, not the typed text: a non-empty stored name means a
        // rename.
        if (groupEditDialog.groupName.getGroup_name().length() > 0) {
            String name = String.valueOf(((TextInputEditText) groupEditDialog.findViewById(ViewIds.dialog_group_edit_text)).getText());
            // An empty field posts nothing, but the dialog still closes below.
            if (name.length() > 0) {
                EventBus.INSTANCE.post(new EventDialogGroupFragment(6, groupEditDialog.groupName, name));
            }
        } else {
            String name = String.valueOf(((TextInputEditText) groupEditDialog.findViewById(ViewIds.dialog_group_edit_text)).getText());
            if (name.length() > 0) {
                // The model argument is null because a new group has none yet.
                EventBus.INSTANCE.post(new EventDialogGroupFragment(5, null, name, 2, null));
            }
        }
        // Runs whether or not an event was posted.
        groupEditDialog.dismissDialog();
    }

    /**
     * Turning clickability off is what blocks saving; the text colour (colorFgDialog2 when
     * enabled, colorFgDialog5 when disabled) only shows the state.
     */
    private final void setSaveEnabled(boolean enabled) {
        ((FrameLayout) findViewById(ViewIds.dialog_group_edit_positive)).setClickable(enabled);
        if (enabled) {
            TextView textView = (TextView) findViewById(ViewIds.dialog_group_edit_positive_text);
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.colorFgDialog2));
            return;
        }
        TextView textView = (TextView) findViewById(ViewIds.dialog_group_edit_positive_text);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.colorFgDialog5));
    }

    public static final class GroupEditDialogCompanion {
        private GroupEditDialogCompanion() {
        }

        public GroupEditDialogCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
