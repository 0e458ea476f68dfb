/*
 * Runs a search screen with a query field, a list of past queries and a list of result playlists,
 * switching between the two lists by visibility. A query starts a search through SearchPresenter,
 * and its answers come back as EventSearchPresenter events on the shared event bus. Row taps in
 * the two adapters also arrive as bus events. These become EventFragmentMainActivity posts or
 * further presenter calls. Handlers are subscribed in onResume and unregistered in onPause,
 * onDestroyView and onDestroy. The companion flag isSearching stops the Enter key and the search
 * button from starting a second search until a result arrives.
 */
package app.search

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import com.cytara.trotjms.MyApp
import com.cytara.trotjms.R
import com.cytara.trotjms.data.model.PlayListModel
import app.decoration.SpacingItemDecoration
import app.event.args.EventActivitySearchFragment
import app.event.args.EventFragmentMainActivity
import app.event.args.EventSearchAdapter
import app.event.args.EventSearchHistoryAdapter
import app.event.args.EventSearchPresenter
import app.event.args.EventBus as RxBus
import app.event.args.addDisposableTo
import ids.ViewIds
import app.context.isNetworkAvailable
import rx.SchedulerProvider
import logging.AppLogger

class SearchFragment : BaseFragment<Any, SearchPresenter>() {
    companion object {
        private const val TAG = "SearchFragment"
        /**
         * Shared by every SearchFragment instance and kept across view recreation. Set when a
         * search starts; cleared when result action 701 arrives, the search key is empty, or the
         * fragment pauses (its handlers go then, so a pending 701 is never seen).
         */
        private var isSearching = false
    }

    /**
     * Both adapters are created in onViewCreated through initHistoryList and initSearchView. The
     * bus handlers that use them are only subscribed from onResume, which runs later in the
     * lifecycle, so the lateinit fields are set by then.
     */
    private lateinit var listAdapter: SearchAdapter
    private lateinit var historyAdapter: SearchHistoryAdapter

    private val appContext = MyApp.appContext
    /**
     * A single presenter for this fragment. createPresenter returns this same object on every
     * call, so searchHistory, deleteHistory and searchYtMusicLists all reach one instance.
     */
    private val searchPresenter = SearchPresenter()

    /**
     * These lists are handed to the adapters when the adapters are built. After that, new contents
     * reach the adapters only through setItems, not by editing these lists here.
     */
    private val searchList = mutableListOf<PlayListModel>()
    private val historyList = mutableListOf<String>()

