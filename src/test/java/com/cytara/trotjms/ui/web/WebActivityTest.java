package com.cytara.trotjms.ui.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytara.trotjms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.context.ContextExKt;

/** WebActivity, and ContextEx's goUrl opening it. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static WebActivity open(String url, String title) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test public void loadsTheStampedUrlUnderItsTitle() {
        WebActivity activity = open("https://example.org/page?x=1", "Page");
        String loaded = shadowOf((WebView) activity.findViewById(R.id.web_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.matches("https://example\\.org/page\\?x=1&t=\\d+"));
        assertEquals("Page", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
    }

    @Test public void closesWithoutLoadingWhenTheUrlIsMissing() {
        WebActivity activity = open(null, "Page");
        assertTrue(activity.isFinishing());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.web_webview)).getLastLoadedUrl());
    }

    @Test public void backAndTheBackIconClose() {
        WebActivity activity = open("https://example.org/", "Page");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity = open("https://example.org/", "Page");
        activity.findViewById(R.id.web_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test public void aLoadErrorReplacesThePageWithError() {
        WebView webView = open("https://example.org/", "Page").findViewById(R.id.web_webview);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, null, null);
        assertEquals("error", shadowOf(webView).getLastLoadData().data);
    }

    private static Activity caller(boolean online) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        shadowOf(cm).setDefaultNetworkActive(online);
        return activity;
    }

    @Test public void goUrlOpensFilesAndInnerLinksHereAndOtherLinksOutside() {
        Activity activity = caller(true);
        ContextExKt.goUrl(activity, "https://example.org/a", "A", true);
        Intent inner = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), inner.getComponent().getClassName());
        assertEquals("https://example.org/a", inner.getStringExtra("url"));
        assertEquals("A", inner.getStringExtra("title"));
        ContextExKt.goUrl(activity, "https://example.org/b", "B", false);
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://example.org/b"), outside.getData());
    }

    @Test public void offlineOnlyFilesOpen() {
        Activity activity = caller(false);
        ContextExKt.goUrl(activity, "https://example.org/a", "A", true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());
        ContextExKt.goUrl(activity, "file:///android_asset/a.html", "A", false);
        assertEquals("file:///android_asset/a.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
