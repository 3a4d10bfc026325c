package com.yourcompany.hellodemo;

import com.jd.drone.share.web.WebActivity;
import com.jd.zhibao.AppTestBase;
import com.jd.zhibao.FlyerMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stub.ProfileEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The home page's "农业学院" channel opens the Flutter page, whose toDetail opens the article in the web screen. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void toDetailOpensTheArticleInTheWebScreen() throws Exception {
        FlyerMainActivity main = Robolectric.buildActivity(FlyerMainActivity.class).setup().get();
        main.findViewById(R.id.user_info_channel_rl).performClick();
        MainActivity college = follow(main);
        assertNotNull(find(college.getWindow().getDecorView(), "农业学院"));

        String url = ProfileEndpoints.page(server, "水稻稻飞虱的防治", "稻飞虱发生盛期宜用无人机低空喷施");
        new MethodChannel(college.getFlutterView(), "app.channel.shared.data")
                .deliver(new MethodCall("toDetail", Collections.singletonMap("url", url)), result -> { });
        WebActivity web = follow(college);
        assertEquals(url, shadowOf(web.mWebFragment.getmWebView()).getLastLoadedUrl());
    }
}
