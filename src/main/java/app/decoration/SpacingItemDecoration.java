/*
 * Gives each row a fixed bottom offset of 4 dp and no other margin, so rows sit that far apart and
 * the last row keeps the same gap below it.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.DimenUtil;

/** Leaves a small gap below every row of a list. */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context) {
        // A null context falls back to the conversion that takes no context.
        spacing = context == null ? DimenUtil.convertDpToPixel(4) : DimenUtil.dpToPx(context, 4);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, spacing);
    }
}
