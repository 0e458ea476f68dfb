/*
 * Feeds a two-column RecyclerView grid of playlist entries using two view types: 0 for a normal
 * entry and 2 for a full-width placeholder. The placeholder is used only when the list holds
 * exactly one entry whose type is "dummy". Each holder binds its own click listener, which posts
 * an event on the shared EventBus: action 21 with the entry, or 23 for the placeholder. The
 * fragment's grid span lookup calls getSpanSize so the placeholder fills both columns.
 */
package app.pellavel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.YtPlayListModel;

import app.event.args.EventPellaVelAdapter;
import app.event.args.EventBus;

import logging.AppLogger;

import ids.ViewIds;

import java.util.List;

public final class PellaVelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static {

        Companion = new Companion();
    }
    public static final Companion Companion;

    /**
     * Held by reference and replaced in place by addItems; the item count and view types are read
     * from it on every call.
     */
    private final List<YtPlayListModel> items;


    /**
     * Holder for the placeholder row inflated from the empty layout.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder{

        private final View itemView;

        public EmptyViewHolder(View view) {
            super(view);
            this.itemView = view;
        }

        /**
         * The placeholder has no model to bind; it only wires the container click to action 23.
         */
        public final void bind() {
            ((LinearLayout) this.itemView.findViewById(ViewIds.emptyContainer)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EventBus.instance.post(new EventPellaVelAdapter(23, 0, null, null, 14, null));
                }
            });
        }
    }


    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;

        public ItemViewHolder(View view) {
            super(view);
            this.itemView = view;
        }

        /**
         * Sets the title and shows the badge only when kind is above 900; a kind of exactly 900
         * hides it, like any lower value.
         */
        public final void bind( YtPlayListModel ytPlayListModel, int i) {

            ((TextView) itemView.findViewById(ViewIds.itemTitle)).setText(ytPlayListModel.getTitle());
            if (ytPlayListModel.getKind() > 900) {
                ((ConstraintLayout) itemView.findViewById(ViewIds.itemBadge)).setVisibility(View.VISIBLE);
            } else {
                ((ConstraintLayout) itemView.findViewById(ViewIds.itemBadge)).setVisibility(View.GONE);
            }
            ((ConstraintLayout) itemView.findViewById(ViewIds.itemContainer)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The listener captures this entry, and rebinding a recycled holder replaces
                    // it with one for the new entry.
                    EventBus.instance.post(new EventPellaVelAdapter(21, 0, ytPlayListModel, null, 10, null));
                }
            });
        }
    }

    /**
     * The list is kept, not copied, and must be mutable because addItems clears it in place.
     */
    public PellaVelAdapter( List<YtPlayListModel> list) {
        this.items = list;
    }

    private final void bindEmptyHolder(PellaVelAdapter.EmptyViewHolder emptyViewHolder) {
        AppLogger.INSTANCE.log("PellaVelAdapter", "bindEmptyHolder");
        emptyViewHolder.bind();
    }

    private final void bindItemHolder( YtPlayListModel ytPlayListModel, PellaVelAdapter.ItemViewHolder itemViewHolder,  int i) {
        itemViewHolder.bind(ytPlayListModel,i);
    }

    private final YtPlayListModel getItem( int i) {
        return this.items.get(i);
    }

    /**
     * Swaps in the new entries and redraws everything; passing the adapter's own list would leave
     * it empty, since clear runs first.
     */
    public final void addItems( List<YtPlayListModel> list) {
        AppLogger.INSTANCE.log("PellaVelAdapter", "addItems()");
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Example in the two-column grid: a lone "dummy" entry is type 2 and spans 2 columns, while
     * every normal entry spans 1.
     */
    public final int getSpanSize( int i) {
        return getItemViewType(i) != 2 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType( int i) {
        // The type depends on the whole list, not just on position i: ["dummy"] gives 2, while two
        // entries give 0 for both, even if the first is "dummy".
        return (getItemCount() == 1 && "dummy".equals(this.items.get(0).getType())) ? 2 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The casts depend on onCreateViewHolder having built the matching holder class for the
        // same type value.
        if (getItemViewType(i) == 2) {
            bindEmptyHolder((PellaVelAdapter.EmptyViewHolder) viewHolder);
        } else {
            bindItemHolder(getItem(i), (PellaVelAdapter.ItemViewHolder) viewHolder,i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any type other than 0 gets the placeholder layout.
        if (i == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_list2, viewGroup, false);
            return new PellaVelAdapter.ItemViewHolder(inflate);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_empty1, viewGroup, false);
        return new PellaVelAdapter.EmptyViewHolder(inflate2);
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
