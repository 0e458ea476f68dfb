/*
 * Lets a RecyclerView's rows be dragged vertically. ItemTouchHelper asks getMovementFlags, which
 * allows up and down drags and no swipe direction. On each crossing it calls onMove, which passes
 * both adapter positions to the listener. The listener must move its own data, and returning true
 * tells the helper the move took place.
 */
package app.touch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Rows move up and down by drag, never by swipe; each step is handed to the list's adapter. */
public final class GroupItemTouchCallback extends ItemTouchHelper.Callback {
    public interface OnItemMoveListener {
        void onItemMove(int from, int to);
    }

    private final OnItemMoveListener listener;

    public GroupItemTouchCallback(OnItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        listener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {}
}
