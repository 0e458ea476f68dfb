/*
 * Shows the songs of one playlist and loads them page by page through a presenter; the playlist
 * model arrives serialized in the fragment arguments, and the presenter's replies come back over
 * the shared event bus. onResume subscribes to three event streams, resets to page 1 and fetches.
 * The endless scroll listener asks for later pages, and the presenter reply handler fills the
 * adapter and clears the loading flag. Adapter button taps and row menus become events for the
 * main activity, with a network check before playing or grouping. The subscriptions are dropped on
 * pause and when the view or fragment is destroyed.
 */
package app.aldetec

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.DbManager
import app.context.PrefsUtil
import app.context.isNetworkAvailable
import app.event.args.EventActivityAldeTecFragment
import app.event.args.EventAldeTecAdapter
import app.event.args.EventAldeTecPresenter
import app.event.args.EventBtnAdLoading
import app.event.args.EventBus.instance as EventBus
import app.event.args.EventFragmentMainActivity
import app.event.args.addDisposableTo
import app.ui.base.BaseFragment
import com.cytara.trotjms.MyApp
import com.cytara.trotjms.R
import com.cytara.trotjms.data.model.PlayListModel
import com.cytara.trotjms.data.model.YtPlayListModel
import logging.AppLogger
import app.ui.widget.EndlessScrollListener
import app.decoration.SpacingItemDecoration
import rx.SchedulerProvider

class AldeTecFragment : BaseFragment<Any, AldeTecPresenter>() {
    // region Variables ///////////////////////////////////////////////

    private lateinit var listAdapter: AldeTecAdapter

    // endregion  Variables ///////////////////////////////////////////////

    private val context: Context = MyApp.context
    /**
     * The single presenter instance, also returned by createPresenter, so every fetch goes through
     * the same object.
     */
    private val presenter = AldeTecPresenter()
    /**
     * Backing list handed to the adapter at construction; the page-reply handler uses its size to
     * work out where new rows start.
     */
    private var playlists : MutableList<PlayListModel> = ArrayList()
    /**
     * One-based page to fetch next; reset to 1 on every resume and set to the scroll listener's
     * page before a later fetch.
     */
    private var currentPage = 1
    /**
     * Replaced in onViewCreated by the argument model; its playlist_id drives every fetch and its
     * title fills the player bar.
     */
    private var playlist = YtPlayListModel()
    /**
     * Page count, recomputed on each fetch from the database and the "pg_rows" preference.
     */
    private var totalPages = 0

    // region Functions ///////////////////////////////////////////////

    private fun onPlayAllClick(view: View) {
        listAdapter.playAll()
    }

    private fun onPlaySelectedClick(view: View) {
        listAdapter.playSelected()
    }

    private fun onAddToGroupClick(view: View) {
        listAdapter.favoriteSelected()
    }

    private fun onPlayerBarClick(view: View) {
        EventBus.postEvent(
            EventFragmentMainActivity(1)
        )
    }

    // endregion  Functions ///////////////////////////////////////////////

    // region Events ///////////////////////////////////////////////

