package app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.disposables.CompositeDisposable

/**
 * An activity with its presenter: the presenter is attached to the activity in onCreate and
 * detached in onDestroy, when the activity's own jobs are cleared too.
 */
abstract class BaseActivity<VIEW, PRESENTER : BasePresenter<VIEW>> : AppCompatActivity() {
    protected abstract val presenter: PRESENTER
    protected val compositeDisposable = CompositeDisposable()
    protected var firebaseAnalytics: FirebaseAnalytics? = null

    fun getDisposables(): CompositeDisposable = compositeDisposable
    fun disposables(): CompositeDisposable = compositeDisposable
    fun analytics(): FirebaseAnalytics? = firebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        @Suppress("UNCHECKED_CAST")
        presenter.attach(this as VIEW)
    }

    override fun onDestroy() {
        presenter.detach()
        compositeDisposable.clear()
        super.onDestroy()
    }
}
