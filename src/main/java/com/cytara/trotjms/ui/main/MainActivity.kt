/*
 * Runs the app's main screen: a fragment container, a toolbar menu built from stored preferences,
 * and a bottom banner, with most work routed through an event bus. On create it decides from
 * preference flags and second-based timestamps whether to show an intro interstitial and a banner.
 * Each ad type tries two networks in an order read from preferences or picked at random, and falls
 * back at most once from the first network to the second. On resume it subscribes to three bus
 * event types whose integer actions open fragments, dialogs or the playlist screen, call presenter
 * methods, and post refresh events back out to fragments. On pause it unsubscribes, dismisses its
 * dialogs and removes the keyboard listener, and onResume adds them again.
 */
package com.cytara.trotjms.ui.main

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import app.aldetec.AldeTecFragment
import app.context.PrefsUtil
import app.context.goUrl as goMarket
import app.context.goUrl
import app.context.isNetworkAvailable
import app.context.share
import util.DimenUtil
import app.event.args.EventActivityAldeTecFragment
import app.event.args.EventActivityGroupFragment
import app.event.args.EventActivityPlayGroupFragment
import app.event.args.EventActivitySearchFragment
import app.event.args.EventActivitySongFragment
import app.event.args.EventBus.instance as EventBus
import app.event.args.EventDialogMainActivity
import app.event.args.EventFragmentMainActivity
import app.event.args.EventMainPresenter
import app.event.args.addDisposableTo
import app.graphics.DrawableUtil
import app.home.MainFragment
import logging.AppLogger
import app.playgroup.PlayGroupFragment
import app.search.SearchFragment
import app.ui.base.BaseActivity

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.ads.BuildConfig
import com.fsn.cauly.CaulyAdInfoBuilder
import com.fsn.cauly.CaulyAdView
import com.fsn.cauly.CaulyAdViewListener
import com.fsn.cauly.CaulyInterstitialAd
import com.fsn.cauly.CaulyInterstitialAdListener
import com.cytara.trotjms.MyApp
import com.cytara.trotjms.R
import com.cytara.trotjms.data.model.AdvertModel
import com.cytara.trotjms.data.model.GroupNameModel
import com.cytara.trotjms.data.model.PlayListModel
import com.cytara.trotjms.data.model.PlayListsModel
import com.cytara.trotjms.data.model.YtPlayListModel
import com.cytara.trotjms.ui.playlist.PlayListActivity
import com.cytara.trotjms.ui.splash.SplashActivity

import dialog.AdLoadingDialog
import dialog.CloseDialog
import dialog.IntroDialog
import dialog.MusicMoreDialog
import dialog.MusicSelectedDialog
import dialog.YoutubePolicyDialog
import presenter.MainPresenter

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Presenter results reach this activity as EventMainPresenter events on the bus, not through a
 * typed view. analytics() and disposables() come from BaseActivity.
 */
class MainActivity : BaseActivity<Any, MainPresenter>() {
    /**
     * Non-cancelable intro image dialog created by showAdvertDialog. It is dismissed before being
     * replaced, and is dismissed and cleared in onPause.
     */
    private var adDialog: IntroDialog? = null
    /**
     * Holds the transaction most recently begun by an open*Fragment method. Each opener overwrites
     * it with a fresh transaction, so no transaction is reused across calls.
     */
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Cancelable popup created by showAdvertPopup when the presenter sends action 11.
     */
    private var advertPopupDialog: CloseDialog? = null
    /**
     * Dialog for a single playlist entry, opened by bus action 4. It is overwritten without a
     * dismiss when opened again, and only onPause dismisses it.
     */
    private var addToPlayListDialog: MusicMoreDialog? = null
    /**
     * Dialog for a list of entries, opened by bus action 3. Like the field above, only onPause
     * dismisses it.
     */
    private var playGroupDialog: MusicSelectedDialog? = null
    /**
     * Policy prompt that must be answered before a playlist opens for the first time. Dialog bus
     * action 1 dismisses it.
     */
    private var policyDialog: YoutubePolicyDialog? = null
    /**
     * Set on the first onResume, so checkIntroPopAd runs once per activity instance and not on
     * every return from another screen.
     */
    private var introPopShown = false
    /**
     * Non-null exactly while the listener is attached to main_wrap. onResume adds it only when
     * this is null, and onPause removes it and nulls it, so at most one listener is attached at a
     * time.
     */
    private var keyboardListener: OnGlobalLayoutListener? = null
    /**
     * Last keyboard state seen by KeyboardListener. A soft-keyboard event is posted only when a
     * layout pass finds a different state.
     */
    private var keyboardShown = false
    override val presenter: MainPresenter = MainPresenter()

    /**
     * Live ad objects. clearBannerAds and onDestroy destroy them and set them to null, and each
     * init method creates fresh ones.
     */
    private var applovinInterstitial: MaxInterstitialAd? = null
    private var caulyInterstitial: CaulyInterstitialAd? = null
    private var applovinBanner: MaxAdView? = null
    private var caulyBanner: CaulyAdView? = null
    /**
     * These four flags hold "Y" or "N" and are read from preferences in onCreate, but only once
     * the install interval has passed. Until then they stay "N", so neither network is ever tried
     * for either ad type.
     */
    private var applovinIntroUse = "N"
    private var caulyIntroUse = "N"
    private var applovinBannerUse = "N"
    private var caulyBannerUse = "N"
    /**
     * Shown while an intro ad loads. dismissIntroLoading nulls it, so only the first of the ad
     * callback, the failure path or the 20-second timer actually closes it.
     */
    private var introLoadingDialog: AdLoadingDialog? = null
    /**
     * Set when either network delivers a banner and never reset in this class. Bus action 100
     * checks it before showing the banner again after search closes.
     */
    private var bannerReady = false
    /**
     * True while search is open. setBannerVisibility refuses to show the banner while this is set,
     * so a banner that loads late cannot appear over the search screen.
     */
    private var searchOpened = false

    /**
     * Finishes this activity and every activity below it in the task. It is reached through dialog
     * bus action 2.
     */
    fun exitApp() {
        finishAffinity()
    }

    /**
     * Back never finishes this activity directly. handleFragmentBack either pops a fragment or
     * starts the exit-advert flow.
     */
    override fun onBackPressed() {
        handleFragmentBack()
    }

