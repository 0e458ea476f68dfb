/*
 * Shows a dialog whose only content is the dialog_ad_loading layout, in the full app theme with no
 * title bar and a transparent window background. Callers create it with a Context, then open and
 * close it through showDialog and dismissDialog, which forward to the Dialog methods. The layout
 * is inflated in onCreate, which Dialog runs before the window is first shown.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.cytara.trotjms.R;

import logging.AppLogger;

public final class AdLoadingDialog extends Dialog {

    /**
     * Shared instance of the nested companion type, created once when the class loads.
     */
    public static final AdLoadingDialogCompanion Companion = new AdLoadingDialogCompanion(null);

    public AdLoadingDialog(Context context) {
        super(context, R.style.AppTheme);
    }

    /**
     * Public, unlike most of the other dialogs here, so the code that opened the dialog can also
     * close it.
     */
    public final void dismissDialog() {
        super.dismiss();
    }

    public final void showDialog() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLogger.INSTANCE.log("AdLoadingDialog", "onCreate");
        // The title bar must be removed before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_ad_loading);
    }

    /**
     * Holds no state or methods; the public constructor that takes a marker only delegates to the
     * private one.
     */
    public static final class AdLoadingDialogCompanion {
        private AdLoadingDialogCompanion() {
        }

        public AdLoadingDialogCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
