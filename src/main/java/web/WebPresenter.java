package web;

import app.ui.base.BasePresenter;

/** WebActivity's presenter; the page needs no jobs beyond the base ones. */
public final class WebPresenter extends BasePresenter<Object> {
}
