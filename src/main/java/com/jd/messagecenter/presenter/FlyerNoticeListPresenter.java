/*
 * Fetches one page of notices and hands them to the view. The page number is wrapped in a JSON
 * body and sent through the model with the stored cookies. The response rows are flattened and
 * regathered into a single list, which is delivered on the Android main thread. A failed response
 * and an empty page both end as an empty list, reported as error code 7; a stream error is
 * reported as code 0.
 */
package com.jd.messagecenter.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.Base_Result;
import com.jd.baseframe.base.bean.BroadcastListInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.base.constant;
import com.jd.flyerhomepager.model.FlyerIndexModel;
import com.jd.messagecenter.presenter.contract.FlyerNoticeContact;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FlyerNoticeListPresenter extends BasePresenter<FlyerNoticeContact.View> implements FlyerNoticeContact
        .Presenter {

    private static final String TAG = "hycoon";

    private FlyerIndexModel flyerIndexModel;


    public FlyerNoticeListPresenter() {
        this.flyerIndexModel = new FlyerIndexModel();
    }

    /**
     * 获取通知列表
     *
     * @param page 页码
     */
    @Override
    public void getNoticeList(int page) {

        JSONObject params = new JSONObject();
        try {
            // pageNum is the only field sent; if put throws, the trace is printed and an empty
            // object is sent.
            params.put("pageNum", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MLog.v("请求数据：" + params.toString());

        // The request runs on the io scheduler and results switch to the main thread before the
        // subscriber, so view callbacks run on the UI thread.
        addSubscription(flyerIndexModel.getNoticeListInfo(constant.getCookies(), params.toString()).subscribeOn(Schedulers
                .io()).observeOn(Schedulers.io()).flatMap(new Func1<M_Base<Base_Result<BroadcastListInfo>>,
                Observable<BroadcastListInfo>>() {
            @Override
            public Observable<BroadcastListInfo> call(M_Base<Base_Result<BroadcastListInfo>> listM_base) {
                // Returning empty instead of an error means toList still emits an empty list, so
                // the failure reaches onNext, not onError.
                if (!listM_base.isSuccess()) return Observable.empty();
                if (listM_base.getResult().getRows().size() == 0) {
                    return Observable.empty();
                } else {
                    // Each row is emitted separately and then collected again by toList into one
                    // list.
                    return Observable.from(listM_base.getResult().getRows());
                }

            }
        }).toList().unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                               Subscriber<List<BroadcastListInfo>>() {
            @Override
            public void onCompleted() {
                MLog.v("completed");
            }

            @Override
            public void onError(Throwable e) {
                String msg = "网络异常";
                // Any error from the request or the mapping reaches the view as code 0.
                mView.onSpecialError(msg, 0);

                MLog.v("error" + e.getMessage() + "======>错误数据" + e.toString());
            }

            @Override
            public void onNext(List<BroadcastListInfo> noticeListInfos) {

                // An empty list stands for either a failed response or a page with no rows; the
                // view cannot tell these apart.
                if (noticeListInfos.size() > 0) {
                    MLog.v("长度" + noticeListInfos.size());
                    mView.onNoticeListSuccess(noticeListInfos);
                } else {
                    mView.onSpecialError("网络异常", 7);
                }


            }
        }));
    }

}
