/*
 * Shows the dialog_youtube_policy layout and reports the user's answer without closing itself. It
 * holds a play index and a playlist given at construction. The positive and negative buttons each
 * post an EventDialogMainActivity with first argument 1, that index and that list, differing only
 * in a true or false flag. Neither button dismisses the dialog, and dismissDialog is public, so it
 * can be closed from outside; a background tap closes it only after setCancelable(true).
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.PlayListModel;

import logging.AppLogger;

import app.event.args.EventBus;
import app.event.args.EventDialogMainActivity;

import java.util.List;

import ids.ViewIds;

public final class YoutubePolicyDialog extends Dialog {
    public static final YoutubePolicyDialogCompanion Companion = new YoutubePolicyDialogCompanion(null);

    private final int playIndex;
    /**
     * Stored as given and passed in both button events alongside the index.
     */
    private final List<PlayListModel> playLists;
    private boolean cancelable;

    public YoutubePolicyDialog(Context context, int playIndex, List<PlayListModel> list) {
        super(context, R.style.AppTheme);
        this.playIndex = playIndex;
        this.playLists = list;
    }

    private final void setupListeners() {
        ((TextView) findViewById(ViewIds.dialog_positive)).setOnClickListener(view -> onPositiveClick(this, view));
        ((TextView) findViewById(ViewIds.dialog_negative)).setOnClickListener(view -> onNegativeClick(this, view));
        ((ConstraintLayout) findViewById(ViewIds.dialog_root)).setOnClickListener(view -> onBackgroundClick(this, view));
    }

    public final void dismissDialog() {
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
        AppLogger.INSTANCE.log("YoutubePolicyExplainDialog", "onCreate");
        // The title bar must be removed before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_youtube_policy);
        setupListeners();
    }

    /**
     * Same event as the negative button but with the flag true; the dialog stays open.
     */
    private static final void onPositiveClick(YoutubePolicyDialog youtubePolicyDialog, View view) {
        EventBus.INSTANCE.post(new EventDialogMainActivity(1, youtubePolicyDialog.playIndex, null, youtubePolicyDialog.playLists, null, true, 0, 84, null));
    }

    /**
     * Flag false; like the positive button, it leaves the dialog open.
     */
    private static final void onNegativeClick(YoutubePolicyDialog youtubePolicyDialog, View view) {
        EventBus.INSTANCE.post(new EventDialogMainActivity(1, youtubePolicyDialog.playIndex, null, youtubePolicyDialog.playLists, null, false, 0, 84, null));
    }

    private static final void onBackgroundClick(YoutubePolicyDialog youtubePolicyDialog, View view) {
        if (youtubePolicyDialog.cancelable) {
            youtubePolicyDialog.dismissDialog();
        }
    }

    /**
     * Holds no state or methods; the marker constructor only delegates to the private one.
     */
    public static final class YoutubePolicyDialogCompanion {
        private YoutubePolicyDialogCompanion() {
        }

        public YoutubePolicyDialogCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
