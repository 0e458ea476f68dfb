/*
 * Base class for fragments driven by a presenter. Subclasses supply a layout id and a presenter
 * factory, and the lifecycle overrides pass each event to the presenter. onCreateView gets the
 * analytics instance, attaches the fragment as the presenter's view, then inflates the layout.
 * onResume and onPause forward resume and pause, and onDestroy detaches. Rx subscriptions added
 * through getDisposables() are cleared on every pause, so any made before a pause must be made
 * again after resume.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.disposables.CompositeDisposable

import logging.AppLogger

abstract class BaseFragment<VIEW, PRESENTER : BasePresenter<in VIEW>> : Fragment(), BaseView {
    // ===========================================================
    // Fields
    // ===========================================================
    /**
     * Null until onCreateView has run.
     */
    protected var analytics: FirebaseAnalytics? = null

    /**
     * clear() disposes the held subscriptions but, unlike dispose(), keeps the container usable,
     * so it can be added to again after each pause.
     */
    private val disposables = CompositeDisposable()
    private var rootView: View? = null

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    protected fun getDisposables(): CompositeDisposable = disposables

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun createPresenter(): PRESENTER

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.log("BaseFragment", "onCreateView() : ${this.javaClass.simpleName}")
        super.onCreateView(inflater, container, savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(activity as Context)

        // VIEW is erased at runtime, so this cast is not checked here; the subclass must itself
        // implement the view type its presenter expects.
        @Suppress("UNCHECKED_CAST")
        createPresenter().attach(this as VIEW)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is passed only for layout params.
        rootView = inflater.inflate(getLayoutId(), container,false)
        return rootView
    }

    override fun onDestroy() {
        AppLogger.log("BaseFragment", "onDestroy() : ${this.javaClass.simpleName}")
        super.onDestroy()
        createPresenter().detach()
        disposables.clear()
    }

    override fun onDestroyView() {
        AppLogger.log("BaseFragment", "onDestroyView() : ${this.javaClass.simpleName}")
        super.onDestroyView()
        // A fragment can outlive its view, for example on the back stack, so the reference is
        // dropped here rather than in onDestroy.
        rootView = null
    }

    override fun onPause() {
        super.onPause()
        createPresenter().pause()
        disposables.clear()
    }

    /** Fragments that keep looked-up views drop them here. */
    open fun clearViewCache() {}

    override fun onResume() {
        super.onResume()
        createPresenter().resume()
    }
}
