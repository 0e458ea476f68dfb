/*
 * Shows the dialog_app_close layout with a positive and a negative button, plus either an advert
 * image or the plain content and message, chosen once in onCreate. setupContent reads an interval
 * and a last-shown time from shared preferences and decides whether the advert is due. When it is,
 * it loads the image and stores the current time, so the next interval counts from this display.
 * Tapping the image opens the advert link. The positive button posts an EventDialogMainActivity to
 * the event bus and closes, the negative button only closes, and a background tap closes only
 * after setCancelable(true).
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.context.ContextExKt;
import app.context.ImageLoader;
import app.context.PrefsUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.AdvertModel;

import logging.AppLogger;

import app.event.args.EventBus;
import app.event.args.EventDialogMainActivity;

import kotlin.text.StringsKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ids.ViewIds;

public final class CloseDialog extends Dialog {
    public static final CloseDialogCompanion Companion = new CloseDialogCompanion(null);

    private final Context context;
    /**
     * Supplies the image address for the advert and the '|'-separated link string that the image
     * click opens.
     */
    private final AdvertModel advert;
    /**
     * Set by setupContent; true while the advert image is shown in place of the content and
     * message.
     */
    private boolean adShown;
    /**
     * Starts false, so background taps do nothing until setCancelable(true) is called.
     */
    private boolean cancelable;

    public CloseDialog(Context context, AdvertModel advertModel) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.advert = advertModel;
    }

    private final void setupContent() {
        long interval = PrefsUtil.getLong(PrefsUtil.getPrefs(this.context), "ad_c_interval", 0);
        long lastShownTime = PrefsUtil.getLong(PrefsUtil.getPrefs(this.context), "ad_c_time", 0);
        // Seconds since the epoch, the same unit as the stored time. Example: an interval of 3600
        // and a last time of 1000 pass the time test only once now exceeds 4600. An interval of 0
        // always passes, and a negative interval never does.
        long now = System.currentTimeMillis() / 1000;
        // The ad image is shown only when its interval has passed, the network is available and an image is set
        this.adShown = (interval == 0 || (interval > 0 && now > lastShownTime + interval)) && ContextExKt.isNetworkAvailable(this.context) && this.advert.getAd_img().length() > 0;
        // Shown advert: the image is visible and the content and message are hidden; otherwise the
        // reverse. In both cases the buttons and the root are wired below.
        if (this.adShown) {
            ((AppCompatImageView) findViewById(ViewIds.dialog_adimg)).setVisibility(View.VISIBLE);
            ((ConstraintLayout) findViewById(ViewIds.dialog_content)).setVisibility(View.GONE);
            ((TextView) findViewById(ViewIds.dialog_message)).setVisibility(View.GONE);
            AppCompatImageView attach_img = (AppCompatImageView) findViewById(ViewIds.dialog_adimg);
            ImageLoader.load(attach_img, this.advert.getAd_img());
            ((AppCompatImageView) findViewById(ViewIds.dialog_adimg)).setOnClickListener(view -> onAdImageClick(this, view));
            // The time is stamped only on this branch, so a skipped advert does not restart the
            // interval.
            PrefsUtil.putLong(PrefsUtil.getPrefs(this.context), "ad_c_time", now);
        } else {
            ((AppCompatImageView) findViewById(ViewIds.dialog_adimg)).setVisibility(View.GONE);
            ((ConstraintLayout) findViewById(ViewIds.dialog_content)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.dialog_message)).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(ViewIds.dialog_positive)).setOnClickListener(view -> onPositiveClick(this, view));
        ((TextView) findViewById(ViewIds.dialog_negative)).setOnClickListener(view -> onNegativeClick(this, view));
        ((ConstraintLayout) findViewById(ViewIds.dialog_root)).setOnClickListener(view -> onBackgroundClick(this, view));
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
        AppLogger.INSTANCE.log("CloseDialog", "onCreate");
        // The title bar must be removed before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_app_close);
        setupContent();
    }

    /**
     * Example: an ad_url of "a|inner|b" gives url "a", mode "inner" and title "b". A string with
     * no '|' gives only the url, with an empty mode and title, so goUrl receives false as its last
     * argument.
     */
    private static final void onAdImageClick(CloseDialog closeDialog, View view) {
        try {
            // ad_url is split on '|' into url, open mode and title
            List parts = StringsKt.split(closeDialog.advert.getAd_url(), new String[]{"|"}, false, 0);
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
            ContextExKt.goUrl(closeDialog.context, url, title, "inner".equals(openMode));
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts an EventDialogMainActivity whose first argument is 2 before dismissing, so subscribers
     * receive it as the dialog closes.
     */
    private static final void onPositiveClick(CloseDialog closeDialog, View view) {
        EventBus.INSTANCE.post(new EventDialogMainActivity(2, 0, null, null, null, false, 0, 126, null));
        closeDialog.dismissDialog();
    }

    private static final void onNegativeClick(CloseDialog closeDialog, View view) {
        closeDialog.dismissDialog();
    }

    /**
     * Reached through the root layout's listener, so a tap outside the buttons and image closes
     * the dialog only when the flag is set.
     */
    private static final void onBackgroundClick(CloseDialog closeDialog, View view) {
        if (closeDialog.cancelable) {
            closeDialog.dismissDialog();
        }
    }

    /**
     * Holds no state or methods; the marker constructor only delegates to the private one.
     */
    public static final class CloseDialogCompanion {
        private CloseDialogCompanion() {
        }

        public CloseDialogCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
