/*
 * Shows an advert carousel above a two-column grid of playlist categories. onViewCreated builds
 * both adapters over empty lists, then onResume subscribes to the EventBus and asks the presenter
 * to load data. Presenter events 501, 502 and 503 fill the carousel, the grid or both, and may
 * start timed page turning. Click events posted by the adapters become main-activity navigation
 * events, URL opens and analytics logs. Views are looked up through a cache that is cleared once
 * the view hierarchy is destroyed.
 */
package app.pellavel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cytara.trotjms.MyApp;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.YtPlayListModel;

import app.event.args.BusExtensionsKt;
import app.event.args.EventPellaVelAdapter;
import app.event.args.EventPellaVelPresenter;
import app.event.args.EventBus;
import app.event.args.EventFragmentMainActivity;

import app.context.ContextExKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import logging.AppLogger;

import ids.ViewIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class PellaVelFragment extends BaseFragment<Object, PellaVelPresenter> {



    static {

        Companion = new Companion();
    }
    public static final Companion Companion;

    /**
     * Created in onViewCreated; the event handlers and the span lookup rely on it having been set
     * before any event arrives.
     */
    private PellaVelAdapter listAdapter;
    private AdvertPagerAdapter advertAdapter;

    private GridLayoutManager gridLayoutManager;



    /**
     * Taken from the application object at construction, so it does not depend on the fragment
     * being attached; used to build the grid layout manager.
     */
    private Context context;

    /**
     * Created once per fragment instance and returned by createPresenter, so every loadData call
     * goes to the same presenter.
     */
    private PellaVelPresenter presenter;

    /**
     * Seconds between automatic carousel page turns.
     */
    private long autoScrollInterval;

    /**
     * Index of the carousel page most recently selected; wraps back to 0 after the last page.
     */
    private int currentAdvertPage;

    /**
     * This class only ever sets this to true, once a presenter event carries more than one advert,
     * so it stays on for the life of the fragment.
     */
    private boolean autoScroll;
    /**
     * Maps view ids to views found under the current root; filled lazily by findViewCached.
     */
    public Map<Integer, View> viewCache;

    /**
     * Static accessor that lets the anonymous span lookup reach the list adapter.
     */
    public static final PellaVelAdapter getListAdapter(PellaVelFragment pellaVelFragment) {
        return pellaVelFragment.listAdapter;
    }

    public PellaVelFragment() {
        super();

        this.context = MyApp.companion.getContext();
        this.presenter = new PellaVelPresenter();
        this.autoScrollInterval =  10;
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * Acts only when the advert has an image and a non-empty ad_url of the form target|mode|extra.
     * Example: "a|inner|b" opens target "a" with extra "b" in the in-app web view; "a" alone gives
     * empty mode and extra, so it opens outside.
     */
    private final void handleAdvertClick(AdvertModel advertModel) {
        AppLogger.INSTANCE.log("PellaVelFragment", "advertAction advert : " + advertModel);
        if (advertModel.getAd_img().length() > 0) {
            List<String> parts = StringsKt.split(advertModel.getAd_url(), new String[]{"|"}, false, 0);
            String first = CollectionsKt.getOrNull(parts, 0);
            String target = first == null ? "" : first;

            String second = CollectionsKt.getOrNull(parts, 1);
            String openMode = second == null ? "" : second;

            String third = CollectionsKt.getOrNull(parts, 2);
            String urlExtra = third == null ? "" : third;

            boolean isInWebView = "inner".equals(openMode);
            if (advertModel.getAd_url().length()>0) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ContextExKt.goUrl(activity, target, urlExtra, isInWebView);
                }
            }
        }
    }

    /**
     * Same target|mode|extra format as adverts, read from aduri; an empty aduri does nothing.
     */
    private final void handleItemClick(YtPlayListModel ytPlayListModel) {
        if (ytPlayListModel.getAduri().length() > 0) {
            List<String> list = StringsKt.split(ytPlayListModel.getAduri(), new String[]{"|"}, false, 0);
            String first = CollectionsKt.getOrNull(list, 0);
            String target = first == null ? "" : first;

            String second = CollectionsKt.getOrNull(list, 1);
            String openMode = second == null ? "" : second;

            String third = CollectionsKt.getOrNull(list, 2);
            String urlExtra = third == null ? "" : third;

            boolean isInWebView = "inner".equals(openMode);
            // getActivity is null when the fragment is detached, in which case the click is
            // dropped.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ContextExKt.goUrl(activity, target, urlExtra, isInWebView);
            }
        }
    }

    private final void initAdvertView() {
        AppLogger.INSTANCE.log("PellaVelFragment", "initAdvertView()");
        this.advertAdapter = new AdvertPagerAdapter(new ArrayList<>());
        // Requires the view to exist, since findViewCached returns null without one.
        ViewPager viewPager = (ViewPager) findViewCached(ViewIds.advertPager);
        viewPager.setAdapter(this.advertAdapter);
    }

    private final void initPellaVelView() {
        AppLogger.INSTANCE.log("PellaVelFragment", "initPellaVelView()");
        this.listAdapter = new PellaVelAdapter(new ArrayList<>());
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.pellaVelList);
        recyclerView.setAdapter(this.listAdapter);
        recyclerView.setHasFixedSize(false);
        // Two columns; the lookup asks the list adapter, so the placeholder row spans both.
        this.gridLayoutManager = new GridLayoutManager(this.context, 2);
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override 
            public int getSpanSize(int i) {
                return PellaVelFragment.getListAdapter(PellaVelFragment.this).getSpanSize(i);
            }
        });
        recyclerView.setLayoutManager(this.gridLayoutManager);
    }

    /**
     * Unregisters this fragment first and then registers two fresh subscriptions against it. This
     * runs on every onResume, after onPause has unregistered.
     */
    private final void subscribeEvents() {
        EventBus bus = EventBus.instance;
        bus.unregister(this);
        Observable<EventPellaVelPresenter> ofType = bus.getSubject().ofType(EventPellaVelPresenter.class);
        Disposable subscribe = ofType.observeOn(AndroidSchedulers.mainThread()).subscribe( event -> {
            AppLogger.INSTANCE.log("PellaVelFragment", "RxBus EventPellaVelPresenter : action(" + event.getAction() + ")");
            // 501 updates both the carousel and the grid, 502 only the grid, and 503 only the
            // carousel. autoScroll is set before showAdverts so the timer starts in the same call.
            switch (event.getAction()) {
                case 501:
                    if (event.getAdverts().size() > 1) {
                        autoScroll = true;
                    }
                    showAdverts(event.getAdverts());
                    updateBestCates(event.getBestCates());
                    return;
                case 502:
                    updateBestCates(event.getBestCates());
                    return;
                case 503:
                    if (event.getAdverts().size() > 1) {
                        autoScroll = true;
                    }
                    showAdverts(event.getAdverts());
                    return;
                default:
                    return;
            }
        });
        BusExtensionsKt.addDisposableTo(subscribe, this);
        Observable<EventPellaVelAdapter> ofType2 = bus.getSubject().ofType(EventPellaVelAdapter.class);
        Disposable subscribe2 = ofType2.observeOn(AndroidSchedulers.mainThread()).subscribe( bEvent -> {
            AppLogger.INSTANCE.log("PellaVelFragment", "RxBus EventPellaVelAdapter : action(" + bEvent.getAction() + "))");
            FirebaseAnalytics analytics = null;
            switch (bEvent.getAction()) {
                case 21:
                    // Kind below 900 asks the main activity to navigate to the entry, and kind
                    // above 900 opens its link. Kind exactly 900 does neither, but the click is
                    // still logged.
                    if (bEvent.getPellaVel().getKind() < 900) {
                        EventBus.instance.post(new EventFragmentMainActivity(6, bEvent.getPosition(), null, null, null, bEvent.getPellaVel(), 0, 92, null));
                    } else if (bEvent.getPellaVel().getKind() > 900) {
                        handleItemClick(bEvent.getPellaVel());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("TAG", "PellaVelFragment");
                    bundle.putString("GROUP_NAME", bEvent.getPellaVel().getTitle());

                    // When no analytics instance is available, the click is simply not logged.
                    analytics = getAnalytics();

                    if (analytics==null)
                        return;
                    analytics.logEvent("CLICK_PELLAVEL_ITEM", bundle);
                    return;
                case 22:
                    handleAdvertClick(bEvent.getAdvert());
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("TAG", "PellaVelFragment");
                    bundle2.putInt("AD_IDX", (int) bEvent.getAdvert().getAd_idx());

                    analytics = getAnalytics();
                    if(analytics == null)
                        return;

                    analytics.logEvent("CLICK_AD", bundle2);
                    return;
                case 23:
                    // A placeholder tap is forwarded to the main activity as event 8 with no
                    // payload.
                    EventBus.instance.post(new EventFragmentMainActivity(8, 0, null, null, null, null, 0, 126, null));
                    return;
                default:
                    return;
            }
        });
        BusExtensionsKt.addDisposableTo(subscribe2, this);
    }

    private final void loadData() {
        createPresenter().loadData();
    }

    /**
     * Replaces the carousel pages, starts timed page turning when autoScroll is on, and hides the
     * pager when there are no adverts.
     */
    private final void showAdverts(List<AdvertModel> list) {
        AppLogger.INSTANCE.log("PellaVelFragment", "initAdvertView()");
        this.advertAdapter.addItems(list);
        final int size = list.size();
        if (this.autoScroll) {
            // Ticks every autoScrollInterval seconds on the main thread. With 3 adverts the page
            // goes 0, 1, 2; at 2 the index resets to -1, so the increment selects 0 again.
            Disposable subscribe = Observable.interval(this.autoScrollInterval, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe( aLong->  {
                // after the last page, start again from the first one
                if (this.currentAdvertPage >= size - 1) {
                    this.currentAdvertPage = -1;
                }
                ((ViewPager) findViewCached(ViewIds.advertPager)).setCurrentItem(++this.currentAdvertPage, true);
            });
            // Kept in the fragment's disposables so the timer can be disposed with them.
            getDisposables().add(subscribe);
        }
        if (size == 0) {
            ((ViewPager ) findViewCached(ViewIds.advertPager)).setVisibility(View.GONE);
        } else {
            ((ViewPager) findViewCached(ViewIds.advertPager)).setCurrentItem(this.currentAdvertPage);
            ((ViewPager) findViewCached(ViewIds.advertPager)).setVisibility(View.VISIBLE);
        }
    }

    private final void updateBestCates(List<YtPlayListModel> list) {
        AppLogger.INSTANCE.log("PellaVelFragment", "initPellaVelView()");
        // Replaces the grid entries, which also decides whether the placeholder row is shown.
        this.listAdapter.addItems(list);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }


    @Override 
    protected int getLayoutId() {
        return R.layout.fragment_pellavel;
    }

    /**
     * Returns the cached view when present; otherwise it searches the current root and caches only
     * non-null results. Returns null when the fragment has no view, so callers running around view
     * teardown must check for null.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache;
        View view =  map.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(i);
                if (view != null) {
                    map.put(i, view);
                }
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLogger.INSTANCE.log("PellaVelFragment", "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.instance.unregister(this);
        AppLogger.INSTANCE.log("PellaVelFragment", "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        AppLogger.INSTANCE.log("PellaVelFragment", "onDestroyView()");
        ViewPager viewPager = (ViewPager) findViewCached(ViewIds.advertPager);
        if (viewPager != null) {
            // Detaching the adapters lets both widgets drop their pages and holders before the
            // view is destroyed.
            viewPager.setAdapter(null);
        }
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.pellaVelList);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        EventBus.instance.unregister(this);
        super.onDestroyView();
        // Cleared last, so a later view hierarchy is not served views from the destroyed one.
        clearViewCache();
    }

    @Override
    public void onPause() {
        AppLogger.INSTANCE.log("PellaVelFragment", "onPause()");
        // While paused, bus events are no longer handled here; onResume subscribes again and
        // reloads.
        EventBus.instance.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        AppLogger.INSTANCE.log("PellaVelFragment", "onResume()");
        super.onResume();
        subscribeEvents();
        // Runs on every resume after subscribing, so the result event posted by the presenter has
        // a listener.
        loadData();
    }

    @Override 
    public void onViewCreated(View view, Bundle bundle) {
        AppLogger.INSTANCE.log("PellaVelFragment", "onViewCreated()");
        // Both adapters exist before onResume subscribes, so incoming events always find them set.
        initAdvertView();
        initPellaVelView();
    }

    @Override 
    protected PellaVelPresenter createPresenter() {
        return this.presenter;
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
