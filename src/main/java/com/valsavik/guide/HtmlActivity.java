/*
 * Uses a WebView built in code as the whole content view, with no layout file, and loads one asset
 * page into it.
 */
package com.valsavik.guide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the guide page that the "html" extra names ("1".."7"), from the pages in the app's assets.
 */
public class HtmlActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // A missing extra gives a path ending in null.html.
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("html") + ".html");
    }
}
