package util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** dp to pixels, with a given context or with the system's display metrics. */
public final class DimenUtil {
    private DimenUtil() {}

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int convertDpToPixel(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }
}
