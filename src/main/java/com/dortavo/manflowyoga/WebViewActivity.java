/*
 * Opens one web page described by two intent extras: getIntent or getTutorialIntent packs the
 * title and URL, and onCreate sets the title, attaches a page listener and then loads the URL. The
 * holder is kept in a field because the listener reads it on every later page event to show or
 * hide the progress view.
 */
package com.dortavo.manflowyoga;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dortavo.manflowyoga.holdr.Holdr_ActivityWebView;

import im.delight.android.webview.AdvancedWebView;

/**
 * Shows one web page with its title in the action bar and a progress spinner while it loads.
 */
public class WebViewActivity extends AppCompatActivity {
    private static final String TUTORIAL_URL = "http://www.app-home.example/tutorial/";
    private Holdr_ActivityWebView holdr;

    /**
     * onCreate reads "title" and "url" back by these keys, and a missing one arrives there as
     * null.
     */
    public static Intent getIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    public static Intent getTutorialIntent(Context context) {
        // Same screen with a fixed title and the tutorial page.
        return getIntent(context, "Tutorial", TUTORIAL_URL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        holdr = new Holdr_ActivityWebView(findViewById(android.R.id.content));

        setTitle(getIntent().getStringExtra("title"));
        // Every page the view loads, including followed links, shows the spinner until it ends.
        holdr.webview.setListener(this, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                holdr.progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(String url) {
                holdr.progress.setVisibility(View.GONE);
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype,
                                            long contentLength) {
            }

            @Override
            public void onExternalPageRequest(String url) {
            }
        });
        // Loaded only after setListener, so the first page's start and finish also drive the
        // spinner.
        holdr.webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
