/*
 * Screen for one play group. It reads the group from its arguments, shows its play list through
 * PlayGroupAdapter and relays actions over EventBus between the adapter, the presenter and the
 * main activity. Each onResume subscribes to presenter, adapter and activity events before asking
 * the presenter to load the lists; the presenter's 901 reply then fills the adapter and the song
 * count. Adapter events become EventFragmentMainActivity posts for playback, presenter calls that
 * save a new order, or a move popup whose choices call back into the adapter.
 * EventBus.unregister(this) is called in onPause, onDestroyView and onDestroy.
 */
package app.playgroup

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import com.cytara.trotjms.MyApp
import com.cytara.trotjms.R
import com.cytara.trotjms.data.model.GroupNameModel
import com.cytara.trotjms.data.model.PlayListModel
import app.event.args.EventActivityPlayGroupFragment
import app.event.args.EventBtnAdLoading
import app.event.args.EventBus.instance as EventBus
import app.event.args.EventFragmentMainActivity
import app.event.args.EventPlayGroupAdapter
import app.event.args.EventPlayGroupPresenter
import app.event.args.addDisposableTo
import ids.ViewIds
import logging.AppLogger
import app.context.isNetworkAvailable
import rx.SchedulerProvider
import app.touch.GroupItemTouchCallback as ItemTouchHelperCallback

/**
 * A simple [Fragment] subclass.
 *
 */
