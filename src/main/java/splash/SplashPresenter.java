/*
 * Drives the splash screen: it fetches Firebase Remote Config, copies its values into shared
 * preferences and the advert table, may refresh playlists from the API into the local database,
 * and then tells the SplashView to open the main screen. fetchRemoteConfig starts the chain. Its
 * completion listener either hands off to the forced-update check or runs saveRemoteConfigPrefs,
 * saveAdverts and requestPlaylists in that order, because the playlist request reads the skey and
 * sc_interval those saves store. A 30-second timer races the chain, and the shared finished flag
 * is checked before each openMain and set right after it. Each remote value is a JSON list of
 * entries resolved per package.
 */
package splash;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import api.ApiClient;
import app.ui.base.BasePresenter;
import util.CryptoUtil;
import app.db.DbManager;
import logging.AppLogger;
import app.context.PrefsUtil;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cytara.trotjms.MyApp;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.ApiResponse;
import com.cytara.trotjms.data.model.FbLongModel;
import com.cytara.trotjms.data.model.FbStringModel;
import com.cytara.trotjms.data.model.YtMusicListModel;
import com.cytara.trotjms.data.model.YtPlayListModel;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every call to the view goes through a null check on getView(), so a detached view just skips the
 * UI step and the bookkeeping still runs.
 */
public final class SplashPresenter extends BasePresenter<SplashView> {
    @NotNull
    private static final String TAG = "SplashPresenter";
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    private final Activity activity;
    @NotNull
    private final Context appContext = MyApp.Companion.getContext();
    /**
     * Matched against each remote entry's key to pick the package-specific value, sent as the
     * "pkg" request parameter, and used as the plaintext for the encrypted "edt" parameter.
     */
    @NotNull
    private final String packageName = "com.cytara.trotjms";
    /**
     * Shared by the timer, the config listener and the playlist callback, all of which run on the
     * main thread. It is true once main has been opened or an update dialog may be showing.
     */
    private boolean finished;

