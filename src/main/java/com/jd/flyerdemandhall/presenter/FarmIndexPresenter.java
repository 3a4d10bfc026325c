/*
 * Fetches one page of farm demand records: getDemandListInfo builds a JSON body, sends it with the
 * cookies from constant through FarmIndextModel.getNeedList, and its subscriber hands the result
 * or a failure to the view in mView.
 */
package com.jd.flyerdemandhall.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.FarmDemendListResultInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.base.constant;
import com.jd.flyerdemandhall.model.FarmIndextModel;
import com.jd.flyerdemandhall.presenter.contract.FarmIndexContract;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 农场主主界面导航栏首页处理
 */
public class FarmIndexPresenter extends BasePresenter<FarmIndexContract.View> {

    /**
     * Created once in the constructor and reused for each request.
     */
    private FarmIndextModel farmIndextModel;

    public FarmIndexPresenter() {
        farmIndextModel = new FarmIndextModel();
    }

    /**
     * Unlike the drone presenters, pageSize comes from the caller; for example page 1, pageSize 20
     * sends page 1, pageSize 20, order desc and sort createTime, so the newest records come first.
     */
    public void getDemandListInfo(int page, int pageSize) {
        MLog.v("执行了网络请求");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("sidx", "");
            jsonObject.put("order", "desc");
            jsonObject.put("sort", "createTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MLog.v("发送数据====>" + jsonObject.toString());
        addSubscription(farmIndextModel.getNeedList(constant.getCookies(), jsonObject.toString())
                .subscribe(new Subscriber<M_Base<FarmDemendListResultInfo>>() {
                    @Override
                    public void onCompleted() {
                        MLog.v("completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure reaches the view as the same text with code 0.
                        mView.showDataError("网络异常",0);
                        MLog.v("error===>" + e.getMessage()+ "======>错误数据" + e.toString());
                    }

                    @Override
                    public void onNext(M_Base<FarmDemendListResultInfo> base) {
                        MLog.v("访问成功返回数据===>" + base.toString());
                        // The whole result object, not a row list, is passed on.
                        mView.onGetDemendListSuccess(base.getResult());
                    }

                    @Override
                    public void onStart() {
                    }
                }));
    }

}
