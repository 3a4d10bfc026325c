/*
 * Requests a page of farm blocks and deletes a block by its code, then passes each reply to the
 * attached view. Each method builds a JSON body, sends it through FarmDemandModel with the cookies
 * from constant, and registers the resulting RxJava subscription with addSubscription. Both
 * requests report failures to the view's showDataError with a fixed network-error message and code
 * 0, and their callbacks call mView directly.
 */
package com.jd.farmdemand.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.FarmBlocksInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.base.constant;
import com.jd.farmdemand.model.FarmDemandModel;
import com.jd.farmdemand.presenter.contract.FarmBlocksContract;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FarmBlocksListPresenter extends BasePresenter<FarmBlocksContract.view> {

    /**
     * One model instance, built in the constructor, serves both the list and delete requests.
     */
    private FarmDemandModel farmDemandModel;

    public FarmBlocksListPresenter() {
        this.farmDemandModel = new FarmDemandModel();
    }

    /**
     * index and take go out as page and pageSize, and the sort is always createTime descending;
     * for example, getBlockList(2, 10) sends page 2, pageSize 10, order "desc", sort "createTime".
     */
    public void getBlockList(int index, int take) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", index);
            jsonObject.put("pageSize", take);
            jsonObject.put("order", "desc");
            jsonObject.put("sort", "createTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MLog.v("json发送数据===>" + jsonObject.toString());
        addSubscription(farmDemandModel.getBlocksList(constant.getCookies(), jsonObject.toString()).subscribe(new Subscriber<M_Base<FarmBlocksInfo>>() {
            @Override
            public void onCompleted() {
                MLog.v("completed");
            }

            @Override
            public void onError(Throwable e) {
                mView.showDataError("网络异常", 0);
                MLog.v("error===>" + e.getMessage() + "======>错误数据" + e.toString());
            }

            @Override
            public void onNext(M_Base<FarmBlocksInfo> farmInfoM_base) {
                MLog.v("访问成功返回数据===>" + farmInfoM_base.toString());
                // Only the rows of the paged result reach the view; the rest of the FarmBlocksInfo
                // result and the M_Base status are not passed on.
                mView.onCreateBlockSuccess(farmInfoM_base.getResult().getRows());
            }
        }));
    }


    /**
     * The body carries only groundCode, and the view receives the integer result returned by the
     * server.
     */
    public void deleteBlock(int groundCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("groundCode", groundCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addSubscription(farmDemandModel.getDeleteBlocks(constant.getCookies(), object.toString()).subscribe(new Subscriber<M_Base<Integer>>() {
            @Override
            public void onCompleted() {
                MLog.v("completed");
            }

            @Override
            public void onError(Throwable e) {
                mView.showDataError("网络异常", 0);
                MLog.v("error===>" + e.getMessage() + "======>错误数据" + e.toString());
            }

            @Override
            public void onNext(M_Base<Integer> integerM_base) {
                MLog.v("访问成功返回数据===>" +String.valueOf(integerM_base.getResult()));
                // The boxed Integer result is unboxed with intValue before it is handed to
                // onDeleteBlocksInfo.
                mView.onDeleteBlocksInfo(integerM_base.getResult().intValue());
            }
        }));
    }
}
