/*
 * Reads adverts and playlist categories from DbManager and publishes both in one
 * EventPellaVelPresenter event with action 501, which the fragment uses to fill the carousel and
 * the grid. Results are kept in Ref holders that start as empty lists. This lets the error path
 * still post whatever had been loaded before the failure.
 */
package app.pellavel;

import app.ui.base.BasePresenter;

import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.YtPlayListModel;

import app.db.DbManager;

import app.event.args.EventPellaVelPresenter;
import app.event.args.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

public final class PellaVelPresenter extends BasePresenter<Object> {

    static {

        Companion = new Companion();
    }
    public static final Companion Companion;

    public void loadData() {
        final Ref.ObjectRef<List<AdvertModel>> adverts = new Ref.ObjectRef<>();
        adverts.element = new ArrayList<>();
        final Ref.ObjectRef<List<YtPlayListModel>> bestcates = new Ref.ObjectRef<>();
        bestcates.element = new ArrayList<>();
        // adverts are loaded first, then the best categories; both are published together
        Disposable subscribe = Single.just(new DbManager().listAdverts("_4_")).map(list -> onAdvertsLoaded(adverts, list)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onBestCatesLoaded(bestcates, adverts, list), error -> onLoadError(adverts, bestcates, error));
        // Kept with the presenter's disposables so a pending load can be disposed with them.
        getDisposables().add(subscribe);
    }

    /**
     * Records the adverts in the shared holder before the second query, so the error handler still
     * has them if that query fails.
     */
    private static final List onAdvertsLoaded( Ref.ObjectRef adverts, List list) {
        adverts.element = list;
        return new DbManager().listYtPlayLists("2,901");
    }

    private static final void onBestCatesLoaded( Ref.ObjectRef bestcates, Ref.ObjectRef adverts, List list) {
        bestcates.element = list;
        // Posts action 501 carrying both lists, which the fragment's 501 case uses to fill the
        // carousel and the category grid.
        EventBus.instance.post(new EventPellaVelPresenter(501, null, list, (List) adverts.element, 2, null));
    }

    private static final void onLoadError(Ref.ObjectRef adverts, Ref.ObjectRef bestcates, Throwable error) {
        // Either list is still the initial empty list if its query never completed; if only the
        // category query failed, the adverts are still shown.
        EventBus.instance.post(new EventPellaVelPresenter(501, null, (List) bestcates.element, (List) adverts.element, 2, null));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
