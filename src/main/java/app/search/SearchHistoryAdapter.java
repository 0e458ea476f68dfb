/*
 * Shows saved search strings as a single-layout RecyclerView list and reports taps as
 * EventSearchHistoryAdapter posts. onBindViewHolder passes each string and its position to
 * HistoryViewHolder.bindData, which sets the text and attaches two listeners: the row posts code
 * 71 and its action area posts code 72, each with the position and the string. setItems swaps in a
 * whole list and refreshes.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import app.event.args.EventBus;
import app.event.args.EventSearchHistoryAdapter;

import ids.ViewIds;

import com.cytara.trotjms.R;

import java.util.List;

public final class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * Replaced wholesale by setItems; positions sent in events index into this list as it was at
     * bind time.
     */
    private List<String> histories;

    public SearchHistoryAdapter(List<String> list) {
        // Keeps the caller's list by reference.
        Intrinsics.checkNotNullParameter(list, "historys");
        this.histories = list;
    }

    private final String getHistory(int position) {
        return this.histories.get(position);
    }

    private final void bindHolder(String history, HistoryViewHolder historyViewHolder, int position) {
        historyViewHolder.bindData(position, history);
    }

    public final void setItems(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        AppLogger.logger.log("SearchHistoryAdapter", "setItems()");
        this.histories = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero strings give zero rows; unlike the search results list, there is no placeholder
        // row.
        return this.histories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With one layout, onBindViewHolder can cast every holder to HistoryViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        bindHolder(getHistory(position), (HistoryViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_history1, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026_history1, parent, false)");
        return new HistoryViewHolder(view);
    }

    /**
     * Declares no members; its only instance is the Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public HistoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemview");
            this.rootView = view;
        }

        private static final void onHistoryClick(int position, String history, View view) {
            Intrinsics.checkNotNullParameter(history, "$item");
            EventBus.instance.post(new EventSearchHistoryAdapter(71, position, history));
        }

        private static final void onHistoryActionClick(int position, String history, View view) {
            Intrinsics.checkNotNullParameter(history, "$item");
            EventBus.instance.post(new EventSearchHistoryAdapter(72, position, history));
        }

        /**
         * Listeners are replaced on each bind and capture this position and string, so a recycled
         * row always reports the entry it currently shows.
         */
        public final void bindData(int position, String history) {
            Intrinsics.checkNotNullParameter(history, "item");
            ((TextView) this.rootView.findViewById(ViewIds.historyText)).setText(history);
            ((LinearLayout) this.rootView.findViewById(ViewIds.historyLayout)).setOnClickListener(view -> onHistoryClick(position, history, view));
            ((LinearLayout) this.rootView.findViewById(ViewIds.historyActionLayout)).setOnClickListener(view -> onHistoryActionClick(position, history, view));
        }
    }
}
