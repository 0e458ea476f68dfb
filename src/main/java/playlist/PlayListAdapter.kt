/*
 * Keeps the queue rows and the playing row's index in step with the list the activity shares with
 * it. updatePlayLists and updateAll copy the new list into that shared list before refreshing.
 * setSelected redraws only the old and new rows. As a drag step's listener, onItemMove swaps two
 * rows, carries the selection with its row and posts the result. Rows read their position at tap
 * time, and every event goes out on the app's event bus.
 */
package playlist

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.args.EventBus.instance as EventBus
import app.event.args.EventPlayListAdapter
import app.touch.GroupItemTouchCallback as ItemTouchCallback
import com.bumptech.glide.Glide
import com.cytara.trotjms.R
import com.cytara.trotjms.data.model.PlayListModel
import util.CryptoUtil
import java.util.Collections

/**
 * The player's queue. Holds the list it is built with (the activity's) and copies every list it is
 * given into it; the selected row is the one playing. Posts EventPlayListAdapter: 11 a row tapped
 * (position), 12 a row's menu (song), 13 a drag handle pressed (view holder), 14 after a move (the
 * selected row's new position and a copy of the list).
 */
class PlayListAdapter(private val items: MutableList<PlayListModel>) :
    RecyclerView.Adapter<PlayListAdapter.PlayListViewHolder>(),
    ItemTouchCallback.OnItemMoveListener {

    /**
     * -1 means no row is selected, since no bound position equals it.
     */
    private var selectedPosition = -1

    fun updatePlayLists(list: List<PlayListModel>, selectedIdx: Int) {
        replaceItems(list)
        selectedPosition = selectedIdx
        notifyDataSetChanged()
    }

    fun updateAll(list: List<PlayListModel>) {
        replaceItems(list)
        notifyDataSetChanged()
    }

    private fun replaceItems(list: List<PlayListModel>) {
        // The copy comes first, so passing items itself, or a view of it, still survives the clear
        // below.
        val copy = ArrayList(list)
        items.clear()
        items.addAll(copy)
    }

    fun setSelected(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // Only the two rows whose highlight changes are rebound; moving the selection from 2 to 5
        // redraws rows 2 and 5.
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    fun getSelectedPosition(): Int = selectedPosition

    /** One step of a drag: neighbours swap, and the selection follows its row. */
    override fun onItemMove(from: Int, to: Int) {
        // A step onto itself changes nothing, so there is no swap and no event.
        if (from == to) {
            return
        }
        Collections.swap(items, from, to)
        notifyItemMoved(from, to)
        // Moving from 3 to 4: selection 3 becomes 4, selection 4 becomes 3, and any other
        // selection stays.
        if (selectedPosition == from) {
            selectedPosition = to
        } else if (selectedPosition == to) {
            selectedPosition = from
        }

        // The list is copied so listeners hold a snapshot that later drags leave unchanged; the
        // blank PlayListModel fills the song slot, which this event does not use.
        EventBus.post(EventPlayListAdapter(14, selectedPosition, PlayListModel(), ArrayList(items), null))
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayListViewHolder {
        return PlayListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_item_list1, parent, false))
    }

    override fun onBindViewHolder(holder: PlayListViewHolder, position: Int) {
        // A row is highlighted exactly when its position equals selectedPosition, which -1 never
        // does.
        holder.bind(items[position], position == selectedPosition)
    }

    inner class PlayListViewHolder(private val itemview: View) : RecyclerView.ViewHolder(itemview) {
        @SuppressLint("ClickableViewAccessibility")
        fun bind(item: PlayListModel, selected: Boolean) {
            Glide
                .with(itemview.context)
                .load("https://i.ytimg.com/vi/" + item.video_id + "/hqdefault.jpg")
                .placeholder(R.drawable.ic_music_noimg)
                .centerCrop()
                .into(itemview.findViewById<AppCompatImageView>(R.id.itemImage))

            itemview.findViewById<TextView>(R.id.itemTitle).text = item.title
            itemview.findViewById<TextView>(R.id.itemDuration).text =
                DateUtils.formatElapsedTime(CryptoUtil.toMillis(item.duration) / 1000)
            itemview.findViewById<View>(R.id.savedLayout).visibility = if (item.is_saved) View.VISIBLE else View.GONE
            itemview.findViewById<View>(R.id.itemLayout).setBackgroundColor(
                ContextCompat.getColor(
                    itemview.context,
                    if (selected) R.color.colorBgRvItemOneSelected else R.color.colorBgRvItemOne
                )
            )

            // Positions are read when tapped, since drags move rows without binding them again.
            itemview.findViewById<View>(R.id.itemLayout).setOnClickListener {
                EventBus.post(EventPlayListAdapter(11, bindingAdapterPosition, item, ArrayList(), null))
            }
            itemview.findViewById<View>(R.id.actionLayout).setOnClickListener {
                EventBus.post(EventPlayListAdapter(12, bindingAdapterPosition, item, ArrayList(), null))
            }
            val handle = itemview.findViewById<View>(R.id.itemDragHandle)
            handle.visibility = View.VISIBLE
            handle.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Fires on finger down only; returning false leaves the touch unconsumed, so
                    // the view's other touch handling still runs.
                    EventBus.post(EventPlayListAdapter(13, bindingAdapterPosition, item, ArrayList(), this))
                }
                false
            }
        }
    }
}
