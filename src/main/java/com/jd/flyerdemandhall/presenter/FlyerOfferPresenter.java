/*
 * Loads one page of drone offers: getOfferLists builds a JSON body and sends it with the cookies
 * from constant through FlyerDemandModel.getOfferList, the same model class the demand list uses;
 * the subscriber forwards the rows or an error to mView.
 */
package com.jd.flyerdemandhall.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.Base_Result;
import com.jd.baseframe.base.bean.FlyerOfferInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.base.constant;
import com.jd.flyerdemandhall.model.FlyerDemandModel;
import com.jd.flyerdemandhall.presenter.contract.FlyerOfferContract;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 无人机报价列表
 */
public class FlyerOfferPresenter extends BasePresenter<FlyerOfferContract.view> {

    /**
     * A separate FlyerDemandModel instance owned by this presenter, created in the constructor.
     */
    private FlyerDemandModel flyerDemandModel;

    public FlyerOfferPresenter() {
        flyerDemandModel = new FlyerDemandModel();
    }

    /**
     * Like the demand list, each call asks for 10 rows sorted by createTime descending, so only
     * page changes between calls.
     */
    public void getOfferLists(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page",page);
            jsonObject.put("pageSize", 10);
            jsonObject.put("sidx", "");
            jsonObject.put("order", "desc");
            jsonObject.put("sort", "createTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addSubscription(flyerDemandModel.getOfferList(constant.getCookies(),jsonObject.toString())
                .subscribe(new Subscriber<M_Base<Base_Result<FlyerOfferInfo>>>() {
                    @Override
                    public void onCompleted() {
                        MLog.v("completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whatever its cause, reaches the view as the same message
                        // with code 0; the details only go to the log line below.
                        mView.showDataError("网络异常",0);
                        MLog.v("error===>" + e.getMessage()+ "======>错误数据" + e.toString());
                    }

                    @Override
                    public void onNext(M_Base<Base_Result<FlyerOfferInfo >> base) {
                        MLog.v("访问成功返回数据===>" + base.toString());
                        // Only the row list of the result goes to the view.
                        mView.onOfferListSuccess(base.getResult().getRows());
                    }
                }));
    }

}
