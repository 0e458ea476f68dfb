package util;

import android.view.View;

/** Paints a view's background in one colour; both names do the same. */
public final class ViewUtils {
    private ViewUtils() {}

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void setBackground(View view, int color) {
        setBackgroundColor(view, color);
    }
}
