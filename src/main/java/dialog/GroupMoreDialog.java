/*
 * Shows a menu for one group, titled with the group's name, that offers edit, remove and cancel
 * over a background dimmed by half. It changes no data itself: edit and remove each post an
 * EventDialogGroupFragment carrying the group model to the event bus for a subscriber to act on.
 * Each of the three choices then closes the dialog. Remove picks its first argument from the
 * group's music count.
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

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.GroupNameModel;

import app.event.args.EventBus;
import app.event.args.EventDialogGroupFragment;

import ids.ViewIds;

public final class GroupMoreDialog extends Dialog {
    public static final GroupMoreDialogCompanion Companion = new GroupMoreDialogCompanion(null);

    /**
     * Read for its name, shown as the title, and its music count; it is passed unchanged in both
     * events.
     */
    private final GroupNameModel groupName;
    /**
     * Starts false, so background taps do nothing until setCancelable(true) is called.
     */
    private boolean cancelable;

    public GroupMoreDialog(Context context, GroupNameModel groupNameModel) {
        super(context, R.style.AppTheme);
        this.groupName = groupNameModel;
    }

    private final void setupViews() {
        ((ConstraintLayout) findViewById(ViewIds.dialog_group_more_root)).setOnClickListener(view -> onBackgroundClick(this, view));
        ((TextView) findViewById(ViewIds.dialog_group_more_title)).setText(this.groupName.getGroup_name());
        ((FrameLayout) findViewById(ViewIds.dialog_group_more_edit)).setOnClickListener(view -> onEditClick(this, view));
        ((FrameLayout) findViewById(ViewIds.dialog_group_more_remove)).setOnClickListener(view -> onRemoveClick(this, view));
        ((FrameLayout) findViewById(ViewIds.dialog_group_more_cancel)).setOnClickListener(view -> onCancelClick(this, view));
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
        // The title bar must be removed before setContentView.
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
        setContentView(R.layout.dialog_group_more);
        setupViews();
    }

    private static final void onBackgroundClick(GroupMoreDialog groupMoreDialog, View view) {
        if (groupMoreDialog.cancelable) {
            groupMoreDialog.dismissDialog();
        }
    }

    /**
     * Posts first argument 1 with the group model, then closes.
     */
    private static final void onEditClick(GroupMoreDialog groupMoreDialog, View view) {
        EventBus.INSTANCE.post(new EventDialogGroupFragment(1, groupMoreDialog.groupName, null, 4, null));
        groupMoreDialog.dismissDialog();
    }

    private static final void onRemoveClick(GroupMoreDialog groupMoreDialog, View view) {
        // A group that still holds music gets a different event than an empty one
        if (groupMoreDialog.groupName.getMusic_count() > 0) {
            // Example: a music count of 3 takes this branch with first argument 3; a count of 0
            // takes the other branch with 2.
            EventBus.INSTANCE.post(new EventDialogGroupFragment(3, groupMoreDialog.groupName, null, 4, null));
        } else {
            EventBus.INSTANCE.post(new EventDialogGroupFragment(2, groupMoreDialog.groupName, null, 4, null));
        }
        // Closes after either post.
        groupMoreDialog.dismissDialog();
    }

    private static final void onCancelClick(GroupMoreDialog groupMoreDialog, View view) {
        groupMoreDialog.dismissDialog();
    }

    /**
     * Holds no state or methods; the marker constructor only delegates to the private one.
     */
    public static final class GroupMoreDialogCompanion {
        private GroupMoreDialogCompanion() {
        }

        public GroupMoreDialogCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
