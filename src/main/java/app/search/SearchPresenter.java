package app.search;

import app.db.DbManager;

import app.collections.d_2;
import app.collections.h_2;

import app.ui.base.BasePresenter;

import logging.AppLogger;

import app.event.args.EventBus;
import event.EventSearchList;

import com.cytara.trotjms.data.model.YtMusicListModel;
import com.cytara.trotjms.data.model.YtMusicListModelKt;

import io.reactivex.f_2;

import java.util.ArrayList;
import java.util.List;

import w3.b_2;

/**
 * Runs search and history queries through DbManager and reports every outcome, success or failure,
 * as an EventSearchList post.
 */
public final class SearchPresenter extends BasePresenter<Object> {
    public static final Companion Companion = new Companion(null);

    /**
     * Ignores the value from the previous step, so only the search text decides the query.
     */
    private static final List loadSearchResults(String searchTxt, Integer result) {
        d_2.e(searchTxt, "$searchTxt");
        d_2.e(result, "it");
        return new DbManager().searchYtMusic(searchTxt);
    }

    /**
     * playLists is created fresh for each search, so earlier results never carry over. Results are
     * converted in their original order.
     */
    private static final void onSearchResults(List playLists, List results) {
        d_2.e(playLists, "$playLists");
        if (results.size() > 0) {
            int size = results.size();
            for (int i = 0; i < size; i++) {
                playLists.add(YtMusicListModelKt.toPlayListModel((YtMusicListModel) results.get(i)));
            }
        }
        EventBus.Companion.post(new EventSearchList(701, playLists, null, null, 12, null));
    }

    /**
     * A failure still posts the 701 event with playLists, which is empty at that point, so
     * listeners get one reply per search.
     */
    private static final void onSearchError(List playLists, Throwable error) {
        d_2.e(playLists, "$playLists");
        EventBus.Companion.post(new EventSearchList(701, playLists, null, null, 12, null));
    }

    /**
     * Success and failure both reload history, so the shown list is refreshed either way.
     */
    private static final void onHistoryDeleted(SearchPresenter searchPresenter, Integer result) {
        d_2.e(searchPresenter, "this$0");
        searchPresenter.searchHistory();
    }

    private static final void onHistoryDeleteError(SearchPresenter searchPresenter, Throwable error) {
        d_2.e(searchPresenter, "this$0");
        searchPresenter.searchHistory();
    }

    /**
     * historyList.a is updated before posting, so the holder and the event hold the same list.
     */
    private static final void onHistoryLoaded(h_2 historyList, List list) {
        d_2.e(historyList, "$historyList");
        d_2.d(list, "it");
        historyList.a = list;
        EventBus.Companion.post(new EventSearchList(702, null, (List) list, null, 10, null));
    }

    /**
     * Posts whatever historyList.a holds. From searchHistory that is the empty list set there, so
     * a failed load shows no history.
     */
    private static final void onHistoryLoadError(h_2 historyList, Throwable error) {
        d_2.e(historyList, "$historyList");
        EventBus.Companion.post(new EventSearchList(702, null, (List) historyList.a, null, 10, null));
    }

    public void searchYtMusicLists(String searchTxt) {
        d_2.e(searchTxt, "searchTxt");
        AppLogger.logger.log("SearchPresenter", "searchYtMusicLists() : " + searchTxt);
        ArrayList playLists = new ArrayList();
        // deleteSearchKey is called right here because it is an argument, before the chain exists.
        // The search query itself runs only in a later step.
        b_2 disposable = f_2.c(new DbManager().deleteSearchKey(searchTxt)).d(result -> loadSearchResults(searchTxt, result)).o(r4.a_2.a()).e(v3.a_2.a()).k(list -> onSearchResults(playLists, list), error -> onSearchError(playLists, error));
        getDisposables().a(disposable);
    }

    public void deleteHistory(String history) {
        d_2.e(history, "history");
        AppLogger.logger.log("SearchPresenter", "deleteHistory()");
        b_2 disposable = f_2.c(new DbManager().countSearchKey(history)).o(r4.a_2.a()).e(v3.a_2.a()).k(result -> onHistoryDeleted(this, result), error -> onHistoryDeleteError(this, error));
        getDisposables().a(disposable);
    }

    public void searchHistory() {
        AppLogger.logger.log("SearchPresenter", "searchHistory()");
        // Starts with an empty list so the error path always has a list to post.
        h_2 historyList = new h_2();
        historyList.a = new ArrayList();
        b_2 disposable = f_2.c(new DbManager().listSearchKeys()).o(r4.a_2.a()).e(v3.a_2.a()).k(list -> onHistoryLoaded(historyList, list), error -> onHistoryLoadError(historyList, error));
        getDisposables().a(disposable);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(c5.b_2 marker) {
            this();
        }
    }
}
