/*
 * Shows a dimmed popup listing the stored group names for a set of selected tracks. onCreate
 * prepares the window and layout before setupViews, which builds the group list from the database
 * and wires the adapter, background tap and close button. Tapping a group posts one
 * EventDialogMainActivity event with code 5 carrying every selected track, the chosen group and
 * the dialog type, then dismisses the dialog. There is no confirm button, thumbnail or duration
 * here.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.db.DbManager
import app.decoration.SpacingItemDecoration
import app.event.args.EventBus.instance as EventBus
import app.event.args.EventDialogMainActivity
import util.DimenUtil.dpToPx
import logging.AppLogger
import ids.ViewIds

import com.cytara.trotjms.R
import com.cytara.trotjms.data.model.GroupNameModel
import com.cytara.trotjms.data.model.PlayListModel

class MusicSelectedDialog (private val ctx: Context, private val type: Int, private val playLists: List<PlayListModel>, private val groupName: GroupNameModel) : Dialog(ctx, R.style.AppTheme) {
    /**
     * Changed only by setCancelable. While false, onBackgroundClick does nothing.
     */
    private var cancelable = false

    private lateinit var groupAdapter: MusicSelectedGroupAdapter

    private fun setupViews() {
        // Assumes a LinearLayout parent for the cast and pins the list area to 260dp.
        val params = findViewById<NestedScrollView>(ViewIds.selectedScrollView).layoutParams as LinearLayout.LayoutParams
        params.height = dpToPx(ctx, 260)
        findViewById<NestedScrollView>(ViewIds.selectedScrollView).layoutParams = params

        // Reads the database while the dialog is being created, and passes the type on as the
        // adapter's mode.
        groupAdapter = MusicSelectedGroupAdapter(playLists, buildGroupList(), type)

        findViewById<ConstraintLayout>(ViewIds.selectedRoot).setOnClickListener(::onBackgroundClick)

        findViewById<RecyclerView>(ViewIds.selectedGroupList).apply {
            adapter = groupAdapter
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(ctx, 1)
            addItemDecoration(SpacingItemDecoration(ctx))
        }

        findViewById<FrameLayout>(ViewIds.selectedCloseButton).setOnClickListener(::onCloseClick)
    }

    private fun buildGroupList() : List<GroupNameModel> {
        val list = mutableListOf<GroupNameModel>()
        val groupNameLists = DbManager().listGroupNames()

        AppLogger.log("MusicSelectedDialog","groupNameLists : $groupNameLists")

        // In type 3 the current group is left out of the choices
        if (type == 3 && groupNameLists.size > 0) {
            for (i in 0 until groupNameLists.size) {
                if (groupNameLists[i].group_name == groupName.group_name) {
                    // The removal shrinks the list while the loop's range still uses the old size,
                    // so stopping here keeps the index in bounds.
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

    private fun onCloseClick(view: View) {dismissDialog()}

    fun dismissDialog() {super.dismiss()}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must precede setContentView, and setupViews needs the layout set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The new attributes replace the window's own, keeping only a 0.5 dim behind the dialog.
        val layoutParams = WindowManager.LayoutParams().apply {
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.5f
        }

        window?.attributes = layoutParams

        setContentView(R.layout.dialog_music_selected)

        setupViews()
    }

    /**
     * Stores the flag without calling super, so Dialog's built-in cancel behaviour stays at its
     * default.
     */
    override fun setCancelable(flag: Boolean) {
        cancelable = flag
    }

    fun showDialog() {super.show()}

    companion object

    /**
     * Rows all use view type 0, so onBindViewHolder can cast to MusicSelectedViewHolder.
     */
    private inner class MusicSelectedGroupAdapter(private val playLists: List<PlayListModel>, private val groupNames: List<GroupNameModel>, private val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class MusicSelectedViewHolder(private val itemview: View) : RecyclerView.ViewHolder(itemview) {
            fun bind(item: GroupNameModel) {
                itemview.findViewById<TextView>(ViewIds.selectedGroupName).text = item.group_name
                itemview.findViewById<CardView>(ViewIds.selectedGroupCard).setOnClickListener { onItemClick(item, it) }
            }

            private fun onItemClick(groupNameModel: GroupNameModel, view: View) {
                // Sends an empty PlayListModel as the single track and passes the whole selected
                // list instead, so receivers of code 5 read the list.
                EventBus.post(EventDialogMainActivity(5, 0, PlayListModel(), playLists, groupNameModel, false, mode))

                dismissDialog()
            }
        }

        private fun bindItem(item: GroupNameModel, holder: MusicSelectedViewHolder) {holder.bind(item)}
        private fun getItem(position: Int): GroupNameModel {return groupNames[position]}
        override fun getItemCount(): Int {return groupNames.size}
        override fun getItemViewType(position: Int): Int {return 0}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {bindItem(getItem(position), holder as MusicSelectedViewHolder)}
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {return MusicSelectedViewHolder(LayoutInflater.from(ctx).inflate(R.layout.rv_item_dialog_music_selected_list, parent, false))}
    }
}
