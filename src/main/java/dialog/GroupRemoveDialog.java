/*
 * Shows a remove prompt for one group over a background dimmed by half. The positive button posts
 * an EventDialogGroupFragment with first argument 4 and the group model to the event bus, then
 * closes. The negative button only closes, and a background tap closes only after
 * setCancelable(true). The dialog removes nothing itself; a subscriber acts on the event.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.GroupNameModel;

import app.event.args.EventBus;
import app.event.args.EventDialogGroupFragment;

import ids.ViewIds;

public final class GroupRemoveDialog extends Dialog {
    public static final GroupRemoveDialogCompanion Companion = new GroupRemoveDialogCompanion(null);

    /**
     * Passed unchanged in the remove event; nothing else here reads it.
     */
    private final GroupNameModel groupName;
    /**
     * Starts false, so background taps do nothing until setCancelable(true) is called.
     */
    private boolean cancelable;

    public GroupRemoveDialog(Context context, GroupNameModel groupNameModel) {
        super(context, R.style.AppTheme);
        this.groupName = groupNameModel;
    }

    private final void setupViews() {
        ((ConstraintLayout) findViewById(ViewIds.dialog_group_remove_root)).setOnClickListener(view -> onBackgroundClick(this, view));
        ((FrameLayout) findViewById(ViewIds.dialog_group_remove_positive)).setOnClickListener(view -> onRemoveClick(this, view));
        ((FrameLayout) findViewById(ViewIds.dialog_group_remove_negative)).setOnClickListener(view -> onCancelClick(this, view));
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
        // setupViews finds its views in this layout, so it must follow setContentView.
        setContentView(R.layout.dialog_group_remove);
        setupViews();
    }

    private static final void onBackgroundClick(GroupRemoveDialog groupRemoveDialog, View view) {
        if (groupRemoveDialog.cancelable) {
            groupRemoveDialog.dismissDialog();
        }
    }

    /**
     * Posts before dismissing, so the event is sent as the dialog closes.
     */
    private static final void onRemoveClick(GroupRemoveDialog groupRemoveDialog, View view) {
        EventBus.INSTANCE.post(new EventDialogGroupFragment(4, groupRemoveDialog.groupName, null, 4, null));
        groupRemoveDialog.dismissDialog();
    }

    private static final void onCancelClick(GroupRemoveDialog groupRemoveDialog, View view) {
        groupRemoveDialog.dismissDialog();
    }

    /**
     * Holds no state or methods; the marker constructor only delegates to the private one.
     */
    public static final class GroupRemoveDialogCompanion {
        private GroupRemoveDialogCompanion() {
        }

        public GroupRemoveDialogCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