    override fun createPresenter(): SearchPresenter {
        return searchPresenter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    /**
     * Adds four handlers, each observed on the main thread because they touch views.
     * unregister(this) runs before anything is added, and every handler is tagged with this
     * fragment through addDisposableTo, so each onResume registers from the same starting point.
     */
    private fun subscribeEvents() {
        val bus = RxBus.instance
        bus.unregister(this)

        bus.subject
            .ofType(EventSearchPresenter::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { event ->
                AppLogger.instance.log(TAG, "RxBus EventSearchPresenter : action(${event.action})")
                // Actions other than 701 and 702 are ignored.
                when (event.action) {
                    // search results arrived
                    701 -> {
                        // An empty result replaces the previous one too, so its empty row shows.
                        listAdapter.setItems(event.playLists)
                        isSearching = false

                        // Results take the place of history: the list, divider and action menu are
                        // shown and the history layout is hidden. This is the reverse of the
                        // layout set in onViewCreated.
                        requireView().findViewById<RecyclerView>(ViewIds.searchResultList).visibility = View.VISIBLE
                        requireView().findViewById<View>(ViewIds.searchResultDivider).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(ViewIds.searchResultMenu).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(ViewIds.searchHistoryLayout).visibility = View.GONE
                    }
                    // search history arrived
                    702 -> {
                        historyAdapter.setItems(event.history)
                    }
                    else -> {}
                }
            }
            .addDisposableTo(this)

        bus.subject
            .ofType(EventSearchAdapter::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { event ->
                AppLogger.instance.log(TAG, "RxBus EventSearchAdapter : action(${event.action}) : time(${event.position})")

                // 61 and 62 post events that differ only in their first and seventh arguments (2
                // and 4 versus 3 and 1), and both require a network. 63 sends one playlist with
                // its position and is posted without any network check.
                when (event.action) {
                    61 -> {
                        if (isNetworkAvailable(appContext)) {
                            bus.post(
                                EventFragmentMainActivity(
                                    2,
                                    0, null,
                                    event.playLists, null, null,
                                    4, 52, null
                                )
                            )
                        } else {
                            // activity is null once the fragment is detached, and the toast is
                            // then skipped.
                            activity?.let {
                                Toast.makeText(it, R.string.msg_network_not_available, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    62 -> {
                        if (isNetworkAvailable(appContext)) {
                            bus.post(
                                EventFragmentMainActivity(
                                    3,
                                    0, null,
                                    event.playLists, null, null,
                                    1, 52, null
                                )
                            )
                        } else {
                            activity?.let {
                                Toast.makeText(it, R.string.msg_network_not_available, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    63 -> {
                        bus.post(EventFragmentMainActivity(4, event.position, event.playList, null, null, null, 4, 56, null))
                    }
                    else -> {/*Nothing*/}
                }
            }
            .addDisposableTo(this)

        bus.subject
            .ofType(EventSearchHistoryAdapter::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { event ->
                AppLogger.instance.log(TAG, "RxBus EventSearchHistoryAdapter : action(${event.action}) : time(${event.position})")
                when (event.action) {
                    // history item clicked: search it again
                    71 -> {
                        // The keyboard is hidden and the text replaced before the search runs.
                        // searchMusicList is called directly here, so the isSearching check used
                        // by the Enter key and the search button does not apply.
                        hideKeyboard(requireView().findViewById(ViewIds.searchEditText))
                        requireView().findViewById<EditText>(ViewIds.searchEditText)
                            .setText(event.history, TextView.BufferType.EDITABLE)

                        //--- OK read this one from History list
                        searchMusicList()
                    }
                    // history item deleted
                    72 -> {
                        // The history list is not edited here; in this file it only changes when a
                        // 702 event brings new items.
                        createPresenter().deleteHistory(event.history)
                    }
                    else -> {/*Nothing*/}
                }
            }
            .addDisposableTo(this)

        bus.subject
            .ofType(EventActivitySearchFragment::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { event ->
                AppLogger.instance.log(TAG, "RxBus EventActivitySearchFragment : action(${event.action})")
                when (event.action) {
                    1 -> {
                        listAdapter.markSaved(event.playLists)
                    }
                    // soft keyboard shown or hidden
                    2 -> {
                        // With the keyboard up, history is requested and shown in place of
                        // results. With it down, the results panel returns even if no search has
                        // run yet, and the result list is then still empty.
                        if (event.isSoftKeyboardShow) {
                            createPresenter().searchHistory()

                            requireView().findViewById<RecyclerView>(ViewIds.searchResultList).visibility = View.GONE
                            requireView().findViewById<View>(ViewIds.searchResultDivider).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(ViewIds.searchResultMenu).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(ViewIds.searchHistoryLayout).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<RecyclerView>(ViewIds.searchResultList).visibility = View.VISIBLE
                            requireView().findViewById<View>(ViewIds.searchResultDivider).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(ViewIds.searchResultMenu).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(ViewIds.searchHistoryLayout).visibility = View.GONE
                        }
                    }
                    else -> {/*Nothing*/}
                }
            }
            .addDisposableTo(this)
    }

    /**
     * Reads the query from the field. A non-empty key sets isSearching, asks the presenter to
     * search and logs a CLICK_SEARCH analytics event carrying the key. An empty key clears the
     * flag and shows a hint toast. The text is not trimmed, so a key of two spaces counts as a
     * query.
     */
    private fun searchMusicList() {
        AppLogger.instance.log(TAG, "searchMusicList()")
        val key = requireView().findViewById<EditText>(ViewIds.searchEditText).text.toString()
        if (key.isNotEmpty()) {
            isSearching = true
            createPresenter().searchYtMusicLists(key)

            val params = Bundle()
            params.putString("TAG", TAG)
            params.putString("SEARCH_KEY", key)
            // analytics may be null, and then nothing is logged.
            analytics?.logEvent("CLICK_SEARCH", params)
        } else {
            isSearching = false
            activity?.let {
                Toast.makeText(it, R.string.msg_search_hint, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    private fun showKeyboard(view: View) {
        // showSoftInput is only attempted if the view actually took focus; otherwise the call does
        // nothing.
        if (view.requestFocus()) {
            AppLogger.instance.log(TAG, "showKeyboard()")
            (appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, 0)
        }
    }

    private fun hideKeyboard(view: View) {
        AppLogger.instance.log(TAG, "hideKeyboard()")
        val im = (appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        im.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun initHistoryList() {
        historyAdapter = SearchHistoryAdapter(historyList)
        requireView().findViewById<RecyclerView>(ViewIds.searchHistoryList).apply {
            adapter = historyAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(appContext)
            addItemDecoration(SpacingItemDecoration(appContext))
        }
    }

    private fun initSearchView() {
        AppLogger.instance.log(TAG, "initSearchView()")
        listAdapter = SearchAdapter(searchList)

        // Focus and the soft keyboard are requested while the view is being built.
        requireView().findViewById<EditText>(ViewIds.searchEditText).requestFocus()
        showKeyboard(requireView().findViewById(ViewIds.searchEditText))

        requireView().findViewById<EditText>(ViewIds.searchEditText).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter is ignored while a search is running.
                if (!isSearching) {
                    searchMusicList()
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still processes it.
            false
        }

        requireView().findViewById<EditText>(ViewIds.searchEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard(requireView().findViewById(ViewIds.searchEditText))
            }
        }

        requireView().findViewById<LinearLayout>(ViewIds.searchButton).setOnClickListener {
            // A search only starts if none is running, yet the keyboard hides whenever the field
            // has text, even when the search was skipped. With an empty field the keyboard stays
            // up next to the hint toast.
            if (!isSearching) {
                searchMusicList()
            }
            if (requireView().findViewById<EditText>(ViewIds.searchEditText).text.toString().isNotEmpty()) {
                hideKeyboard(requireView().findViewById(ViewIds.searchEditText))
            }
        }

        requireView().findViewById<LinearLayout>(ViewIds.backButton).setOnClickListener {
            RxBus.instance.post(EventFragmentMainActivity(1))
        }

        requireView().findViewById<FrameLayout>(ViewIds.playAllButton).setOnClickListener {
            listAdapter.playAll()
        }
        requireView().findViewById<FrameLayout>(ViewIds.playSelectedButton).setOnClickListener {
            listAdapter.playSelected()
        }
        requireView().findViewById<FrameLayout>(ViewIds.addFavoritesButton).setOnClickListener {
            listAdapter.addSelectedToFavorites()
        }

        requireView().findViewById<RecyclerView>(ViewIds.searchResultList).apply {
            adapter = listAdapter
            setHasFixedSize(true)
            // Keeps up to 20 off-screen result rows cached so they can be reused without
            // rebinding.
            setItemViewCacheSize(20)
            layoutManager = LinearLayoutManager(appContext)
            addItemDecoration(SpacingItemDecoration(appContext))
        }
    }

    /**
     * Posts action 100 to the activity, unregisters from the bus, then logs; all of this happens
     * after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.instance.post(EventFragmentMainActivity(100))
        RxBus.instance.unregister(this)
        AppLogger.instance.log(TAG, "onDestroy()")
    }

    override fun onDestroyView() {
        // The result list drops its adapter before the view goes, so the old RecyclerView no
        // longer holds listAdapter. The fragment keeps listAdapter as a field beyond the view's
        // life. Only the result list is detached here.
        view?.findViewById<RecyclerView>(ViewIds.searchResultList)?.adapter = null
        RxBus.instance.unregister(this)
        super.onDestroyView()
    }

    override fun onPause() {
        AppLogger.instance.log(TAG, "onPause()")
        RxBus.instance.unregister(this)
        // If the flag stayed set while a result went unhandled, Enter and the search button would
        // stay blocked after the next resume.
        isSearching = false
        super.onPause()
    }

    override fun onResume() {
        AppLogger.instance.log(TAG, "onResume()")
        super.onResume()

        // The network check only shows a warning; the subscriptions and the history request below
        // still go ahead offline.
        if (!isNetworkAvailable(appContext)) {
            activity?.let {
                Toast.makeText(it, R.string.msg_network_not_available, Toast.LENGTH_SHORT).show()
            }
        }

        // Handlers are registered before searchHistory is called, so the 702 answer it leads to
        // can be received.
        subscribeEvents()
        createPresenter().searchHistory()

        (activity as AppCompatActivity).supportActionBar?.hide()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.instance.log(TAG, "onViewCreated()")

        setHasOptionsMenu(true)
        // Both lists are set up before the visibility defaults below. The screen opens on history,
        // and the results stay hidden until a 701 arrives or the keyboard closes.
        initHistoryList()

        initSearchView()

        requireView().findViewById<RecyclerView>(ViewIds.searchResultList).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.searchResultDivider).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.searchResultMenu).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.searchHistoryLayout).visibility = View.VISIBLE

    }
}
