package app.graphics;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Tints a drawable in place; a null drawable is left alone. */
public final class DrawableUtil {
    private DrawableUtil() {}

    public static void tint(Drawable drawable, int color) {
        if (drawable != null) DrawableCompat.setTint(drawable, color);
    }
}
