package app.ui.base

/** What every screen's fragment is to its presenter. */
interface BaseView