    public SplashPresenter(@NotNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Only called after onConfigFetched has seen fupdate as "Y" and set finished, so the check
     * here repeats that test before reading the version range.
     */
    private final void checkForceUpdate(FirebaseRemoteConfig firebaseRemoteConfig) {
        if ("Y".equals(getStringConfig(firebaseRemoteConfig, "fupdate", "N"))) {
            try {
                if (false) {
                    throw new PackageManager.NameNotFoundException();
                }
                // The longs are narrowed to int. With both keys absent the range is [0, 0], so 22
                // falls outside it and the normal save-and-load path runs instead.
                int startVersion = (int) getLongConfig(firebaseRemoteConfig, "fupdate_s", 0L);
                int endVersion = (int) getLongConfig(firebaseRemoteConfig, "fupdate_e", 0L);
                // the forced update applies when 22 lies within [fupdate_s, fupdate_e]
                if (startVersion <= 22 && 22 <= endVersion) {
                    // The message is read raw rather than per package, and each backslash-n pair
                    // in the remote text becomes a real line break in the dialog.
                    String msgText = firebaseRemoteConfig.getString("fupdate_msg");
                    String message = msgText.replace("\\n", "\n");
                    // The store link is resolved per package, so different packages sharing one
                    // config can point to different listings.
                    String url = getStringConfig(firebaseRemoteConfig, "fupdate_pkg", "market://details?id=com.cytara.trotjms");
                    SplashView view = getView();
                    if (view != null) {
                        view.showUpdateDialog(message, url);
                    }
                } else {
                    // onConfigFetched set finished to keep the timer away from a possible dialog.
                    // Resetting it here lets requestPlaylists or onPlaylistsLoaded open main, in
                    // the same order as the non-update path.
                    this.finished = false;
                    saveRemoteConfigPrefs(firebaseRemoteConfig);
                    saveAdverts(firebaseRemoteConfig);
                    requestPlaylists();
                }
            } catch (PackageManager.NameNotFoundException e) {
                AppLogger.INSTANCE.error(TAG, "error", e);
                SplashView view = getView();
                if (view != null) {
                    view.closeApp();
                }
            }
        }
    }

    /**
     * Parses the remote value as a list of FbLongModel entries and returns the package entry's
     * value, else the "default" entry's, else defaultValue. Empty lists, null parses and any
     * exception during parsing all yield defaultValue unchanged.
     */
    private final long getLongConfig(@NotNull FirebaseRemoteConfig firebaseRemoteConfig, @NotNull String fbKey, long defaultValue) {
        String json = firebaseRemoteConfig.getString(fbKey);
        Gson gson = new GsonBuilder().create();
        try {
            Type type = new LongListType().getType();
            // A malformed JSON string throws here, and the empty catch below turns that into the
            // caller's default.
            List list = gson.fromJson(json, type);
            if (list != null && !list.isEmpty()) {
                Iterator iterator = list.iterator();
                Number defaultEntry = null;
                long value = -1L;
                // an entry for this package wins over the "default" entry
                while (iterator.hasNext()) {
                    FbLongModel model = (FbLongModel) iterator.next();
                    if (this.packageName.equals(model.getA())) {
                        value = model.getV();
                        continue;
                    }
                    if ("default".equals(model.getA())) {
                        defaultEntry = model.getV();
                    }
                }
                AppLogger.INSTANCE.info(TAG, "fbJsonConfigLong list : " + defaultValue + " : " + value + " : " + defaultEntry);
                // Example: entries ("default", 5) and (packageName, 9) resolve to 9. Only
                // ("default", 5) gives 5. An unrelated key alone gives defaultValue.
                if (value == -1L && defaultEntry != null) {
                    value = defaultEntry.longValue();
                } else if (value == -1L) {
                    value = defaultValue;
                }
                AppLogger.INSTANCE.info(TAG, "fbJsonConfigLong list1 : " + fbKey + " : " + json + " : " + defaultValue + " : " + value + " : " + list);
                defaultValue = value;
            } else {
                AppLogger.INSTANCE.info(TAG, "fbJsonConfigLong list2 : " + fbKey + " : " + json + " : " + defaultValue + " : " + defaultValue);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * String counterpart of getLongConfig with the same precedence: the package entry first, then
     * "default", then defaultValue. Parse failures also fall back to defaultValue.
     */
    private final String getStringConfig(@NotNull FirebaseRemoteConfig firebaseRemoteConfig, @NotNull String fbKey, @NotNull String defaultValue) {
        String json = firebaseRemoteConfig.getString(fbKey);
        Gson gson = new GsonBuilder().create();
        try {
            Type type = new StringListType().getType();
            List list = gson.fromJson(json, type);
            if (list != null && !list.isEmpty()) {
                Iterator iterator = list.iterator();
                String defaultEntry = null;
                // "NONE" marks that no package entry was seen, in the way -1 does in
                // getLongConfig.
                String packageEntry = "NONE";
                // an entry for this package wins over the "default" entry
                while (iterator.hasNext()) {
                    FbStringModel model = (FbStringModel) iterator.next();
                    if (this.packageName.equals(model.getA())) {
                        packageEntry = model.getV();
                        continue;
                    }
                    if ("default".equals(model.getA())) {
                        defaultEntry = model.getV();
                    }
                }
                // Example: with package "b" and default "a" the result is "b". With only default
                // "a" the condition is false and "a" is kept. With neither, defaultValue is used.
                if (!"NONE".equals(packageEntry) || defaultEntry == null) {
                    if ("NONE".equals(packageEntry)) {
                        defaultEntry = defaultValue;
                    } else {
                        defaultEntry = packageEntry;
                    }
                }
                AppLogger.INSTANCE.info(TAG, "fbJsonConfigString list1 : " + fbKey + " : " + json + " : " + defaultValue + " : " + defaultEntry + " : " + list);
                defaultValue = defaultEntry;
            } else {
                String value = "NONE";
                if ("NONE".equals(value)) {
                    value = defaultValue;
                }
                AppLogger.INSTANCE.info(TAG, "fbJsonConfigString list2 : " + fbKey + " : " + json + " : " + defaultValue + " : " + value);
                defaultValue = value;
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Entry point called by the view. The timer guarantees the splash leaves even if the fetch
     * never completes or fails, because the failure branch of onConfigFetched only logs.
     */
    public void fetchRemoteConfig() {
        this.finished = false;
        // Completes on the main thread after 30 seconds. Keeping it in the presenter's disposables
        // ties its lifetime to the presenter.
        Disposable timeout = Completable.complete().delay(30L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> onTimeout(this)).subscribe();
        getDisposables().add(timeout);
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        SharedPreferences prefs = PrefsUtil.getPreferences(this.appContext);
        // The interval was stored by saveRemoteConfigPrefs on an earlier launch. The fallback of
        // 21600 seconds is six hours.
        long cacheExpiration = PrefsUtil.getLong(prefs, "cache_expiration", 21600L);
        // Zero or negative values, for example a stored 0 when the remote key was missing, are
        // replaced so the fetch interval stays positive.
        if (cacheExpiration < 1) {
            cacheExpiration = 21600;
        }
        AppLogger.INSTANCE.info(TAG, "cacheExpiration : " + cacheExpiration);
        // Config newer than this many seconds is served from cache instead of being fetched again.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(cacheExpiration).build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The listener is registered with the activity as scope, so the Task API drops it when the
        // activity stops, and it runs on the main thread.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this.activity, task -> onConfigFetched(this, firebaseRemoteConfig, task));
    }

    /**
     * Opens main only if no other path has, then sets finished so a late playlist callback won't
     * open it again.
     */
    private static final void onTimeout(SplashPresenter splashPresenter) {
        AppLogger.INSTANCE.info(TAG, "chkEnded: 30s : " + splashPresenter.finished);
        if (!splashPresenter.finished) {
            SplashView view = splashPresenter.getView();
            if (view != null) {
                view.openMain();
            }
            splashPresenter.finished = true;
        }
    }

    /**
     * On success, an "fupdate" of "Y" routes to checkForceUpdate. Any other value runs the saves
     * and then the playlist request, since the request depends on the saved skey and sc_interval.
     */
    private static final void onConfigFetched(SplashPresenter splashPresenter, FirebaseRemoteConfig firebaseRemoteConfig, Task task) {
        if (task.isSuccessful()) {
            AppLogger.INSTANCE.info(TAG, "Config params updated: " + task.getResult());
            if ("Y".equals(splashPresenter.getStringConfig(firebaseRemoteConfig, "fupdate", "N"))) {
                // Set before the check so the 30-second timer can't open main while the update
                // dialog may be on screen.
                splashPresenter.finished = true;
                splashPresenter.checkForceUpdate(firebaseRemoteConfig);
            } else {
                splashPresenter.saveRemoteConfigPrefs(firebaseRemoteConfig);
                splashPresenter.saveAdverts(firebaseRemoteConfig);
                splashPresenter.requestPlaylists();
            }
            return;
        }
        // Nothing else happens on failure; the timer is what moves the splash on.
        AppLogger.INSTANCE.warn(TAG, "firebase fetch activate failed");
    }

    /**
     * Refreshes playlists from the API when the refresh interval has passed, otherwise opens main
     * at once.
     */
    private final void requestPlaylists() {
        boolean needsRefresh;
        // Seconds, matching the units of scl_time and sc_interval.
        long currentTime = System.currentTimeMillis() / 1000;
        // Example: scl_time 1000 and sc_interval 86400 mean a refresh once now exceeds 87400. On
        // first run both default to 0, so any current time triggers a refresh.
        if (currentTime > PrefsUtil.getLong(PrefsUtil.getPreferences(this.appContext), "scl_time", 0L) + PrefsUtil.getLong(PrefsUtil.getPreferences(this.appContext), "sc_interval", 0L)) {
            needsRefresh = true;
        } else {
            needsRefresh = false;
        }
        AppLogger.INSTANCE.info(TAG, "requestAppGetyt : " + needsRefresh);
        if (needsRefresh) {
            // The start time is in milliseconds, unlike scl_time. scl_time is written before the
            // request, so a failed request is not retried until the next interval.
            PrefsUtil.putLong(PrefsUtil.getPreferences(this.appContext), "db_save_start_time", System.currentTimeMillis());
            PrefsUtil.putLong(PrefsUtil.getPreferences(this.appContext), "scl_time", currentTime);
            HashMap<String, String> map = new HashMap<>();
            map.put("pkg", this.packageName);
            // The key comes from the preferences just written by saveRemoteConfigPrefs, which is
            // why that save must run first.
            String skey = PrefsUtil.getString(PrefsUtil.getPreferences(this.appContext), "skey", "");
            map.put("edt", CryptoUtil.INSTANCE.encrypt(this.packageName, skey));
            // Logs only whether the encrypted value exists, never the value.
            AppLogger.INSTANCE.info(TAG, "edt : " + (map.get("edt") != null ? "set" : "null"));
            // The network call runs on the io scheduler and results come back on the main thread,
            // where finished and the view are touched.
            Disposable disposable = ApiClient.Companion.getService().fetchPlaylists(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onPlaylistsLoaded(this, response), e -> onPlaylistsFailed(e));
            getDisposables().add(disposable);
        } else if (!this.finished) {
            this.finished = true;
            SplashView view = getView();
            if (view != null) {
                view.openMain();
            }
        }
    }

    /**
     * A non-empty err_msg stores nothing and leaves opening main to the timer. Otherwise both
     * tables are cleared and rebuilt from the response.
     */
    private static final void onPlaylistsLoaded(SplashPresenter splashPresenter, ApiResponse.Rts rts) {
        if (rts.getErr_msg().length() > 0) {
            AppLogger.INSTANCE.info(TAG, "requestAppGetyt error : " + rts.getErr_msg());
        } else {
            try {
                // Both tables are emptied before any insert, so the stored data reflects only this
                // response.
                new DbManager().clearYtPlayLists();
                new DbManager().clearYtMusicLists();
                List<ApiResponse.Pls> lists = rts.getPl();
                int size = lists.size();
                for (int idx = 0; idx < size; idx++) {
                    // Kinds of 900 and above are kept regardless of id. Lower kinds need a
                    // non-empty playlist id. Every kept list also needs a non-empty title.
                    if (lists.get(idx).getD() >= 900L || (lists.get(idx).getD() < 900L && lists.get(idx).getB().length() > 0)) {
                        if (lists.get(idx).getC().length() > 0) {
                            YtPlayListModel listModel = new YtPlayListModel();
                            listModel.setSort_order(lists.get(idx).getA());
                            listModel.setPlaylist_id(lists.get(idx).getB());
                            // Runs of two or more whitespace characters collapse to one space, so
                            // "a   b" becomes "a b".
                            listModel.setTitle(lists.get(idx).getC().replaceAll("\\s{2,}", " "));
                            listModel.setKind(lists.get(idx).getD());
                            listModel.setAduri(lists.get(idx).getE());
                            new DbManager().insertYtPlayList(listModel);
                            List<ApiResponse.Mls> tracks = lists.get(idx).getF();
                            int trackSize = tracks.size();
                            // Only kinds below 900 store tracks, each linked back by the playlist
                            // id. Higher kinds are stored as playlists without tracks.
                            if (lists.get(idx).getD() < 900L && trackSize > 0) {
                                List<YtMusicListModel> listModels = new ArrayList<>();
                                for (int trackIndex = 0; trackIndex < trackSize; trackIndex++) {
                                    YtMusicListModel musicModel = new YtMusicListModel();
                                    musicModel.setSort_order(tracks.get(trackIndex).getA());
                                    musicModel.setVideo_id(tracks.get(trackIndex).getB());
                                    musicModel.setTitle(tracks.get(trackIndex).getC());
                                    musicModel.setImage(tracks.get(trackIndex).getD());
                                    musicModel.setDuration(tracks.get(trackIndex).getE());
                                    musicModel.setPlaylist_id(lists.get(idx).getB());
                                    listModels.add(musicModel);
                                }
                                new DbManager().insertYtMusicLists(listModels);
                            }
                        }
                    }
                }
                // Runs after the rebuild so favourites are compared against the new playlist data.
                new DbManager().clearFavoritesNotInYt();
                PrefsUtil.putLong(PrefsUtil.getPreferences(splashPresenter.appContext), "db_save_end_time", System.currentTimeMillis());
                // Main opens here only when the timer has not fired yet.
                if (!splashPresenter.finished) {
                    splashPresenter.finished = true;
                    SplashView view = splashPresenter.getView();
                    if (view != null) {
                        view.openMain();
                    }
                }
            } catch (Exception e) {
                // Any failure during the rebuild is only logged, and main is then opened by the
                // timer.
                AppLogger.INSTANCE.warn(TAG, "requestAppGetyt : " + rts);
            }
        }
    }

    /**
     * Logs only. The splash still leaves through the 30-second timer.
     */
    private static final void onPlaylistsFailed(Throwable th) {
        AppLogger.INSTANCE.error(TAG, "appgetyt response failed", th);
    }

    /**
     * Builds one AdvertModel for each index from 1 to ad_img_count from the keys "ad1", "ad2" and
     * so on, and replaces the stored adverts only when the list differs from what is stored.
     */
    private final void saveAdverts(FirebaseRemoteConfig firebaseRemoteConfig) {
        PrefsUtil.getPreferences(this.appContext);
        long count = getLongConfig(firebaseRemoteConfig, "ad_img_count", 0L);
        List<AdvertModel> models = new ArrayList<>();
        AppLogger.INSTANCE.info(TAG, "advert : " + count);
        // A count of 0 or less skips the loop and produces an empty list, which is still compared
        // and may clear the table.
        if (1 <= count) {
            long index = 1;
            while (true) {
                AdvertModel model = new AdvertModel();
                String config = getStringConfig(firebaseRemoteConfig, "ad" + index, "");
                AppLogger.INSTANCE.info(TAG, "advert : " + config);
                // fields: use, position, image, url
                List<String> parts = Arrays.asList(config.split(",", -1));
                try {
                    // split with limit -1 keeps trailing empty fields, so "Y,top_1,," gives four
                    // parts. Missing fields fall back to "N" or an empty string.
                    String ad_use = parts.size() > 0 ? parts.get(0) : null;
                    if (ad_use == null) {
                        ad_use = "N";
                    }
                    model.setAd_use(ad_use);
                    model.setAd_idx(index);
                    String ad_pos = parts.size() > 1 ? parts.get(1) : null;
                    if (ad_pos == null) {
                        ad_pos = "";
                    }
                    model.setAd_pos(ad_pos);
                    String ad_img = parts.size() > 2 ? parts.get(2) : null;
                    if (ad_img == null) {
                        ad_img = "";
                    }
                    model.setAd_img(ad_img);
                    String ad_url = parts.size() > 3 ? parts.get(3) : null;
                    if (ad_url == null) {
                        ad_url = "";
                    }
                    model.setAd_url(ad_url);
                    // An advert marked "Y" stays enabled only if its position contains an
                    // underscore. For example, "Y,top,img,url" is stored with use "N".
                    if ("Y".equals(model.getAd_use())) {
                        if (!model.getAd_pos().contains("_")) {
                            model.setAd_use("N");
                        }
                    }
                } catch (Exception e) {
                    // A failure while building one advert stores a disabled placeholder with the
                    // same index, so the list keeps one entry per index.
                    AppLogger.INSTANCE.error(TAG, "error", e);
                    model.setAd_use("N");
                    model.setAd_idx(index);
                    model.setAd_pos("");
                    model.setAd_img("");
                    model.setAd_url("");
                }
                models.add(model);
                // Stops exactly at count, so indices run from 1 to count inclusive.
                if (index == count) {
                    break;
                }
                index++;
            }
        }
        boolean isAdvertChange = new DbManager().hasAdvertChanged(models);
        AppLogger.INSTANCE.info(TAG, "isAdvertChange : " + isAdvertChange);
        if (isAdvertChange) {
            new DbManager().replaceAllAdverts(models);
        }
    }

    /**
     * Copies remote values into shared preferences for the rest of the app. All keys go through
     * per-package resolution except cache_expiration.
     */
    private final void saveRemoteConfigPrefs(FirebaseRemoteConfig firebaseRemoteConfig) {
        AppLogger.INSTANCE.info(TAG, "saveRemoteConfigPref");
        SharedPreferences prefs = PrefsUtil.getPreferences(this.appContext);
        // Read with the plain getLong rather than per package, and used by fetchRemoteConfig on
        // the next launch as the minimum fetch interval.
        PrefsUtil.putLong(prefs, "cache_expiration", firebaseRemoteConfig.getLong("cache_expiration"));
        PrefsUtil.putString(prefs, "skey", getStringConfig(firebaseRemoteConfig, "skey", ""));
        PrefsUtil.putString(prefs, "api_url", getStringConfig(firebaseRemoteConfig, "api_url", "https://ytapi.example/"));
        // The default of 86400 seconds means playlists refresh at most once a day unless config
        // says otherwise. requestPlaylists reads this right after the save.
        PrefsUtil.putLong(prefs, "sc_interval", getLongConfig(firebaseRemoteConfig, "sc_interval", 86400L));
        PrefsUtil.putLong(prefs, "ad_i_interval", getLongConfig(firebaseRemoteConfig, "ad_i_interval", 0L));
        PrefsUtil.putLong(prefs, "ad_c_interval", getLongConfig(firebaseRemoteConfig, "ad_c_interval", 0L));
        PrefsUtil.putLong(prefs, "adm_install_interval", getLongConfig(firebaseRemoteConfig, "adm_install_interval", 0L));
        PrefsUtil.putString(prefs, "adm_i_use", getStringConfig(firebaseRemoteConfig, "adm_i_use", "N"));
        PrefsUtil.putLong(prefs, "adm_i_interval", getLongConfig(firebaseRemoteConfig, "adm_i_interval", 0L));
        PrefsUtil.putString(prefs, "adm_c_use", getStringConfig(firebaseRemoteConfig, "adm_c_use", "N"));
        PrefsUtil.putString(prefs, "adm_b_use", getStringConfig(firebaseRemoteConfig, "adm_b_use", "N"));
        PrefsUtil.putLong(prefs, "adm_b_interval", getLongConfig(firebaseRemoteConfig, "adm_b_interval", 0L));
        PrefsUtil.putLong(prefs, "adm_b_i_interval", getLongConfig(firebaseRemoteConfig, "adm_b_i_interval", 0L));
        PrefsUtil.putString(prefs, "adm_ban_use", getStringConfig(firebaseRemoteConfig, "adm_ban_use", "N"));
        // The share message falls back to the bundled string resource when there is no remote
        // entry.
        String resources = this.appContext.getResources().getString(R.string.share_msg);
        PrefsUtil.putString(prefs, "share_msg", getStringConfig(firebaseRemoteConfig, "share_msg", resources));
        PrefsUtil.putLong(prefs, "pg_rows", getLongConfig(firebaseRemoteConfig, "pg_rows", 500L));
        PrefsUtil.putString(prefs, "toolbar_use_share", getStringConfig(firebaseRemoteConfig, "toolbar_use_share", "N"));
        PrefsUtil.putString(prefs, "toolbar_title_share", getStringConfig(firebaseRemoteConfig, "toolbar_title_share", ""));
        PrefsUtil.putString(prefs, "toolbar_use_cheer", getStringConfig(firebaseRemoteConfig, "toolbar_use_cheer", "N"));
        PrefsUtil.putString(prefs, "toolbar_title_cheer", getStringConfig(firebaseRemoteConfig, "toolbar_title_cheer", ""));
        PrefsUtil.putString(prefs, "toolbar_use_fcm", getStringConfig(firebaseRemoteConfig, "toolbar_use_fcm", "N"));
        PrefsUtil.putString(prefs, "toolbar_title_fcm", getStringConfig(firebaseRemoteConfig, "toolbar_title_fcm", ""));
        PrefsUtil.putString(prefs, "toolbar_use_web1", getStringConfig(firebaseRemoteConfig, "toolbar_use_web1", "N"));
        PrefsUtil.putString(prefs, "toolbar_title_web1", getStringConfig(firebaseRemoteConfig, "toolbar_title_web1", ""));
        PrefsUtil.putString(prefs, "toolbar_url_web1", getStringConfig(firebaseRemoteConfig, "toolbar_url_web1", ""));
        PrefsUtil.putString(prefs, "toolbar_use_web2", getStringConfig(firebaseRemoteConfig, "toolbar_use_web2", "N"));
        PrefsUtil.putString(prefs, "toolbar_title_web2", getStringConfig(firebaseRemoteConfig, "toolbar_title_web2", ""));
        PrefsUtil.putString(prefs, "toolbar_url_web2", getStringConfig(firebaseRemoteConfig, "toolbar_url_web2", ""));
        PrefsUtil.putString(prefs, "toolbar_use_web3", getStringConfig(firebaseRemoteConfig, "toolbar_use_web3", "N"));
        PrefsUtil.putString(prefs, "toolbar_title_web3", getStringConfig(firebaseRemoteConfig, "toolbar_title_web3", ""));
        PrefsUtil.putString(prefs, "toolbar_url_web3", getStringConfig(firebaseRemoteConfig, "toolbar_url_web3", ""));
        PrefsUtil.putString(prefs, "toolbar_use_web4", getStringConfig(firebaseRemoteConfig, "toolbar_use_web4", "N"));
        PrefsUtil.putString(prefs, "toolbar_title_web4", getStringConfig(firebaseRemoteConfig, "toolbar_title_web4", ""));
        PrefsUtil.putString(prefs, "toolbar_url_web4", getStringConfig(firebaseRemoteConfig, "toolbar_url_web4", ""));
        PrefsUtil.putString(prefs, "toolbar_use_web5", getStringConfig(firebaseRemoteConfig, "toolbar_use_web5", "N"));
        PrefsUtil.putString(prefs, "toolbar_title_web5", getStringConfig(firebaseRemoteConfig, "toolbar_title_web5", ""));
        PrefsUtil.putString(prefs, "toolbar_url_web5", getStringConfig(firebaseRemoteConfig, "toolbar_url_web5", ""));
        PrefsUtil.putString(prefs, "apimu", getStringConfig(firebaseRemoteConfig, "apimu", "N"));
        PrefsUtil.putString(prefs, "apicu", getStringConfig(firebaseRemoteConfig, "apicu", "N"));
        PrefsUtil.putString(prefs, "apbmu", getStringConfig(firebaseRemoteConfig, "apbmu", "N"));
        PrefsUtil.putString(prefs, "apbcu", getStringConfig(firebaseRemoteConfig, "apbcu", "N"));
        PrefsUtil.putString(prefs, "apmmu", getStringConfig(firebaseRemoteConfig, "apmmu", "N"));
        PrefsUtil.putString(prefs, "apmcu", getStringConfig(firebaseRemoteConfig, "apmcu", "N"));
        PrefsUtil.putString(prefs, "apcmu", getStringConfig(firebaseRemoteConfig, "apcmu", "N"));
        PrefsUtil.putString(prefs, "apccu", getStringConfig(firebaseRemoteConfig, "apccu", "N"));
        PrefsUtil.putString(prefs, "apcdbk", getStringConfig(firebaseRemoteConfig, "apcdbk", "N"));
        PrefsUtil.putLong(prefs, "apio", getLongConfig(firebaseRemoteConfig, "apio", 1L));
        PrefsUtil.putLong(prefs, "apbo", getLongConfig(firebaseRemoteConfig, "apbo", 1L));
        PrefsUtil.putLong(prefs, "apmo", getLongConfig(firebaseRemoteConfig, "apmo", 1L));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