    /**
     * Nested rather than inner, so it reaches the activity only through the explicit reference.
     * adType is the network order (1 or 2), and it decides whether a rejected Cauly ad falls back
     * to AppLovin.
     */
    private class IntroCaulyListener(private val adType: Long, private val activity: MainActivity) :
        CaulyInterstitialAdListener {
        override fun onReceiveInterstitialAd(caulyInterstitialAd: CaulyInterstitialAd, isChargeableAd: Boolean) {
            // Only a chargeable ad, or any ad while the DEBUG flag is set, is shown. Its show time
            // in seconds is stored as adm_i_time, which showIntroLoadingDialog later compares with
            // adm_i_interval.
            if (isChargeableAd || BuildConfig.DEBUG) {
                AppLogger.debug(TAG, "initIntroAdCauly onReceiveInterstitialAd normal : $adType")
                if (activity.getCaulyInterstitial() != null) {
                    activity.getCaulyInterstitial()!!.show()
                }
                val sec_now = System.currentTimeMillis() / 1000L    // s
                PrefsUtil.putLong(PrefsUtil.getPrefs(activity), "adm_i_time", sec_now)
            } else {
                AppLogger.debug(TAG, "initIntroAdCauly onReceiveInterstitialAd free : $adType")
                // A free ad is never shown. With order 2, Cauly was the first choice, so AppLovin
                // gets a turn and the return keeps the loading dialog open. With order 1, Cauly
                // already was the fallback, so loading ends below.
                if (adType == 2L && activity.getApplovinIntroUse() == "Y") {
                    activity.runInitIntroAdApplovin(activity, adType)
                    return
                }
            }
            // Reached after a chargeable ad is shown, or when a free ad has no fallback left.
            activity.runDismissIntroLoading(activity)
        }

        override fun onFailedToReceiveInterstitialAd(caulyInterstitialAd: CaulyInterstitialAd,
                                                     errorCode: Int,
                                                     errorMsg: String) {
            AppLogger.error(TAG,
                "initIntroAdCauly onFailedToReceiveInterstitialAd : $errorCode : $errorMsg : $adType")
            // Same rule as for a free ad: only order 2 moves on to AppLovin. AppLovin only falls
            // back to Cauly with order 1, so the two networks cannot hand off to each other in a
            // loop.
            if (adType == 2L && activity.getApplovinIntroUse() == "Y") {
                activity.runInitIntroAdApplovin(activity, adType)
            } else {
                activity.runDismissIntroLoading(activity)
            }
        }

        override fun onClosedInterstitialAd(caulyInterstitialAd: CaulyInterstitialAd) {
            AppLogger.debug(TAG, "initIntroAdCauly onClosedInterstitialAd : $adType")
        }

        /**
         * When the user leaves for the ad's landing page, the interstitial is cancelled.
         */
        override fun onLeaveInterstitialAd(caulyInterstitialAd: CaulyInterstitialAd) {
            AppLogger.debug(TAG, "initIntroAdCauly onLeaveInterstitialAd : $adType")
            if (activity.getCaulyInterstitial() != null) {
                activity.getCaulyInterstitial()!!.cancel()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLogger.debug(TAG, "onConfigurationChanged()")
    }

    /**
     * Glide target with a fixed 400x500 size whose onResourceReady only logs the model.
     * loadAdImage uses it for presenter action 13, so that image is fetched but never displayed by
     * this class.
     */
    private class CloseAdTarget(private val model: AdvertModel?) : CustomTarget<Bitmap?>(400, 500) {
        override fun onLoadCleared(placeholder: Drawable?) {}
        override fun onResourceReady(resource: Bitmap,
                                     transition: Transition<in Bitmap?>?) {
            AppLogger.debug(TAG, "showCloseAd onResourceReady : $model")
        }
    }

    /**
     * The layout, toolbar and root fragment are set up before any ad logic, so the screen works
     * even when every ad path is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, "onCreate()")
        setContentView(R.layout.activity_main)
        setupToolbar()
        openMainFragment()

        // interval ok?
        val sec_now = System.currentTimeMillis() / 1000L    // s
        val installTime =
            PrefsUtil.getLong(PrefsUtil.getPrefs(this), "install_time", 0L)  // s
        val interval =
            PrefsUtil.getLong(PrefsUtil.getPrefs(this), "adm_install_interval", 0L) // s
        var installIntervalOK = true
        // Worked example: install_time 1000, interval 3600, now 4000 gives 4000 <= 4600, so ads
        // are skipped. At now 5000 they run. An interval of 0 means no wait, and a negative
        // interval blocks ads permanently.
        if (interval != 0L && (interval <= 0L || sec_now <= installTime + interval)) {
            installIntervalOK = false
        }
        AppLogger.debug(TAG, "isInstallIntervalOK : $installIntervalOK")
        // When this is false, the four *Use flags keep their "N" defaults. The intro loading
        // dialog and banner setup are then skipped entirely.
        if (installIntervalOK) {
            applovinIntroUse = PrefsUtil.getString(PrefsUtil.getPrefs(this), "apimu", "N")
            caulyIntroUse = PrefsUtil.getString(PrefsUtil.getPrefs(this), "apicu", "N")
            applovinBannerUse = PrefsUtil.getString(PrefsUtil.getPrefs(this), "apbmu", "N")
            caulyBannerUse = PrefsUtil.getString(PrefsUtil.getPrefs(this), "apbcu", "N")
            // showIntroLoadingDialog applies its own adm_i gate and, if that passes, schedules
            // initIntroAd 200 ms later. Banner setup below starts right away.
            showIntroLoadingDialog()    //20sec
            initBannerAd()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        var use: String
        var url: String
        var title: String
        // Runs each time the menu is built, so visibility and titles follow whatever the
        // preferences hold at that moment.
        menuInflater.inflate(R.menu.menu_main, menu)
        var item = menu.findItem(R.id.action_search_musiclist)
        item.isVisible = true
        var drawable: Drawable? =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_search_normal_32dp,
                null
            )
        // The search and overflow icons are loaded and tinted with the toolbar foreground color,
        // and they are always visible.
        DrawableUtil.tint(
            drawable,
            ContextCompat.getColor(this, R.color.colorFgToolBar)
        )
        item.icon = drawable

        item = menu.findItem(R.id.action_more)
        item.isVisible = true
        drawable =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_more_vert_black_24dp,
                null
            )
        DrawableUtil.tint(
            drawable,
            ContextCompat.getColor(this, R.color.colorFgToolBar)
        )
        item.icon = drawable

        // The share and cheer items depend only on their "Y" flag, so a blank stored title still
        // leaves the item visible.
        use = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_use_share", "N")
        item = menu.findItem(R.id.action_share)
        item.title = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_share", "")
        item.isVisible = use == "Y"

        use = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_use_cheer", "N")
        item = menu.findItem(R.id.action_cheer)
        item.title = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_cheer", "")
        item.isVisible = use == "Y"

        use = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_use_web1", "N")
        url = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_url_web1", "")
        title = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_web1", "")
        item = menu.findItem(R.id.action_web1)
        item.title = title
        // A web item appears only when it is enabled and both its URL and title are non-empty, so
        // a visible item has an address to open. The same rule repeats for web2 through web5.
        item.isVisible = use == "Y" && url.isNotEmpty() && title.isNotEmpty()

        use = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_use_web2", "N")
        url = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_url_web2", "")
        title = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_web2", "")
        item = menu.findItem(R.id.action_web2)
        item.title = title
        item.isVisible = use == "Y" && url.isNotEmpty() && title.isNotEmpty()
        use = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_use_web3", "N")
        url = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_url_web3", "")
        title = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_web3", "")
        item = menu.findItem(R.id.action_web3)
        item.title = title
        item.isVisible = use == "Y" && url.isNotEmpty() && title.isNotEmpty()

        use = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_use_web4", "N")
        url = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_url_web4", "")
        title = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_web4", "")
        item = menu.findItem(R.id.action_web4)
        item.title = title
        item.isVisible = use == "Y" && url.isNotEmpty() && title.isNotEmpty()

        use = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_use_web5", "N")
        url = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_url_web5", "")
        title = PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_web5", "")
        item = menu.findItem(R.id.action_web5)
        item.title = title
        item.isVisible = use == "Y" && url.isNotEmpty() && title.isNotEmpty()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        AppLogger.debug(TAG, "onDestroy()")
        try {
            // Clearing the pending push payload here stops a later instance's onResume from acting
            // on it again.
            PrefsUtil.putString(PrefsUtil.getPrefs(this), "fcm_data_key", "")
            EventBus.unregister(this)

            // Interstitials and banners are destroyed and Cauly listeners detached, so ad
            // callbacks stop calling into this destroyed activity.
            if (applovinInterstitial != null) {
                applovinInterstitial!!.destroy()
            }
            if (applovinBanner != null) {
                applovinBanner!!.destroy()
            }
            applovinInterstitial = null
            applovinBanner = null

            if (caulyInterstitial != null) {
                caulyInterstitial!!.setInterstialAdListener(null)
            }
            caulyInterstitial = null
            if (caulyBanner != null) {
                caulyBanner!!.setAdViewListener(null)
            }
            var layout = findViewById<LinearLayout>(R.id.main_sublayout_container)
            layout?.removeView(applovinBanner)
            layout = findViewById(R.id.main_sublayout_container)
            layout?.removeView(caulyBanner)
            caulyBanner?.removeAllViews()
            caulyBanner?.destroy()
            caulyBanner = null
        } catch (e: Exception) {
            AppLogger.exception(TAG, "onDestroy error", e)
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The overflow item consumes the click and has no action of its own.
        if (id == R.id.action_more) {
        } else if (id == R.id.action_search_musiclist) {
            // searchOpened is set before the banner is hidden, so a banner callback cannot show it
            // over the search fragment. Bus action 100 clears it again.
            searchOpened = true
            setBannerVisibility(false)
            openSearchFragment()
            val bundle = Bundle()
            bundle.putString("TAG", TAG)
            if (analytics() != null) {
                analytics()!!.logEvent("CLICK_SEARCH", bundle)
            }
        } else if (id == R.id.action_share) {
            // The stored message marks line breaks as a literal backslash followed by n. The
            // replace call turns each into a real newline, so "Hi\nthere" stored that way is
            // shared as two lines.
            share(this, PrefsUtil.getString(PrefsUtil.getPrefs(this), "share_msg", "")
                .replace("\\n", "\n"))
            val bundle = Bundle()
            bundle.putString("TAG", TAG)
            if (analytics() != null) {
                analytics()!!.logEvent("CLICK_SHARE_ACTIONBAR", bundle)
            }
            return true
        } else {
            when (id) {
                R.id.action_cheer -> {
                    // goMarket is goUrl imported under a second name. Here it gets "market", an
                    // empty title and false, while the web items pass a URL, a title and true.
                    goMarket(this, "market", "", false)
                    val bundle = Bundle()
                    bundle.putString("TAG", TAG)
                    if (analytics() != null) {
                        analytics()!!.logEvent("CLICK_CHEER_ACTIONBAR", bundle)
                    }
                    return true
                }
                // Each web item reads its URL and title again at click time, so it follows
                // preferences changed since the menu was built.
                R.id.action_web1 -> goUrl(this,
                    PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_url_web1", ""),
                    PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_web1", ""), true)
                R.id.action_web2 -> goUrl(this,
                    PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_url_web2", ""),
                    PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_web2", ""), true)
                R.id.action_web3 -> goUrl(this,
                    PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_url_web3", ""),
                    PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_web3", ""), true)
                R.id.action_web4 -> goUrl(this,
                    PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_url_web4", ""),
                    PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_web4", ""), true)
                R.id.action_web5 -> goUrl(this,
                    PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_url_web5", ""),
                    PrefsUtil.getString(PrefsUtil.getPrefs(this), "toolbar_title_web5", ""), true)
                else -> return super.onOptionsItemSelected(item)
            }
            // Handled web items return true. Unknown ids have already returned the superclass
            // result in the else branch.
            return true
        }
        return true
    }

    override fun onPause() {
        AppLogger.debug(TAG, "onPause()")
        // show_btn_ad is reset to false on every pause.
        PrefsUtil.putBoolean(
            PrefsUtil.getPrefs(this),
            "show_btn_ad",
            false
        )
        try {
            // Unsubscribes from the bus while paused. onResume subscribes again through
            // registerRxBus.
            EventBus.unregister(this)
            if (caulyBanner != null) {
                caulyBanner!!.pause()
            }
            // The listener is removed and nulled here, and the null check in onResume recreates
            // and reattaches it.
            if (keyboardListener != null) {
                val container: ConstraintLayout = findViewById(R.id.main_wrap)
                container.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
                keyboardListener = null
            }

            // Every dialog is dismissed and dropped, so none stays open while the activity is
            // paused.
            if (adDialog != null) {
                adDialog!!.dismiss()
            }
            adDialog = null
            if (advertPopupDialog != null) {
                advertPopupDialog!!.dismiss()
            }
            advertPopupDialog = null
            if (addToPlayListDialog != null) {
                addToPlayListDialog!!.dismiss()
            }
            addToPlayListDialog = null
            if (playGroupDialog != null) {
                playGroupDialog!!.dismiss()
            }
            playGroupDialog = null
            if (policyDialog != null) {
                policyDialog!!.dismiss()
            }
            policyDialog = null
        } catch (e: Exception) {
            // A failure in any step is logged, and super.onPause still runs.
            AppLogger.exception(TAG, "onPause viewTreeObserver", e)
        }
        super.onPause()
    }

    override fun onResume() {
        AppLogger.debug(TAG, "onResume()")
        super.onResume()
        // The Cauly banner is resumed to match the pause in onPause.
        if (caulyBanner != null) {
            caulyBanner!!.resume()
        }
        // Subscriptions are in place before the push payload is handled below, so events from the
        // presenter calls it triggers have handlers.
        registerRxBus()

        val data: String = PrefsUtil.getString(PrefsUtil.getPrefs(this), "fcm_data_key", "")
        // The payload has the form "cate@<index>" or "search@<query>". For example, "cate@12"
        // opens category "12" and "search@abc" searches for "abc". replace removes every
        // occurrence of the prefix text, not only the leading one. The key is cleared after use so
        // it is handled once, and payloads with any other prefix stay stored.
        if (data.startsWith("cate@")) {
            val cate_idx_str: String = data.replace("cate@", "")
            openCategory(cate_idx_str)
            PrefsUtil.putString(PrefsUtil.getPrefs(this), "fcm_data_key", "")
        } else if (data.startsWith("search@")) {
            val search_query: String =
                data.replace("search@", "")
            openSearchResult(search_query)
            PrefsUtil.putString(PrefsUtil.getPrefs(this), "fcm_data_key", "")
        }
        // Guarded by introPopShown, so this runs once per activity instance.
        if (!introPopShown) {
            introPopShown = true
            checkIntroPopAd()
        }

        //keyboardlistener
        if (keyboardListener == null) {
            // Added only when none is attached; onPause removes it.
            keyboardListener = KeyboardListener()
            val container: ConstraintLayout = findViewById(R.id.main_wrap)
            container.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        }
    }

    /**
     * Resets scl_time to 0, starts SplashActivity and finishes every activity in the task, so the
     * app restarts from the splash screen. It is triggered by bus action 8.
     */
    private fun relaunchSplash() {
        PrefsUtil.putLong(PrefsUtil.getPrefs(this),
            "scl_time",
            0L)
        startActivity(Intent(this, SplashActivity::class.java))
        finishAffinity()
    }

    /**
     * Inner, so it can read keyboardShown and the views. It runs on every global layout pass of
     * main_wrap's tree and posts only on a change: up to up or down to down posts nothing.
     */
    private inner class KeyboardListener : OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val container: ConstraintLayout = findViewById(R.id.main_wrap)
            val isOpen = isKeyboardOpen(container.rootView)
            if (isOpen) {
                if (!keyboardShown) {
                    runPostSoftKeyboardChanged(this@MainActivity, true)
                    AppLogger.debug(TAG, "GlobalLayoutListener : keyboard UP")
                }
            } else {
                if (keyboardShown) {
                    runPostSoftKeyboardChanged(this@MainActivity, false)
                    AppLogger.debug(TAG, "GlobalLayoutListener : keyboard Down")
                }
            }
            // The state is stored after the comparison, so the next pass compares against this
            // one.
            keyboardShown = isOpen
            AppLogger.debug(TAG, "GlobalLayoutListener : $keyboardShown")
        }
    }

