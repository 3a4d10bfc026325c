/*
 * Loads two pieces of data for a home screen view and hands each result or failure back to that
 * view. Each public method reads the current cookies, asks the shared FlyerIndexModel for an Rx
 * observable and subscribes to it. The subscription is passed to addSubscription. Successful
 * results go to mView, and failures go to an error callback with a fixed message.
 */
package com.jd.flyerhomepager.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.FlyerRecomendDemondInfoBean;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.NoticeAndMessageInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.base.constant;
import com.jd.flyerhomepager.model.FlyerIndexModel;
import com.jd.flyerhomepager.presenter.contract.FlyerHomeContact;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FlyerHomePresenter extends BasePresenter<FlyerHomeContact.View> {

    private static final String TAG = "hycoon";

    /**
     * Created once in the constructor and shared by both requests, so the model must be usable for
     * several calls.
     */
    private FlyerIndexModel flyerIndexModel;


    public FlyerHomePresenter() {
        this.flyerIndexModel = new FlyerIndexModel();
    }

    public void getNoticeNum() {
        String cookies = constant.getCookies();
        addSubscription(flyerIndexModel.getNoticeNum(cookies)
                .subscribe(new Subscriber<M_Base<NoticeAndMessageInfo>>() {
                    @Override
                    public void onCompleted() {
                        MLog.v(TAG, "completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = "网络异常";
                        // Any failure reaches the view as the same fixed message with code 0; the
                        // throwable's details only go to the log.
                        mView.onSpecialError(msg, 0);
                        MLog.v(TAG, "error" + e.getMessage() + "======>错误数据" + e.toString());

                    }

                    @Override
                    public void onNext(M_Base<NoticeAndMessageInfo> base) {
                        MLog.v(TAG, "访问成功返回数据===>" + base.getMsg());
                        // Only the result payload is forwarded; the message is logged here and
                        // nothing checks it first.
                        mView.onNoticeNumSuccess(base.getResult());

                    }

                }));
    }

    public void getRecomendListInfo() {
        // Request body asks for the first page of five items, sorted by id, newest first; if
        // building it failed, the request would still be sent with the fields put so far.
        JSONObject params = new JSONObject();
        try {
            params.put("pages", 1);
            params.put("total", 1);
            params.put("pageSize", 5);
            params.put("sort", "id");
            params.put("order", "DESC");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addSubscription(flyerIndexModel.getRecomendInfoList(constant.getCookies(),params.toString())
                .subscribe(new Subscriber<M_Base<FlyerRecomendDemondInfoBean>>() {


                    @Override
                    public void onCompleted() {
                        MLog.v(TAG, "completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = "网络异常";
                        // Failures here go to showDataError rather than onSpecialError, so the
                        // view can treat the two requests differently.
                        mView.showDataError(msg, 0);
                        MLog.v(TAG, "error" + e.getMessage() + "======>错误数据" + e.toString());

                    }

                    @Override
                    public void onNext(M_Base<FlyerRecomendDemondInfoBean> baseBean) {

                        mView.onRecomendInfoListSuccess(baseBean.getResult());
                    }
                }));

    }
}
