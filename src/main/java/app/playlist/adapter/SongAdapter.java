/*
 * Binds a list of PlayListModel rows to a RecyclerView, choosing per position between a song row,
 * a trailing "more" row, an empty-state row and a loading row. The host fills the list through
 * addItems and addMoreItem, sets the loading flag, and drops the more row with removeMoreItem.
 * Song rows keep their selection on the model; playAll, playSelected and addSelectedToFavorites
 * gather rows, post an EventSongAdapter and then clear every selection. Row taps, empty-row taps
 * and these actions leave the adapter only as EventBus events, while an empty list or selection
 * shows a Toast instead.
 */
package app.playlist.adapter;

import android.annotation.SuppressLint;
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

import app.event.args.EventBus;
import app.event.args.EventSongAdapter;

import com.cytara.trotjms.MyApp;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.PlayListModel;

import logging.AppLogger;
import util.ViewUtils;
import util.CryptoUtil;
import kotlin.collections.CollectionsKt;
import ids.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// View types: 0 = song item, 1 = "more" item, 2 = empty, 3 = first loading
public final class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SongAdapter";
    /**
     * Shared with the caller and mutated in place; placeholder rows made by addMoreItem sit in it
     * next to songs.
     */
    private final List<PlayListModel> items;
    private final Context context;
    /**
     * While true every position reports the loading type; setLoading does not notify, so the
     * caller must refresh the view itself.
     */
    private boolean loading;
    /**
     * Index of the last row added by addMoreItem; removeMoreItem looks only at this index.
     */
    private int moreIndex;

    public SongAdapter(List<PlayListModel> items) {
        this.items = items;
        // The application context is used for the Toasts because the adapter holds no view context
        // of its own.
        this.context = MyApp.Companion.getContext();
    }

    private PlayListModel getItem(int position) {
        return items.get(position);
    }

    public final void addItems(List<PlayListModel> list) {
        items.addAll(list);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so a placeholder can be drawn; for example, size 0
        // gives 1 and size 5 gives 5.
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: loading wins, then an empty list, then the row's type. Any type other
        // than "list", including "more" or null, maps to the more row.
        if (loading) {
            return 3;
        } else if (items.size() == 0) {
            return 2;
        } else if ("list".equals(items.get(position).getType())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_list1, parent, false);
                return new SongViewHolder(itemView);
            }
            case 1: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_more1, parent, false);
                return new MoreViewHolder(itemView);
            }
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_empty1, parent, false);
                return new EmptyViewHolder(itemView);
            }
            case 3: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_loading1, parent, false);
                return new LoadingViewHolder(itemView);
            }
            // Unknown view types fall back to the more layout instead of throwing.
            default: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_more1, parent, false);
                return new MoreViewHolder(itemView);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position so each cast below matches the holder
        // created for that type.
        switch (getItemViewType(position)) {
            case 1:
                bindMoreHolder(position);
                break;
            case 2:
                bindEmptyHolder((EmptyViewHolder) holder);
                break;
            case 3:
                bindFirstLoadingHolder(
                        (LoadingViewHolder) holder,
                        position
                );
                break;
            // Type 0 lands here; it is the only branch that reads the model at the position.
            default:
                bindItemHolder(
                        getItem(position),
                        (SongViewHolder) holder,
                        position
                );
                break;
        }
    }

    private void bindItemHolder(PlayListModel item, SongViewHolder holder, int position) {
        holder.bind(position, item);
    }

    private void bindFirstLoadingHolder(LoadingViewHolder holder, int position) {
        AppLogger.instance.log(TAG, "bindFirstLoadingHolder : " + position);
        holder.bind();
    }

    private void bindMoreHolder(int position) {
        AppLogger.instance.log(TAG, "bindMoreHolder : " + position);
    }

    private void bindEmptyHolder(EmptyViewHolder holder) {
        AppLogger.instance.log(TAG, "bindEmptyHolder");
        holder.bind();
    }

    public final void removeMoreItem() {
        AppLogger.instance.log(TAG, "removeItemMore");
        // getOrNull yields null for an out-of-range index, so a moreIndex past the end of a
        // shorter list returns early instead of throwing.
        if (CollectionsKt.getOrNull(items, moreIndex) == null) return;
        // Removes the row only if it still has type "more", so a song now at that index is left
        // alone.
        if ("more".equals(items.get(moreIndex).getType())) {
            items.remove(moreIndex);
            notifyItemRemoved(moreIndex);
        }
    }

    public final void addMoreItem(String type) {
        PlayListModel item = new PlayListModel();
        item.setType(type);
        items.add(item);
        // The new row is last, so its index is size - 1; with 20 songs before the add, moreIndex
        // becomes 20.
        moreIndex = items.size() - 1;
        AppLogger.instance.log(TAG, "addItemMore : " + moreIndex);
        notifyItemInserted(moreIndex);
    }

    public final void markSaved(List<PlayListModel> playLists) {
        // Marks each current row whose video id equals one in playLists, comparing with
        // Objects.equals; rows are never unmarked here. The nested loop costs playLists.size()
        // times items.size() comparisons.
        for (PlayListModel list : playLists) for (PlayListModel item : items) if (Objects.equals(item.getVideo_id(), list.getVideo_id())) item.set_saved(
                true
        );
        // A full refresh is used because any row's heart visibility may have changed.
        notifyDataSetChanged();
    }

    public final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemview) {
            super(itemview);
        }

        /**
         * Nothing to bind; the loading layout needs no data.
         */
        public final void bind() {}

    }

    public final class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemview) {
            super(itemview);
        }

    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * Posts a fixed event that carries no model.
         */
        private void onEmptyClick(View view) {
            EventBus.instance.post(
                    new EventSongAdapter(
                            45, 0, null, null, null, 30, null
                    )
            );
        }


        /**
         * Runs on every bind, setting the text again and re-attaching the click listener, which
         * replaces any earlier one.
         */
        public final void bind() {
            String emptyTxt = itemView.getContext().getResources().getString(R.string.song_empty_txt);
            ((TextView) itemView.findViewById(ViewIds.tv_empty)).setText(emptyTxt);
            ((LinearLayout) itemView.findViewById(ViewIds.ll_empty))
                    .setOnClickListener(view -> onEmptyClick(view));
        }

    }

    public final class SongViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;

        public SongViewHolder(View itemView) {
            super(
                    itemView
            );
            this.itemView = itemView;
        }

        /**
         * The flag lives on the model, not the holder, so it survives recycling and is read by
         * bind and the play and favourites actions. The background is repainted at once without
         * notifying the adapter.
         */
        private void toggleSelection(PlayListModel item, SongViewHolder holder, View view) {
            item.set_selected(!item.is_selected());
            if (item.is_selected()) ViewUtils.setBackground(
                    (ConstraintLayout) holder.itemView.findViewById(
                            ViewIds.item_list_wrap
                    ),
                    ContextCompat.getColor(
                            holder.itemView.getContext(),
                            R.color.colorBgRvItemOneSelected
                    )
            );
            else ViewUtils.setBackground(
                    (ConstraintLayout) holder.itemView.findViewById(
                            ViewIds.item_list_wrap
                    ),
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.colorBgRvItemOne)
            );
        }

        /**
         * The event carries the bound position and model so the receiver knows which row was
         * tapped.
         */
        private void onPlayClick(int position, PlayListModel item, View view) {
            EventBus.instance.post(
                    new EventSongAdapter(
                            43, position, item, null, null, 24, null
                    )
            );
        }

        @SuppressLint("RestrictedApi")
        public final void bind(int position, PlayListModel item) {
            // Builds a thumbnail address from the video id; the placeholder drawable shows until
            // the image loads.
            String img = "https://i.ytimg.com/vi/" + item.getVideo_id() + "/hqdefault.jpg";
            Glide.with(itemView.getContext())
                    .load(img)
                    .placeholder(R.drawable.ic_music_noimg)
                    .centerCrop()
                    .into((AppCompatImageView) itemView.findViewById(ViewIds.iv_item));
            ((TextView) itemView.findViewById(ViewIds.tv_item)).setText(item.getTitle());
            // The background follows the model's selection flag so a recycled holder never keeps
            // another row's color.
            if (item.is_selected()) ViewUtils.setBackground(
                    (ConstraintLayout) itemView.findViewById(
                            ViewIds.item_list_wrap
                    ),
                    ContextCompat.getColor(itemView.getContext(), R.color.colorBgRvItemOneSelected)
            );
            else ViewUtils.setBackground(
                    (ConstraintLayout) itemView.findViewById(ViewIds.item_list_wrap),
                    ContextCompat.getColor(itemView.getContext(), R.color.colorBgRvItemOne)
            );
            // The checked icon is hidden on every bind; only the heart reflects model state,
            // through is_saved set by markSaved.
            int vi = View.GONE;
            ((LinearLayout) itemView.findViewById(ViewIds.ll_checked_icon)).setVisibility(vi);
            vi = item.is_saved() ? View.VISIBLE : View.GONE;
            ((LinearLayout) itemView.findViewById(ViewIds.ll_heart)).setVisibility(vi);
            // Duration goes to milliseconds, then to whole seconds by integer division; for
            // example, 225999 ms gives 225 s, which formatElapsedTime shows as 03:45.
            long sec = CryptoUtil.INSTANCE.toMillis(item.getDuration()) / 1000;
            String s = DateUtils.formatElapsedTime(sec);
            ((TextView) itemView.findViewById(ViewIds.tv_item_duration)).setText(s);
            ((ConstraintLayout) itemView.findViewById(ViewIds.item_list_wrap))
                    .setOnClickListener(view -> toggleSelection(item, this, view));
            ((LinearLayout) itemView.findViewById(ViewIds.ll_item)).setOnClickListener(view ->
                    onPlayClick(
                            position,
                            item,
                            view
                    )
            );
        }
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void clearItems() {
        AppLogger.instance.log(TAG, "clearAdapterData()");
        // With loading false, the single remaining row then becomes the empty placeholder.
        items.clear();
        notifyDataSetChanged();
    }

    public final void playAll() {
        // Passes the adapter's own list, which also holds any trailing more row.
        if (items.size() > 0) {
            EventBus.instance.post(
                    new EventSongAdapter(
                            41, 0, null, items, null, 20, null
                    )
            );
            // Selection is cleared after posting, and the whole list redraws unselected.
            setAllSelected(false);
        } else {
            Toast.makeText(context, R.string.msg_all_item_play, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public final void playSelected() {
        List<PlayListModel> sub = new ArrayList<>();
        // Collects selected rows in list order; selection is toggled only by clicks on song rows.
        for (PlayListModel item : items) if (item.is_selected()) sub.add(item);
        if (sub.size() > 0) {
            EventBus.instance.post(
                    new EventSongAdapter(
                            41, 0, null, sub, null, 20, null
                    )
            );
            setAllSelected(false);
        } else {
            Toast.makeText(context, R.string.msg_select_item_play, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public final void addSelectedToFavorites() {
        List<PlayListModel> sub = new ArrayList<>();
        for (PlayListModel item : items) if (item.is_selected()) sub.add(item);
        // Same gather-post-clear steps as playSelected, but with a different first event argument
        // and its own error message.
        if (sub.size() > 0) {
            EventBus.instance.post(
                    new EventSongAdapter(
                            42, 0, null, sub, null, 20, null
                    )
            );
            setAllSelected(false);
        } else {
            Toast.makeText(context, R.string.msg_err_select_item_favority, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Sets the flag on every row, placeholders included, then redraws the whole list.
     */
    private void setAllSelected(boolean selected) {
        for (PlayListModel item : items) item.set_selected(selected);
        notifyDataSetChanged();
    }
}
