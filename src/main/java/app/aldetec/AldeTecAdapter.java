/*
 * Backs a RecyclerView of PlayListModel rows with a one-row empty state, a loading state, and an
 * appended "more" row whose index is kept in moreIndex. Selection lives on the models: tapping a
 * row flips its flag, and playSelected, playAll and favoriteSelected gather flagged items, post
 * them on EventBus and then clear every flag. The menu area of each row posts its own event with
 * that row's position and item. The items list is the one passed to the constructor and is changed
 * in place.
 */
package app.aldetec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytara.trotjms.MyApp;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.PlayListModel;

import kotlin.collections.CollectionsKt;
import app.event.args.EventBus;
import app.event.args.EventAldeTecAdapter;
import ids.ViewIds;
import app.context.ImageLoader;
import logging.AppLogger;
import util.CryptoUtil;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AldeTecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same list object the constructor received; addItems appends to it without any notify call,
     * so a refresh must be triggered separately.
     */
    private final List< PlayListModel> items;

    /**
     * While true, every position reports view type 3 whatever the items hold; setLoading does not
     * notify, so the change shows on the next refresh.
     */
    private boolean loading;
    /**
     * Set only by addMoreItem; rows added or removed afterwards shift the real "more" row away
     * from this index.
     */
    private int moreIndex;
    private final Context context;

    public AldeTecAdapter(List< PlayListModel> items) {
        this.items = items;
        context = MyApp.companion.getAppContext();
    }

    /**
     * Redraws all rows because each row's background colour is chosen from its selected flag.
     */
    private void setAllSelected(boolean value) {
        for (PlayListModel item : this.items) {
            item.set_selected(value);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<PlayListModel> list) {
        this.items.addAll(list);
    }
    public void playSelected() {
        // Collects items whose flag was set by toggleSelection.
        List<PlayListModel> tempList = new ArrayList<>();
        for (PlayListModel item : this.items) {
            if (item.is_selected()) {
                tempList.add(item);
            }
        }
        if(tempList.size()>0)
        {
            EventBus.instance.post(new EventAldeTecAdapter(51, 0,  null,tempList,null, 20, null));
            // The posted list holds the same model objects, so clearing flags here also clears
            // them on the items that were posted.
            setAllSelected(false);
        }
        else
        {
            Toast toast = Toast.makeText(context,R.string.msg_select_item_play, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void playAll() {

        if(this.items.size()>0)
        {
            // Posts the adapter's own list object, not a new list holding the items.
            EventBus.instance.post(new EventAldeTecAdapter(51, 0,  null,this.items,null, 20, null));
            setAllSelected(false);
        }
        else
        {
            Toast toast = Toast.makeText(context,R.string.msg_all_item_play, Toast.LENGTH_SHORT);
            toast.show();
        }

    }
    public void favoriteSelected() {
        List<PlayListModel> tempList = new ArrayList<>();
        for (PlayListModel item : this.items) {
            if (item.is_selected()) {
                tempList.add(item);
            }
        }
        if(tempList.size()>0)
        {
            EventBus.instance.post(new EventAldeTecAdapter(52, 0,  null,tempList,null, 20, null));
            setAllSelected(false);
        }
        else
        {
            Toast toast = Toast.makeText(context,R.string.msg_err_select_item_favority, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    /**
     * Appends a row of the given type and remembers its index, so removeMoreItem can find it.
     * getItemViewType shows it as type 1 unless its type is "list".
     */
    public void addMoreItem(String type) {
        PlayListModel more = new PlayListModel();
        more.setType(type);
        this.items.add(more);
        // With 10 items, the add makes the size 11, so moreIndex becomes 10.
        this.moreIndex=this.items.size()-1;
        AppLogger.INSTANCE.log("AldeTecAdapter", "addItemMore : " + moreIndex);
        notifyItemInserted(this.moreIndex);
    }
    public void removeMoreItem() {
        AppLogger.INSTANCE.log("AldeTecAdapter", "removeItemMore");
        // getOrNull returns null instead of throwing when moreIndex is out of range, for example
        // after clearItems.
        PlayListModel row= CollectionsKt.getOrNull(this.items,moreIndex);
        if(row!=null)
        {
            final String type=items.get(moreIndex).getType();
            // Only a row of type "more" is removed; a row added by addMoreItem with any other type
            // is left in place.
            if("more".equals(type))
            {
                this.items.remove(moreIndex);
                notifyItemRemoved(moreIndex);
            }
        }

    }
    /**
     * Flags every item whose video id equals one in playLists (Objects.equals also matches two
     * nulls); it takes items × playLists comparisons and never clears a flag.
     */
    public void markSavedItems(List<PlayListModel> playLists)
    {
        for (PlayListModel pl : playLists) {
            for (PlayListModel item : this.items) {
                if(Objects.equals(item.getVideo_id(), pl.getVideo_id()))
                {
                    item.set_saved(true);
                }
            }

        }
        notifyDataSetChanged();
    }
    public void setLoading(boolean loading) {
        this.loading=loading;
    }
    public void clearItems() {
        AppLogger.INSTANCE.log( "AldeTecAdapter", "clearAdapterData()");
        // The list becomes empty, so getItemCount reports one row and the empty view is shown.
        this.items.clear();
        notifyDataSetChanged();
    }

    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Type 1 and any unknown type both inflate the "more" layout.
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_list1, parent, false);
                viewHolder = new AldeTecAdapter.SongViewHolder(v1);
                break;
            case 2:
                View v2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_empty1, parent, false);
                viewHolder = new AldeTecAdapter.EmptyViewHolder(v2);
                break;
            case 3:
                View v3 = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.rv_item_loading1, parent, false);
                viewHolder = new AldeTecAdapter.LoadingViewHolder(v3);
                break;
            case 1:
                View v4 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_more1, parent, false);
                viewHolder = new AldeTecAdapter.MoreViewHolder(v4);
                break;
            default:
                View v5 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_more1, parent, false);
                viewHolder = new AldeTecAdapter.MoreViewHolder(v5);
        }
        return viewHolder;
    }

    private PlayListModel getItem(int position) {
        return items.get(position);
    }

    // 0: list item, 1: "more" item, 2: empty list, 3: first loading
    @Override
    public int getItemViewType(int position) {
        if (loading)
            return 3;
        else
            return items.size() == 0 ? 2
                    : "list".equals(items.get(position).getType())
                    ? 0 : 1;
    }
    
   
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Type 1 binds nothing beyond logging; type 0 and any other value cast the holder to
        // SongViewHolder.
        switch (getItemViewType(position)) {
            case 1:
                this.bindMoreHolder(position);
                break;
            case 3:
                this.bindFirstLoadingHolder((LoadingViewHolder) holder,position);
                break;
            case 2:
                this.bindEmptyHolder((EmptyViewHolder) holder);
                break;
            default:
                PlayListModel item = getItem(position);
                this.bindListItem(item, (SongViewHolder) holder,position);
        }
    }
    private void bindListItem(PlayListModel item,SongViewHolder holder, int position) {
        holder.bind(position,item);
    }
    private void bindMoreHolder(int position) {
        AppLogger.INSTANCE.log( "AldeTecAdapter", "bindMoreHolder : " + position);
    }

    private void bindFirstLoadingHolder(final LoadingViewHolder holder, int position) {
        AppLogger.INSTANCE.log("AldeTecAdapter", "bindFirstLoadingHolder : " + position);
        holder.bind();
    }
    private void bindEmptyHolder(EmptyViewHolder holder) {
        holder.showEmptyState();
    }
    @Override
    public int getItemCount()
    {
        // Zero items still report one row so the empty view has a position; 5 items report 5 rows.
        return items.size() == 0 ? 1 :  this.items.size();
    }
    
    public final class SongViewHolder extends RecyclerView.ViewHolder
    {
        private final View itemView;

        public SongViewHolder(View v) {
            super(v);
            this.itemView= v;
        }

        @SuppressLint("RestrictedApi")
        public void bind(final int position,final  PlayListModel item) {
            // The thumbnail address is built from the video id; the placeholder drawable shows
            // until it loads.
            final String thumb="https://i.ytimg.com/vi/" + item.getVideo_id() + "/hqdefault.jpg";
            ImageLoader.with(itemView.getContext())
                    .load(thumb)
                    .placeholder(R.drawable.ic_music_noimg)
                    .centerCrop()
                    .into((ImageView) itemView.findViewById(ViewIds.list_img));

            TextView tpl = itemView.findViewById(ViewIds.list_title);
            tpl.setText(item.getTitle());

            // Repaints on every bind because holders are reused and may carry the colour of a
            // previous row.
            if(item.is_selected())
            {
                ViewUtils.setBackgroundColor(itemView.findViewById(ViewIds.item_list_wrap),
                        ContextCompat.getColor(itemView.getContext(), R.color.colorBgRvItemOneSelected));
            }
            else
            {
                ViewUtils.setBackgroundColor(itemView.findViewById(ViewIds.item_list_wrap),
                        ContextCompat.getColor(itemView.getContext(), R.color.colorBgRvItemOne));
            }

            // The extra area is always hidden, while the saved marker follows the flag set by
            // markSavedItems.
            itemView.findViewById(ViewIds.list_extra_wrap).setVisibility(View.GONE);
            itemView.findViewById(ViewIds.list_saved_wrap)
                    .setVisibility(item.is_saved() ? View.VISIBLE : View.GONE);

            // The result of toMillis is divided by 1000 to get seconds, e.g. 245000 becomes 245,
            // which formatElapsedTime shows as minutes and seconds.
            final String dt=DateUtils.formatElapsedTime(CryptoUtil.INSTANCE.toMillis(item.getDuration()) / 1000);
            ((TextView) itemView.findViewById(ViewIds.list_duration)).setText(dt);

            // Listeners are replaced on each bind; the selection click captures the bound item,
            // and the menu click captures the position as it was when bound.
            itemView.findViewById(ViewIds.item_list_wrap)
                    .setOnClickListener(view -> toggleSelection(item,SongViewHolder.this,view));
            itemView.findViewById(ViewIds.list_menu_wrap)
                    .setOnClickListener(view -> onItemActionClick(position,item,view));

        }

        /**
         * Flips the model's flag and repaints only this row directly, without a notify call.
         */
        private void toggleSelection(PlayListModel item, SongViewHolder holder, View view) {
            item.set_selected(!item.is_selected());
            if(item.is_selected())
            {
                ViewUtils.setBackgroundColor( holder.itemView.findViewById(ViewIds.item_list_wrap),
                        ContextCompat.getColor(holder.itemView.getContext(), R.color.colorBgRvItemOneSelected));
            }
            else
            {
                ViewUtils.setBackgroundColor(holder.itemView.findViewById(ViewIds.item_list_wrap),
                        ContextCompat.getColor(holder.itemView.getContext(), R.color.colorBgRvItemOne));
            }
        }

        private void onItemActionClick(int position,PlayListModel item,View view)
        {
            // Carries the row's position and item, with no list.
            EventBus.instance.post(new EventAldeTecAdapter(53, position,  item,null,null, 24, null));
        }
    }
    public final class MoreViewHolder extends RecyclerView.ViewHolder
    {

        public MoreViewHolder(View v) {
            super(v);
        }
    }
    public final class LoadingViewHolder extends RecyclerView.ViewHolder
    {

        public LoadingViewHolder(View v) {
            super(v);
        }
        public void bind() {
        }
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder
    {

        private final View itemView;

        public EmptyViewHolder(View v) {
            super(v);
            itemView = v;
        }

        /**
         * The action area is hidden, leaving only the text from the string resource.
         */
        public void showEmptyState() {
            itemView.findViewById(ViewIds.empty_action_wrap).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(ViewIds.empty_txt)).setText(itemView.getContext().getResources().getString(R.string.playgroup_empty_txt));
        }
    }

    
    
}
