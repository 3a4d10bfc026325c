/*
 * Implements FarmDemandContract.Presenter. Each method copies its arguments into a JSON body,
 * calls the matching FarmDemandModel request with the cookies from constant, and routes the M_Base
 * reply or the error to the view. Block creation and demand creation both end in
 * onCreateBlockSuccess with the whole M_Base, but block creation reports errors through onError,
 * while demand creation uses showDataError. The subsidy and protocol replies are checked further:
 * a reply with isSuccess false gives code 0, and the specific empty or rejected cases give code 7.
 */
package com.jd.farmdemand.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.ProtocolInfo;
import com.jd.baseframe.base.bean.SubsidyInfobean;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.base.constant;
import com.jd.farmdemand.model.FarmDemandModel;
import com.jd.farmdemand.presenter.contract.FarmDemandContract;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

public class FarmDemandPresenter extends BasePresenter<FarmDemandContract.View> implements FarmDemandContract.Presenter {
    private FarmDemandModel farmDemandModel;

    public FarmDemandPresenter() {
        farmDemandModel = new FarmDemandModel();
    }

    /**
     * Each of the seven arguments goes into the JSON key of the same name, with groundArea stored
     * as a double. The view then receives the raw M_Base<Integer> without any check of its success
     * flag.
     */
    @Override
    public void getCreateBlockInfos(String groundTitle, String address, String addressDetail, String cropTypeCode, String cropTypeName, double groundArea, String groundPicture) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groundTitle", groundTitle);
            jsonObject.put("address", address);
            jsonObject.put("addressDetail", addressDetail);
            jsonObject.put("cropTypeCode", cropTypeCode);
            jsonObject.put("cropTypeName", cropTypeName);
            jsonObject.put("groundArea", groundArea);
            jsonObject.put("groundPicture", groundPicture);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MLog.v("fieldlog", jsonObject.toString());
        addSubscription(farmDemandModel.getCreateBlockInfo(constant.getCookies(), jsonObject.toString()).subscribe(new Subscriber<M_Base<Integer>>() {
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
            public void onNext(M_Base<Integer> integerM_base) {
                MLog.v("访问成功返回数据===>" + integerM_base.toString());
                mView.onCreateBlockSuccess(integerM_base);
            }
        }));

    }

    /**
     * Because this counter is static, every FarmDemandPresenter instance shares it, and it only
     * feeds the log line. For example, if two presenters each call getCreateDemandInfo once, the
     * second call logs 2.
     */
    private static int tag = 0;

    @Override
    public void getCreateDemandInfo(int groundCode, double groundArea, String groundTitle, String demandTitle, String demandComment, long taskStartDate, long taskEndDate, int medicineType, int pestCode, String pestName, int pestLevel) {
        tag = tag + 1;
        MLog.v("执行了=======>" + tag + "次");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groundCode", groundCode);
            jsonObject.put("groundArea", groundArea);
            jsonObject.put("groundTitle", groundTitle);
            jsonObject.put("demandTitle", demandTitle);
            jsonObject.put("demandComment", demandComment);
            jsonObject.put("taskStartDate", taskStartDate);
            jsonObject.put("taskEndDate", taskEndDate);
            jsonObject.put("medicineType", medicineType);
            jsonObject.put("pestCode", pestCode);
            jsonObject.put("pestName", pestName);
            jsonObject.put("pestLevel", pestLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MLog.v("fieldlog", jsonObject.toString());
        addSubscription(farmDemandModel.getCreateDemandInfo(constant.getCookies(), jsonObject.toString()).subscribe(new Subscriber<M_Base<Integer>>() {
            @Override
            public void onCompleted() {
                MLog.v("completed");
            }

            @Override
            public void onError(Throwable e) {
                // Unlike block creation, a failure here goes to showDataError rather than onError,
                // though it uses the same message and code 0.
                mView.showDataError("网络异常", 0);
                MLog.v("error===>" + e.getMessage() + "======>错误数据" + e.toString());
            }

            @Override
            public void onNext(M_Base<Integer> integerM_base) {
                MLog.v("访问成功返回数据===>" + integerM_base.toString());
                MLog.v("访问成功返回数据===>" + integerM_base.getMsg());
                MLog.v("访问成功返回数据===>" + integerM_base.getCode());
                MLog.v("访问成功返回数据===>" + integerM_base.getResult());
                // Demand creation reuses onCreateBlockSuccess, so the view cannot tell from the
                // callback alone which of the two requests succeeded.
                mView.onCreateBlockSuccess(integerM_base);
            }
        }));
    }

    @Override
    public void getSubsidyinfo(int demandCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("demandCode", demandCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request passes an Observer where the others pass a Subscriber; subscribe accepts
        // both.
        addSubscription(farmDemandModel.getSubsidyInfo(constant.getCookies(), object.toString()).subscribe(new Observer<M_Base<SubsidyInfobean>>() {
            @Override
            public void onCompleted() {
                MLog.v("completed");
            }

            @Override
            public void onError(Throwable e) {
                mView.onError("政府补贴异常", 0);
                MLog.v("error===>" + e.getMessage() + "======>错误数据" + e.toString());
            }

            @Override
            public void onNext(M_Base<SubsidyInfobean> subsidyInfobeanM_base) {
                MLog.v("访问成功返回数据===>" + subsidyInfobeanM_base.toString());
                // There are three outcomes: isSuccess false gives onError with code 0, a
                // successful reply whose code is "3100" gives onError with code 7, and any other
                // successful reply passes its result to onSubsidySuccess.
                if (subsidyInfobeanM_base.isSuccess()) {
                    if (!subsidyInfobeanM_base.getCode().equals("3100")) {
                        mView.onSubsidySuccess(subsidyInfobeanM_base.getResult());
                    } else {
                        mView.onError("政府补贴异常", 7);
                    }
                } else {
                    mView.onError("政府补贴异常", 0);
                }
            }
        }));
    }

    @Override
    public void getProtocolInfo(String protocolType) {
        JSONObject object = new JSONObject();
        try {
            object.put("protocolType", protocolType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addSubscription(farmDemandModel.getProtocolInfo(constant.getCookies(), object.toString()).subscribe(new Subscriber<M_Base<ProtocolInfo>>() {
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
            public void onNext(M_Base<ProtocolInfo> protocolInfoM_base) {
                // A successful reply with a null result becomes onError with code 7 and a
                // no-protocol message, which keeps it apart from code 0 for failed or unsuccessful
                // requests.
                if (protocolInfoM_base.isSuccess()) {
                    if (protocolInfoM_base.getResult() != null) {
                        mView.onProtocolSuccess(protocolInfoM_base.getResult());
                    } else {
                        mView.onError("没有协议", 7);
                    }
                } else {
                    mView.onError("网络异常", 0);
                }

            }
        }));
    }

}
