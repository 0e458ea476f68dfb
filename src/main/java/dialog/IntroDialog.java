/*
 * Shows an advert image with a close button in a full-theme, title-less dialog over a transparent
 * window background. setupContent loads the advert's image and wires the image, the close button
 * and the background. When the advert has an image, it also stores the current time in seconds
 * under ad_i_time. Tapping the image splits the advert link into url, open mode and title, opens
 * it and closes the dialog. The close button always closes, and a background tap closes only after
 * setCancelable(true).
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.context.ContextExKt;
import app.context.ImageLoader;
import app.context.PrefsUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.AdvertModel;

import logging.AppLogger;

import kotlin.text.StringsKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ids.ViewIds;

public final class IntroDialog extends Dialog {
    public static final IntroDialogCompanion Companion = new IntroDialogCompanion(null);

    private final Context context;
    private final AdvertModel advert;
    /**
     * Starts false, so background taps are ignored until setCancelable(true) is called.
     */
    private boolean cancelable;

    public IntroDialog(Context context, AdvertModel advertModel) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.advert = advertModel;
    }

    private final void setupContent() {
        // The load is attempted even when ad_img is empty; only the timestamp below depends on it.
        AppCompatImageView attach_img = (AppCompatImageView) findViewById(ViewIds.dialog_adimg);
        ImageLoader.load(attach_img, this.advert.getAd_img());
        ((AppCompatImageView) findViewById(ViewIds.dialog_adimg)).setOnClickListener(view -> onAdImageClick(this, view));
        ((ConstraintLayout) findViewById(ViewIds.dialog_root)).setOnClickListener(view -> onBackgroundClick(this, view));
        ((AppCompatImageView) findViewById(ViewIds.dialog_close)).setOnClickListener(view -> onCloseClick(this, view));
        // Like CloseDialog's ad_c_time, ad_i_time (seconds) is written when an advert image is
        // shown, so MainActivity's intro interval counts from the last display.
        if (this.advert.getAd_img().length() > 0) {
            PrefsUtil.putLong(PrefsUtil.getPrefs(this.context), "ad_i_time", System.currentTimeMillis() / 1000);
        }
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
        AppLogger.INSTANCE.log("IntroDialog", "onCreate");
        // The title bar must be removed before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_app_intro);
        setupContent();
    }

    /**
     * Example: an ad_url of "a|inner|b" opens "a" with title "b" and true as goUrl's last
     * argument. "a" alone gives an empty mode and title, and so false.
     */
    private static final void onAdImageClick(IntroDialog introDialog, View view) {
        try {
            // ad_url is split on '|' into url, open mode and title
            List parts = StringsKt.split(introDialog.advert.getAd_url(), new String[]{"|"}, false, 0);
            String url = (String) CollectionsKt.getOrNull(parts, 0);
            if (url == null) {
                url = "";
            }
            String openMode = (String) CollectionsKt.getOrNull(parts, 1);
            if (openMode == null) {
                openMode = "";
            }
            String title = (String) CollectionsKt.getOrNull(parts, 2);
            if (title == null) {
                title = "";
            }
            ContextExKt.goUrl(introDialog.context, url, title, "inner".equals(openMode));
            // Dismissal sits inside the try after goUrl, so if splitting or opening throws, the
            // dialog stays open.
            introDialog.dismissDialog();
        } catch (Exception ignored) {
        }
    }

    private static final void onBackgroundClick(IntroDialog introDialog, View view) {
        if (introDialog.cancelable) {
            introDialog.dismissDialog();
        }
    }

    private static final void onCloseClick(IntroDialog introDialog, View view) {
        introDialog.dismissDialog();
    }

    /**
     * Holds no state or methods; the marker constructor only delegates to the private one.
     */
    public static final class IntroDialogCompanion {
        private IntroDialogCompanion() {
        }

        public IntroDialogCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
