/*
 * Loads one page of a playlist's rows from the local database, converts each to a PlayListModel
 * and posts the list on EventBus from the main thread. The page size comes from preferences under
 * "pg_rows", defaulting to 500 when unset. Success and failure post the same event with whatever
 * list was built, so after an error listeners receive an empty list. The subscription is added to
 * the base presenter's disposables.
 */
package app.aldetec;

import app.db.DbManager;

import android.content.Context;

import com.cytara.trotjms.MyApp;
import com.cytara.trotjms.data.model.PlayListModel;
import com.cytara.trotjms.data.model.YtMusicListModelKt;
import com.cytara.trotjms.data.model.YtPlayListModel;

import app.event.args.EventBus;
import app.event.args.EventAldeTecPresenter;
import logging.AppLogger;
import io.reactivex.schedulers.Schedulers;
import rx.SchedulerProvider;
import io.reactivex.disposables.Disposable;
import app.context.PrefsUtil;
import app.ui.base.BasePresenter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public final class AldeTecPresenter extends BasePresenter<Object> {
    private final Context context;

    public AldeTecPresenter() {
        this.context = MyApp.companion.getAppContext();
    }

    public void loadYtMusicLists(YtPlayListModel ytPlayList, int page) {
        AppLogger.INSTANCE.log("AldeTecPresenter", "getYtMusicLists() : pg(" + page + ")");
        final long pgRows = PrefsUtil.getLong(
                PrefsUtil.getPrefs(context),
                "pg_rows", 500L);

        // Shared by both consumers, so the error path posts the same list object as the success
        // path.
        final List<PlayListModel> playLists =new ArrayList<>();

        Disposable disposable = Single.just(new DbManager().listYtMusicPage(
                ytPlayList.getPlaylist_id(), pgRows, page))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(ytLists -> { // onSuccess consumer
                    int len = ytLists.size();
                    // An empty page posts an empty list rather than nothing.
                    if (len > 0)
                    {
                        for (int i = 0; i < len; ++i) {
                            playLists.add(YtMusicListModelKt.toPlayListModel(ytLists.get(i)));
                        }
                    }
                    EventBus.instance.post(new EventAldeTecPresenter(601, playLists, null, 4, null));

                }, e -> { // onError consumer
                    EventBus.instance.post(new EventAldeTecPresenter(601, playLists, null, 4, null));
                });
        getDisposables().add(disposable);
    }

}
