/*
 * Fetches the full pest info list for the attached view. It sends an empty JSON body with the
 * cookies from constant through FarmDemandModel. On a reply it logs the status fields and forwards
 * the result list to onPestInfoSuccess; on an error it reports a network-error message with code 0
 * to onError.
 */
package com.jd.farmdemand.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.pestInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.base.constant;
import com.jd.farmdemand.model.FarmDemandModel;
import com.jd.farmdemand.presenter.contract.FarmPestInfoContract;

import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

public class FarmPestInfoPresenter extends BasePresenter<FarmPestInfoContract.view> {

    private FarmDemandModel farmDemandModel;

    public FarmPestInfoPresenter() {
        this.farmDemandModel = new FarmDemandModel();
    }

    public void getPestInfoList() {
        // With no keys added, the body serializes to "{}", so the request carries no filter or
        // paging.
        JSONObject jsonObject = new JSONObject();
        addSubscription(farmDemandModel.getPestInfo(constant.getCookies(), jsonObject.toString()).subscribe(new Subscriber<M_Base<List<pestInfo>>>() {
            @Override
            public void onCompleted() {
                MLog.v("completed");
            }

            @Override
            public void onError(Throwable e) {
                mView.onError("网络异常", 0);
                MLog.v("error===>" + e.getMessage() + "======>错误数据" + e.toString());
            }

            @Override
            public void onNext(M_Base<List<pestInfo>> base) {
                MLog.v("访问成功返回数据===>" + base.getCode());
                MLog.v("访问成功返回数据===>" + base.isSuccess());
                MLog.v("访问成功返回数据===>" + base.getMsg());
                // The result goes to the view whatever the code or isSuccess say, since those
                // values are only logged.
                mView.onPestInfoSuccess(base.getResult());
            }
        }));
    }
}
