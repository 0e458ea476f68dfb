/*
 * Feeds a RecyclerView of search results held as PlayListModel rows, picking one of four row
 * layouts per position and turning user actions into EventSearchAdapter posts on EventBus.
 * getItemViewType decides the row kind from the loading flag, list emptiness and each item's type;
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands off to a
 * holder-specific bind. Selection lives on the models themselves: row taps flip is_selected, and
 * the play and favorite actions read it, post the chosen items, then clear every selection with a
 * full refresh. setItems and markSaved change the shared items list and redraw all rows.
 */
package app.search;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.MyApp;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.PlayListModel;

import app.event.args.EventBus;
import app.event.args.EventSearchAdapter;

import logging.AppLogger;

import ids.ViewIds;

import util.CryptoUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * Application instance from MyApp, used only to show the toasts, so those do not need an
     * Activity.
     */
    private final Context context;
    private boolean loading;
    /**
     * Selection and saved flags are stored on these models, so they survive rebinds but belong to
     * whichever objects setItems last supplied.
     */
    private List<PlayListModel> items;

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it later appear here
     * after the next refresh.
     */
    public SearchAdapter(List<PlayListModel> list) {
        Intrinsics.checkNotNullParameter(list, "items");
        this.items = list;
        context = MyApp.Companion.getInstance();
    }

    /**
     * Only meaningful for view type 0 rows; the single empty or loading row at position 0 of an
     * empty list has no item behind it.
     */
    private final PlayListModel getItem(int position) {
        return items.get(position);
    }

    private final void bindEmptyHolder(EmptyViewHolder emptyViewHolder) {
        AppLogger.logger.log("SearchAdapter", "bindEmptyHolder");
        emptyViewHolder.showEmpty();
    }

    private final void bindFirstLoadingHolder(LoadingViewHolder loadingViewHolder, int position) {
        AppLogger.logger.log("SearchAdapter", "bindFirstLoadingHolder : " + position);
        loadingViewHolder.bind();
    }

    private final void bindListHolder(PlayListModel playListModel, ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.bindData(position, playListModel);
    }

    /**
     * Type 1 rows get a MoreViewHolder, which has nothing to bind, so this only logs.
     */
    private final void bindLoadingHolder(int position) {
        AppLogger.logger.log("SearchAdapter", "bindLoadingHolder : " + position);
    }

    /**
     * Refreshes the whole list afterwards because the background of any visible row may change.
     */
    private final void setAllSelected(boolean selected) {
        Iterator<PlayListModel> it = items.iterator();
        while (it.hasNext()) {
            it.next().set_selected(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * There is no per-row diff: every visible row is rebound against the new list.
     */
    public final void setItems(List<PlayListModel> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        AppLogger.logger.log("SearchAdapter", "setItems : " + list.size());
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the empty or loading row can appear; 0 items
        // gives 1, 5 items gives 5.
        if (items.size() == 0) {
            return 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: loading wins over emptiness, so it returns 3 for every position.
        // Otherwise an empty list gives 2, an item whose type equals "list" gives 0, and any other
        // type gives 1.
        if (loading) {
            return 3;
        }
        if (items.size() == 0) {
            return 2;
        }
        return Intrinsics.areEqual(items.get(position).getType(), "list") ? 0 : 1;
    }

    /**
     * Sends every item, selected or not, then clears all selections. With no items it only shows a
     * short toast.
     */
    public final void playAll() {
        if (items.size() > 0) {
            // Posts the live items list itself, then clears selection on those same models.
            EventBus.instance.post(new EventSearchAdapter(61, 0, null, items, null, 22, null));
            setAllSelected(false);
            return;
        }
        Toast toast = Toast.makeText(context, R.string.msg_all_item_play, Toast.LENGTH_SHORT);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }

    public final void addSelectedToFavorites() {
        // Collects selected models in list order; for rows A, B, C with only A and C selected, [A,
        // C] is sent.
        ArrayList selectedItems = new ArrayList();
        for (PlayListModel playListModel : items) {
            if (playListModel.is_selected()) {
                selectedItems.add(playListModel);
            }
        }
        if (selectedItems.size() > 0) {
            // Selection is cleared only after a post; with nothing selected there is only the
            // toast.
            EventBus.instance.post(new EventSearchAdapter(62, 0, null, selectedItems, null, 22, null));
            setAllSelected(false);
        } else {
            Toast toast = Toast.makeText(context, R.string.msg_err_select_item_favority, Toast.LENGTH_SHORT);
            toast.show();
            Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        }
    }

    public final void playSelected() {
        ArrayList selectedItems = new ArrayList();
        for (PlayListModel playListModel : items) {
            if (playListModel.is_selected()) {
                selectedItems.add(playListModel);
            }
        }
        if (selectedItems.size() > 0) {
            // Uses code 61, the same one playAll posts, but with only the selected subset.
            EventBus.instance.post(new EventSearchAdapter(61, 0, null, selectedItems, null, 22, null));
            setAllSelected(false);
        } else {
            Toast toast = Toast.makeText(context, R.string.msg_select_item_play, Toast.LENGTH_SHORT);
            toast.show();
            Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        }
    }

    /**
     * Matches by video id with a nested scan, so every item sharing an id with any saved entry is
     * flagged, duplicates included; flags are only set here, never cleared. For items a, b, a and
     * saved [a], both a rows become saved and b is untouched.
     */
    public final void markSaved(List<PlayListModel> list) {
        Intrinsics.checkNotNullParameter(list, "playLists");
        for (PlayListModel saved : list) {
            for (PlayListModel item : items) {
                if (Intrinsics.areEqual(item.getVideo_id(), saved.getVideo_id())) {
                    item.set_saved(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Derives the type from the position rather than from the holder, so it relies on items
        // and loading matching what they were when this holder's type was chosen.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            bindLoadingHolder(position);
            return;
        }
        if (itemViewType != 2) {
            if (itemViewType != 3) {
                // Only type 0 reaches here, matching the ItemViewHolder that onCreateViewHolder
                // builds for type 0.
                bindListHolder(getItem(position), (ItemViewHolder) viewHolder, position);
            } else {
                bindFirstLoadingHolder((LoadingViewHolder) viewHolder, position);
            }
        } else {
            bindEmptyHolder((EmptyViewHolder) viewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Layouts by type: 0 list row, 2 empty row, 3 loading row, and any other value, which in
        // practice is 1, the more row.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_list1, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026tem_list1, parent, false)");
            return new ItemViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_empty1, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026em_empty1, parent, false)");
            return new EmptyViewHolder(view);
        }
        if (viewType != 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_more1, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026tem_more1, parent, false)");
            holder = new MoreViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_loading1, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026_loading1, parent, false)");
            holder = new LoadingViewHolder(view);
        }
        return holder;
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

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public EmptyViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemview");
            this.rootView = view;
        }

        /**
         * Hides the empty layout's action area and shows the search-specific empty message from
         * resources.
         */
        public final void showEmpty() {
            ((LinearLayout) this.rootView.findViewById(ViewIds.emptyActionLayout)).setVisibility(View.GONE);
            ((TextView) this.rootView.findViewById(ViewIds.emptyText)).setText(this.rootView.getContext().getResources().getString(R.string.search_empty_txt));
        }
    }

    public final class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemview");
        }
    }

    public final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemview");
        }

        /**
         * Left empty, so the loading row shows its inflated layout unchanged.
         */
        public final void bind() {
        }
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public ItemViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemview");
            this.rootView = view;
        }

        // Toggles the item's selection and repaints its background.
        private static final void onItemClick(PlayListModel playListModel, ItemViewHolder itemViewHolder, View view) {
            Intrinsics.checkNotNullParameter(playListModel, "$item");
            Intrinsics.checkNotNullParameter(itemViewHolder, "this$0");
            playListModel.set_selected(!playListModel.is_selected());
            // Repaints only this row without notifying the adapter; bindData reads the same flag
            // on later rebinds.
            if (playListModel.is_selected()) {
                ((ConstraintLayout) itemViewHolder.rootView.findViewById(ViewIds.itemLayout)).setBackgroundColor(ContextCompat.getColor(itemViewHolder.rootView.getContext(), R.color.colorBgRvItemOneSelected));
            } else {
                ((ConstraintLayout) itemViewHolder.rootView.findViewById(ViewIds.itemLayout)).setBackgroundColor(ContextCompat.getColor(itemViewHolder.rootView.getContext(), R.color.colorBgRvItemOne));
            }
        }

        /**
         * Sends the model and the position captured when the row was last bound.
         */
        private static final void onActionClick(int position, PlayListModel playListModel, View view) {
            Intrinsics.checkNotNullParameter(playListModel, "$item");
            EventBus.instance.post(new EventSearchAdapter(63, position, playListModel, null, null, 24, null));
        }

        /**
         * Each bind replaces both click listeners, so a recycled view acts on the item and
         * position from its latest bind.
         */
        public final void bindData(int position, PlayListModel playListModel) {
            Intrinsics.checkNotNullParameter(playListModel, "item");
            AppLogger.logger.log("SearchAdapter", "bindData : " + position + " : " + playListModel);
            // The thumbnail address is built from the video id, and ic_music_noimg shows until the
            // image loads.
            String url = "https://i.ytimg.com/vi/" + playListModel.getVideo_id() + "/hqdefault.jpg";
            Glide.with(this.rootView.getContext()).load(url).placeholder(R.drawable.ic_music_noimg).centerCrop().into((AppCompatImageView) this.rootView.findViewById(ViewIds.thumbnailImage));
            ((TextView) this.rootView.findViewById(ViewIds.titleText)).setText(playListModel.getTitle());
            // The background is set on every bind, not only when the row is selected, because
            // recycled views keep the previous row's color.
            if (playListModel.is_selected()) {
                ((ConstraintLayout) this.rootView.findViewById(ViewIds.itemLayout)).setBackgroundColor(ContextCompat.getColor(this.rootView.getContext(), R.color.colorBgRvItemOneSelected));
            } else {
                ((ConstraintLayout) this.rootView.findViewById(ViewIds.itemLayout)).setBackgroundColor(ContextCompat.getColor(this.rootView.getContext(), R.color.colorBgRvItemOne));
            }
            ((LinearLayout) this.rootView.findViewById(ViewIds.hiddenLayout)).setVisibility(View.GONE);
            ((LinearLayout) this.rootView.findViewById(ViewIds.savedLayout)).setVisibility(playListModel.is_saved() ? View.VISIBLE : View.GONE);
            // The toMillis result is divided by 1000 and formatted as elapsed seconds; if toMillis
            // returns 225000, this shows 03:45.
            String elapsed = DateUtils.formatElapsedTime(CryptoUtil.INSTANCE.toMillis(playListModel.getDuration()) / 1000);
            ((TextView) this.rootView.findViewById(ViewIds.durationText)).setText(elapsed);
            ((ConstraintLayout) this.rootView.findViewById(ViewIds.itemLayout)).setOnClickListener(view -> onItemClick(playListModel, this, view));
            ((LinearLayout) this.rootView.findViewById(ViewIds.actionLayout)).setOnClickListener(view -> onActionClick(position, playListModel, view));
        }
    }
}