    /**
     * Posts action 2 to the search fragment with an empty list. The flag is true when the keyboard
     * has just come up and false when it has gone down.
     */
    private fun postSoftKeyboardChanged(changed: Boolean) {
        AppLogger.debug(TAG, "changedSoftKeyBoard : $changed")
        EventBus.post(EventActivitySearchFragment(2, ArrayList(), changed))
    }

    /**
     * Runs only with a network connection and uses the ad_i_interval and ad_i_time keys, which are
     * separate from the adm_i keys used for interstitials. Worked example: ad_i_time 5000,
     * interval 86400, now 90000 gives 90000 <= 91400, so it is skipped. An interval of 0 always
     * passes.
     */
    private fun checkIntroPopAd() {
        if (isNetworkAvailable(this)) {
            val sec_now = System.currentTimeMillis() / 1000L    // s
            val interval =
                PrefsUtil.getLong(PrefsUtil.getPrefs(this), "ad_i_interval", 0L)	// s
            val lastAdTime =
                PrefsUtil.getLong(PrefsUtil.getPrefs(this), "ad_i_time", 0L)	// s
            var interval_ok = true
            if (interval != 0L && (interval <= 0 || sec_now <= lastAdTime + interval)) {
                interval_ok = false
            }
            AppLogger.debug(TAG, "checkIntroPopAd : $interval_ok : ${sec_now - (lastAdTime + interval)}")
            if (interval_ok) {
                presenter.searchAdvert("_1_")
            }
        }
    }

