package app.ui.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A screen's presenter: it holds its view between attach and detach, and its running jobs, which
 * detach drops.
 */
public abstract class BasePresenter<VIEW> {
    private VIEW view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public VIEW getView() {
        return view;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public CompositeDisposable getSubscriptions() {
        return disposables;
    }

    public void attach(VIEW view) {
        this.view = view;
    }

    public void detach() {
        view = null;
        disposables.clear();
    }

    public void pause() {}

    public void resume() {}
}
