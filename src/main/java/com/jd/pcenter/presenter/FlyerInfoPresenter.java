/*
 * Loads an offer's detail record and submits a selection for the same offer through PCCenterModel,
 * passing each outcome to the FlyerInfoContract view. Both methods build a JSON body keyed by
 * offerCode and call the model with the shared cookies. Each then registers the subscription with
 * the base presenter and lets an anonymous Subscriber choose between a success callback and
 * mView.onError.
 */
package com.jd.pcenter.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.OfferDetailInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.base.constant;
import com.jd.pcenter.model.PCCenterModel;
import com.jd.pcenter.presenter.contract.FlyerInfoContract;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FlyerInfoPresenter extends BasePresenter<FlyerInfoContract.view> implements FlyerInfoContract.Presenter {
    private PCCenterModel pcCenterModel = new PCCenterModel();

    @Override
    public void getFlyerInfo(String offerCode) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("offerCode", offerCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outgoing body is logged before the request, so the offerCode actually sent can be
        // checked in the log.
        MLog.v("发送数据"+jsonObj);
        addSubscription(pcCenterModel.getOfferDetails(constant.getCookies(), jsonObj.toString()).subscribe(new Subscriber<M_Base<OfferDetailInfo>>() {
            @Override
            public void onCompleted() {
                MLog.v("completed");
            }

            @Override
            public void onError(Throwable e) {
                // Failures here forward the raw exception message to the view, with no prefix
                // line.
                mView.onError(e.getMessage(), 0);
                MLog.v("error===>" + e.getMessage() + "======>错误数据" + e.toString());
            }

            @Override
            public void onNext(M_Base<OfferDetailInfo> offerDetailInfoM_base) {

                // Message and code are logged for every response, before the success check, so
                // rejected replies also appear in the log.
                MLog.v("返回数据"+offerDetailInfoM_base.getMsg());
                MLog.v("返回数据"+offerDetailInfoM_base.getCode());
                // Detail data reaches the view only when isSuccess() is true and code equals "0".
                // In both other cases only the server message is passed on, without the code,
                // unlike the two personal-profile presenters.
                if (offerDetailInfoM_base.isSuccess()) {
                    if (offerDetailInfoM_base.getCode().equals("0")) {
                        mView.onGetFlyerInfoSuccess(offerDetailInfoM_base.getResult());
                    } else {
                        mView.onError(offerDetailInfoM_base.getMsg(), 0);
                    }
                } else {
                    mView.onError(offerDetailInfoM_base.getMsg(), 0);
                }
            }
        }));
    }

    @Override
    public void getSelectInfo(String offerCode) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("offerCode", offerCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addSubscription(pcCenterModel.getSelectInfo(constant.getCookies(), jsonObj.toString()).subscribe(new Subscriber<M_Base<Integer>>() {
            @Override
            public void onCompleted() {
                MLog.v("completed");
            }

            @Override
            public void onError(Throwable e) {
                // Unlike getFlyerInfo, any failure here shows a fixed text instead of the
                // exception message, and the details go only to the log.
                mView.onError("网络异常", 0);
                MLog.v("error===>" + e.getMessage() + "======>错误数据" + e.toString());
            }

            @Override
            public void onNext(M_Base<Integer> integerM_base) {
                if (integerM_base.isSuccess()) {
                    if (integerM_base.getCode().equals("0")) {
                        // On success the view receives the constant 0, and the Integer result
                        // carried by the response is not read.
                        mView.onGetSelectInfoSuccess(0);
                    } else {
                        mView.onError(integerM_base.getMsg(), 0);
                    }
                } else {
                    mView.onError(integerM_base.getMsg(), 0);
                }
            }
        }));
    }
}
