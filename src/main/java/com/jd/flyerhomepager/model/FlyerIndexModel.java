/*
 * Wraps three flyer-service requests (notice and message counts, recommended orders, and the
 * notice list) as Observables for presenters to subscribe to. Each method gets the service from
 * the shared Http instance and passes the caller's cookie and JSON parameter text through
 * unchanged. Each request runs on the io scheduler, and its results are delivered on the Android
 * main thread.
 */
package com.jd.flyerhomepager.model;

import com.jd.baseframe.base.bean.Base_Result;
import com.jd.baseframe.base.bean.BroadcastListInfo;
import com.jd.baseframe.base.bean.FlyerRecomendDemondInfoBean;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.NoticeAndMessageInfo;
import com.jd.baseframe.base.http.Http;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlyerIndexModel {

    /**
     * 获取通知公告消息的数量
     */
    public Observable<M_Base<NoticeAndMessageInfo>> getNoticeNum(String cookies) {
        return Http.getInstance().getFlyerService().getNoticeAndMessageInfo(cookies, "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取推荐订单信息
     */
    public Observable<M_Base<FlyerRecomendDemondInfoBean>> getRecomendInfoList(String cookies, String params) {
        return Http.getInstance().getFlyerService().getRecomendListinfo(cookies, params).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取通知列表
     */
    public Observable<M_Base<Base_Result<BroadcastListInfo>>> getNoticeListInfo(String cookies, String params) {
        // Callers may chain a further subscribeOn. In RxJava the subscribeOn nearest the source
        // takes effect, so this io one still decides where the request starts.
        return Http.getInstance().getFlyerService().getNoticeList(cookies, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
