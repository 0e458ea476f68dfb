/*
 * Plays a list of YouTube videos in an embedded player, with a reorderable list below it and
 * buttons for play/pause, previous, next and shuffle. The starting list and index come from the
 * intent; once the player initialises, the presenter is asked to load the list, and its results
 * come back as EventBus events subscribed in onResume and dropped in onPause. Event handlers,
 * buttons and player callbacks all share playLists, currentIdx, currentModel, seekTime and
 * userNavigated, and most paths end in loadMusic, which loads or cues playLists[currentIdx].
 * Player callbacks keep playerState current, and toggleMusic and the end-of-video path act on it.
 */
package com.cytara.trotjms.ui.playlist

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import com.cytara.trotjms.MyApp
import com.cytara.trotjms.R
import com.cytara.trotjms.data.model.GroupNameModel
import com.cytara.trotjms.data.model.PlayListModel
import com.cytara.trotjms.data.model.PlayListsModel
import app.db.DbManager
import dialog.MusicMoreDialog
import app.event.args.EventBus
import app.event.args.EventDialogPlayListActivity
import app.event.args.EventPlayListAdapter
import app.event.args.EventPlayListPresenter
import app.event.args.addDisposableTo
import kr.co.prnd.YouTubePlayerView
import logging.AppLogger
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import player.PlayerState
import playlist.PlayListAdapter
import playlist.PlayListPresenter
import app.touch.GroupItemTouchCallback as ItemTouchCallback
import app.decoration.SpacingItemDecoration
import time.TimeUtil
import util.DimenUtil
import app.context.PrefsUtil
import app.context.isNetworkAvailable

/**
 * Implements the fullscreen listener so the activity itself can be registered with the player when
 * it initialises, keeping the fullscreen flag in step with the player.
 */
