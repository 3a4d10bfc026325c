package com.jd.pcenter;

import android.content.Intent;
import android.provider.Settings;

import com.jd.demanddetail.FlyerDemandInfoActivity;
import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

import mw.net.ServiceProtocol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A detail request that cannot reach the server opens the network error page, whose button opens the network settings. */
public class NetErrorActivityTest extends AppTestBase {

    @Test
    public void aFailedDetailRequestOpensTheErrorPage() throws Exception {
        String gateway = ServiceProtocol.BASE_URL;
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ServiceProtocol.BASE_URL = "https://127.0.0.1:" + closedPort;
        FlyerDemandInfoActivity detail;
        try {
            Intent intent = new Intent().putExtra("type", 0).putExtra("code", "D000001");
            detail = Robolectric.buildActivity(FlyerDemandInfoActivity.class, intent).setup().get();
            waitFor(() -> detail.isFinishing());
        } finally {
            ServiceProtocol.BASE_URL = gateway;
        }
        NetErrorActivity error = follow(detail);

        error.findViewById(R.id.set_net_tv).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(error).getNextStartedActivity().getAction());
    }
}
