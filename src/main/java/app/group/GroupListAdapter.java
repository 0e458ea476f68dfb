/*
 * Lists groups in a RecyclerView, each row showing the group's music count and name, and turns
 * taps and moves into EventBus posts. bind wires three click areas: the main area posts code 81
 * when the group has songs and 82 when it has none, the music button posts 83 and the edit button
 * posts 85. Items are reordered either by onItemMove, called as GroupItemTouchCallback's move
 * listener, or by popupMoveItem. Both then post code 84 carrying the whole reordered list.
 * addItems replaces the list's contents in place, so the list given to the constructor must be
 * mutable.
 */
package app.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.event.args.EventBus;
import app.event.args.EventGroupAdapter;
import app.touch.GroupItemTouchCallback;
import logging.AppLogger;
import ids.ViewIds;

import com.cytara.trotjms.data.model.GroupNameModel;

import java.util.Collections;
import java.util.List;

public final class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupItemTouchCallback.OnItemMoveListener {
    public static final Companion Companion = new Companion();

    /**
     * Shared with the caller and with every code 84 event, which carries this same list object
     * rather than a copy.
     */
    private final List<GroupNameModel> items;

    public GroupListAdapter(List<GroupNameModel> items) {
        this.items = items;
    }

    public static final class Companion {

        private Companion() {
        }
    }

    private final void bindItem(GroupNameModel item, GroupViewHolder holder, int position) {
        holder.bind(position, item);
    }

    private final GroupNameModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a single view type every holder is a GroupViewHolder, which the cast in
        // onBindViewHolder relies on.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(getItem(position), (GroupViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(com.cytara.trotjms.R.layout.rv_item_group_list, parent, false);
        return new GroupViewHolder(itemView);
    }

    public final void addItems(List<GroupNameModel> list) {
        AppLogger.INSTANCE.log("GroupAdapter", "addItems()");
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    // Moves the item at "from" to "to" by swapping it with each neighbour on the way.
    public final void popupMoveItem(int from, int to) {
        // From 1 to 3: swap(1,2) then swap(2,3), so the item ends at 3 and the items that were at
        // 2 and 3 each move up one.
        if (from < to) {
            while (from < to) {
                int next = from + 1;
                Collections.swap(items, from, next);
                from = next;
            }
        } else {
            // From 3 to 1: last is 2, so swap(3,2), then swap(2,1), then stop; the item ends at 1.
            // When from equals to, neither loop runs, but the refresh and the event still happen.
            int last = to + 1;
            if (last <= from) {
                while (true) {
                    Collections.swap(items, from, from - 1);
                    if (from == last) {
                        break;
                    } else {
                        from--;
                    }
                }
            }
        }
        // A full refresh, since every position between from and to may have changed.
        notifyDataSetChanged();
        AppLogger.INSTANCE.log("GroupAdapter", "popupItemMove");
        EventBus.instance.post(new EventGroupAdapter(84, 0, null, items, null, 0, null, 118, null));
    }

    @Override
    public void onItemMove(int from, int to) {
        // No swap, refresh or event when the position is unchanged.
        if (from == to) {
            return;
        }
        // Swaps only the two entries instead of shifting those between them, which is the same as
        // a shift only when from and to are neighbours.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
        AppLogger.INSTANCE.log("GroupAdapter", "item Moved");
        // Posts code 84 on each call, so a drag over several rows posts once per move callback.
        EventBus.instance.post(new EventGroupAdapter(84, 0, null, items, null, 0, null, 118, null));
    }

    public final class GroupViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        public GroupViewHolder(View itemview) {
            super(itemview);
            this.itemView = itemview;
        }

        private static final void onMusicClick(GroupNameModel item, int position, View view) {
            // Chooses code 81 when the group has at least one song and 82 otherwise; the position
            // is the one captured at bind time.
            EventBus.instance.post(item.getMusic_count() > 0 ? new EventGroupAdapter(81, position, item, null, null, 0, view, 56, null) : new EventGroupAdapter(82, position, item, null, null, 0, view, 56, null));
        }

        private static final void onMoreClick(int position, GroupNameModel item, View view) {
            AppLogger.INSTANCE.log("GroupAdapter", "item click : postion(" + position + ')');
            EventBus.instance.post(new EventGroupAdapter(83, position, item, null, null, 0, view, 56, null));
        }

        /**
         * Static, so the group count is read through the static getItems accessor on the adapter
         * passed in.
         */
        private static final void onMoveClick(GroupListAdapter adapter, int position, GroupNameModel item, View view) {
            // The move event carries the current number of groups.
            EventBus.instance.post(new EventGroupAdapter(85, position, item, null, null, getItems(adapter).size(), view, 24, null));
        }

        /**
         * The music and more handlers use the position captured here, while the edit handler reads
         * getAdapterPosition at click time. A row moved by notifyItemMoved is not rebound, so only
         * the edit handler sees its new position.
         */
        public final void bind(int position, final GroupNameModel item) {
            // The resource is used as a format string whose placeholder is filled with the group's
            // music count.
            String countFormat = this.itemView.getContext().getResources().getString(com.cytara.trotjms.R.string.group_music_count);
            String countText = String.format(countFormat, item.getMusic_count());
            ((TextView) this.itemView.findViewById(ViewIds.MUSIC_COUNT)).setText(countText);
            ((TextView) this.itemView.findViewById(ViewIds.GROUP_NAME)).setText(item.getGroup_name());
            ((TextView) this.itemView.findViewById(ViewIds.GROUP_NAME)).setSelected(true);
            ((ConstraintLayout) this.itemView.findViewById(ViewIds.ITEM_CLICK)).setOnClickListener(view -> onMusicClick(item, position, view));
            ((LinearLayout) this.itemView.findViewById(ViewIds.MUSIC_BUTTON)).setOnClickListener(view -> onMoreClick(position, item, view));
            ((LinearLayout) this.itemView.findViewById(ViewIds.EDIT_BUTTON)).setOnClickListener(view -> onMoveClick(GroupListAdapter.this, getAdapterPosition(), item, view));
        }
    }

    /**
     * Returns the adapter's live list itself, so changes made through it reach the adapter's data.
     */
    public static final List getItems(GroupListAdapter groupListAdapter) {
        return groupListAdapter.items;
    }
}
