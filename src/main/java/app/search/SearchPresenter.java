/*
 * Each public method builds an RxJava Single around a DbManager call, delivers the result on the
 * Android main thread and adds the subscription to getDisposables() from BasePresenter.
 * searchYtMusicLists stores the search text as history, then queries matching rows and converts
 * each YtMusicListModel with toPlayListModel before posting code 701. searchHistory posts the
 * saved strings with code 702. In deleteHistory both callbacks call searchHistory, so a fresh 702
 * post follows either outcome. Each call builds its own result list, so overlapping calls do not
 * share lists.
 */
package app.search;

import app.db.DbManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.ui.base.BasePresenter;

import logging.AppLogger;

import app.event.args.EventBus;
import app.event.args.EventSearchPresenter;

import com.cytara.trotjms.data.model.YtMusicListModel;
import com.cytara.trotjms.data.model.YtMusicListModelKt;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs search and history queries through DbManager and reports every outcome, success or failure,
 * as an EventSearchPresenter post.
 */
public final class SearchPresenter extends BasePresenter<Object> {
    public static final Companion Companion = new Companion(null);

    /**
     * Runs inside map on the io scheduler; the saveSearchKey result is only checked for null and
     * otherwise ignored.
     */
    private static final List loadSearchResults(String searchTxt, Integer result) {
        Intrinsics.checkNotNullParameter(searchTxt, "$searchTxt");
        Intrinsics.checkNotNullParameter(result, "it");
        return new DbManager().searchYtMusic(searchTxt);
    }

    /**
     * Appends converted rows into this call's list; with zero results it posts the still-empty
     * list, so the screen always gets a 701 answer. Three results post a 3-item list.
     */
    private static final void onSearchResults(List playLists, List results) {
        Intrinsics.checkNotNullParameter(playLists, "$playLists");
        if (results.size() > 0) {
            int size = results.size();
            for (int i = 0; i < size; i++) {
                playLists.add(YtMusicListModelKt.toPlayListModel((YtMusicListModel) results.get(i)));
            }
        }
        EventBus.instance.post(new EventSearchPresenter(701, playLists, null, null, 12, null));
    }

    /**
     * The list is still empty because the success callback did not run for this call, so a failed
     * search looks like no results.
     */
    private static final void onSearchError(List playLists, Throwable error) {
        Intrinsics.checkNotNullParameter(playLists, "$playLists");
        EventBus.instance.post(new EventSearchPresenter(701, playLists, null, null, 12, null));
    }

    /**
     * Reloads history so the displayed list reflects the removal.
     */
    private static final void onHistoryDeleted(SearchPresenter searchPresenter, Integer result) {
        Intrinsics.checkNotNullParameter(searchPresenter, "this$0");
        searchPresenter.searchHistory();
    }

    /**
     * Also reloads, showing whatever the store holds after the failed attempt.
     */
    private static final void onHistoryDeleteError(SearchPresenter searchPresenter, Throwable error) {
        Intrinsics.checkNotNullParameter(searchPresenter, "this$0");
        searchPresenter.searchHistory();
    }

    /**
     * historyList.element is updated before posting, so the holder and the event hold the same list.
     */
    private static final void onHistoryLoaded(Ref.ObjectRef historyList, List list) {
        Intrinsics.checkNotNullParameter(historyList, "$historyList");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        historyList.element = list;
        EventBus.instance.post(new EventSearchPresenter(702, null, list, null, 10, null));
    }

    /**
     * Posts whatever historyList.element holds. From searchHistory that is the empty list set there, so
     * a failed load shows no history.
     */
    private static final void onHistoryLoadError(Ref.ObjectRef historyList, Throwable error) {
        Intrinsics.checkNotNullParameter(historyList, "$historyList");
        EventBus.instance.post(new EventSearchPresenter(702, null, (List) historyList.element, null, 10, null));
    }

    public void searchYtMusicLists(String searchTxt) {
        Intrinsics.checkNotNullParameter(searchTxt, "searchTxt");
        AppLogger.logger.log("SearchPresenter", "searchYtMusicLists() : " + searchTxt);
        ArrayList playLists = new ArrayList();
        // saveSearchKey is called right here because it is an argument, before the chain exists.
        // The search query itself runs only in a later step.
        Disposable disposable = Single.just(new DbManager().saveSearchKey(searchTxt)).map(result -> loadSearchResults(searchTxt, result)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> onSearchResults(playLists, list), error -> onSearchError(playLists, error));
        getDisposables().add(disposable);
    }

    /**
     * removeSearchKey runs on the calling thread while Single.just is built; the schedulers only
     * move delivery of the already-computed result.
     */
    public void deleteHistory(String history) {
        Intrinsics.checkNotNullParameter(history, "history");
        AppLogger.logger.log("SearchPresenter", "deleteHistory()");
        Disposable disposable = Single.just(new DbManager().removeSearchKey(history)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onHistoryDeleted(this, result), error -> onHistoryDeleteError(this, error));
        getDisposables().add(disposable);
    }

    public void searchHistory() {
        AppLogger.logger.log("SearchPresenter", "searchHistory()");
        // Starts as an empty list so onHistoryLoadError always has a list to post.
        Ref.ObjectRef historyList = new Ref.ObjectRef();
        historyList.element = new ArrayList();
        // listSearchKeys likewise runs at call time on the calling thread; only the callback runs
        // on the main thread.
        Disposable disposable = Single.just(new DbManager().listSearchKeys()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> onHistoryLoaded(historyList, list), error -> onHistoryLoadError(historyList, error));
        getDisposables().add(disposable);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