    private fun subscribeEvents() {
        // unregister runs before the three subscriptions are made, the same call used in onPause
        // and onDestroyView, and addDisposableTo ties each new subscription to this fragment.
        val bus = EventBus
        bus.unregister(this)
        bus.bus
            .ofType(EventAldeTecPresenter::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { e -> handleAldeTecEvent(e) }
            .addDisposableTo(this)
        bus.bus
            .ofType(EventAldeTecAdapter::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { e -> handleAdapterEvent(e) }
            .addDisposableTo(this)
        bus.bus
            .ofType(EventActivityAldeTecFragment::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { e -> handleActivityEvent(e) }
            .addDisposableTo(this)
    }
    /**
     * Handles presenter replies; only action 601 is acted on, and any other action is only logged.
     */
    private fun handleAldeTecEvent(e: EventAldeTecPresenter) {
        AppLogger.log(LOGTAG, "RxBus EventAldeTecPresenter : " + "action(" + e.action + ")")
        // 601: a page of the best song list has been loaded
        if (e.action == 601) {
            AppLogger.log(LOGTAG, "EventAldeTecPresenter : " + currentPage + " : " + e.playLists.size)
            listAdapter.setLoading(false)
            // Page 1 replaces the list, so the reload on each resume starts over instead of
            // appending.
            if(currentPage == 1) {
                listAdapter.clearItems()
            }
            if(e.playLists.isNotEmpty()) {
                listAdapter.addItems(e.playLists)
            }
            // For later pages, onLoadMore added a "more" placeholder row before fetching, and it
            // is removed here once the page has arrived. Page 1's rows follow the clear's refresh.
            if(currentPage > 1) {
                // The start index is the list size minus the new rows: when playlists holds 1000
                // rows and the page brought 500, the announced range is 500 to 999.
                listAdapter.notifyItemRangeInserted(playlists.size - e.playLists.size, e.playLists.size)
                listAdapter.removeMoreItem()
            }
            // Clearing the shared flag lets onLoadMore request the next page.
            loading = false
        }
    }
    /**
     * Forwards adapter actions to the main activity and ignores any action other than 51, 52 and
     * 53; the events for 51 and 52 differ only in their first argument.
     */
    private fun handleAdapterEvent(e: EventAldeTecAdapter) {
        AppLogger.log(LOGTAG, "RxBus EventAldeTecAdapter : " + "action(" + e.action + ") : time(" + e.position + ")")
        when (e.action) {
            // play the selected items
            51 -> {
                // Playing and adding to a group need the network. The toast is shown only while an
                // activity is attached.
                if(context.isNetworkAvailable()) {
                    EventBus.postEvent(
                        EventFragmentMainActivity(2, 0, null, e.playLists, null, null, 2, 52, null)
                    )
                }
                else {
                    with (activity) {
                        if(this!=null) {
                            val toast = Toast.makeText(this, R.string.msg_network_not_available, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                }
            }
            // add the selected items to a group
            52 -> {
                if(context.isNetworkAvailable()) {
                    EventBus.postEvent(
                        EventFragmentMainActivity(3, 0, null, e.playLists, null, null, 2, 52, null)
                    )
                }
                else {
                    with (activity) {
                        if(this!=null) {
                            val toast = Toast.makeText(this, R.string.msg_network_not_available, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                }
            }
            // a single song's menu
            53 -> {
                // The menu is posted without a network check, along with the item position and the
                // single item.
                EventBus.postEvent(EventFragmentMainActivity(4, e.position, e.playList, null, null, null, 2, 56, null))
            }
        }
    }
    /**
     * Action 1 hands the adapter a list to mark as saved; other actions are only logged.
     */
    private fun handleActivityEvent(e: EventActivityAldeTecFragment) {
        AppLogger.log(LOGTAG, "RxBus EventActivityAldeTecFragment : " + "action(" + e.action + ")")
        if (e.action == 1) {
            listAdapter.markSavedItems(e.playLists)
        }
    }

    // endregion  Events ///////////////////////////////////////////////

    // region Normal Scroll ///////////////////////////////////////////////

    private fun initAldeTecView() {
        AppLogger.log(LOGTAG, "initAldeTecView()")

        // The adapter is built on the fragment's playlists list, the one whose size the reply
        // handler reads.
        listAdapter = AldeTecAdapter(playlists)
        // The three header buttons call playAll, playSelected and favoriteSelected, in that order.
        requireView().findViewById<FrameLayout>(com.cytara.trotjms.R.id.aldeTecSelectAll).setOnClickListener { v -> onPlayAllClick(v) }
        requireView().findViewById<FrameLayout>(com.cytara.trotjms.R.id.aldeTecShuffleAll).setOnClickListener { v -> onPlaySelectedClick(v) }
        requireView().findViewById<FrameLayout>(com.cytara.trotjms.R.id.aldeTecAllFavorite).setOnClickListener { v -> onAddToGroupClick(v) }
        (requireView().findViewById(com.cytara.trotjms.R.id.recycler_view) as RecyclerView).apply {
            adapter = listAdapter
            setHasFixedSize(true)
            setItemViewCacheSize(20)
            layoutManager = LinearLayoutManager(this@AldeTecFragment.context)
            addItemDecoration(SpacingItemDecoration(this@AldeTecFragment.context))
            addOnScrollListener(object  : EndlessScrollListener() {
                override fun onLoadMore(currentPg: Int) {
                    // Pages beyond the count from the last fetch are ignored, so scrolling past
                    // the end starts no request.
                    if(currentPg<=totalPages) {
                        AppLogger.log(LOGTAG, "onLoadMore currentPg : " + currentPg)

                        // This stops a second request while one is still running, and the page
                        // moves only with a fetch, so the pending reply keeps its page. Because the
                        // flag is shared, a request from another instance also blocks this one.
                        if (!loading) {
                            currentPage = currentPg
                            if(!TextUtils.isEmpty(playlist.playlist_id)) {
                                // The placeholder is added only when there is a playlist id; it is
                                // removed either by the reply handler or by fetchYtMusicLists when
                                // no page is left to fetch.
                                listAdapter.addMoreItem("more")
                                fetchYtMusicLists()
                            }
                        }
                    }
                }
            })
        }
        // The player bar posts the same EventFragmentMainActivity(1) that onViewCreated posts for
        // an empty id.
        requireView().findViewById<LinearLayout>(com.cytara.trotjms.R.id.aldeTecPlayerLayout2).setOnClickListener { v -> onPlayerBarClick(v) }
        requireView().findViewById<TextView>(com.cytara.trotjms.R.id.playerBarTitle).text = playlist.title
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_aldetec
    }

    /**
     * Unregisters once more on destroy, after the base class has run its own cleanup.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)

        AppLogger.log(LOGTAG, "onDestroy()")
    }

    // endregion  Normal Scroll ///////////////////////////////////////////////

    // region Events ///////////////////////////////////////////////

    override fun onDestroyView() {
        AppLogger.log(LOGTAG, "onDestroyView()")

        // The ad-loading event is posted and the adapter detached before the base class tears down
        // the view; a null adapter means the recycler view no longer references it.
        EventBus.postEvent(EventBtnAdLoading(1))
        view?.findViewById<RecyclerView>(com.cytara.trotjms.R.id.recycler_view)?.adapter = null
        EventBus.unregister(this)

        super.onDestroyView()
    }

    override fun onPause() {
        AppLogger.log(LOGTAG, "onPause()")
        // Paired with subscribeEvents in onResume, which registers again.
        EventBus.unregister(this)
        super.onPause()
    }

    // endregion  Events ///////////////////////////////////////////////

    // region Normal Scroll ///////////////////////////////////////////////

    override fun onResume() {
        AppLogger.log(LOGTAG, "onResume()")
        super.onResume()
        // Subscribing before the fetch means a handler is already in place when the presenter's
        // reply is posted.
        subscribeEvents()
        // Every resume restarts at page 1, which makes the reply handler clear the list first.
        currentPage = 1
        fetchYtMusicLists()
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log(LOGTAG, "onViewCreated()")

        // The model under "bestsearch_key" is required; without it the non-null cast throws.
        playlist = arguments?.getSerializable("bestsearch_key") as YtPlayListModel
        // An empty id shows an error toast and posts EventFragmentMainActivity(1), but the view is
        // still set up, and later fetches take the empty-id path.
        if(playlist.playlist_id.isEmpty()) {
            with(activity) {
                if(this!=null) {
                    val toast = Toast.makeText(this, R.string.msg_err_default, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            EventBus.postEvent(
                EventFragmentMainActivity(1)
            )
        }


        initAldeTecView()
    }

    /**
     * Either starts a presenter load for currentPage or, when there is no id or the page is past
     * the count, clears the flag and drops the placeholder row.
     */
    private fun fetchYtMusicLists() {
        AppLogger.log(LOGTAG, "getYtMusicLists()")
        // When the preference is absent, "pg_rows" defaults to 500.
        totalPages = DbManager().countYtMusicPages(playlist.playlist_id, PrefsUtil.getLong(PrefsUtil.getPrefs(context), "pg_rows", 500L))
        if(playlist.playlist_id.isEmpty()) {
            loading = false
            listAdapter.removeMoreItem()
        }
        else {
            if (currentPage <= totalPages) {
                if (currentPage == 1) {
                    // Only the first page shows the adapter's loading state; later pages use the
                    // "more" row instead.
                    listAdapter.setLoading(true)
                }
                // Set before the presenter call, so a scroll during the request cannot start a
                // second one.
                loading = true
                createPresenter().loadYtMusicLists(playlist, currentPage)
            } else {
                loading = false
                listAdapter.removeMoreItem()
            }
        }
    }

    override fun createPresenter(): AldeTecPresenter = presenter

    companion object {

        // region Fields ///////////////////////////////////////////////

        private const val LOGTAG = "AldeTecFragment"

        /**
         * Request-in-flight flag: set true just before a presenter load, and false on a 601 reply
         * or whenever a fetch starts no load.
         */
        private var loading: Boolean = false

        // endregion Fields ///////////////////////////////////////////////
    }

    // endregion  Normal Scroll ///////////////////////////////////////////////
}
