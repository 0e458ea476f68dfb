/*
 * Robolectric tests of WebActivity, reached two ways: through the app's start (the toolbar web
 * item, or a click on an inner advert served from remote config) or built straight from an intent
 * with url and title extras. Screens reached through the start pass through opened, which checks
 * the intent's target, the stamped url the WebView loaded and the title text. The last test drives
 * ContextExKt.goUrl with a web link and an asset link, online and offline.
 */
package com.cytara.trotjms.ui.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cytara.trotjms.AppStart;
import com.cytara.trotjms.R;
import com.cytara.trotjms.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.context.ContextExKt;

/** WebActivity opened from the app's start (toolbar web item, inner advert), and ContextEx's goUrl rules. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Only the tests that launch the app set this; JUnit makes a new instance per test, so it
     * stays null for the others and close skips it.
     */
    private AppStart app;

    @After public void close() {
        if (app != null) app.close();
    }

    /**
     * Skips the app's start entirely; setup drives the activity through create, start and resume,
     * so onCreate has already read both extras.
     */
    private static WebActivity open(String url, String title) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** Opens the screen the intent starts and checks it loads the stamped url under its title. */
    private static WebActivity opened(Intent intent, String stamped, String title) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        String loaded = shadowOf((WebView) web.findViewById(R.id.web_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.matches(stamped + "\\d+"));
        assertEquals(title, ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        return web;
    }

    @Test public void theToolbarWebItemOpensItsPageAndBackClosesIt() throws Exception {
        app = AppStart.launch();
        MainActivity main = app.main.get();
        // The item must be visible in the options menu. It is then handed straight to
        // onOptionsItemSelected rather than clicked.
        MenuItem item = shadowOf(main).getOptionsMenu().findItem(R.id.action_web1);
        assertTrue(item.isVisible());
        main.onOptionsItemSelected(item);
        WebActivity web = opened(shadowOf(main).getNextStartedActivity(), "https://notice\\.example/trot\\?t=", "Notice");
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test public void anInnerAdvertOpensItsPageAndTheBackIconClosesIt() throws Exception {
        app = AppStart.server();
        // Set before the splash runs, so the advert pager is built from this one entry, whose link
        // and title Festival the test checks later.
        app.server.put("ad1", "[{\"a\": \"default\", \"v\": \"Y,_3_,https://img.example/a.png,https://ad.example/p?x=1|inner|Festival\"}]");
        MainActivity main = app.openMain(app.launchSplash(null));
        ((ViewPager) main.findViewById(R.id.advertPager)).getChildAt(0).findViewById(R.id.advertImage).performClick();
        AppStart.idle();
        WebActivity web = opened(shadowOf(main).getNextStartedActivity(), "https://ad\\.example/p\\?x=1&t=", "Festival");
        web.findViewById(R.id.web_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test public void closesWithoutLoadingWhenTheUrlIsMissing() {
        WebActivity activity = open(null, "Page");
        // With no url the screen finishes at once and the WebView never gets a load call.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.web_webview)).getLastLoadedUrl());
    }

    @Test public void aLoadErrorReplacesThePageWithError() {
        WebView webView = open("https://example.org/", "Page").findViewById(R.id.web_webview);
        // The error callback is given null for both the request and the error; even so, the page
        // is expected to be replaced through loadData with the text error.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, null, null);
        assertEquals("error", shadowOf(webView).getLastLoadData().data);
    }

    @Test public void goUrlOpensOtherLinksOutsideAndOfflineOnlyFiles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextExKt.goUrl(activity, "https://example.org/b", "B", false);
        Intent outside = shadowOf(activity).getNextStartedActivity();
        // A web link with false is not opened in-app; it goes to an outside ACTION_VIEW intent
        // carrying the same URI.
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://example.org/b"), outside.getData());
        // With the default network marked inactive, the call with true starts nothing and a toast
        // appears instead.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        ContextExKt.goUrl(activity, "https://example.org/a", "A", true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());
        // The network is still inactive here, yet an asset file link opens in-app: the started
        // intent carries it as the url extra.
        ContextExKt.goUrl(activity, "file:///android_asset/a.html", "A", false);
        assertEquals("file:///android_asset/a.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
