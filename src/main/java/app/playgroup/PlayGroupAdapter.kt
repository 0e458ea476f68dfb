/*
 * Shows a play group's list in a RecyclerView and lets the user select rows, reorder them and
 * start playback. When the list is empty it shows one placeholder row instead. The list passed to
 * the constructor is kept by reference and reordered or refilled in place, and each row's
 * selection lives in its model's is_selected flag. User actions are not handled here: play all,
 * play selected, play one, reorder and open the move menu each post an EventPlayGroupAdapter with
 * an action code on EventBus for a subscriber to act on.
 */
package app.playgroup

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytara.trotjms.MyApp
import com.cytara.trotjms.R
import com.cytara.trotjms.data.model.PlayListModel
import util.CryptoUtil
import app.event.args.EventBus.instance as EventBus
import app.event.args.EventPlayGroupAdapter
import ids.ViewIds
import logging.AppLogger
import app.touch.GroupItemTouchCallback as ItemTouchHelperCallback
import util.DimenUtil
import util.ViewUtils
import java.util.Collections

/**
 * The list is held by reference, so whoever passed it in sees the reordering done by onItemMove
 * and moveItem and the refill done by replaceItems.
 */
class PlayGroupAdapter (private val items: MutableList<PlayListModel>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ItemTouchHelperCallback.OnItemMoveListener {

    companion object {
        const val TAG = "PlayGroupAdapter"
    }

    /**
     * Set from the application context in init and used for the toasts and for the dp-to-pixel
     * conversion in bind.
     */
    private val context: Context

    // ----------------------------------------------------
    // DragAndDropHelperCallback
    // ----------------------------------------------------

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Skipping a same-position move avoids a pointless row notification and an order-saving
        // event.
        if (fromPosition == toPosition) {
            return
        }
        // Exchanges just these two entries, which equals a move when the positions are neighbours.
        // The post below sends the whole reordered list with code 93, which the fragment hands to
        // the presenter to store the new order.
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        AppLogger.log(TAG, "item Moved")

        // EventBus.post : 93 = items moved
        EventBus.post(EventPlayGroupAdapter(93, 0, null, items, 0, null, 4, null))
    }

    /**
     * Moves the entry at fromPosition to toPosition by adjacent swaps, so the entries between
     * shift by one. For example, [A,B,C,D] moved from 1 to 3: swap(1,2) gives [A,C,B,D], then
     * swap(2,3) gives [A,C,D,B]. Both positions must be valid indices.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {

        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        // Every row between the two positions changed, so the whole list is redrawn.
        notifyDataSetChanged()

        AppLogger.log(TAG, "popupItemMove")

        EventBus.post(EventPlayGroupAdapter(93, 0, null, items, 0, null, 4, null))
    }

    /**
     * Clears and refills the same list object instead of swapping the reference, so the adapter
     * keeps showing the list it was built with.
     */
    fun replaceItems(newItems: List<PlayListModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Posts the adapter's own list with code 91, then clears every selection. With no items it
     * shows a toast instead.
     */
    fun playAll() {
        if (items.size > 0) {
            // 91 = play the given list
            EventBus.post(EventPlayGroupAdapter(91, 0, null, items, 0, null, 4, null))

            // set All items is_selected false
            setAllSelected(false)
        } else {
            val toast = Toast.makeText(context, R.string.msg_all_item_play, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Collects the flagged items in list order into a new list, so the posted list is separate
     * from the adapter's list.
     */
    fun playSelected() {
        val selectedItems: MutableList<PlayListModel> = mutableListOf()
        for (item in items) {
            if (item.is_selected) {
                selectedItems.add(item)
            }
        }
        if (selectedItems.size > 0) {
            EventBus.post(EventPlayGroupAdapter(91, 0, null, selectedItems, 0, null, 4, null))

            // set All items is_selected false
            setAllSelected(false)
        } else {
            val toast = Toast.makeText(context, R.string.msg_select_item_play, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Rebinds all rows so each background colour matches the new flag.
     */
    private fun setAllSelected(isSelected: Boolean) {
        for (item in items) {
            item.is_selected = isSelected
        }
        notifyDataSetChanged()
    }

    init {
        context = MyApp.appContext()
    }

    private fun getItem(position: Int): PlayListModel {
        return items[position]
    }

    // 2 = empty view, 0 = item view
    override fun getItemViewType(position: Int): Int {
        // Position is ignored: an empty list makes the single row placeholder type 2, otherwise
        // every row is type 0.
        return if (items.size == 0) 2 else 0
    }


    override fun getItemCount(): Int {
        // An empty list still reports one row, so the placeholder can be shown.
        return if (items.size == 0) 1 else items.size
        }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        // These casts rely on onCreateViewHolder pairing type 0 with PlayListViewHolder and any
        // other type with EmptyViewHolder.
        if (viewType == 2) {
            bindEmptyViewHolder(holder as EmptyViewHolder)
        } else {
            val postItem = getItem(position)
            bindItemViewHolder(postItem, holder as PlayListViewHolder, position)
        }
    }

    private fun bindEmptyViewHolder(holder: EmptyViewHolder) {
        holder.showEmpty()
    }

    private fun bindItemViewHolder(
        item: PlayListModel, holder: PlayListViewHolder, position: Int
    ) {


        holder.bind(position, item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {

        val view: View?
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView adds the view itself.
            view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_list1, parent, false)
            return PlayListViewHolder(view)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_empty1, parent, false)
            return EmptyViewHolder(view)
        }
    }

    // Item ViewHolder
    inner class PlayListViewHolder(private val itemview: View) : RecyclerView.ViewHolder(itemview) {
        /**
         * Fills a reused row from one item and sets all its click listeners again, replacing those
         * left from the item it showed before. The play listener uses the position captured at
         * bind time, while the More listener reads adapterPosition at click time.
         */
        @SuppressLint("RestrictedApi")
        fun bind(position: Int, item: PlayListModel) {

            // The thumbnail address is built from the item's video_id, and the placeholder
            // drawable shows until Glide has loaded it.
            val url = "https://i.ytimg.com/vi/" + item.video_id + "/hqdefault.jpg"
            val ivMusicImage = itemview.findViewById<AppCompatImageView>(ViewIds.itemImage)
            Glide
                .with(itemview.context)
                .load(url)
                .placeholder(R.drawable.ic_music_noimg)
                .centerCrop()
                .into(ivMusicImage)

            // Title
            val tvMusicTitle = itemview.findViewById<TextView>(ViewIds.itemTitle)
            val title: String = item.title
            tvMusicTitle.text = title

            // set background color
            if (item.is_selected) {
                // The colour is set in both branches so a recycled row never keeps another item's
                // highlight.
                ViewUtils.setBackgroundColor(
                    itemview.findViewById<ConstraintLayout>(ViewIds.itemListWrap), ContextCompat.getColor(itemview.context, R.color.colorBgRvItemOneSelected)
                )
            } else {
                ViewUtils.setBackgroundColor(
                    itemview.findViewById<ConstraintLayout>(ViewIds.itemListWrap), ContextCompat.getColor(itemview.context, R.color.colorBgRvItemOne)
                )
            }


            // More button visible
            val llMoreWrap = itemview.findViewById<LinearLayout>(ViewIds.itemMoreWrap)
            llMoreWrap.visibility = View.VISIBLE

            // Duration
            val duration: Long = CryptoUtil.toMillis(item.duration)
            // The value from CryptoUtil.toMillis is cut to whole seconds for
            // DateUtils.formatElapsedTime. For example, 245000 becomes 245, shown as "04:05".
            val second: Long = duration / 1000
            val durationStr = DateUtils.formatElapsedTime(second)
            val tvDuration = itemview.findViewById<TextView>(ViewIds.itemDuration)
            tvDuration.text = durationStr

            // OnClick : toggle selection
            val cl_container =
                itemview.findViewById<ConstraintLayout>(ViewIds.itemListWrap)
            // Tapping anywhere on the row wrapper toggles the item's selection.
            cl_container.setOnClickListener {
                toggleSelection(item)
            }

            // Margin
            val ll_play= itemview.findViewById(ViewIds.itemPlayWrap) as LinearLayout
            val layoutParams = ll_play.layoutParams as ConstraintLayout.LayoutParams
            // Sets a 30dp top margin, converted to pixels with the adapter's context. The params
            // are assigned back so the layout applies them.
            layoutParams.setMargins(0, DimenUtil.dpToPx(context, 30), 0, 0)
            ll_play.layoutParams = layoutParams

            // play 버튼
            val llPlay = itemview.findViewById<LinearLayout>(ViewIds.itemPlayWrap)
            llPlay.setOnClickListener {
                onPlayClick(position,  item)
            }

            // More 버튼


           val llMore = itemview.findViewById<LinearLayout>(ViewIds.itemMoreWrap)
           llMore.setOnClickListener {
               // this@PlayGroupAdapter is needed because inside the holder, this refers to the
               // holder.
               onMoreClick(this@PlayGroupAdapter, adapterPosition, it)
           }


        }

        /**
         * Flips the flag and repaints only this row, with no adapter notification. Because the
         * flag is stored on the model, later rebinds show the same colour.
         */
        private fun toggleSelection(item: PlayListModel) {
            item.is_selected = !item.is_selected
            if (item.is_selected) {
                ViewUtils.setBackgroundColor(
                    itemview.findViewById<ConstraintLayout>(ViewIds.itemListWrap), ContextCompat.getColor(itemview.context, R.color.colorBgRvItemOneSelected)
                )
            } else {
                ViewUtils.setBackgroundColor(
                    itemview.findViewById<ConstraintLayout>(ViewIds.itemListWrap), ContextCompat.getColor(itemview.context, R.color.colorBgRvItemOne)
                )
            }
        }

        /**
         * Posts code 92 with the row position and the item; the fragment adds the group before
         * forwarding it.
         */
        private fun onPlayClick(position: Int,  item: PlayListModel) {
            // EventBus.post : 92 = play one item
            EventBus.post(EventPlayGroupAdapter(92, position,  item, null, 0, null, 56, null))

        }

        /**
         * The item count goes out as the event's size field so the fragment can hide move options
         * that do not fit the position. The clicked view becomes the popup's anchor.
         */
        private fun onMoreClick(adapter: PlayGroupAdapter, position: Int, view: View) {
            // 95 = show the move popup menu
            EventBus.post(EventPlayGroupAdapter(95, position, null, null, adapter.items.size, view, 12, null))
        }
    }

    // Empty ViewHolder
    inner class EmptyViewHolder(private val itemview: View) : RecyclerView.ViewHolder(itemview) {
        /**
         * Hides the item part of the row layout and fills the text with the empty-group message.
         */
        fun showEmpty() {
            val llItem: LinearLayout = itemview.findViewById(ViewIds.emptyItemWrap) as LinearLayout
            llItem.visibility = View.GONE
            val tvEmpty = itemview.findViewById<TextView>(ViewIds.emptyText)
            tvEmpty.text = itemview.context.resources.getString(R.string.playgroup_empty_txt)

        }
    }

}
