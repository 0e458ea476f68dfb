package app.ui.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page (2, 3, ...) when a scroll down, or a layout that changes the rows in view
 * (onScrolled with dy 0), brings the last rows into view. A list of one row is the adapters' empty
 * or loading placeholder (page 1 has not landed) and asks for nothing. After a
 * request it waits until the list has grown; a list that shrinks was loaded anew and counts as
 * page 1 again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;

    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean waiting = false;

    public abstract void onLoadMore(int page);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = layoutManager.getItemCount();
        if (total < previousTotal) {
            currentPage = 1;
            waiting = false;
        } else if (total > previousTotal) {
            waiting = false;
        }
        previousTotal = total;
        if (!waiting && total > 1 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            currentPage++;
            onLoadMore(currentPage);
            waiting = true;
            previousTotal = layoutManager.getItemCount();
        }
    }
}
