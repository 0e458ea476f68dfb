package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.cytara.trotjms.R;

import logging.AppLogger;

/**
 * Dialog using the app theme with no title bar and a transparent window background. It shows only
 * the loading layout and sets no listeners, so it closes only through dismissDialog or the
 * platform's own cancel handling.
 */
public final class AdLoadingDialog extends Dialog {

    public static final AdLoadingDialogCompanion Companion = new AdLoadingDialogCompanion(null);

    public AdLoadingDialog(Context context) {
        super(context, R.style.AppTheme);
    }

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
        // Feature 1 removes the title bar; it must be requested before setContentView adds the
        // content.
        requestWindowFeature(1);
        Window window = getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the layout's own drawing is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        setContentView(R.layout.dialog_ad_loading);
    }

    public static final class AdLoadingDialogCompanion {
        private AdLoadingDialogCompanion() {
        }

        public AdLoadingDialogCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
