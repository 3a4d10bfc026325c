/*
 * Drives the farmer's comment screen: it loads the tag list for a rating and submits an
 * evaluation. Each method builds a JSONObject, wraps it with OrderUrlUtils.getJsonDataString and
 * calls an order endpoint of PCCenterModel. It then registers its Subscriber through
 * addSubscription. Replies arrive on the main thread, and every failure reaches mView.onError with
 * 0 as the second argument.
 */
package com.jd.pcenter.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.BaseOrder;
import com.jd.baseframe.base.bean.CommentTagInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.baseframe.base.uitls.OrderUrlUtils;
import com.jd.pcenter.model.PCCenterModel;
import com.jd.pcenter.presenter.contract.FarmCommentContract;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FarmerCommentPresenter extends BasePresenter<FarmCommentContract.view> implements FarmCommentContract.Presenter {
    /**
     * The model holds no state, so this field is only a handle to its request methods.
     */
    private PCCenterModel pcCenterModel = new PCCenterModel();
    @Override
    public void getTagInfo(int EvalPoint) {
        JSONObject jsonObj = new JSONObject();
        // The keys are literals and the value is an int, so the catch is not expected to run. If
        // it did, the request would still go out without that field.
        try {
            jsonObj.put("evalPoint", EvalPoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the cookie-based presenters, the body passes through getJsonDataString instead of
        // being sent as jsonObj.toString().
        String s = OrderUrlUtils.getJsonDataString(jsonObj);
        addSubscription(pcCenterModel.getTagInfo(s).subscribe(new Subscriber<BaseOrder<CommentTagInfo>>() {
            @Override
            public void onCompleted() {
                MLog.v("completed");
            }

            @Override
            public void onError(Throwable e) {
                // The raw exception message is shown, which may be null for some throwables.
                mView.onError(e.getMessage(),0);
                MLog.v("error===>" + e.getMessage() + "======>错误数据" + e.toString());
            }

            @Override
            public void onNext(BaseOrder<CommentTagInfo> commentTagInfoBaseOrder) {
                // Tags reach the view only when success is true and a result exists. For example,
                // success with a null result still shows 访问失败, a newline and the server message.
                if (commentTagInfoBaseOrder.getSuccess()) {
                    if (commentTagInfoBaseOrder.getResult() != null) {
                        mView.onGetTagInfoSuccess(commentTagInfoBaseOrder.getResult());
                    } else {
                        mView.onError("访问失败\n"+commentTagInfoBaseOrder.getMsg(), 0);
                    }
                } else {
                    mView.onError("访问失败\n"+commentTagInfoBaseOrder.getMsg(), 0);
                }
            }
        }));
    }

    @Override
    public void PostCommentInfo(String orderNo, String flyerName, int EvalPoint, String evalMark, String evalContent) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("orderNo", orderNo);
            // The flyer name is sent under the key flyTeamName. Under org.json, putting a null
            // evalMark or evalContent drops that key instead of sending null.
            jsonObj.put("flyTeamName", flyerName);
            jsonObj.put("evalPoint", EvalPoint);
            jsonObj.put("evalMark", evalMark);
            jsonObj.put("evalContent", evalContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = OrderUrlUtils.getJsonDataString(jsonObj);
        addSubscription(pcCenterModel.commentFlyerInfo(s).subscribe(new Subscriber<BaseOrder<Void>>() {
            @Override
            public void onCompleted() {
                MLog.v("completed");
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage(),0);
                MLog.v("error===>" + e.getMessage()+ "======>错误数据" + e.toString());
            }

            @Override
            public void onNext(BaseOrder<Void> voidBaseOrder) {
                if (voidBaseOrder.getSuccess()) {
                    // A comment counts as posted only when the success flag is true and the code
                    // equals "0". Otherwise the view gets the code, a newline and the message.
                    if (voidBaseOrder.getCode().equals("0")) {
                        // The view always receives a fixed 0 here, since the Void reply has no
                        // result to pass on.
                        mView.onCommentSuccessInfo(0);
                    } else {
                        mView.onError(voidBaseOrder.getCode()+"\n"+voidBaseOrder.getMsg(), 0);
                    }
                } else {
                    mView.onError(voidBaseOrder.getCode()+"\n"+voidBaseOrder.getMsg(), 0);
                }
            }
        }));
    }
}
