/*
 * Fetches a flyer's profile for a phone number through PCCenterModel and hands the result to the
 * attached FlyerView. getFlyerInfo builds a JSON body, sends it with the shared cookies and
 * registers the subscription with the base presenter. The Subscriber then sends either the
 * FlyerInfo result or an error text to mView, using the same branching as the farmer presenter.
 */
package com.jd.pcenter.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.FlyerInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.base.constant;
import com.jd.pcenter.model.PCCenterModel;
import com.jd.pcenter.presenter.contract.PCCenterPersonContract;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FlyerPersonalPresenter extends BasePresenter<PCCenterPersonContract.FlyerView> implements PCCenterPersonContract.FlyerInfoPresenter {
    private PCCenterModel pcCenterModel = new PCCenterModel();
    @Override
    public void getFlyerInfo(String phone) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The phone number goes under the key userCode, the same key the farmer request uses.
            jsonObj.put("userCode", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addSubscription(pcCenterModel.getFlyerInfo(constant.getCookies(),jsonObj.toString()).subscribe(new Subscriber<M_Base<FlyerInfo>>() {
            @Override
            public void onCompleted() {
                MLog.v("completed");
            }

            @Override
            public void onError(Throwable e) {
                // Subscription errors show a fixed first line followed by the exception message.
                mView.onError("异常信息\n"+e.getMessage(),0);
                MLog.v("error===>" + e.getMessage()+ "======>错误数据" + e.toString());
            }

            @Override
            public void onNext(M_Base<FlyerInfo> farmerInfoBeanM_base) {
                // Only isSuccess() true together with code "0" counts as success. Any other reply
                // yields the code and message on two lines, for example "5\nx".
                if (farmerInfoBeanM_base.isSuccess()){
                    if (farmerInfoBeanM_base.getCode().equals("0")){
                        mView.onGetFlyerInfoSuccess(farmerInfoBeanM_base.getResult());
                    } else {
                        mView.onError(farmerInfoBeanM_base.getCode()+"\n"+farmerInfoBeanM_base.getMsg(), 0);
                    }
                } else {
                    mView.onError(farmerInfoBeanM_base.getCode()+"\n"+farmerInfoBeanM_base.getMsg(), 0);
                }
            }
        }));
    }
}
