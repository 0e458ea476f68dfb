/*
 * Reads adverts and playlist pages through DbManager and reports each result as an
 * EventSongPresenter post on the main thread: 302 carries adverts and 301 carries a page of
 * PlayListModel rows. An event is posted on failure as well, so the fragment's loading flag and
 * footer row are always resolved. Each subscription is added to getDisposables.
 */
package app.playlist.adapter;

import app.db.DbManager;

import android.content.Context;

import app.context.PrefsUtil;

import app.event.args.EventBus;
import app.event.args.EventSongPresenter;

import logging.AppLogger;

import app.ui.base.BasePresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Ref;

import com.cytara.trotjms.MyApp;
import com.cytara.trotjms.data.model.PlayListModel;
import com.cytara.trotjms.data.model.YtMusicListModelKt;
import com.cytara.trotjms.data.model.YtPlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class SongPresenter extends BasePresenter<Object> {
  private final Context context = MyApp.Companion.getContext();
  
  /**
   * adPosType is passed through unchanged to DbManager.listAdverts.
   */
  public void loadAdverts(final String adPosType) {
    Ref.ObjectRef adverts = new Ref.ObjectRef();
    adverts.element = new ArrayList();
    Disposable disposable = Single.just(new DbManager().listAdverts(adPosType))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(it -> {
      adverts.element = it;
      EventBus.instance.post(new EventSongPresenter(302, null, it, 2, null));
    }, throwable -> {
      // on failure the last known (initially empty) list is posted
      EventBus.instance.post(new EventSongPresenter(302, null, (List) adverts.element, 2, null));
    });
    getDisposables().add(disposable);
  }

  /**
   * The page is 1-based, and its row count comes from the same pg_rows preference (default 500)
   * that the fragment uses for pageCount, so the two agree on the number of pages. Each row is
   * converted with toPlayListModel.
   */
  public void loadPlaylist(final YtPlayListModel ytPlayList, final int page) {
    AppLogger.INSTANCE.log("SongPresenter", "getYtMusicLists() : pg(" + page + ")");
    long pgRows = PrefsUtil.getLong(PrefsUtil.getPrefs(context), "pg_rows", 500L);
    List<PlayListModel> playLists = new ArrayList<>();
    Disposable disposable = Single.just(new DbManager().listYtMusicPage(ytPlayList.getPlaylist_id(), pgRows, page))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(items -> {
      if (items.size() > 0) {
        for (int i = 0, n = items.size(); i < n; i++) {
          playLists.add(YtMusicListModelKt.toPlayListModel(items.get(i)));
        }
      }
      EventBus.instance.post(new EventSongPresenter(301, playLists, null, 4, null));
    }, throwable -> {
      // On failure a 301 event is still posted with whatever rows were collected, so the fragment
      // clears its loading flag and removes the footer row.
      EventBus.instance.post(new EventSongPresenter(301, playLists, null, 4, null));
    });
    getDisposables().add(disposable);
  }
}