class PlayListActivity :
    BaseActivity<Any, PlayListPresenter>(),
    YouTubePlayer.OnFullscreenListener {

    /**
     * The presenter is given this activity; its reorder, shuffle, group and list-loading work is
     * reached through the calls below and through EventPlayListPresenter events.
     */
    override val presenter = PlayListPresenter(this)

    /**
     * The application instance is used for toasts, colours, the layout manager and the item
     * decoration.
     */
    private val appContext: Context = MyApp.getInstance()

    /**
     * Null until onInitializationSuccess stores it, and set back to null on an unexpected service
     * disconnection; loadMusic starts a new initialisation whenever it finds it null.
     */
    private var player: YouTubePlayer? = null
    private var playlistEventListener: MyPlaylistEventListener? = null
    private var playerStateChangeListener: MyPlayerStateChangeListener? = null
    private var playbackEventListener: MyPlaybackEventListener? = null
    /**
     * Taken from the intent and passed to loadMusic when action 201 arrives, choosing between
     * loading with playback and only cueing the video.
     */
    private var imPlay = false
    /**
     * Written only by the player callback listeners; toggleMusic branches on it to choose between
     * pause, resume and a fresh load.
     */
    var playerState: PlayerState = PlayerState.UNKNOWN
    private var currentModel = PlayListModel()
    /**
     * Stays -1 until a non-negative index is set through setCurrentIdx.
     */
    private var currentIdx = -1
    private var playLists = mutableListOf<PlayListModel>()
    private var fullscreen = false
    /**
     * Last position in milliseconds reported by onSeekTo; used as the start time of the next load
     * unless the user navigated, and reset to 0 when a video is only cued.
     */
    private var seekTime = 0
    /**
     * Set by previous, next and list taps; loadMusic reads it once and clears it.
     */
    private var userNavigated = false
    private lateinit var listAdapter: PlayListAdapter
    private var itemTouchHelper: ItemTouchHelper? = null
    private lateinit var playListLayoutManager: LinearLayoutManager
    private var dialog: MusicMoreDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLogger.debug(
            TAG,
            "onCreate()"
        )

        setContentView(R.layout.activity_playlist)

        // The extra must be present and hold a PlayListsModel, otherwise this cast throws and
        // onCreate does not complete.
        val model = intent.getSerializableExtra("playlist_data") as PlayListsModel
        playLists = model.playLists.toMutableList()
        // A negative index from the intent is ignored by setCurrentIdx, so currentIdx keeps -1 in
        // that case.
        setCurrentIdx(model.currentPlayListIdx)
        imPlay = model.isImPlay

        // Written on every creation, so each opening of the screen starts with sort order 1
        // (shuffle shown off) and repeat type 2 (advance to the next video at the end).
        PrefsUtil.putInt(
            PrefsUtil.getPrefs(this),
            "sort_order_type",
            1
        )

        PrefsUtil.putInt(
            PrefsUtil.getPrefs(this),
            "repeat_type",
            2
        )

        initPlayListView()
    }

    private fun initPlayListView() {

        AppLogger.debug(TAG, "initPlayListView()")

        // initPlayerView only starts initialisation; its success callback reads the listener
        // fields created at the end of this method.
        initPlayerView()
        updatePlayerSize()

        listAdapter = PlayListAdapter(playLists)
        // The touch helper is kept in a field because startDrag, reached from adapter action 13,
        // needs it to start a drag on a given view holder.
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(listAdapter))
        itemTouchHelper?.attachToRecyclerView(findViewById(R.id.playlist_recycler_view))

        findViewById<RecyclerView>(R.id.playlist_recycler_view).apply {
            adapter = listAdapter
            setHasFixedSize(true)
            // Kept in a field so scrollToCurrent can scroll the list to the selected row.
            playListLayoutManager = LinearLayoutManager(appContext)
            layoutManager = playListLayoutManager
            addItemDecoration(SpacingItemDecoration(appContext))
        }

        // Value 2 shows the shuffle button as on; any other value shows it as off.
        val orderType =
            PrefsUtil.getInt(
                PrefsUtil.getPrefs(this), "sort_order_type",
                1
            )
        if (orderType == 2) {
            findViewById<AppCompatImageView>(R.id.playlist_shuffle_btn_img).setImageResource(
                R.drawable.ic_shuffle_on
            )
            findViewById<TextView>(R.id.playlist_shuffle_btn_txt).setTextColor(
                ContextCompat.getColor(appContext, R.color.colorFgPlayListOn)
            )
        } else {
            findViewById<AppCompatImageView>(R.id.playlist_shuffle_btn_img).setImageResource(
                R.drawable.ic_shuffle_off
            )
            findViewById<TextView>(R.id.playlist_shuffle_btn_txt).setTextColor(
                ContextCompat.getColor(appContext, R.color.colorFgPlayListOff)
            )
        }

        findViewById<LinearLayout>(R.id.playlist_shuffle_btn).setOnClickListener {
            toggleShuffle()
        }

        findViewById<AppCompatImageView>(R.id.playlist_play_btn).setOnClickListener {
            toggleMusic()
        }

        findViewById<AppCompatImageView>(R.id.playlist_prev_btn).setOnClickListener {
            playPrevious()
        }

        findViewById<AppCompatImageView>(R.id.playlist_next_btn).setOnClickListener {
            playNext()
        }

        playlistEventListener = MyPlaylistEventListener()
        playerStateChangeListener = MyPlayerStateChangeListener()
        playbackEventListener = MyPlaybackEventListener()
    }

    /**
     * Runs on every resume; the bus is unregistered for this activity before the three
     * subscriptions are made again, and each handler runs on the main thread because it touches
     * views.
     */
    private fun subscribeEvents() {
        EventBus.instance.unregister(this)

        EventBus.instance
            .subject
            .ofType(EventPlayListPresenter::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { busEvent ->
                AppLogger.debug(TAG, "RxBus EventPlayListPresenter : action(${busEvent.action})")

                when (busEvent.action) {
                    // Replaces the list with the one delivered, picks the item flagged as playing,
                    // then either loads it (playing only if imPlay is set) or, for an empty
                    // result, shows an error and closes the screen.
                    201 -> {
                        playLists.clear()
                        playLists.addAll(busEvent.playLists)
                        resetPlayListIdx(busEvent.playLists)
                        listAdapter.updatePlayLists(busEvent.playLists, currentIdx)
                        if (playLists.isNotEmpty()) {
                            loadMusic(imPlay)
                        } else {
                            Toast.makeText(this, R.string.msg_err_playlist_search, Toast.LENGTH_SHORT).show()
                            closeWithAd()
                        }
                    }
                    // Item added to a group: the adapter receives the event's full list and the
                    // add is logged with the video id and title.
                    202 -> {
                        Toast.makeText(this, R.string.msg_add_playgroup, Toast.LENGTH_SHORT).show()
                        listAdapter.updateAll(busEvent.playLists)

                        val bundle = Bundle()
                        bundle.putString("TAG", "PlayListActivity")
                        bundle.putString("CALLER", "playlist")
                        bundle.putString("VIDEO_ID", busEvent.playList.video_id)
                        bundle.putString("VIDEO_TITLE", busEvent.playList.title)
                        firebaseAnalytics?.logEvent("CLICK_FAVORITY_ADD", bundle)
                    }
                    210 -> {
                        Toast.makeText(this, R.string.msg_err_add_music_exist, Toast.LENGTH_SHORT).show()
                    }
                    211 -> {
                        Toast.makeText(this, R.string.msg_err_common, Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                    }
                }
            }
            .addDisposableTo(this)

        EventBus.instance
            .subject
            .ofType(EventPlayListAdapter::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { busEvent ->
                AppLogger.debug(
                    TAG,
                    "RxBus EventPlayListAdapter : action(${busEvent.action}) : time(${busEvent.position})"
                )

                when (busEvent.action) {
                    // A tap on a list row: userNavigated makes the load start at 0 rather than at
                    // the stored seek position.
                    11 -> {
                        setCurrentIdx(busEvent.position)
                        userNavigated = true
                        setAdapterSelected(busEvent.position)
                        loadMusic(true)

                        val bundle = Bundle()
                        bundle.putString("TAG", "PlayListActivity")
                        firebaseAnalytics?.logEvent("CLICK_PLAYLIST_ITEM", bundle)
                    }
                    12 -> {
                        // Opens the more-options dialog of type 5 for the row's item with an empty
                        // group name.
                        showEditDialog(
                            5,
                            busEvent.playList,
                            GroupNameModel()
                        )
                    }
                    13 -> {
                        // Starts a drag only when the event carries a view holder.
                        busEvent.viewHolder?.let { startDrag(it) }
                    }
                    14 -> {
                        // After a reorder the event's list becomes the local list, the current
                        // item is re-read at the new position and the presenter receives the new
                        // order; playback is not reloaded.
                        playLists = busEvent.playLists.toMutableList()
                        setCurrentIdx(busEvent.position)
                        currentModel = busEvent.playLists[currentIdx]
                        presenter.setPlayLists(busEvent.playLists)
                    }
                    else -> {
                    }
                }
            }
            .addDisposableTo(this)

        EventBus.instance
            .subject
            .ofType(EventDialogPlayListActivity::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { busEvent ->
                AppLogger.debug(
                    TAG,
                    "RxBus EventDialogPlayListActivity : action(${busEvent.action})"
                )
                when (busEvent.action) {
                    // Sent by the dialog: asks the presenter to add the item to the chosen group;
                    // the outcome arrives later as presenter action 202, 210 or 211.
                    4 -> {
                        presenter.addToGroup(busEvent.playList, busEvent.groupName)
                    }
                    else -> {
                    }
                }
            }
            .addDisposableTo(this)
    }

    /**
     * Chooses the first item whose is_play is "Y", falling back to 0; e.g. flags N, Y, Y give
     * index 1, and all N gives 0. The count text is refreshed afterwards.
     */
    private fun resetPlayListIdx(lists: List<PlayListModel>) {
        AppLogger.debug(TAG, "resetPlayListsIdx()")

        setCurrentIdx(-1)
        if (lists.size > 0) {
            setCurrentIdx(0)
            for (i in 0 until lists.size) {
                val item = lists[i]
                if (item.is_play == "Y") {
                    setCurrentIdx(i)
                    break
                }
            }
        }

        updateTopInfo()
    }

    /**
     * Pauses playback and clears the presenter and all per-list state; used when the activity is
     * destroyed.
     */
    private fun resetPlayer() {
        pausePlayer()

        presenter.clear()
        setCurrentIdx(-1)

        playLists = mutableListOf()
        currentModel = PlayListModel()
        seekTime = 0
    }

    /**
     * The pause icon is shown before play is called; with no player only a toast is shown.
     */
    private fun playMusic() {
        AppLogger.debug(TAG, "playMusic()")

        togglePlayPauseIcon(true)
        val currentPlayer = player
        if (currentPlayer != null) {
            currentPlayer.play()
        } else {
            Toast.makeText(appContext, R.string.msg_err_youtube_ing, Toast.LENGTH_SHORT).show()
        }
    }

    private fun pauseMusic() {
        AppLogger.debug(TAG, "pauseMusic()")

        togglePlayPauseIcon(false)
        player?.pause()
    }

    /**
     * Wraps to the start; e.g. currentIdx 4 in a list of 5 becomes 5, which is out of range, so 0
     * is used.
     */
    private fun playNext() {
        userNavigated = true

        setCurrentIdx(currentIdx + 1)
        if (currentIdx >= playLists.size) {
            setCurrentIdx(0)
        }

        AppLogger.debug(TAG, "nextMusic() : $currentIdx")
        loadMusic(true)
    }

    /**
     * Wraps to the end; e.g. currentIdx 0 in a list of 5 becomes 4.
     */
    private fun playPrevious() {
        userNavigated = true

        val idx = currentIdx - 1
        setCurrentIdx(if (idx < 0) playLists.size - 1 else idx)

        AppLogger.debug(TAG, "prevMusic() : $currentIdx")
        loadMusic(true)
    }

    /**
     * Shows the count, makes playLists[currentIdx] current, records it through DbManager, then
     * either loads it with playback or cues it without playback, and finally scrolls the list to
     * the selected row.
     */
    fun loadMusic(play: Boolean) {
        AppLogger.debug(
            TAG,
            "loadMusic : $play : $currentIdx : ${playLists.size}"
        )

        // Does nothing for an empty list or an index past the end.
        if (playLists.isNotEmpty() && currentIdx < playLists.size) {

            updateTopInfo()
            currentModel = playLists[currentIdx]
            if (play) {
                // The row is only marked selected when playback is requested.
                setAdapterSelected(currentIdx)
            }

            DbManager().setPlaying(currentModel.id)

            val currentPlayer = player
            if (currentPlayer != null) {

                try {
                    // A prev, next or list tap sets userNavigated, which makes this load start from
                    // 0. Otherwise the position last stored by the seek callback is used.
                    val time: Int = if (userNavigated) 0 else seekTime
                    userNavigated = false

                    // loadVideo starts playback at the given milliseconds; cueVideo only prepares
                    // the video, and the stored seek position is cleared with it.
                    if (play) {
                        AppLogger.debug(TAG, "loadVideo : ${currentModel.video_id} : $time")
                        player?.loadVideo(currentModel.video_id, time)

                        val bundle = Bundle()
                        bundle.putString("TAG", "PlayListActivity")
                        bundle.putString("VIDEO_ID", currentModel.video_id)
                        bundle.putString("VIDEO_TITLE", currentModel.title)
                        firebaseAnalytics?.logEvent("PLAY_MUSIC", bundle)
                    } else {
                        seekTime = 0
                        currentPlayer.cueVideo(currentModel.video_id, 0)
                    }
                } catch (e: IllegalStateException) {
                    AppLogger.error(TAG, "loadMusic error", e)
                    // the player can no longer be used, so it is set up again
                    initPlayerView()
                } catch (e: Exception) {
                    AppLogger.error(TAG, "loadMusic error", e)
                }
            } else {
                AppLogger.debug(TAG, "loadMusic null")
                // With no player, initialisation is started again; its success callback asks the
                // presenter to reload the list.
                initPlayerView()
            }

            scrollToCurrent()
        }
    }

    /**
     * Scrolls to the adapter's selected row, which loadMusic only updates when it plays, so it can
     * differ from currentIdx after a cue.
     */
    private fun scrollToCurrent() {
        AppLogger.debug(
            TAG,
            "setCurrentScrollPosition : ${listAdapter.getSelectedPosition()}"
        )
        playListLayoutManager.scrollToPosition(listAdapter.getSelectedPosition())
    }

    /**
     * Releases any existing player and starts initialising the view again; every exception thrown
     * here is swallowed.
     */
    private fun initPlayerView() {

        try {
            player?.release()

            findViewById<YouTubePlayerView>(R.id.playlist_youtube_view).play(
                "",
                object : YouTubePlayerView.OnInitializedListener {

                    override fun onInitializationSuccess(
                        provider: YouTubePlayer.Provider,
                        player: YouTubePlayer,
                        wasRestored: Boolean
                    ) {
                        // Stores the new player, attaches the three listeners and this activity as
                        // the fullscreen listener.
                        this@PlayListActivity.player = player

                        this@PlayListActivity.player?.setPlaylistEventListener(playlistEventListener)
                        this@PlayListActivity.player?.setPlayerStateChangeListener(playerStateChangeListener)
                        this@PlayListActivity.player?.setPlaybackEventListener(playbackEventListener)
                        this@PlayListActivity.player?.setFullscreenControlFlags(2)
                        this@PlayListActivity.player?.setOnFullscreenListener(this@PlayListActivity)

                        AppLogger.debug(TAG, "initPlayerView onReady : ${getPlayLists().size}")

                        // currentModel is cleared, then the presenter is asked to load the list
                        // for the current index.
                        currentModel = PlayListModel()

                        presenter.loadPlayLists(currentIdx, getPlayLists())
                    }

                    override fun onInitializationFailure(
                        provider: YouTubePlayer.Provider,
                        result: YouTubeInitializationResult
                    ) {
                        // On failure only a toast is shown and player keeps its previous value.
                        Toast.makeText(this@PlayListActivity, R.string.msg_err_player, Toast.LENGTH_SHORT).show()
                    }
                }
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * In landscape the player is a fixed 220 dp wide; in portrait it takes the full screen width.
     * The height keeps the width-to-height ratio of 1.7777778, e.g. a 1080-pixel-wide portrait
     * screen gives 1080 / 1.7777778 = 607.5, stored as 607.
     */
    private fun updatePlayerSize() {
        val width = if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DimenUtil.convertDpToPixel(220).toFloat()
        } else {
            resources.displayMetrics.widthPixels.toFloat()
        }

        val height = width / 1.7777778f

        val params = findViewById<YouTubePlayerView>(R.id.playlist_youtube_view).layoutParams
        params.width = width.toInt()
        params.height = height.toInt()

        findViewById<YouTubePlayerView>(R.id.playlist_youtube_view).layoutParams = params
    }

    /**
     * Shows the one-based position and the list size through the playlist_count format; e.g.
     * currentIdx 2 of 10 items gives 3 and 10, and an empty list gives 0 and 0.
     */
    private fun updateTopInfo() {
        AppLogger.debug(TAG, "setTopMusicInfo : ${playLists.size}")

        val total = playLists.size
        val current = if (total > 0) currentIdx + 1 else 0

        findViewById<TextView>(R.id.playlist_count_txt).text =
            String.format(resources.getString(R.string.playlist_count), current, total)
    }

    /**
     * Negative values are dropped and leave currentIdx unchanged; e.g. with currentIdx 3,
     * setCurrentIdx(-1) keeps 3.
     */
    private fun setCurrentIdx(idx: Int) {
        if (idx >= 0) {
            currentIdx = idx
        }
    }

    private fun setAdapterSelected(position: Int) {
        listAdapter.setSelected(position)
    }

    /**
     * The dialog is kept in a field; its result comes back as EventDialogPlayListActivity events.
     */
    private fun showEditDialog(type: Int, playList: PlayListModel, groupName: GroupNameModel) {
        dialog = MusicMoreDialog(this, type, playList, groupName)
        dialog?.setCancelable(true)
        dialog?.showDialog()
    }

    /**
     * Called for adapter action 13; does nothing if the touch helper is not set.
     */
    fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }

    private fun pausePlayer() {
        player?.pause()
    }

    /**
     * PLAYING and BUFFERING pause; PAUSED resumes the loaded video; every other state, such as
     * UNKNOWN, STOPPED or VIDEO_ENDED, reloads the current item with playback from the stored seek
     * position.
     */
    private fun toggleMusic() {
        when (playerState) {
            PlayerState.PLAYING, PlayerState.BUFFERING -> {
                AppLogger.debug(TAG, "toggleMusic() : PLAYING")
                pauseMusic()
            }
            PlayerState.PAUSED -> {
                AppLogger.debug(TAG, "toggleMusic() : PAUSED")
                playMusic()

                val bundle = Bundle()
                bundle.putString("TAG", "PlayListActivity")
                firebaseAnalytics?.logEvent("CLICK_PLAY_PLAYLIST", bundle)
            }
            else -> {
                AppLogger.debug(TAG, "toggleMusic() : ELSE")
                loadMusic(true)

                val bundle = Bundle()
                bundle.putString("TAG", "PlayListActivity")
                firebaseAnalytics?.logEvent("CLICK_PLAY_PLAYLIST", bundle)
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later changes made here.
     */
    fun getPlayLists(): List<PlayListModel> {
        return this.playLists
    }

    private fun togglePlayPauseIcon(playing: Boolean) {
        AppLogger.debug(TAG, "togglePlayPauseIcon : $playing")
        findViewById<AppCompatImageView>(R.id.playlist_play_btn).setImageResource(
            if (playing) R.drawable.ic_pause_black_24dp else R.drawable.ic_play_arrow_black_24dp
        )
    }

    /**
     * Flips both the player's fullscreen mode and the local flag; called from onResume only when
     * the flag is set, so it leaves fullscreen there.
     */
    private fun toggleFullscreenMode() {
        if (fullscreen) {
            player?.setFullscreen(false)
            fullscreen = false
        } else {
            player?.setFullscreen(true)
            fullscreen = true
        }
    }

    /**
     * Flips sort_order_type between 1 and 2 and updates the button and toast at once, then loads
     * the reordered list from the presenter on the IO thread and applies it on the main thread.
     * The value read before the flip is kept for the error handler.
     */
    private fun toggleShuffle() {

        val orderType =
            PrefsUtil.getInt(
                PrefsUtil.getPrefs(this), "sort_order_type",
                1
            )
        AppLogger.debug(TAG, "toggleShuffle() : $orderType")

        if (orderType == 2) {
            AppLogger.debug(TAG, "toggleShuffle random -> default")
            PrefsUtil.putInt(
                PrefsUtil.getPrefs(this), "sort_order_type",
                1
            )

            findViewById<AppCompatImageView>(R.id.playlist_shuffle_btn_img).setImageResource(
                R.drawable.ic_shuffle_off
            )
            findViewById<TextView>(R.id.playlist_shuffle_btn_txt).setTextColor(
                ContextCompat.getColor(appContext, R.color.colorFgPlayListOff)
            )
            Toast.makeText(appContext, R.string.msg_shuffle_default, Toast.LENGTH_SHORT).show()
        } else {
            AppLogger.debug(TAG, "toggleShuffle default -> random")
            PrefsUtil.putInt(
                PrefsUtil.getPrefs(this), "sort_order_type",
                2
            )

            findViewById<AppCompatImageView>(R.id.playlist_shuffle_btn_img).setImageResource(
                R.drawable.ic_shuffle_on
            )
            findViewById<TextView>(R.id.playlist_shuffle_btn_txt).setTextColor(
                ContextCompat.getColor(appContext, R.color.colorFgPlayListOn)
            )
            Toast.makeText(appContext, R.string.msg_shuffle_random, Toast.LENGTH_SHORT).show()
        }

        compositeDisposable.add(
            presenter.loadShuffled(orderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppLogger.debug(TAG, "asdfas : ${it.size}")
                    // The new order replaces the list, the item flagged as playing becomes
                    // current, and the adapter and scroll position follow it; the video in the
                    // player is not reloaded.
                    playLists = it.toMutableList()
                    resetPlayListIdx(it)
                    listAdapter.updatePlayLists(playLists, currentIdx)
                    scrollToCurrent()
                }, {
                    // restore the previous order type
                    if (orderType == 2) {
                        PrefsUtil.putInt(
                            PrefsUtil.getPrefs(this), "sort_order_type",
                            2
                        )
                        findViewById<AppCompatImageView>(R.id.playlist_shuffle_btn_img).setImageResource(R.drawable.ic_shuffle_on)
                        findViewById<TextView>(R.id.playlist_shuffle_btn_txt).setTextColor(
                            ContextCompat.getColor(appContext, R.color.colorFgPlayListOn)
                        )
                    } else {
                        PrefsUtil.putInt(
                            PrefsUtil.getPrefs(this), "sort_order_type",
                            1
                        )
                        findViewById<AppCompatImageView>(R.id.playlist_shuffle_btn_img).setImageResource(R.drawable.ic_shuffle_off)
                        findViewById<TextView>(R.id.playlist_shuffle_btn_txt).setTextColor(
                            ContextCompat.getColor(appContext, R.color.colorFgPlayListOff)
                        )
                    }
                })
        )
    }

    /**
     * Fullscreen callback of the YouTube player.
     */
    override fun onFullscreen(isFullscreen: Boolean) {
        AppLogger.debug(TAG, "onFullscreen($isFullscreen)")
        // Records the mode reported by the player so onResume knows whether to leave fullscreen.
        fullscreen = isFullscreen
    }

    override fun onResume() {
        AppLogger.debug(TAG, "onResume()")

        super.onResume()

        // Closes the screen when no network is available; the steps below still run before the
        // finish takes effect.
        if (!isNetworkAvailable(appContext)) {
            closeWithAd()
        }

        subscribeEvents()

        if (fullscreen) {
            toggleFullscreenMode()
        }
    }

    /**
     * Unregisters from the bus so events are not handled while paused, and clears the fcm_data_key
     * preference; failures are logged and do not stop super.onPause.
     */
    override fun onPause() {
        AppLogger.debug(TAG, "onPause()")

        try {
            EventBus.instance.unregister(this)

            PrefsUtil.putString(PrefsUtil.getPrefs(this), "fcm_data_key", "")
        } catch (e: Exception) {
            AppLogger.error(TAG, "onPause viewTreeObserver", e)
        }

        super.onPause()
    }

    /**
     * Unregisters, clears player state, detaches the adapter and releases the player; any
     * exception is swallowed so super.onDestroy still runs.
     */
    override fun onDestroy() {
        AppLogger.debug(TAG, "onDestroy()")

        try {
            EventBus.instance.unregister(this)

            resetPlayer()

            findViewById<RecyclerView>(R.id.playlist_recycler_view).adapter = null
            player?.release()
        } catch (ignored: Exception) {
        }

        super.onDestroy()
    }

    override fun onBackPressed() {
        closeWithAd()
    }

    /**
     * Sets the show_btn_ad preference before finishing; back presses, an empty result list and a
     * missing network all leave through here.
     */
    private fun closeWithAd() {
        PrefsUtil.putBoolean(PrefsUtil.getPrefs(this), "show_btn_ad", true)
        finish()
    }

    /**
     * Only called when the activity handles configuration changes itself; both orientations
     * recompute the player size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        AppLogger.debug(TAG, "onConfigurationChanged()")

        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE ->
                updatePlayerSize()
            Configuration.ORIENTATION_PORTRAIT ->
                updatePlayerSize()
        }
    }

    /**
     * Only logs the player's playlist events; moving between items is done by this activity
     * itself.
     */
    private inner class MyPlaylistEventListener : YouTubePlayer.PlaylistEventListener {

        override fun onNext() {
            AppLogger.debug(TAG, "MyPlaylistEventListener : onNext")
        }

        override fun onPrevious() {
            AppLogger.debug(TAG, "MyPlaylistEventListener : onPrevious")
        }

        override fun onPlaylistEnded() {
            AppLogger.debug(TAG, "MyPlaylistEventListener : onPlaylistEnded")
        }
    }

    /**
     * Turns playback callbacks into playerState values and keeps the play/pause icon in step.
     */
    private inner class MyPlaybackEventListener : YouTubePlayer.PlaybackEventListener {

        override fun onPlaying() {
            AppLogger.debug(TAG, "MyPlaybackEventListener : onPlaying")
            playerState = PlayerState.PLAYING
            togglePlayPauseIcon(true)
        }

        /**
         * A false value leaves the previous state in place.
         */
        override fun onBuffering(isBuffering: Boolean) {
            AppLogger.debug(TAG, "MyPlaybackEventListener : onBuffering($isBuffering)")
            if (isBuffering) {
                playerState = PlayerState.BUFFERING
            }
        }

        override fun onPaused() {
            AppLogger.debug(TAG, "MyPlaybackEventListener : onPaused")
            playerState = PlayerState.PAUSED
            togglePlayPauseIcon(false)
        }

        override fun onStopped() {
            AppLogger.debug(TAG, "MyPlaybackEventListener : onStopped")
            playerState = PlayerState.STOPPED
            togglePlayPauseIcon(false)
        }

        /**
         * The position is stored so the next load without user navigation resumes from it.
         */
        override fun onSeekTo(time: Int) {
            AppLogger.debug(
                TAG,
                "MyPlaybackEventListener : onSeekTo(${TimeUtil.formatTime(time)} : ${TimeUtil.formatTime(player?.currentTimeMillis ?: 0)})"
            )
            seekTime = time
        }
    }

    private inner class MyPlayerStateChangeListener : YouTubePlayer.PlayerStateChangeListener {

        /**
         * With repeat type 2 (the value onCreate sets) the next item plays, wrapping to the first;
         * any other value cues the same item again without playing.
         */
        override fun onVideoEnded() {
            AppLogger.debug(TAG, "MyPlayerStateChangeListener : onVideoEnded")
            playerState = PlayerState.VIDEO_ENDED

            if (PrefsUtil.getInt(
                    PrefsUtil.getPrefs(this@PlayListActivity),
                    "repeat_type",
                    2
                ) == 2
            ) {
                playNext()
            } else {
                loadMusic(false)
            }
        }

        override fun onAdStarted() {
            AppLogger.debug(TAG, "MyPlayerStateChangeListener : onAdStarted")
            playerState = PlayerState.AD_STARTED
        }

        override fun onLoading() {
            AppLogger.debug(TAG, "MyPlayerStateChangeListener : onLoading")
            playerState = PlayerState.LOADING
        }

        override fun onLoaded(videoId: String) {
            AppLogger.debug(TAG, "MyPlayerStateChangeListener : onLoaded : $videoId")
            playerState = PlayerState.LOADED
        }

        override fun onVideoStarted() {
            AppLogger.debug(TAG, "MyPlayerStateChangeListener : onVideoStarted")
            playerState = PlayerState.VIDEO_STARTED
        }

        /**
         * A service disconnection drops the player so the next loadMusic initialises a new one; an
         * overlay error pauses; any other error skips to the next item, but only when the list has
         * more than one item.
         */
        override fun onError(reason: YouTubePlayer.ErrorReason) {
            AppLogger.debug(TAG, "MyPlayerStateChangeListener : onError : $reason")
            playerState = PlayerState.ERROR

            if (reason == YouTubePlayer.ErrorReason.UNEXPECTED_SERVICE_DISCONNECTION) {
                player = null
            } else if (reason == YouTubePlayer.ErrorReason.UNAUTHORIZED_OVERLAY) {
                pauseMusic()
            } else {
                if (getPlayLists().size > 1) {
                    Toast.makeText(appContext, R.string.msg_err_play, Toast.LENGTH_SHORT).show()
                    playNext()
                }
            }
        }
    }

    companion object {
        private const val TAG = "PlayListActivity"
    }
}
