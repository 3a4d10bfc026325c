package com.jd.flyerdemandhall.activity;

import android.view.View;

import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Store;
import stub.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The public task hall. */
public class TaskHallTest extends AppTestBase {

    @Test
    public void guestSeesThePublicHall() throws Exception {
        StubServer.User farmer = user("周九", "1", 2, "13600000001");
        final Store.Demand open = demand(block(farmer, "东岭地"));
        Store.Demand cancelled = demand(block(farmer, "旧塘地"));
        cancelled.demandStatus = 60;

        UserNoLoginTaskCenter hall = Robolectric.buildActivity(UserNoLoginTaskCenter.class).setup().get();
        // the screen puts a loading view in the list's place until the list's answer arrives: look in the whole window
        final View screen = hall.getWindow().getDecorView();
        waitFor(() -> find(screen, "任务编号:" + open.demandBusinessCode) != null);
        assertNotNull(find(screen, "江苏省-南京市-江宁区"));
        assertNull(find(screen, "任务编号:" + cancelled.demandBusinessCode));
    }
}