    /**
     * Acceptance is stored under youtube_policy_checked. Until it is stored, every open goes
     * through the policy dialog, and that dialog's bus action 1 opens the playlist.
     */
    private fun openPlayList(clickPlayListIdx: Int, playLists: List<PlayListModel>) {
        if (PrefsUtil.getBoolean(PrefsUtil.getPrefs(this), "youtube_policy_checked", false)) {
            openPlayListActivity(clickPlayListIdx, playLists, true)
        } else {
            showPolicyDialog(clickPlayListIdx, playLists)
        }
    }

    /**
     * The null check and reset mean only the first of the ad callbacks and the 20-second timer
     * closes the dialog; later calls do nothing.
     */
    private fun dismissIntroLoading() {
        if (introLoadingDialog != null) {
            introLoadingDialog!!.dismissDialog()
        }
        introLoadingDialog = null
    }

    /**
     * Destroys both banners, detaches them from main_sublayout_container and nulls them. Each
     * banner init calls this first, so the container holds at most one banner created here.
     */
    private fun clearBannerAds() {
        if (applovinBanner != null) {
            applovinBanner!!.destroy()
        }
        if (caulyBanner != null) {
            caulyBanner!!.destroy()
        }
        var layout = findViewById<LinearLayout>(R.id.main_sublayout_container)
        layout?.removeView(applovinBanner)
        layout = findViewById(R.id.main_sublayout_container)
        layout?.removeView(caulyBanner)
        applovinBanner = null
        caulyBanner = null
    }

    /**
     * An empty index is ignored. Otherwise the presenter loads that category, with 1 as its second
     * argument.
     */
    private fun openCategory(cate_idx_str: String) {
        if (cate_idx_str.isNotEmpty()) {
            presenter.loadPlayLists(cate_idx_str, 1)
        }
    }

    /**
     * An empty query is ignored. Otherwise the presenter searches playlists for the text.
     */
    private fun openSearchResult(search_query: String) {
        if (search_query.isNotEmpty()) {
            presenter.searchPlayLists(search_query)
        }
    }

