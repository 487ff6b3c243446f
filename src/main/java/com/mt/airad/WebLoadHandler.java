/*
 * Builds the ad page URL by joining the map's HN and BU fields, takes a WebView from the host,
 * keeps it in host.pendingWebView, and starts loading.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class WebLoadHandler extends Handler {
    final AdController host;

    WebLoadHandler(AdController host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        HashMap data = (HashMap) msg.obj;
        host.pendingWebView = host.obtainWebView();
        // A plain string join with no separator. A null field becomes the text "null".
        String url = (String) data.get("HN") + (String) data.get("BU");
        host.pendingWebView.loadUrl(url);
    }
}
