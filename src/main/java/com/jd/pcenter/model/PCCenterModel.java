/*
 * Wraps the personal-center network calls as RxJava 1 observables. Each method passes its JSON
 * string, plus a cookie string for the flyer, farmer and offer calls, to the matching service from
 * the shared Http singleton. It returns that service's observable set to subscribe on the io
 * scheduler and deliver on the Android main thread. The class keeps no fields, so one instance per
 * presenter is enough and the presenters below subscribe to what it returns.
 */
package com.jd.pcenter.model;

import com.jd.baseframe.base.bean.BaseOrder;
import com.jd.baseframe.base.bean.CommentTagInfo;
import com.jd.baseframe.base.bean.FarmerInfoBean;
import com.jd.baseframe.base.bean.FlyerInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.OfferDetailInfo;
import com.jd.baseframe.base.http.Http;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人中心数据请求
 */
public class PCCenterModel {

    /**
     * 请求个人中心订单详情
     * @param cookies  会话 cookie
     * @param jsonData {"offerCode":"2016112300000002"}
     */
    public Observable<M_Base<OfferDetailInfo>> getOfferDetails(String cookies, String jsonData) {
        // Because of this scheduler pair, the network call leaves the caller's thread, and
        // subscriber callbacks may update views directly without posting to the UI thread.
        return Http.getInstance().getFlyerService().getOfferDetails(cookies,jsonData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询是否有派单
     * @param cookies  会话 cookie
     * @param jsonData {"offerCode":"2016112300000002"}
     */
    public Observable<M_Base<Integer>> getSelectInfo(String cookies, String jsonData) {
        return Http.getInstance().getFlyerService().getSelectInfo(cookies,jsonData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询是标签信息
     * @param jsonData {"evalPoint":"0"}
     */
    public Observable<BaseOrder<CommentTagInfo>> getTagInfo(String jsonData) {
        // The order-service calls take no cookie and return a BaseOrder wrapper, while the flyer
        // and farmer calls return M_Base, so callers check getSuccess() here but isSuccess()
        // there.
        return Http.getInstance().getOrderService().getTagInfo(jsonData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 提交订单评价信息
     * @param jsonData 评价信息 JSON
     */
    public Observable<BaseOrder<Void>> commentFlyerInfo(String jsonData) {
        // The reply carries a Void result, so only its success flag, code and message mean
        // anything to the caller.
        return Http.getInstance().getOrderService().CommentFlyer(jsonData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取地主详情
     * @param jsonData 用户信息 JSON
     */
    public Observable<M_Base<FarmerInfoBean>> getFarmerInfo(String cookies, String jsonData) {
        // Farmer details go through the farmer service, while flyer details in the next method go
        // through the flyer service, even though both take the same cookie and JSON shape.
        return Http.getInstance().getFarmerService().getFarmerInfo(cookies,jsonData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取飞手详情
     * @param jsonData 用户信息 JSON
     */
    public Observable<M_Base<FlyerInfo>> getFlyerInfo(String cookies, String jsonData) {
        return Http.getInstance().getFlyerService().getFlyerInfo(cookies,jsonData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
