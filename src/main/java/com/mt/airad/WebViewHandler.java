/*
 * Passes the WebView carried in msg.obj to host.showWebView on this handler's thread. msg.obj must
 * be a WebView.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

class WebViewHandler extends Handler {
    final AdController host;

    WebViewHandler(AdController host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        WebView webView = (WebView) msg.obj;
        host.showWebView(webView);
    }
}
