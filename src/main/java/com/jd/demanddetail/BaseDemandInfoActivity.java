/*
 * Base activity for demand-detail screens with two shared helpers. One sends a JSON request
 * through DroneRequestManager, and on a network failure it opens the error screen and closes the
 * current activity. The other copies a DemandDetailModel's ground and demand fields into the views
 * gathered by the inner holder. Subclasses build a BaseDemandInfoHolder from their inflated
 * layout, which looks up the shared views once. They then pass that holder with a loaded model to
 * the fill method.
 */
package com.jd.demanddetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.jd.demanddetail.model.DemandDetailModel;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.AppManager;

import java.util.HashMap;

import jd.app.BaseActivity;

import mw.net.DroneRequestManager;
import mw.net.ServiceProtocol;
import mw.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDemandInfoActivity extends BaseActivity {

    /**
     * @param methodName   请求方法
     * @param paramHashMap 请求参数
     * @param listener     接口回调
     * @param requestCode  请求标识
     * @param type         0、2、3 使用 BASE_URL，其余使用 BASE_URL2 + methodName
     */
    public void requestNetData(String methodName, HashMap<String, Object> paramHashMap, JDListener<String> listener, Object requestCode, int type) {
        // Copies each map entry into the JSON body. A JSONException stops the copying and is only
        // printed, so the request still goes out with the entries copied before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : paramHashMap.keySet()) {
                jsonObject.put(key, paramHashMap.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity;
        // Types 0, 2 and 3 post to the single BASE_URL endpoint and name the operation only
        // through functionId. Any other type appends methodName to BASE_URL2, so type 1 with "a/b"
        // targets BASE_URL2 + "a/b".
        if (type == 0 || type == 2 || type == 3) {
            requestEntity = new RequestEntity(ServiceProtocol.BASE_URL, jsonObject);
        } else {
            requestEntity = new RequestEntity(ServiceProtocol.BASE_URL2 + methodName, jsonObject);
        }
        // functionId is set for both endpoint kinds, so the method name always travels as a
        // parameter as well.
        requestEntity.putParam("functionId", methodName);
        // On any network error the caller's listener gets no callback; instead the user is routed
        // to "NetErrorActivity" and the activity of mContext's class is finished.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String s, int i) {
                OpenRouter.toActivity(mContext, "NetErrorActivity");
                AppManager.finishActivity(mContext.getClass());
            }
        };
        JDStringRequest request = new JDStringRequest(requestEntity, listener, errorListener);
        DroneRequestManager.addRequest(request, requestCode);
    }

    /**
     * 填充详情通用数据
     */
    public <T extends BaseDemandInfoHolder> void initBaseDemandViewDate(T baseDemandInfoHolder, DemandDetailModel orderInfo) {
        // groundPicture holds semicolon-separated URLs and only the first is shown; for example
        // "a.jpg;b.jpg" loads a.jpg with white_bg as the loading placeholder.
        if (!TextUtils.isEmpty(orderInfo.getGround().getGroundPicture())) {
            String[] plotPic = orderInfo.getGround().getGroundPicture().split(";");
            // split drops trailing empty strings, so a value such as ";" yields an empty array and
            // falls back to the default block image just as an empty value does.
            if (plotPic.length > 0) {
                DJImageLoader.getInstance().displayImage(plotPic[0], R.drawable.white_bg, baseDemandInfoHolder.plotImgIV);
            } else {
                baseDemandInfoHolder.plotImgIV.setImageResource(R.mipmap.block_default_bg);
            }
        } else {
            baseDemandInfoHolder.plotImgIV.setImageResource(R.mipmap.block_default_bg);
        }
        // The crop picture uses crop_default_bg as its placeholder image.
        DJImageLoader.getInstance().displayImage(orderInfo.getGround().getCropPic(), R.mipmap.crop_default_bg, baseDemandInfoHolder.cropImgIV, -1);

        baseDemandInfoHolder.cropNameTV.setText(orderInfo.getGround().getCropTypeName());
        // Concatenating with "" turns the area value into a String before it is displayed.
        baseDemandInfoHolder.plotAreaSizeTV.setText("" + orderInfo.getGround().getGroundArea());
        baseDemandInfoHolder.gatherAreaTV.setText(orderInfo.getGround().getAddressDetail());

        // Shows the task period as the two stamps formatted by stampToSimpleDate and joined by " -
        // ".
        baseDemandInfoHolder.workerTimeTV.setText(TimeUtils.stampToSimpleDate(orderInfo.getDemand().getTaskStartDate()) + " - " + TimeUtils.stampToSimpleDate(orderInfo.getDemand().getTaskEndDate()));
        baseDemandInfoHolder.plotNameTV.setText(orderInfo.getGround().getGroundTitle());
        baseDemandInfoHolder.remarkTV.setText(orderInfo.getDemand().getDemandComment());
        // Only medicine types 10 and 20 have labels; any other value leaves whatever text the view
        // already holds, which matters if the same holder is filled more than once.
        if (orderInfo.getDemand().getMedicineType() == 10) {
            baseDemandInfoHolder.pesticideInfoTV.setText("自带农药");
        } else if (orderInfo.getDemand().getMedicineType() == 20) {
            baseDemandInfoHolder.pesticideInfoTV.setText("完全承包");
        }

        baseDemandInfoHolder.damageInsectsTV.setText(orderInfo.getDemand().getPestName());
        // Pest levels 10, 20 and 30 map to the three severity labels; other values leave the
        // view's text untouched.
        switch (orderInfo.getDemand().getPestLevel()) {
            case 10:
                baseDemandInfoHolder.insectsLevelTV.setText("轻微");
                break;
            case 20:
                baseDemandInfoHolder.insectsLevelTV.setText("中等");
                break;
            case 30:
                baseDemandInfoHolder.insectsLevelTV.setText("严重");
                break;
        }
    }

    /**
     * Keeps references to the shared detail views under one root layout so the fill method can
     * write into them without repeated lookups; a view id absent from that layout leaves its field
     * null.
     */
    class BaseDemandInfoHolder {
        public View mBaseLayout;
        public View plotDetailRLV;
        public ImageView plotImgIV;
        public ImageView cropImgIV;
        public TextView orderNumberTV;
        public TextView orderStateTV;
        public TextView cropNameTV;
        public TextView plotAreaSizeTV;
        public TextView orderMoneyPayTV;
        public TextView orderMoneySubsidyTV;
        public TextView orderMoneyAllTV;
        public TextView workerTimeTV;
        public TextView gatherAreaTV;
        public TextView remarkTV;
        public TextView plotNameTV;
        public TextView pesticideInfoTV;//农药信息
        public TextView damageInsectsTV;//危害虫害名称
        public TextView insectsLevelTV;
        public View damageInsectsRLV;
        public View insectsLevelRLV;

        public BaseDemandInfoHolder(View baseLayout) {
            initViewHolder(baseLayout);
        }

        /**
         * Every lookup is relative to baseLayout, so a subclass can place the shared section
         * anywhere inside its own layout.
         */
        private void initViewHolder(View baseLayout) {
            mBaseLayout = baseLayout;
            plotDetailRLV = mBaseLayout.findViewById(R.id.demand_detail_base_plot_detail_rlv);
            plotImgIV = (ImageView) mBaseLayout.findViewById(R.id.demand_detail_base_plot_img_iv);
            cropImgIV = (ImageView) mBaseLayout.findViewById(R.id.demand_detail_base_crop_img_iv);
            orderNumberTV = (TextView) mBaseLayout.findViewById(R.id.demand_detail_base_order_number_tv);
            orderStateTV = (TextView) mBaseLayout.findViewById(R.id.demand_detail_base_order_state_tv);
            cropNameTV = (TextView) mBaseLayout.findViewById(R.id.demand_detail_base_crop_name_tv);
            plotAreaSizeTV = (TextView) mBaseLayout.findViewById(R.id.demand_area_number_tv);
            orderMoneyPayTV = (TextView) mBaseLayout.findViewById(R.id.demand_detail_base_ordermoney_pay_tv);
            workerTimeTV = (TextView) mBaseLayout.findViewById(R.id.demand_detail_base_work_time_tv);
            gatherAreaTV = (TextView) mBaseLayout.findViewById(R.id.demand_detail_base_gatherarea_tv);
            remarkTV = (TextView) mBaseLayout.findViewById(R.id.demand_detail_base_remark_tv);
            pesticideInfoTV = (TextView) mBaseLayout.findViewById(R.id.demand_detail_base_pesticide_info_tv);
            damageInsectsTV = (TextView) mBaseLayout.findViewById(R.id.demand_detail_base_damage_insects_tv);
            insectsLevelTV = (TextView) mBaseLayout.findViewById(R.id.demand_detail_base_insects_level_tv);
            plotNameTV = (TextView) mBaseLayout.findViewById(R.id.demand_detail_base_plot_name_tv);
            damageInsectsRLV = mBaseLayout.findViewById(R.id.demand_detail_base_damage_insects_rlv);
            insectsLevelRLV = mBaseLayout.findViewById(R.id.demand_detail_base_insects_level_rlv);
        }
    }


}
