/*
 * Callbacks that let a host shape a WebFragment: title and page-finished events, an extra
 * user-agent suffix and a veto over URL loads.
 */
package com.jd.drone.share.web;

import android.webkit.WebView;

public interface OnWebListener {
    public void onReceivedTitle(WebView view, String title);
    public void onPageFinished(WebView view, String url);
    public String getExtraUaSuffix();
    public boolean shouldOverrideUrlLoading(WebView view, String url);
}
