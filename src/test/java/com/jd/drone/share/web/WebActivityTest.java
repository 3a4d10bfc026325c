package com.jd.drone.share.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jd.drone.share.open.OpenRouter;
import com.jd.flyerhomepager.ui.activity.UserToolsActivity;
import com.jd.share.R;
import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.ProfileEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen loads the page it is given, and handles links and closing as its code says. */
public class WebActivityTest extends AppTestBase {

    /** The weather tool's way in (a title type, so a close button instead of the title bar), with a stand-in page. */
    private WebActivity open(String url) throws Exception {
        UserToolsActivity tools = Robolectric.buildActivity(UserToolsActivity.class).setup().get();
        OpenRouter.startWebActivity(tools, url, "0");
        return follow(tools);
    }

    @Test
    public void theScreenLoadsItsPageAndClosesByItsButton() throws Exception {
        String url = ProfileEndpoints.page(server, "今日天气", "晴，东南风二级，适宜飞防作业");
        WebActivity web = open(url);

        assertEquals(url, shadowOf(web.mWebFragment.getmWebView()).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.titleRoot).getVisibility());
        web.findViewById(R.id.text_close_tv).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPhoneLinkOpensTheDialerAndTheCloseLinkClosesTheScreen() throws Exception {
        WebActivity web = open(ProfileEndpoints.page(server, "联系我们", "客服电话"));
        WebView view = web.mWebFragment.getmWebView();

        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:010-55501234"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:010-55501234", dial.getDataString());

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "openapp.jddj://communication/closeWeb");
        assertTrue(web.isFinishing());
    }
}