    /**
     * The back stack holds every fragment opened after the root MainFragment, which is committed
     * without addToBackStack. With zero entries, Back starts the exit flow instead of popping.
     */
    private fun handleFragmentBack() {
        AppLogger.debug(TAG, "fragmentBack")
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            showExitDialog()
        }
    }

    /**
     * Runs only when adm_ban_use is "Y". The order comes from apbo, and a value outside 1..2 (for
     * example 0 or 3) is replaced by a random 1 or 2. Order 2 tries Cauly first and order 1 tries
     * AppLovin first. The bottom margin is reserved before loading.
     */
    private fun initBannerAd() {
        val useAdmob = PrefsUtil.getString(PrefsUtil.getPrefs(this), "adm_ban_use", "N")
        AppLogger.debug(TAG, "initBannerAd : $useAdmob")
        if (useAdmob == "Y") {
            setBannerMargin(true)
            var ad_order = PrefsUtil.getLong(PrefsUtil.getPrefs(this),
                "apbo",
                1L)
            if (ad_order > 2 || ad_order < 1) {
                ad_order = IntRange(1, 2).random(Random).toLong()
            }
            AppLogger.debug(TAG, "initBannerAd : $ad_order")
            if (ad_order == 2L) {
                if (caulyBannerUse == "Y") {
                    initBannerAdCauly(ad_order)
                    return
                } else if (applovinBannerUse == "Y") {
                    initBannerAdApplovin(ad_order)
                    return
                }
            } else {
                if (applovinBannerUse == "Y") {
                    initBannerAdApplovin(ad_order)
                    return
                } else if (caulyBannerUse == "Y") {
                    initBannerAdCauly(ad_order)
                    return
                }
            }
        }
        // Reached when banners are disabled or neither network is enabled. It hides the containers
        // and removes the reserved margin.
        setBannerVisibility(false)
    }

    /**
     * On load, the AppLovin banner sets bannerReady and asks to be shown, which
     * setBannerVisibility refuses while search is open. On a load or display failure it hides,
     * stops refreshing and clears both banners. With order 1 it then tries Cauly; with order 2
     * AppLovin was already the fallback, so nothing further is tried.
     */
    private fun initBannerAdApplovin(adOrder: Long) {
        val applovinCallback: MaxAdViewAdListener = object : MaxAdViewAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                AppLogger.debug(TAG, "initBannerAdApplovin onAdLoaded")
                bannerReady = true
                runSetBannerVisibility(this@MainActivity , true)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                AppLogger.debug(TAG, "initBannerAdApplovin onAdDisplayed")
            }

            override fun onAdHidden(maxAd: MaxAd) {
                AppLogger.debug(TAG, "initBannerAdApplovin onAdDisplayed")
            }

            override fun onAdClicked(maxAd: MaxAd) {
                AppLogger.debug(TAG, "initBannerAdApplovin onAdClicked")
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
                AppLogger.debug(
                    TAG, "initBannerAdApplovin onAdLoadFailed : ${error?.code} : ${error?.message}")
                if (applovinBanner != null) {
                    applovinBanner!!.visibility = View.GONE
                }
                if (applovinBanner != null) {
                    applovinBanner!!.stopAutoRefresh()
                }
                runClearBannerAds(this@MainActivity)
                runSetBannerVisibility(this@MainActivity, false)
                if (adOrder == 1L && getCaulyBannerUse() == "Y") {
                    runInitBannerAdCauly(
                        this@MainActivity,
                        adOrder
                    )
                }
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError?) {
                AppLogger.debug(
                    TAG, "initBannerAdApplovin onAdDisplayFailed : ${error?.code} : ${error?.message}")
                if (applovinBanner != null) {
                    applovinBanner!!.visibility = View.GONE
                }
                if (applovinBanner != null) {
                    applovinBanner!!.stopAutoRefresh()
                }
                runClearBannerAds(this@MainActivity)
                runSetBannerVisibility(this@MainActivity, false)
                if (adOrder == 1L && getCaulyBannerUse() == "Y") {
                    runInitBannerAdCauly(
                        this@MainActivity,
                        adOrder
                    )
                }
            }

            override fun onAdCollapsed(maxAd: MaxAd) {
                AppLogger.debug(TAG, "initBannerAdApplovin onBannerCollapsed")
            }

            override fun onAdExpanded(maxAd: MaxAd) {
                AppLogger.debug(TAG, "initBannerAdApplovin onBannerExpanded")
            }
        }
        // Any existing banner of either network is removed before this one is added.
        clearBannerAds()
        val banner_app_code = "YOUR_APPLOVIN_BANNER_AD_UNIT_ID"
        if (banner_app_code.isNotEmpty()) {
            applovinBanner = MaxAdView(banner_app_code, this)
            applovinBanner!!.setListener(applovinCallback)
            // The view height comes from the banner_height dimension, while setBannerMargin
            // reserves a fixed 53 dp.
            val banner_height = resources.getDimensionPixelSize(R.dimen.banner_height)
            applovinBanner!!.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                banner_height
            )
            val layout = findViewById<LinearLayout>(R.id.main_sublayout_container)
            layout?.addView(applovinBanner)
            // The ad is requested only after the view is attached to the container.
            applovinBanner!!.loadAd()
        } else {
            setBannerVisibility(false)
            if (adOrder == 1L && caulyBannerUse == "Y") {
                initBannerAdCauly(adOrder)
            }
        }
    }

    /**
     * A chargeable Cauly banner, or any banner while the DEBUG flag is set, marks bannerReady and
     * is shown. A free banner is handled like a failure: both banners are cleared and hidden, and
     * with order 2 AppLovin is tried next.
     */
    private fun initBannerAdCauly(adOrder: Long) {
        val listener: CaulyAdViewListener = object : CaulyAdViewListener {
            override fun onReceiveAd(caulyAdView: CaulyAdView, isChargeableAd: Boolean) {
                if (isChargeableAd || BuildConfig.DEBUG) {
                    AppLogger.debug(TAG, "initBannerAdCauly normal banner AD received.")
                    bannerReady = true
                    runSetBannerVisibility(this@MainActivity, true)
                } else {
                    AppLogger.debug(TAG, "initBannerAdCauly free banner AD received.")
                    runClearBannerAds(this@MainActivity)
                    runSetBannerVisibility(this@MainActivity, false)
                    if (adOrder == 2L && getApplovinBannerUse() == "Y") {
                        runInitBannerAdApplovin(this@MainActivity, adOrder)
                    }
                }
            }

            override fun onFailedToReceiveAd(caulyAdView: CaulyAdView,
                                             errorCode: Int,
                                             errorMsg: String) {
                AppLogger.error(TAG,
                    "initBannerAdCauly onFailedToReceiveAd : $errorCode : $errorMsg")
                runClearBannerAds(this@MainActivity)
                runSetBannerVisibility(this@MainActivity, false)
                if (adOrder == 2L && getApplovinBannerUse() == "Y") {
                    runInitBannerAdApplovin(this@MainActivity, adOrder)
                }
            }

            override fun onShowLandingScreen(caulyAdView: CaulyAdView) {
                AppLogger.debug(TAG, "initBannerAdCauly onShowLandingScreen")
            }

            override fun onCloseLandingScreen(caulyAdView: CaulyAdView) {
                AppLogger.debug(TAG, "initBannerAdCauly onCloseLandingScreen")
            }
        }
        clearBannerAds()
        // Debug and release builds use different Cauly app codes.
        val banner_app_code = if (BuildConfig.DEBUG) {
            "CAULY"
        } else {
            "YOUR_CAULY_APP_CODE"
        }
        if (banner_app_code.isNotEmpty()) {
            // The banner slides in from the top and uses a fixed height.
            val ad_info = CaulyAdInfoBuilder(banner_app_code)
                .effect("TopSlide")
                .bannerHeight("Fixed")
                .build()
            caulyBanner = CaulyAdView(this)
            caulyBanner!!.setAdInfo(ad_info)
            caulyBanner!!.setAdViewListener(listener)
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val layout = findViewById<LinearLayout>(R.id.main_sublayout_container)
            // The view is added with wrap-content size, and no explicit load call follows here.
            layout?.addView(caulyBanner, lp)
        } else {
            setBannerVisibility(false)
            if (adOrder == 2L && applovinBannerUse == "Y") {
                initBannerAdApplovin(adOrder)
            }
        }
    }

    /**
     * Called 200 ms after the loading dialog appears. It uses the same order rule as banners, but
     * reads apio. If neither network is enabled, the loading dialog closes immediately.
     */
    private fun initIntroAd() {
        AppLogger.debug(TAG, "initIntroAd()")
        var ad_order = PrefsUtil.getLong(PrefsUtil.getPrefs(this),
            "apio",
            1L)
        if (ad_order > 2 || ad_order < 1) {
            ad_order = IntRange(1, 2).random(Random).toLong()
        }
        AppLogger.debug(
            TAG, "initIntroAd : $ad_order : $applovinIntroUse : $caulyIntroUse")
        if (ad_order == 2L) {
            if (caulyIntroUse == "Y") {
                initIntroAdCauly(ad_order)
                return
            } else if (applovinIntroUse == "Y") {
                initIntroAdApplovin(ad_order)
                return
            }
        } else {
            if (applovinIntroUse == "Y") {
                initIntroAdApplovin(ad_order)
                return
            } else if (caulyIntroUse == "Y") {
                initIntroAdCauly(ad_order)
                return
            }
        }
        dismissIntroLoading()
    }

    /**
     * The AppLovin interstitial is shown as soon as it loads, and the loading dialog ends.
     * adm_i_time is recorded on display, not on load. A load failure with order 1 moves to Cauly
     * and otherwise ends loading. A display failure only ends loading.
     */
    private fun initIntroAdApplovin(adOrder: Long) {
        val applovinCallback: MaxAdListener = object : MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                AppLogger.error(TAG,
                    "initIntroAdApplovin onAdLoaded")
                if (getApplovinInterstitial() != null) {
                    getApplovinInterstitial()!!.showAd()
                }
                runDismissIntroLoading(this@MainActivity)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                AppLogger.debug(
                    TAG, "initIntroAdApplovin onAdDisplayed : $adOrder")
                val sec_now = System.currentTimeMillis() / 1000L    // s
                PrefsUtil.putLong(PrefsUtil.getPrefs(this@MainActivity),
                    "adm_i_time",
                    sec_now)
            }

            override fun onAdHidden(maxAd: MaxAd) {
                AppLogger.debug(
                    TAG, "initIntroAdApplovin onAdHidden : $adOrder")
            }

            override fun onAdClicked(maxAd: MaxAd) {
                AppLogger.debug(
                    TAG, "initIntroAdApplovin onAdClicked : $adOrder")
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
                AppLogger.error(
                    TAG,
                    "initIntroAdApplovin onAdLoadFailed : ${error?.code} : ${error?.message}")
                if (adOrder == 1L && getCaulyIntroUse() == "Y") {
                    runInitIntroAdCauly(this@MainActivity, adOrder)
                } else {
                    runDismissIntroLoading(this@MainActivity)
                }
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError?) {
                AppLogger.error(
                    TAG,
                    "initIntroAdApplovin onAdDisplayFailed : ${error?.code} : ${error?.message}")
                runDismissIntroLoading(this@MainActivity)
            }
        }
        val introAppCode = "YOUR_APPLOVIN_INTRO_AD_UNIT_ID"
        AppLogger.debug(
            TAG, "initIntroAdApplovin introAppCode : $introAppCode : ${BuildConfig.DEBUG}")
        if (introAppCode.isNotEmpty()) {
            // A new interstitial is created on each call, and loading starts right away; results
            // arrive in the callback above.
            applovinInterstitial = MaxInterstitialAd(introAppCode, this)
            applovinInterstitial!!.setListener(applovinCallback)
            applovinInterstitial!!.loadAd()
        } else {
            if (adOrder == 1L && caulyIntroUse == "Y") {
                initIntroAdCauly(adOrder)
            } else {
                dismissIntroLoading()
            }
        }
    }

    /**
     * Results arrive in IntroCaulyListener, which receives the order so it can apply the fallback
     * rule.
     */
    private fun initIntroAdCauly(adOrder: Long) {
        val listener: CaulyInterstitialAdListener = IntroCaulyListener(adOrder, this)
        val introAppCode = if (BuildConfig.DEBUG) {
            "CAULY"
        } else {
            "YOUR_CAULY_APP_CODE"
        }
        if (introAppCode.isNotEmpty()) {
            val adinfo = CaulyAdInfoBuilder(introAppCode)
                .statusbarHide(true)
                .build()
            caulyInterstitial = CaulyInterstitialAd()
            caulyInterstitial!!.setAdInfo(adinfo)
            caulyInterstitial!!.setInterstialAdListener(listener)
            // When apcdbk is "Y", the back key is disabled while the Cauly interstitial shows.
            if (PrefsUtil.getString(PrefsUtil.getPrefs(this), "apcdbk", "N") == "Y") {
                caulyInterstitial!!.disableBackKey()
            }
            // The request is tied to this activity; show or fallback happens in the listener.
            caulyInterstitial!!.requestInterstitialAd(this)
        } else {
            if (adOrder == 2L && applovinIntroUse == "Y") {
                initIntroAdApplovin(adOrder)
            } else {
                dismissIntroLoading()
            }
        }
    }

    /**
     * Shows the app name and no up arrow, as befits the root screen.
     */
    private fun setupToolbar() {
        val tbar = findViewById<Toolbar>(R.id.main_toolbar)
        setSupportActionBar(tbar)
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(R.string.app_name)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
    }

    /**
     * Measures the gap between the root view's bottom and the visible frame's bottom, and calls
     * the keyboard open when the gap exceeds 200 dp. At density 2.75 the threshold is 550 px, so a
     * 900 px gap counts as open and a 120 px gap does not.
     */
    private fun isKeyboardOpen(rootView: View): Boolean {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val metrics = rootView.resources.displayMetrics
        val heightDiff = rootView.bottom - r.bottom
        return heightDiff > 200 * metrics.density
    }

    /**
     * Requests the image only when the model has an image URL. The target only logs the result.
     */
    private fun loadAdImage(model: AdvertModel) {
        if (model.ad_img.isNotEmpty()) {
            Glide.with(MyApp.instance())
                .asBitmap()
                .load(model.ad_img)
                .into(CloseAdTarget(model))
        }
    }

    /**
     * Three subscriptions are all observed on the main thread, so handlers can touch views and
     * dialogs. unregister(this) runs first and pairs with the call in onPause.
     */
    private fun registerRxBus() {
        EventBus.unregister(this)
        EventBus.subject
            .ofType(EventFragmentMainActivity::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { event: EventFragmentMainActivity ->
                AppLogger.debug(TAG,
                    "RxBus EventFragmentMainActivity : action(" + event.action + ") : position(" + event.position + ")")
                // Actions: 100 restores the banner after search, but only once a banner has
                // loaded. 8 restarts from splash, 1 goes back, and 6 and 5 open fragments. 2 opens
                // a playlist, and 3 and 4 open dialogs. Any other action is ignored.
                when (event.action) {
                    100 -> if (bannerReady) {
                        searchOpened = false
                        setBannerVisibility(true)
                    }
                    8 -> relaunchSplash()
                    1 -> handleFragmentBack()
                    // The model may be null, and it is passed to the fragment as given.
                    6 -> openAldeTecFragment(event.pellaVel)
                    2 -> openPlayList(
                        event.position,
                        event.playLists
                    )
                    5 -> openPlayGroupFragment(event.groupName)
                    3 -> showPlayGroupDialog(event.returnCaller,
                        event.playLists)
                    4 -> showAddToPlayListDialog(
                        event.returnCaller,
                        event.playList,
                        event.groupName
                    )
                }
            })
            .addDisposableTo(this)
        EventBus.subject
            .ofType(EventMainPresenter::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { event: EventMainPresenter ->
                AppLogger.debug(TAG, "RxBus EventMainPresenter : action(" + event.action + ")")
                // Actions: 13, 11 and 12 are advert results. 101 and 102 show a success toast and
                // refresh fragments. 105 refreshes without a toast, and 120 to 123 show error
                // toasts. 107 goes back and refreshes the group list. 108 and 109 open the
                // playlist screen at index 0 with imPlay false.
                when (event.action) {
                    13 -> loadAdImage(event.advert)
                    11 -> showAdvertPopup(event.advert)
                    12 -> if (event.advert.ad_img.isNotEmpty()) {
                        showIntroPopAd(event.advert)
                    }
                    // Each fragment listens for its own event type. Action 1 with the new lists
                    // tells it to refresh.
                    102 -> {
                        Toast.makeText(this@MainActivity,
                            R.string.msg_add_playgroup,
                            Toast.LENGTH_SHORT).show()
                        EventBus.post(EventActivitySongFragment(1, event.playLists))
                        EventBus.post(EventActivityAldeTecFragment(1, event.playLists))
                        EventBus.post(EventActivitySearchFragment(1, event.playLists, false))
                        EventBus.post(EventActivityGroupFragment(1))
                    }
                    105 -> {
                        EventBus.post(EventActivitySongFragment(1, event.playLists))
                        EventBus.post(EventActivityGroupFragment(1))
                        EventBus.post(EventActivityPlayGroupFragment(1))
                    }
                    101 -> {
                        Toast.makeText(this@MainActivity,
                            R.string.msg_add_playgroup,
                            Toast.LENGTH_SHORT).show()
                        EventBus.post(EventActivitySongFragment(1, event.playLists))
                        EventBus.post(EventActivityAldeTecFragment(1, event.playLists))
                        EventBus.post(EventActivitySearchFragment(1, event.playLists, false))
                        EventBus.post(EventActivityGroupFragment(1))

                        // analytics
                        var caller = ""
                        // Maps the caller code to an analytics label. Any other code leaves CALLER
                        // as an empty string.
                        when (event.returnCaller) {
                            1 -> caller = "song"
                            2 -> caller = "aldetec"
                            3 -> caller = "playgroup"
                            4 -> caller = "search"
                        }
                        val bundle = Bundle()
                        bundle.putString("TAG", TAG)
                        bundle.putString("CALLER", caller)
                        bundle.putString("VIDEO_ID", event.playList.video_id)
                        bundle.putString("VIDEO_TITLE", event.playList.title)
                        if (analytics() != null) {
                            analytics()!!.logEvent("CLICK_FAVORITY_ADD", bundle)
                        }
                    }
                    120 -> Toast.makeText(this@MainActivity,
                        R.string.msg_err_add_music_exist,
                        Toast.LENGTH_SHORT).show()
                    121 -> Toast.makeText(this@MainActivity,
                        R.string.msg_err_remove_music_none_exist,
                        Toast.LENGTH_SHORT).show()
                    122 -> Toast.makeText(this@MainActivity,
                        R.string.msg_err_ing,
                        Toast.LENGTH_SHORT).show()
                    123 -> Toast.makeText(this@MainActivity,
                        R.string.msg_err_common,
                        Toast.LENGTH_SHORT).show()
                    107 -> {
                        handleFragmentBack()
                        EventBus.post(EventActivityGroupFragment(1))
                    }
                    108, 109 -> openPlayListActivity(0, event.playLists, false)
                }
            })
            .addDisposableTo(this)
        EventBus.subject
            .ofType(EventDialogMainActivity::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { event: EventDialogMainActivity ->
                AppLogger.debug(TAG, "RxBus EventDialogMainActivity : action(" + event.action + ")")
                // Actions: 2 exits the app. 6 removes an entry: caller 3 removes it from a group,
                // caller 5 removes it from the list, and any other caller does nothing. 4 adds one
                // entry to a group, 5 adds several, and 1 means the policy dialog was confirmed.
                when (event.action) {
                    2 -> exitApp()
                    6 -> when (event.returnCaller) {
                        3 -> presenter.removePlayListFromGroup(event.groupName,
                            event.playList,
                            event.returnCaller)
                        5 -> presenter.removePlayList(event.playList, event.returnCaller)
                    }
                    4 -> presenter.addPlayListToGroup(event.playList,
                        event.groupName,
                        event.returnCaller)
                    5 -> presenter.addPlayListsToGroup(event.playLists,
                        event.groupName,
                        event.returnCaller)
                    1 -> {
                        if (policyDialog != null) {
                            policyDialog!!.dismissDialog()
                        }
                        // Only a checked box is stored. An unchecked answer leaves the flag unset,
                        // so the policy dialog appears again next time.
                        if (event.isChecked) {
                            PrefsUtil.putBoolean(PrefsUtil.getPrefs(this),
                                "youtube_policy_checked",
                                event.isChecked)
                        }
                        // The playlist opens with imPlay true whether or not the box was checked.
                        openPlayListActivity(event.position, event.playLists, true)
                    }
                }
            })
            .addDisposableTo(this)
    }

    private fun setBannerVisibility(isShow: Boolean) {
        AppLogger.debug(TAG, "setBannerVisibility : $isShow")
        // Shows only when asked to and search is not open. Otherwise it hides both containers and
        // drops the reserved margin. Ad callbacks reach it through runSetBannerVisibility.
        if (isShow && !searchOpened) {
            var view = findViewById<View>(R.id.main_subcontainer_layout)
            view?.visibility = View.VISIBLE
            view = findViewById(R.id.main_sublayout_container)
            view?.visibility = View.VISIBLE
            setBannerMargin(true)
        } else {
            var view = findViewById<View>(R.id.main_subcontainer_layout)
            view?.visibility = View.GONE
            view = findViewById(R.id.main_sublayout_container)
            view?.visibility = View.GONE
            setBannerMargin(false)
        }
    }

    /**
     * Sets the bottom margin of the coordinator layout: 53 dp when shown and 0 when hidden. At
     * density 3, 53 dp is 159 px. The params are assigned back to the view so the new margin takes
     * effect.
     */
    private fun setBannerMargin(isShow: Boolean) {
        var params = findViewById<CoordinatorLayout>(R.id.main_coordinatorlayout).layoutParams as ConstraintLayout.LayoutParams
        var banner_height = 0
        if (isShow) {
            banner_height = DimenUtil.dpToPx(this,
                53)
        }
        AppLogger.debug(TAG, "setLayoutBanner : $isShow : $banner_height")
        params.setMargins(0, 0, 0, banner_height)
        findViewById<CoordinatorLayout>(R.id.main_coordinatorlayout).layoutParams = params
    }

    /**
     * Opens nothing directly. It asks the presenter for an advert keyed "_2_", and any dialog
     * follows from events posted back on the bus.
     */
    private fun showExitDialog() {
        presenter.searchAdvert("_2_")
    }

    /**
     * Any previous popup is dismissed before the new one replaces it.
     */
    private fun showAdvertPopup(model: AdvertModel?) {
        if (advertPopupDialog != null) {
            advertPopupDialog!!.dismiss()
        }
        advertPopupDialog =
            CloseDialog(
                this,
                model
            )
        advertPopupDialog!!.setCancelable(true)
        if (advertPopupDialog != null) {
            advertPopupDialog!!.showDialog()
        }
    }

    /**
     * Passes only when adm_i_use is "Y" and either the interval is 0 or more than interval seconds
     * have passed since adm_i_time. Example: adm_i_time 10000, interval 600: at now 10500 it
     * fails, at now 10700 it passes. A negative interval always fails.
     */
    private fun showIntroLoadingDialog() {
        val useAdmob = PrefsUtil.getString(PrefsUtil.getPrefs(this), "adm_i_use", "N")
        val sec_now = System.currentTimeMillis() / 1000L    // s
        val interval = PrefsUtil.getLong(PrefsUtil.getPrefs(this),
            "adm_i_interval",
            0L)        // s
        val lastAdTime = PrefsUtil.getLong(PrefsUtil.getPrefs(this),
            "adm_i_time",
            0L)                  // s
        var interval_ok = true
        if (useAdmob == "Y" && interval == 0L) {
            interval_ok = true
        } else if (useAdmob == "Y" && interval > 0 && sec_now > lastAdTime + interval) {
            interval_ok = true
        } else {
            interval_ok = false
        }
        AppLogger.debug(TAG, "showDialogIntroAdLoding : $interval_ok")
        if (interval_ok) {
            introLoadingDialog = AdLoadingDialog(this)
            introLoadingDialog!!.setCancelable(false)
            if (introLoadingDialog != null) {
                introLoadingDialog!!.showDialog()
            }
            // initIntroAd runs on the main thread 200 ms after the dialog is shown. The disposable
            // is kept in disposables().
            val displayTimeAdDisposable: Disposable =
                Completable.complete().delay(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        AppLogger.debug(
                            TAG, "showDialogIntroAdLoding initIntroAd")
                        initIntroAd()
                    }.subscribe()
            disposables().add(displayTimeAdDisposable)
            // This caps the loading dialog at 20 seconds even if no ad callback arrives. An
            // AppLovin ad that loads later is still shown by its onAdLoaded.
            val closeAdLoadingDisposable =
                Completable.complete()
                    .delay(20L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        AppLogger.debug(
                            TAG,
                            "showDialogIntroAdLoding : 20sec Auto Close")
                        dismissIntroLoading()
                    }.subscribe()
            disposables().add(closeAdLoadingDisposable)
        }
    }

    /**
     * The intro dialog cannot be cancelled by the user. A previous one is dismissed before being
     * replaced.
     */
    private fun showAdvertDialog(model: AdvertModel?) {
        if (adDialog != null) {
            adDialog!!.dismiss()
        }
        adDialog =
            IntroDialog(
                this,
                model
            )
        adDialog!!.setCancelable(false)
        if (adDialog != null) {
            adDialog!!.showDialog()
        }
    }

    /**
     * Loads through the application context, so the load is not tied to this activity's lifecycle;
     * runShowAdvertDialog checks that the activity is still alive. On success the dialog gets the
     * model. On failure it still opens, with an empty AdvertModel.
     */
    private fun showIntroPopAd(model: AdvertModel) {
        AppLogger.debug(TAG, "showIntroPopAd")
        Glide.with(MyApp.instance())
            .asBitmap()
            .load(model.ad_img)
            .into(
                object : CustomTarget<Bitmap?>(400, 500) {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(resource: Bitmap,
                                                 transition: Transition<in Bitmap?>?) {
                        runShowAdvertDialog(
                            this@MainActivity,
                            model
                        )
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        runShowAdvertDialog(
                            this@MainActivity,
                            AdvertModel()
                        )
                    }
                })
    }

    /**
     * Opened by bus action 4 for one entry and its group. The caller code is passed on so later
     * dialog events can report it back.
     */
    private fun showAddToPlayListDialog(returnCaller: Int,
                                        playList: PlayListModel,
                                        groupName: GroupNameModel) {
        addToPlayListDialog =
            MusicMoreDialog(
                this,
                returnCaller,
                playList,
                groupName
            )
        addToPlayListDialog!!.setCancelable(true)
        if (addToPlayListDialog != null) {
            addToPlayListDialog!!.showDialog()
        }
    }

    /**
     * The defaults are an empty list and an empty group. Bus action 3 passes no group, so that
     * path always gets a new GroupNameModel.
     */
    private fun showPlayGroupDialog(returnCaller: Int,
                                    playLists: List<PlayListModel> = ArrayList(),
                                    groupName: GroupNameModel = GroupNameModel()) {
        playGroupDialog =
            MusicSelectedDialog(
                this,
                returnCaller,
                playLists,
                groupName
            )
        playGroupDialog!!.setCancelable(true)
        if (playGroupDialog != null) {
            playGroupDialog!!.showDialog()
        }
    }

    /**
     * Carries the clicked index and lists so that, on confirmation, dialog action 1 can open the
     * same playlist.
     */
    private fun showPolicyDialog(clickPlayListIdx: Int, playLists: List<PlayListModel>) {
        if (policyDialog != null) {
            policyDialog!!.dismiss()
        }
        policyDialog = YoutubePolicyDialog(this, clickPlayListIdx, playLists)
        policyDialog!!.setCancelable(true)
        if (policyDialog != null) {
            policyDialog!!.showDialog()
        }
    }

    /**
     * The model is passed under "bestsearch_key" and the fragment goes on the back stack.
     * commitAllowingStateLoss still commits after state is saved, but the change can be lost if
     * the activity is then recreated.
     */
    private fun openAldeTecFragment(pellaVel: YtPlayListModel?) {
        AppLogger.debug(TAG, "startAldeTecFragment()")
        val fragment: Fragment = AldeTecFragment()
        val bundle = Bundle()
        bundle.putSerializable(
            "bestsearch_key",
            pellaVel
        )
        fragment.arguments = bundle
        fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragmentTransaction != null) {
            fragmentTransaction!!.replace(R.id.main_fragment_container, fragment)
        }
        if (fragmentTransaction != null) {
            fragmentTransaction!!.addToBackStack(null)
        }
        if (fragmentTransaction != null) {
            fragmentTransaction!!.commitAllowingStateLoss()
        }
    }

    /**
     * Replaced without a back stack entry, so Back at this level reaches the exit flow. onCreate
     * calls it on every creation, including recreation.
     */
    private fun openMainFragment() {
        val fragment: Fragment = MainFragment()
        fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragmentTransaction != null) {
            fragmentTransaction!!.replace(R.id.main_fragment_container, fragment)
        }
        if (fragmentTransaction != null) {
            fragmentTransaction!!.commitAllowingStateLoss()
        }
    }

    /**
     * The group goes under "playgroup_key". Unlike the other openers this uses commit(), which
     * throws IllegalStateException if the activity's state has already been saved.
     */
    private fun openPlayGroupFragment(groupName: GroupNameModel?) {
        AppLogger.debug(TAG, "startPlayGroupFragment()")
        val fragment: Fragment = PlayGroupFragment()
        val bundle = Bundle()
        bundle.putSerializable(
            "playgroup_key",
            groupName
        )
        fragment.arguments = bundle
        fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragmentTransaction != null) {
            fragmentTransaction!!.replace(R.id.main_fragment_container, fragment)
        }
        if (fragmentTransaction != null) {
            fragmentTransaction!!.addToBackStack(null)
        }
        if (fragmentTransaction != null) {
            fragmentTransaction!!.commit()
        }
    }

    /**
     * Packs the lists, the clicked index and imPlay into a PlayListsModel under "playlist_data".
     * User taps through the policy path pass true, and presenter actions 108 and 109 pass false.
     */
    private fun openPlayListActivity(clickPlayListIdx: Int,
                                     playLists: List<PlayListModel>,
                                     imPlay: Boolean) {
        val intent = Intent(
            this,
            PlayListActivity::class.java
        )
        val data = PlayListsModel()
        data.playLists = playLists
        data.currentPlayListIdx = clickPlayListIdx
        data.isImPlay = imPlay
        intent.putExtra("playlist_data", data)
        startActivity(intent)
    }

    /**
     * Opened from the search menu item with empty arguments and put on the back stack, so Back
     * returns to the previous fragment.
     */
    private fun openSearchFragment() {
        AppLogger.debug(TAG, "startSearchFragment()")
        val fragment: Fragment = SearchFragment()
        fragment.arguments = Bundle()
        fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragmentTransaction != null) {
            fragmentTransaction!!.replace(R.id.main_fragment_container, fragment)
        }
        if (fragmentTransaction != null) {
            fragmentTransaction!!.addToBackStack(null)
        }
        if (fragmentTransaction != null) {
            fragmentTransaction!!.commitAllowingStateLoss()
        }
    }

    /**
     * These accessors and the run* forwarders below are called from the ad listener objects and
     * IntroCaulyListener. The *Use getters return the "Y" or "N" flags read in onCreate.
     */
    private fun getApplovinInterstitial(): MaxInterstitialAd? {
        return applovinInterstitial
    }

    private fun getCaulyInterstitial(): CaulyInterstitialAd? {
        return caulyInterstitial
    }

    private fun getApplovinBannerUse(): String? {
        return applovinBannerUse
    }

    /**
     * Every caller passes this same activity instance.
     */
    private fun runSetBannerVisibility(activity: MainActivity, isShow: Boolean) {
        activity.setBannerVisibility(isShow)
    }

    private fun getApplovinIntroUse(): String? {
        return applovinIntroUse
    }

    private fun getCaulyBannerUse(): String? {
        return caulyBannerUse
    }

    /**
     * Used by both banner listeners before hiding the banner or trying the other network.
     */
    private fun runClearBannerAds(activity: MainActivity) {
        activity.clearBannerAds()
    }

    /**
     * Starts the Cauly banner as the order-1 fallback after AppLovin fails.
     */
    private fun runInitBannerAdCauly(activity: MainActivity, adOrder: Long) {
        activity.initBannerAdCauly(adOrder)
    }

    /**
     * Lets the intro listeners end the loading dialog through the shared idempotent dismiss.
     */
    private fun runDismissIntroLoading(activity: MainActivity) {
        activity.dismissIntroLoading()
    }

    /**
     * Starts the Cauly interstitial as the order-1 fallback after AppLovin fails to load.
     */
    private fun runInitIntroAdCauly(activity: MainActivity, adOrder: Long) {
        activity.initIntroAdCauly(adOrder)
    }

    /**
     * Starts the AppLovin banner as the order-2 fallback after Cauly fails or returns a free ad.
     */
    private fun runInitBannerAdApplovin(activity: MainActivity, adOrder: Long) {
        activity.initBannerAdApplovin(adOrder)
    }

    private fun getCaulyIntroUse(): String? {
        return caulyIntroUse
    }

    /**
     * Starts the AppLovin interstitial as the order-2 fallback from IntroCaulyListener.
     */
    private fun runInitIntroAdApplovin(activity: MainActivity, adOrder: Long) {
        activity.initIntroAdApplovin(adOrder)
    }

    private fun runShowAdvertDialog(activity: MainActivity, model: AdvertModel?) {
        // The image may land after the screen has been left; a finished activity shows no dialog.
        if (!activity.isFinishing && !activity.isDestroyed) activity.showAdvertDialog(model)
    }

    /**
     * Called only on a keyboard state change. true means the keyboard has come up.
     */
    private fun runPostSoftKeyboardChanged(activity: MainActivity, keyboardUp: Boolean) {
        activity.postSoftKeyboardChanged(keyboardUp)
    }

    companion object {
        /**
         * Used as the log tag and as the "TAG" value in every analytics bundle.
         */
        private const val TAG = "MainActivity"
    }
}
