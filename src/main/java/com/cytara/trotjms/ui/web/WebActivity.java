/*
 * Shows a titled web page in a WebView. It reads the "title" and "url" extras and finishes at once
 * if either is missing or empty. Otherwise it adds a timestamp parameter to the URL and loads it
 * with JavaScript enabled. The page's title and back button are looked up through a small view
 * cache. Load errors replace the page with a plain "error" document.
 */
package com.cytara.trotjms.ui.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import com.cytara.trotjms.R;

import java.util.LinkedHashMap;
import java.util.Map;

import logging.AppLogger;

import ids.ViewIds;

import web.WebPresenter;

public final class WebActivity extends BaseActivity<Object, WebPresenter> {

    private WebView webView;

    /**
     * Holds the results of findViewById by id. A missing view is not stored, so a later lookup
     * searches the layout again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private WebPresenter presenter = new WebPresenter();

    private String title = "";

    private String url = "";

    /**
     * Checks the cache first and calls findViewById only on a miss.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.INSTANCE.i("WebActivity", "onCreate()");
        setContentView(R.layout.activity_web);

        //파라미터 가져오기 및 체크 (Intent에서 값 가져오기)
        Intent intent = getIntent();
        String titleExtra = intent != null ? intent.getStringExtra("title") : null;
        title = titleExtra == null ? "" : titleExtra;
        String urlExtra = intent != null ? intent.getStringExtra("url") : null;
        url = urlExtra == null ? "" : urlExtra;

        // Returns before the WebView is set up, so nothing loads without both values.
        if (title.isEmpty() || url.isEmpty()) {
            finish();
            return;
        }

        // Gives each load a different URL: "a.html" becomes "a.html?t=123" and "a.html?x=1"
        // becomes "a.html?x=1&t=123".
        if (url.contains("?")) {
            url += "&t=" + System.currentTimeMillis();
        } else {
            url += "?t=" + System.currentTimeMillis();
        }

        AppLogger.INSTANCE.i("WebActivity", "title : " + title);
        AppLogger.INSTANCE.i("WebActivity", "url : " + url);

        //뷰 초기화
        webView = findViewById(R.id.web_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new PageWebClient());
        // On failure it logs and finishes, but finish does not end onCreate, so the title and back
        // button below are still set.
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            AppLogger.INSTANCE.e("WebActivity", "loadUrl error", e);
            finish();
        }

        //화면 생성
        ((TextView) findViewCached(ViewIds.web_title)).setText(title);
        // The header back button closes the screen, the same as the system back key.
        findViewCached(ViewIds.web_back).setOnClickListener(view -> finish());
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen and never steps back through the WebView's page history.
        finish();
    }

    @Override
    protected WebPresenter getPresenter() {
        return presenter;
    }

    //WebView 클라이언트
    public final class PageWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AppLogger.INSTANCE.i("WebActivity", "onPageFinished : " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AppLogger.INSTANCE.i("WebActivity", "onPageFinished : " + url);
        }

        @Override
        public void onReceivedError(
                WebView view,
                WebResourceRequest request,
                WebResourceError error) {
            // This overload also reports failed subresources, and each call replaces the whole
            // page with the text "error".
            if (view != null) {
                view.loadData("error", "text/html", "utf-8");
            }
        }
    }

}