class PlayGroupFragment :
    BaseFragment<Any, PlayGroupPresenter>() {

    companion object {
        const val TAG = "PlayGroupFragment"
    }

    /**
     * Created in initView, which onViewCreated runs before onResume subscribes the handlers that
     * use it.
     */
    private lateinit var adapter: PlayGroupAdapter
    /**
     * Attached in initView to the same RecyclerView the adapter is set on, so drags go to the
     * adapter's onItemMove.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * The application context, not the activity, is used for the layout manager, the divider and
     * the network check.
     */
    private val context: Context = MyApp.appContext()
    /**
     * Built once; createPresenter returns this same instance, so loading and order saving go
     * through one presenter.
     */
    private var presenter = PlayGroupPresenter()


    override fun getLayoutId() = R.layout.fragment_playgroup

    override fun createPresenter(): PlayGroupPresenter {
        return presenter
    }


    // Fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log(TAG, "onViewCreated()")

        try {
            // A missing argument, or one of another type, throws in the cast. The exception is
            // caught, leaving the default GroupNameModel.
            group = arguments?.getSerializable("playgroup_key") as GroupNameModel
            AppLogger.log(TAG, "onViewCreated() : " + group)
        } catch (e: Exception) {
        }

        // An empty group name only brings a toast; the view is still built and the load still
        // runs.
        if (group.group_name.isEmpty()) {
            val toast = activity?.let { Toast.makeText(it, R.string.msg_err_common, Toast.LENGTH_SHORT) }
            toast?.show()
        }

        initView()

        // Shows the count of whatever items holds now; the 901 reply updates it again.
        updateTopMusicInfo()
    }

    override fun onResume() {
        AppLogger.log(TAG, "onResume()")
        super.onResume()
        // Subscribing first means the handlers are in place when the presenter posts its reply to
        // loadGroup.
        subscribeEvents()

        loadGroup()

        // actionBar.hide
        val activity = activity as AppCompatActivity
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            actionBar.hide()
        }
    }

    override fun onPause() {
        AppLogger.log(TAG, "onPause()")
        EventBus.unregister(this)
        super.onPause()
    }

    override fun onDestroyView() {
        AppLogger.log(TAG, "onDestroyView()")
        // Posts EventBtnAdLoading(1) every time this view is torn down.
        EventBus.post(EventBtnAdLoading(1))
        val recyclerView = view?.findViewById<RecyclerView>(ViewIds.playgroupList)
        // Detaches the adapter from the RecyclerView as the view goes away.
        recyclerView?.adapter = null
        EventBus.unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        AppLogger.log(TAG, "onDestroy()")
    }

    // Property

    private var items: MutableList<PlayListModel> = mutableListOf()
    /**
     * Default until onViewCreated reads the argument. It is sent with the manage, play-one and
     * order-saving events.
     */
    private var group: GroupNameModel = GroupNameModel()

    // Methods
    private fun initView() {
        AppLogger.log(TAG, "initView()")

        // items
        adapter = PlayGroupAdapter(items)

        // ItemTouchHelper
        val dragDropHelperCallback = ItemTouchHelperCallback(adapter)
        // The adapter is passed as the move listener, so drag steps reach its onItemMove.
        itemTouchHelper = ItemTouchHelper(dragDropHelperCallback)
        itemTouchHelper?.attachToRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.playgroupList))

        // view
        val tvPlayGroupTitle = requireView().findViewById<TextView>(ViewIds.playgroupTitle)
        tvPlayGroupTitle.isSelected = true
        tvPlayGroupTitle.text = group.group_name

        requireView().findViewById<FrameLayout>(ViewIds.playgroupPlayAll).setOnClickListener { onPlayAllClick(it) }
        requireView().findViewById<FrameLayout>(ViewIds.playgroupPlaySelected).setOnClickListener { onPlaySelectedClick(it) }

        val rvItems = requireView().findViewById<RecyclerView>(ViewIds.playgroupList)
        rvItems.adapter = adapter
        rvItems.setHasFixedSize(true)
        // Up to 20 off-screen row views are kept for reuse without rebinding.
        rvItems.setItemViewCacheSize(20)
        rvItems.layoutManager = LinearLayoutManager(context)
        // Draw item list Decoration(Divide Line)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the divider drawable is not found, the decoration keeps its default divider.
        ContextCompat.getDrawable(context, R.drawable.shape_rv_list_bottom1)?.let { itemDecoration.setDrawable(it) }
        rvItems.addItemDecoration(itemDecoration)

        // Manage
        requireView().findViewById<AppCompatImageView>(ViewIds.playgroupManage).setOnClickListener {
            onManageClick(it)
        }

        // Close
        requireView().findViewById<LinearLayout>(ViewIds.playgroupClose).setOnClickListener {
            onCloseClick(it)
        }

    }

    private fun onPlayAllClick(view: View) {
        adapter.playAll()
    }

    private fun onPlaySelectedClick(view: View) {
        adapter.playSelected()
    }

    private fun onManageClick(view: View) {
        // Asks the main activity, with code 9, to open management for this group.
        EventBus.post(EventFragmentMainActivity(9, 0, null, null, group, null, 3, 44, null))
    }

    private fun onCloseClick(view: View) {
        // Code 1 is also posted when a load returns an empty group, so both cases leave the screen
        // the same way.
        EventBus.post(EventFragmentMainActivity(1))
    }

    private fun loadGroup() {
        // The result arrives later as a 901 EventPlayGroupPresenter event, not as a return value.
        createPresenter().loadPlayLists(group)
    }

    private fun updateTopMusicInfo(){
        AppLogger.log(TAG, "setTopMusicInfo : " + items.size)

        val tvSongCount = view?.findViewById<TextView>(ViewIds.playgroupCount)
        if (tvSongCount != null) {
            // Formats the playgroup_count string with the list size; for 5 items the argument is
            // 5. This is skipped when the view is gone.
            val str = String.format(resources.getString(R.string.playgroup_count), items.size)
            tvSongCount.text = str
        }
    }


    // ------------------------------------------
    // Drag & Drop Helper
    // ------------------------------------------
    private fun moveItem (fromPosition: Int, toPosition: Int) {
        adapter.moveItem(fromPosition, toPosition)
    }

    /**
     * Hides choices that cannot apply. Index 0 hides first and previous; an index at or past
     * count-1 hides next and last. With count 1, all four are hidden.
     */
    private fun showMorePopupMenu(view: View?, index: Int, count: Int) {
        AppLogger.log(TAG, "showMorePopupMenu : $index : $count")

        if (view == null) {
            return
        }
        val popupMenu = PopupMenu(requireActivity(), view)
        popupMenu.inflate(R.menu.menu_item_move)
        popupMenu.setOnMenuItemClickListener {
            onPopupMenuItemClick(index, count, it)
        }
        if (index == 0) {
            popupMenu.menu.findItem(R.id.pop_move_first).isVisible = false
            popupMenu.menu.findItem(R.id.pop_move_prev).isVisible = false
        }
        if (index >= count - 1) {
            popupMenu.menu.findItem(R.id.pop_move_next).isVisible = false
            popupMenu.menu.findItem(R.id.pop_move_end).isVisible = false
        }
        popupMenu.show()

    }

    /**
     * Bounds are checked again before each move. With index 2 and count 5, "end" calls
     * moveItem(2,4) and "next" calls moveItem(2,3). It always returns true, marking the click as
     * handled.
     */
    private fun onPopupMenuItemClick(index: Int, count: Int, menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            R.id.pop_move_first -> {
                if (index > 0) {
                    moveItem(index, 0)
                }
            }
            R.id.pop_move_prev -> {
                val prev = index - 1
                if (prev < 0 || prev >= count) {
                    return true
                }
                moveItem(index, prev)
            }
            R.id.pop_move_next -> {
                val next = index + 1
                if (next < 0 || next >= count) {
                    return true
                }
                moveItem(index, next)
            }
            R.id.pop_move_end -> {
                val last = count - 1
                if (index < last) {
                    moveItem(index, last)
                }
            }
        }
        return true
    }


    // ------------------------------------------
    // RxBus
    // ------------------------------------------

    private fun subscribeEvents() {

        // EventBus.unregister
        EventBus.unregister(this)

        // EventPlayGroupPresenter
        EventBus.subject
            .ofType(EventPlayGroupPresenter::class.java)
            .observeOn(SchedulerProvider.ui())
            .subscribe { event: EventPlayGroupPresenter ->
                onPresenterEvent(event)
            }
            .addDisposableTo(this)

        // EventPlayGroupAdapter
        EventBus.subject
            .ofType(EventPlayGroupAdapter::class.java)
            .observeOn(SchedulerProvider.ui())
            .subscribe { event: EventPlayGroupAdapter ->
                onPlayGroupAdapterEvent(event)
            }
            .addDisposableTo(this)

        // EventActivityPlayGroupFragment
        EventBus.subject
            .ofType(EventActivityPlayGroupFragment::class.java)
            .observeOn(SchedulerProvider.ui())
            .subscribe { event: EventActivityPlayGroupFragment ->
                onActivityEvent(event)
            }
            .addDisposableTo(this)


    }

    private fun onPresenterEvent(event: EventPlayGroupPresenter) {
        AppLogger.log(TAG, "RxBus EventPlayGroupPresenter : action(" + event.action + ")")

        when(event.action) {
            // play lists loaded
            901 -> {
                // From here the fragment's items points to the presenter's list, while the adapter
                // copies the same models into its own list object.
                items = event.playLists
                adapter.replaceItems(event.playLists)

                // An empty group closes the screen with the same event as the close button.
                if (event.playLists.size == 0) {
                    // EventBus.post
                    EventBus.post(EventFragmentMainActivity(1))
                }

                // The count now reflects the freshly loaded list.
                updateTopMusicInfo()
            }
        }
    }

    private fun onPlayGroupAdapterEvent(event: EventPlayGroupAdapter) {
        AppLogger.log(TAG, "RxBus EventPlayGroupAdapter : action(" + event.action + ") : time(" + event.position + ")")

        when(event.action) {
            // play the given list
            91 -> {
                // The list is forwarded to the main activity with code 2 only when a network is
                // available; otherwise a toast is shown.
                if (context.isNetworkAvailable()) {
                    EventBus.post(EventFragmentMainActivity(2, 0, null, event.playLists, null, null, 3, 52, null))
                } else {
                    val toast = activity?.let { Toast.makeText(it, R.string.msg_network_not_available, Toast.LENGTH_SHORT) }
                    toast?.show()
                }
            }

            // play one item
            92 -> {
                // Forwards the position and item from the adapter together with this fragment's
                // group.
                EventBus.post(EventFragmentMainActivity(4, event.position, event.playList, null, group, null, 3, 40, null))
            }

            // items moved
            93 -> {
                // Saves the adapter's reordered list as the group's new order.
                createPresenter().updatePlayListOrder(group, event.playLists)
            }

            // show the move popup menu
            95 -> {
                // The adapter's size field carries the item count used to limit the popup's
                // choices.
                showMorePopupMenu(event.view, event.position, event.maxLen)
            }

        }
    }

    private fun onActivityEvent(event: EventActivityPlayGroupFragment) {
        AppLogger.log(TAG, "RxBus EventActivityPlayGroupFragment : action(" + event.action + ")")

        when(event.action) {
            1 -> {
                // Reloads the lists when the activity sends action 1.
                loadGroup()
            }
        }
    }
}
