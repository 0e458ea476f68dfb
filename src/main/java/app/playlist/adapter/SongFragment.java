/*
 * Shows a playlist's songs in a paged RecyclerView below an advert ViewPager that can rotate on
 * its own. onViewCreated sets up the pager and the list, and onResume subscribes to the event bus,
 * reloads the playlist record from DbManager and asks SongPresenter for page 1. The presenter
 * answers with EventSongPresenter events handled on the main thread: 302 carries adverts and 301
 * carries a page of rows. Scrolling to the end requests further pages along the same path, gated
 * by the static loading flag. Adapter events are forwarded to the activity as
 * EventFragmentMainActivity posts, or open an advert's URL.
 */
package app.playlist.adapter;

import app.db.DbManager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.context.ContextExKt;
import app.context.PrefsUtil;

import app.event.args.EventActivitySongFragment;
import app.event.args.EventBus;
import app.event.args.BusExtensionsKt;
import app.event.args.EventFragmentMainActivity;
import app.event.args.EventSongAdapter;
import app.event.args.EventSongPresenter;

import logging.AppLogger;

import ids.ViewIds;

import app.ui.base.BaseFragment;

import app.ui.widget.EndlessScrollListener;
import app.decoration.SpacingItemDecoration;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cytara.trotjms.MyApp;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.PlayListModel;
import com.cytara.trotjms.data.model.YtPlayListModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SongFragment extends BaseFragment<Object, SongPresenter> {
  /**
   * Static, so it is shared by every instance of this fragment; loadPlaylists sets it when a
   * request starts, and it is cleared by the 301 handler or when there is nothing to load.
   */
  private static boolean loading = false;

  /**
   * Maps a view id to the View found in the current view hierarchy; findViewCached fills it
   * lazily, and onDestroyView clears it so views from a destroyed hierarchy are not handed out.
   */
  public Map<Integer, View> viewCache;

  private AdvertPagerAdapter advertAdapter;

  /**
   * Index of the advert currently shown; the rotation timer advances it, and showAdverts starts
   * the pager there.
   */
  private int advertPosition;

  /**
   * Set only when an advert reply holds more than one advert; showAdverts starts the rotation
   * timer only when it is true.
   */
  private boolean autoScroll;

  private final Context context = MyApp.Companion.getContext();

  private SongAdapter listAdapter;

  /**
   * createPresenter returns this same instance each time, so every load and its disposable go
   * through one presenter.
   */
  private SongPresenter presenter = new SongPresenter();

  /**
   * 1-based page being loaded; page 1 replaces the list contents and later pages append to it.
   */
  private int page = 1;

  /**
   * Recomputed on every loadPlaylists from DbManager, using the pg_rows preference (default 500)
   * as the page size.
   */
  private int pageCount;

  /**
   * Replaced in onResume by the record from DbManager; an empty playlist_id means loadPlaylists
   * requests nothing.
   */
  private YtPlayListModel playlist = new YtPlayListModel();

  private long scrollIntervalSeconds = 10;

  /**
   * Passed to SongAdapter; the 301 handler reads its size to work out where a later page's rows
   * were inserted.
   */
  private List<PlayListModel> playLists = new ArrayList<>();

  public SongFragment() {
    super();
    viewCache = new LinkedHashMap<>();
  }

  /**
   * The pager starts with an empty adapter; the adverts for position type "_3_" arrive later
   * through the 302 event and reach showAdverts.
   */
  private final void initAdvertPager() {
    advertAdapter = new AdvertPagerAdapter(new ArrayList<>());
    ViewPager pager = (ViewPager) findViewCached(ViewIds.advertPager);
    pager.setAdapter(advertAdapter);
    createPresenter().loadAdverts("_3_");
  }

  /**
   * Creates the list adapter over playLists, resets page to 1, wires the three buttons to adapter
   * actions, and attaches the endless-scroll listener that drives paging.
   */
  private final void initSongView() {
    AppLogger.INSTANCE.log("SongFragment", "initSongView()");
    listAdapter = new SongAdapter(playLists);
    page = 1;

    FrameLayout playButton = (FrameLayout) findViewCached(ViewIds.playButton);
    playButton.setOnClickListener(v -> onPlayButtonClick(this, v));

    FrameLayout playSelectedButton = (FrameLayout) findViewCached(ViewIds.shuffleButton);
    playSelectedButton.setOnClickListener(v -> onPlaySelectedClick(this, v));

    FrameLayout addToGroupButton = (FrameLayout) findViewCached(ViewIds.repeatButton);
    addToGroupButton.setOnClickListener(v -> onAddToGroupClick(this, v));

    RecyclerView listView = (RecyclerView) findViewCached(ViewIds.songList);
    listView.setAdapter(listAdapter);
    listView.setHasFixedSize(true);
    // Keeps up to 20 off-screen rows bound, so scrolling back over recent rows does not rebind
    // them.
    listView.setItemViewCacheSize(20);
    listView.setLayoutManager(new LinearLayoutManager(context));
    listView.addItemDecoration(new SpacingItemDecoration(context));
    // Page numbers start at 1; pages past pageCount are ignored. The requested page is recorded
    // only when a load starts, so a reply still pending keeps its page.
    listView.addOnScrollListener(new EndlessScrollListener() {
      @Override
      public void onLoadMore(final int currentPg) {
        // With pageCount 3, a request for page 4 returns here before any footer row is added.
        if (currentPg > pageCount) return;
        AppLogger.INSTANCE.log("SongFragment", "onLoadMore currentPg : " + currentPg);
        // While a load is in flight, or when no playlist is selected, this returns, so only one
        // footer row and one request are created at a time.
        if (loading || TextUtils.isEmpty(playlist.getPlaylist_id())) return;
        page = currentPg;
        // The "more" footer row stays until the 301 handler removes it, or until loadPlaylists
        // removes it when there is nothing to fetch.
        listAdapter.addMoreItem("more");
        loadPlaylists();
      }
    });
  }

  private static final void onPlayButtonClick(SongFragment fragment, View it) {
    fragment.listAdapter.playAll();
  }

  private static final void onPlaySelectedClick(SongFragment fragment, View it) {
    fragment.listAdapter.playSelected();
  }

  private static final void onAddToGroupClick(SongFragment fragment, View it) {
    fragment.listAdapter.addSelectedToFavorites();
  }

  private final void subscribeEvents() {
    EventBus bus = EventBus.instance;
    // onResume calls this on every resume, and onPause, onDestroyView and onDestroy each
    // unregister, so the three subscriptions below are rebuilt on each resume.
    bus.unregister(this);
    Disposable songSub = bus.getSubject().ofType(EventSongPresenter.class)
        .observeOn(AndroidSchedulers.mainThread()).subscribe(presenterEvent -> {
      AppLogger.INSTANCE.log("SongFragment", "RxBus EventSongPresenter : action(" + presenterEvent.getAction() + ")");
      switch (presenterEvent.getAction()) {
        case 302:
          if (presenterEvent.getAdverts().size() > 1) autoScroll = true;
          showAdverts(presenterEvent.getAdverts());
          break;
        case 301:
          listAdapter.setLoading(false);
          // A page-1 reply empties the list first, so the shown rows are replaced rather than
          // appended to.
          if (page == 1) listAdapter.clearItems();
          if (!presenterEvent.getPlayLists().isEmpty()) listAdapter.addItems(presenterEvent.getPlayLists());
          // Only later pages have the footer row from onLoadMore, so page 1 skips this removal.
          // Their rows are notified here; page 1's follow the clear's refresh.
          if (page > 1) {
            // The range starts at the list size minus the new rows: after appending 500 rows to
            // 500, it covers positions 500 to 999.
            listAdapter.notifyItemRangeInserted(playLists.size() - presenterEvent.getPlayLists().size(), presenterEvent.getPlayLists().size());
            listAdapter.removeMoreItem();
          }
          // Clearing the flag here is what lets onLoadMore request the next page.
          loading = false;
          break;
      }
    });
    BusExtensionsKt.addDisposableTo(songSub, this);

    Disposable adapterSub = bus.getSubject().ofType(EventSongAdapter.class)
        .observeOn(AndroidSchedulers.mainThread()).subscribe(adapterEvent -> {
      AppLogger.INSTANCE.log("SongFragment", "RxBus EventSongAdapter : action(" + adapterEvent.getAction() + ") : time(" + adapterEvent.getPosition() + ")");
      switch (adapterEvent.getAction()) {
        case 41:
          // With a network connection, the event's play lists are forwarded with action 2; without
          // one, only a toast is shown.
          if (ContextExKt.isNetworkAvailable(context)) {
            bus.post(new EventFragmentMainActivity(2,
                0, null, adapterEvent.getPlayLists(), null, null, 1, 52, null));
          }
          else {
            FragmentActivity activity = getActivity();
            // A detached fragment has no activity, so the handler returns without a toast.
            if (activity == null) return;
            Toast toast = Toast.makeText(activity, R.string.msg_network_not_available, Toast.LENGTH_SHORT);
            toast.show();
          }
          break;
        case 42:
          if (ContextExKt.isNetworkAvailable(context)) {
            bus.post(new EventFragmentMainActivity(3,
                0, null, adapterEvent.getPlayLists(), null, null, 1, 52, null));
          }
          else {
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            Toast toast = Toast.makeText(activity, R.string.msg_network_not_available, Toast.LENGTH_SHORT);
            toast.show();
          }
          break;
        case 43:
          // Forwards a single play list and its position with no network check, unlike actions 41
          // and 42.
          bus.post(new EventFragmentMainActivity(4,
              adapterEvent.getPosition(), adapterEvent.getPlayList(), null, null, null, 1, 56, null));
          break;
        case 44:
          // Opens the advert, then logs a CLICK_AD analytics event tagged with this fragment and
          // the ad index; the logging is skipped when no analytics instance is available.
          handleAdvertAction(adapterEvent.getAdvert());
          Bundle params = new Bundle();
          params.putString("TAG", "SongFragment");
          params.putInt("AD_IDX", (int) adapterEvent.getAdvert().getAd_idx());
          FirebaseAnalytics analytics = getAnalytics();
          if (analytics != null) analytics.logEvent("CLICK_AD", params);
          break;
        case 45:
          // Posts action 8 with no play list payload.
          bus.post(new EventFragmentMainActivity(8,
              0, null, null, null, null, 0, 126, null));
          break;
      }
    });
    BusExtensionsKt.addDisposableTo(adapterSub, this);

    Disposable activitySub = bus.getSubject().ofType(EventActivitySongFragment.class)
        .observeOn(AndroidSchedulers.mainThread()).subscribe(activityEvent -> {
      AppLogger.INSTANCE.log("SongFragment", "RxBus EventActivitySongFragment : action(" + activityEvent.getAction() + ")");
      switch (activityEvent.getAction()) {
        case 1:
          // The adapter marks the play lists in the activity's event as saved.
          listAdapter.markSaved(activityEvent.getPlayLists());
          break;
      }
    });
    BusExtensionsKt.addDisposableTo(activitySub, this);
  }

  /**
   * Adds the adverts to the pager adapter, starts rotation when autoScroll is set, and hides both
   * the pager and its card container when the list is empty.
   */
  private final void showAdverts(List<AdvertModel> adverts) {
    AppLogger.INSTANCE.log("SongFragment", "initAdvertView()");
    advertAdapter.addItems(adverts);
    final int advertsSize = adverts.size();
    
    // Rotates the advert pager every scrollIntervalSeconds
    if (autoScroll) {
      // The first tick comes after scrollIntervalSeconds (10), and the timer is added to the
      // fragment's disposables; with 3 adverts starting at 0, the pager shows 1, 2, 0, 1 and so on
      // every 10 seconds.
      Disposable scrollTimer = Observable.interval(scrollIntervalSeconds, TimeUnit.SECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(l -> {
        // After the last advert the position is reset to -1; the pre-increment then shows the first.
        if (advertPosition >= advertsSize - 1) advertPosition = -1;
        ((ViewPager) findViewCached(ViewIds.advertPager)).setCurrentItem(++advertPosition, true);
      });
      getDisposables().add(scrollTimer);
    }

    int visibility;
    if (advertsSize == 0) {
      ((ViewPager) findViewCached(ViewIds.advertPager)).setVisibility(View.GONE);
      visibility = View.GONE;
    }
    else {
      ((ViewPager) findViewCached(ViewIds.advertPager)).setCurrentItem(advertPosition);
      ((ViewPager) findViewCached(ViewIds.advertPager)).setVisibility(View.VISIBLE);
      visibility = View.VISIBLE;
    }

    // The card container takes the same visibility as the pager, so an empty advert list leaves no
    // empty card.
    View cardPager = findViewCached(ViewIds.cardPager);
    cardPager.setVisibility(visibility);
  }

  /**
   * Acts only when ad_img is non-empty; parts missing from ad_url become empty strings, so
   * "x|inner" gives url "x", type "inner" and title "", and only type "inner" passes inner as true
   * to goUrl.
   */
  private final void handleAdvertAction(AdvertModel advert) {
    AppLogger.INSTANCE.log("SongFragment", "advertAction advert : " + advert);
    if (advert.getAd_img().length() > 0) {
      // ad_url holds "url|type|title"
      List<String> args = StringsKt.split(advert.getAd_url(), new String[] {"|"}, false, 0);
      String url = CollectionsKt.getOrNull(args, 0);
      if (url == null) url = "";
      String type = CollectionsKt.getOrNull(args, 1);
      if (type == null) type = "";
      String title = CollectionsKt.getOrNull(args, 2);
      if (title == null) title = "";
      boolean inner = "inner".equals(type);
      // Splitting an empty ad_url still yields one empty part, so this check is what stops goUrl
      // from being called with an empty url.
      if (advert.getAd_url().length() > 0) {
        FragmentActivity activity = getActivity();
        if (activity != null) ContextExKt.goUrl(activity, url, title, inner);
      }
    }
  }

  /**
   * Recomputes pageCount and then, when there is no playlist id or the page is beyond the last
   * one, clears the flag and drops the footer; otherwise it marks a load in flight and asks the
   * presenter for the page.
   */
  private final void loadPlaylists() {
    AppLogger.INSTANCE.log("SongFragment", "getYtMusicLists()");
    pageCount = new DbManager().countYtMusicPages(playlist.getPlaylist_id(), PrefsUtil.getLong(PrefsUtil.getPrefs(context), "pg_rows", 500L));
    if (playlist.getPlaylist_id().length() == 0) {
      loading = false;
      listAdapter.removeMoreItem();
      return;
    }

    if (page > pageCount) {
      loading = false;
      listAdapter.removeMoreItem();
      return;
    }

    // Only page 1 uses the adapter's loading state, which the 301 handler turns off; later pages
    // show the footer row instead.
    if (page == 1) listAdapter.setLoading(true);
    loading = true;
    createPresenter().loadPlaylist(playlist, page);
  }

  @Override
  public void clearViewCache() {
    viewCache.clear();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_song;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.instance.unregister(this);
    AppLogger.INSTANCE.log("SongFragment", "onDestroy()");
  }

  @Override
  public void onDestroyView() {
    AppLogger.INSTANCE.log("SongFragment", "onDestroyView()");
    ViewPager pager = (ViewPager) findViewCached(ViewIds.advertPager);
    if (pager != null) pager.setAdapter(null);

    RecyclerView listView = (RecyclerView) findViewCached(ViewIds.songList);
    if (listView != null) listView.setAdapter(null);

    EventBus.instance.unregister(this);
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public void onPause() {
    AppLogger.INSTANCE.log("SongFragment", "onPause()");
    // Events are ignored while paused; onResume subscribes again.
    EventBus.instance.unregister(this);
    super.onPause();
  }

  @Override
  public void onResume() {
    AppLogger.INSTANCE.log("SongFragment", "onResume()");
    super.onResume();
  
    // Subscribing comes before loadPlaylists, so the 301 reply has a handler when it is posted.
    subscribeEvents();
  
    // The playlist is reloaded from the database on every resume, from page 1 into an emptied list
    // (a view made anew keeps the old rows otherwise), so the list follows any change made while paused.
    playlist = new DbManager().findYtPlayList(0L, "");
    page = 1;
    listAdapter.clearItems();
    loadPlaylists();

    // The network toast is only a warning; the playlist has already been loaded from the database.
    if (!ContextExKt.isNetworkAvailable(context)) {
      FragmentActivity activity = getActivity();
      if (activity == null) return;
      Toast toast = Toast.makeText(activity, R.string.msg_network_not_available, Toast.LENGTH_SHORT);
      toast.show();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    AppLogger.INSTANCE.log("SongFragment", "onViewCreated()");
    setHasOptionsMenu(true);
    initAdvertPager();
    initSongView();
  }

  /**
   * Returns the cached view, or looks it up in getView() and caches it; the result is null when
   * there is no view or no such id, and a miss is not cached, so it is tried again next time. The
   * init methods cast and use the result directly, so they rely on being called from
   * onViewCreated.
   */
  public View findViewCached(int id) {
    View cached = viewCache.get(Integer.valueOf(id));
    if (cached == null) {
      View view = getView();
      if (view == null) return null;
      cached = view.findViewById(id);
      if (cached != null) {
        viewCache.put(Integer.valueOf(id), cached);
      }
    }
    return cached;
  }

  @Override
  protected SongPresenter createPresenter() {
    return presenter;
  }
}
