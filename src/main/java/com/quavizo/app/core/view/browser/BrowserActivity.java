/*
 * Shows a web page in a WebView under the screen's own title bar. The start methods put the url
 * into the Intent, and for H5 games also a title and a game id. initView reads them back, enables
 * JavaScript and DOM storage, and loads the url. Back first steps through the page history, and
 * onDestroy frees the WebView.
 */
package com.quavizo.app.core.view.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quavizo.app.base.BaseActivity;
import com.yqsy.yuanqi.R;

/**
 * A web page for the URL in the "url" extra, under a title bar whose back arrow goes back in the
 * page's history first. The title is the "title" extra, else the page's own.
 */
public class BrowserActivity extends BaseActivity {

    private WebView webView;

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", url));
    }

    /** Opens an H5 game's page under its name. */
    public static void start(Context context, String url, boolean showTitle, String title, String gameId) {
        // With showTitle false the title extra is null, so the page's own title is shown instead.
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", url)
                .putExtra("title", showTitle ? title : null).putExtra("gameid", gameId));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_browser;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        TextView title = findViewById(R.id.tv_title);
        String titleText = getIntent().getStringExtra("title");
        title.setText(titleText);
        findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_action_back).setOnClickListener(v -> onBackPressed());

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links loading inside this WebView instead of passing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // titleText is read once in initView. Only an empty or missing extra lets the page
                // title replace it, and then it is replaced each time the page reports a title.
                if (TextUtils.isEmpty(titleText)) {
                    title.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressedSupport() {
        // webView is null until initView has run, hence the check before canGoBack.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
