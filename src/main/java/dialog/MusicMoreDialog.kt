/*
 * Shows a dimmed popup for one track: it loads the track's image, formatted duration and title,
 * then lists the stored group names so the user can pick one. onCreate sets up the window and
 * layout and only then calls setupViews, which builds the group list from the database and wires
 * the adapter and the click listeners. Choosing a group or pressing confirm posts an event to the
 * shared EventBus carrying the track, a group and the dialog's type, and then closes the dialog.
 * The type decides whether confirm is shown, whether the current group is left out, and which
 * event class an item tap posts.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.db.DbManager
import app.decoration.SpacingItemDecoration
import app.event.args.EventBus.instance as EventBus
import app.event.args.EventDialogMainActivity
import app.event.args.EventDialogPlayListActivity
import util.DimenUtil.dpToPx
import logging.AppLogger
import ids.ViewIds
import util.CryptoUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import com.cytara.trotjms.MyApp
import com.cytara.trotjms.R
import com.cytara.trotjms.data.model.GroupNameModel
import com.cytara.trotjms.data.model.PlayListModel

class MusicMoreDialog (private val ctx: Context, private val type: Int, private val playList: PlayListModel, private val groupName: GroupNameModel) : Dialog(ctx, R.style.AppTheme) {
    /**
     * Set only through setCancelable and false by default, so background taps are ignored until a
     * caller enables them.
     */
    private var cancelable = false

    private lateinit var groupAdapter: MusicMoreGroupAdapter

    private fun setupViews() {
        // The cast requires the scroll view's parent to be a LinearLayout. The height is fixed at
        // 260dp so a long group list scrolls inside it.
        val params = findViewById<NestedScrollView>(ViewIds.moreScrollView).layoutParams as LinearLayout.LayoutParams
        params.height = dpToPx(ctx, 260)
        findViewById<NestedScrollView>(ViewIds.moreScrollView).layoutParams = params

        Glide
            .with(MyApp.instance())
            .load(playList.image)
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.ic_music_noimg)
            .error(R.drawable.ic_music_noimg)
            .into(findViewById<AppCompatImageView>(ViewIds.moreThumbnail)
        )

        // formatElapsedTime takes seconds, so the milliseconds from CryptoUtil.toMillis are
        // divided by 1000. For example, 185000 ms becomes 185 and is shown as 03:05.
        val duration: String = DateUtils.formatElapsedTime(CryptoUtil.toMillis(playList.duration) / 1000)

        findViewById<TextView>(ViewIds.moreDuration).text = duration
        findViewById<TextView>(ViewIds.moreTitle).text = playList.title

        // Confirm is hidden for types 1, 2, 4 and 5 and shown for any other type, such as 3.
        findViewById<FrameLayout>(ViewIds.moreConfirmButton).visibility = if(type == 1 || type == 4 || type == 2 || type == 5) View.GONE else View.VISIBLE

        // The adapter gets the type as its mode, which picks the event class posted when a group
        // is tapped.
        groupAdapter = MusicMoreGroupAdapter(playList, buildGroupList(), type)

        findViewById<FrameLayout>(ViewIds.moreConfirmButton).setOnClickListener { onConfirmClick(it) }
        findViewById<ConstraintLayout>(ViewIds.moreRoot).setOnClickListener(::onBackgroundClick)

        findViewById<RecyclerView>(ViewIds.moreGroupList).apply {
            adapter = groupAdapter
            setHasFixedSize(true)
            // A grid with a single span lays the groups out as one column.
            layoutManager = GridLayoutManager(ctx, 1)
            addItemDecoration(SpacingItemDecoration(ctx))
        }

        findViewById<FrameLayout>(ViewIds.moreCloseButton).setOnClickListener(::onCloseClick)
    }

    private fun buildGroupList() : List<GroupNameModel> {
        val list = mutableListOf<GroupNameModel>()
        // The list must be mutable, because the type 3 branch removes from it in place.
        val groupNameLists = DbManager().listGroupNames()

        AppLogger.log("MusicDialog","groupNameLists : $groupNameLists : $type")

        // In type 3 the current group is left out of the choices
        if (type == 3 && groupNameLists.size > 0) {
            for (i in 0 until groupNameLists.size) {
                AppLogger.log("MusicDialog","i : $i")
                AppLogger.log("MusicDialog","groupNameLists[i].group_name : ${groupNameLists[i].group_name}")
                AppLogger.log("MusicDialog","groupName.group_name : ${groupName.group_name}")
                if (groupNameLists[i].group_name == groupName.group_name) {
                    // The break right after removeAt is needed because the index range was fixed
                    // from the original size. Going on would skip the shifted item and then index
                    // past the end. Only the first group whose name matches is removed.
                    groupNameLists.removeAt(i)
                    break
                }
            }
        }
        list.addAll(groupNameLists)
        return list
    }

    private fun onBackgroundClick(view: View) {
        if (cancelable) dismissDialog()
    }

    private fun onCloseClick(view: View) {
        AppLogger.log("MusicDialog","종료버튼 클릭")
        dismissDialog()
    }

    /**
     * Calls Dialog.dismiss directly; the adapter's item handler closes the dialog through this
     * too.
     */
    fun dismissDialog() {super.dismiss()}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The no-title feature must be requested before setContentView. setupViews must come after
        // setContentView because it looks up views in the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // A fresh LayoutParams replaces the window's attributes, leaving only the dim flag set,
        // with the area behind half dimmed.
        val layoutParams = WindowManager.LayoutParams().apply {
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.5f
        }

        window?.attributes = layoutParams

        setContentView(R.layout.dialog_music_more)

        setupViews()
    }

    private fun onConfirmClick(view: View) {
        // Posts code 6 with this dialog's own group and type and an empty track list, then closes.
        EventBus.post(EventDialogMainActivity(6, 0, playList, ArrayList(), groupName, false, type))
        dismissDialog()
    }

    /**
     * Only records the flag for onBackgroundClick. super is not called, so Dialog's own cancel
     * setting is left as it was.
     */
    override fun setCancelable(flag: Boolean) {
        cancelable = flag
    }

    fun showDialog() {super.show()}

    companion object

    /**
     * Binds one row per group name. Every row has view type 0, so each holder created here is a
     * MusicMoreViewHolder and the cast in onBindViewHolder holds.
     */
    private inner class MusicMoreGroupAdapter(private val playList: PlayListModel, private val groupNames: List<GroupNameModel>, private val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class MusicMoreViewHolder(private val itemview: View) : RecyclerView.ViewHolder(itemview) {
            fun bind(item: GroupNameModel) {
                itemview.findViewById<TextView>(ViewIds.moreGroupName).text = item.group_name
                itemview.findViewById<CardView>(ViewIds.moreGroupCard).setOnClickListener { onItemClick(item, it) }
            }

            private fun onItemClick(groupNameModel: GroupNameModel, view: View) {
                // Mode 5 posts an EventDialogPlayListActivity with code 4. Any other mode posts an
                // EventDialogMainActivity with code 4, the tapped group and the mode. The dialog
                // closes in both cases.
                if (mode == 5) {
                    EventBus.post(EventDialogPlayListActivity(4, playList, groupNameModel))
                } else {
                    EventBus.post(EventDialogMainActivity(4, 0, playList, ArrayList(), groupNameModel, false, mode))
                }

                dismissDialog()
            }
        }

        private fun bindItem(item: GroupNameModel, holder: MusicMoreViewHolder) {holder.bind(item)}
        private fun getItem(position: Int): GroupNameModel {return groupNames[position]}
        override fun getItemCount(): Int {return groupNames.size}
        override fun getItemViewType(position: Int): Int {return 0}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {bindItem(getItem(position), holder as MusicMoreViewHolder)}
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {return MusicMoreViewHolder(LayoutInflater.from(ctx).inflate(R.layout.rv_item_dialog_music_more_list, parent, false))}
    }
}
