package com.jd.farmdemand.ui;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jd.farmdemand.R;
import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Store;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A farmer's field blocks. */
public class BlockTest extends AppTestBase {

    @Test
    public void farmerCreatesBlockWithPhotoAndFindsItInListAndDetail() throws Exception {
        StubServer.User farmer = user("农户甲", "1", 2, "13800000001");
        signIn(farmer);
        final BlockManagerActivity manager = Robolectric.buildActivity(BlockManagerActivity.class).setup().get();
        waitFor(() -> manager.findViewById(R.id.famer_block_empty_ll).getVisibility() == View.VISIBLE);

        manager.findViewById(R.id.global_submit_bt).performClick();
        FarmCreateBlockActivity form = follow(manager);
        ((EditText) form.findViewById(R.id.farm_block_detail_title_et)).setText("东河地");
        form.findViewById(R.id.farm_block_detail_address_title_tv).performClick();
        pickFirstRegions();
        ((EditText) form.findViewById(R.id.farm_block_detail_area_tv)).setText("12.5");
        form.findViewById(R.id.farm_block_detail_plaint_type_tv).performClick();
        final FarmSelectPlaintListActivity plants = follow(form);
        waitFor(() -> find(plants.getWindow().getDecorView(), "水稻") != null);
        click(plants.getWindow().getDecorView(), "水稻");
        returnResult(plants, form);

        RecyclerView photos = pickPhoto(form);
        assertEquals(2, photos.getAdapter().getItemCount());

        form.findViewById(R.id.global_submit_bt).performClick();
        waitFor(form::isFinishing);
        assertEquals("创建地块成功！", ShadowToast.getTextOfLatestToast());
        returnResult(form, manager);
        final View list = manager.findViewById(R.id.global_list_recycler);
        waitFor(() -> find(list, "东河地") != null);
        Store.Block block = server.store.blocks.get(server.store.blocks.size() - 1);
        assertTrue(block.groundPicture.startsWith("https://127.0.0.1:" + server.port + "/img/"));
        assertNotNull(server.store.pictures.get(block.groundPicture.replaceAll(".*/img/|;", "")));

        click(list, "东河地");
        final FarmBlockDetailsActivity detail = follow(manager);
        waitFor(() -> find(detail.getWindow().getDecorView(), "东河地") != null);
        View screen = detail.getWindow().getDecorView();
        assertNotNull(find(screen, "12.5"));
        assertNotNull(find(screen, "水稻"));
        assertEquals(block.address, text(detail, R.id.farm_block_detail_address_title_tv));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.farm_plaint_create_photos_rv)).getAdapter().getItemCount());
    }

    @Test
    public void deletingABlockRemovesIt() throws Exception {
        StubServer.User farmer = user("农户乙", "1", 2, "13800000002");
        signIn(farmer);
        Store.Block block = block(farmer, "西坡地");
        final BlockManagerActivity manager = Robolectric.buildActivity(BlockManagerActivity.class).setup().get();
        final View list = manager.findViewById(R.id.global_list_recycler);
        waitFor(() -> find(list, "西坡地") != null);

        View row = find(list, "西坡地");
        while (row.getId() != R.id.farm_block_swip_layout) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.farm_block_delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        waitFor(() -> manager.findViewById(R.id.famer_block_empty_ll).getVisibility() == View.VISIBLE);
        assertEquals("删除地块成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(block.deleted);
    }

    @Test
    public void emptyNameShowsTheFormsMessageAndSendsNothing() throws Exception {
        StubServer.User farmer = user("农户丙", "1", 2, "13800000003");
        signIn(farmer);
        FarmCreateBlockActivity form = Robolectric.buildActivity(FarmCreateBlockActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.farm_block_detail_area_tv)).setText("3");
        form.findViewById(R.id.global_submit_bt).performClick();
        Thread.sleep(200); // time for a request, had one been sent
        waitFor(() -> true);

        assertEquals("地名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        for (Store.Block block : server.store.blocks) {
            assertFalse(block.userCode.equals(farmer.code));
        }
    }

    @Test
    public void aPickedPhotoCanBeViewedAndRemovedBeforeSubmitting() throws Exception {
        signIn(user("农户丁", "1", 2, "13800000004"));
        FarmCreateBlockActivity form = Robolectric.buildActivity(FarmCreateBlockActivity.class).setup().get();
        RecyclerView photos = pickPhoto(form);

        layout(photos);
        photos.getChildAt(0).findViewById(R.id.rootView).performClick();
        ShowBigPic big = follow(form);
        big.findViewById(R.id.jddrone_showbig_delete_iv).performClick();
        assertTrue(big.isFinishing());
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    /** Taps the form's "+" and picks a real small JPEG from the album; answers the form's photo list. */
    private static RecyclerView pickPhoto(FarmCreateBlockActivity form) throws Exception {
        RecyclerView photos = form.findViewById(R.id.farm_plaint_create_photos_rv);
        layout(photos);
        pickPhoto(form, photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.rootView));
        return photos;
    }

    /** Picks the first entry at every level of the region picker. */
    private static void pickFirstRegions() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        while (dialog.isShowing()) {
            ListView regions = listIn(dialog.getWindow().getDecorView());
            regions.performItemClick(null, 0, 0);
        }
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
