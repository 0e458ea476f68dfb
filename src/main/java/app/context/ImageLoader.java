/*
 * Two thin entry points to Glide: with returns a request manager for the caller to chain, and load
 * puts the image at a URL into the given view.
 */
package app.context;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Image loading through Glide. */
public final class ImageLoader {
    private ImageLoader() {}

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
