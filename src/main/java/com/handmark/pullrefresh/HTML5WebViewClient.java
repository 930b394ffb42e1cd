/*
 * Keeps every link the page follows inside this same WebView, and logs each URL before it loads.
 */
package com.handmark.pullrefresh;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 继承{@WebViewClient} 主要使用{@shouldOverrideUrlLoading(WebView view, String url)} 方法
 *
 */
final class HTML5WebViewClient extends WebViewClient {
    final HTML5WebView webView;

    HTML5WebViewClient(HTML5WebView webView) {
        this.webView = webView;
    }

    /**
     * 每次Url跳转之前，都会被调用。并返回一个boolean值，true:截获Url，false：都交给webview处理。
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("HTML5WebView", "shouldOverrideUrlLoading: " + url);
        // Returning true tells WebView that this client has handled the navigation, which the
        // loadUrl call just before it carries out.
        view.loadUrl(url);
        return true;
    }
}
