/*
 * Loads the list of complaint types for the attached view. It sends an empty JSON body with the
 * cookies from constant through FarmDemandModel. The result list goes to onGetPlaintListSuccess,
 * and any error goes to showDataError with a network-error message and code 0.
 */
package com.jd.farmdemand.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.FarmPlaintTypeInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.base.constant;
import com.jd.farmdemand.model.FarmDemandModel;
import com.jd.farmdemand.presenter.contract.FarmPlaintContract;

import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

public class FarmPlaintPresenter extends BasePresenter<FarmPlaintContract.View> {

    private FarmDemandModel farmDemandModel;

    public FarmPlaintPresenter() {
        this.farmDemandModel = new FarmDemandModel();
    }

    public void getPlaintList() {
        // The empty object becomes the body "{}", so the request takes no parameters and returns
        // the whole list.
        JSONObject jsonObject = new JSONObject();
        addSubscription(farmDemandModel.getPlaintTypeList(constant.getCookies(), jsonObject.toString()).subscribe(new Subscriber<M_Base<List<FarmPlaintTypeInfo>>>() {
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
            public void onNext(M_Base<List<FarmPlaintTypeInfo>> farmPlaintTypeInfoM_base) {
                MLog.v("访问成功返回数据===>" + farmPlaintTypeInfoM_base.toString());
                // The reply's success flag and code are not checked here, so the view gets
                // getResult() as returned.
                mView.onGetPlaintListSuccess(farmPlaintTypeInfoM_base.getResult());
            }
        }));
    }
}
