/*
 * Wraps a WebView and a tag in a Runnable so the view can be handled later. Tag 0 destroys the
 * view, and any other tag hands it to com.inmobi.media.q2.a.
 */
package com.applovin.impl;

import android.webkit.WebView;

public final class WebViewRunnable implements Runnable {

    public final int tag;
    public final WebView view;

    public WebViewRunnable(final WebView webView, final int tag) {
        this.tag = tag;
        this.view = webView;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                view.destroy();
                return;
            default:
                com.inmobi.media.q2.a(this.view);
                return;
        }
    }
}
