/*
 * Declares Retrofit endpoints for the pilot side: pilot details, offer and demand lists,
 * recommended demands, offer details and selection, the broadcast notice list, and the most recent
 * notices and messages. Every method posts one form-encoded "body" field and passes the caller's
 * cookie string as the cookie header.
 */
package com.jd.baseframe.base.http;

import com.jd.baseframe.base.bean.Base_Result;
import com.jd.baseframe.base.bean.BroadcastListInfo;
import com.jd.baseframe.base.bean.FlyerDemandInfo;
import com.jd.baseframe.base.bean.FlyerInfo;
import com.jd.baseframe.base.bean.FlyerOfferInfo;
import com.jd.baseframe.base.bean.FlyerRecomendDemondInfoBean;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.NoticeAndMessageInfo;
import com.jd.baseframe.base.bean.OfferDetailInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The three list calls wrap their payload in Base_Result inside M_Base. Single-object calls put
 * the bean directly in M_Base, and offer selection returns an Integer. As with other Retrofit
 * Observables, nothing is sent until subscription.
 */
public interface FlyerService {

    //飞手详情
    @FormUrlEncoded
    @POST("app/user/pilot/details")
    Observable<M_Base<FlyerInfo>> getFlyerInfo(@Header("cookie") String s, @Field("body") String body);

    // 报价列表
    @FormUrlEncoded
    @POST("app/offer/list")
    Observable<M_Base<Base_Result<FlyerOfferInfo>>> getOfferList(@Header("cookie") String s, @Field("body") String body);

    // 需求列表
    @FormUrlEncoded
    @POST("app/demand/pilot/list")
    Observable<M_Base<Base_Result<FlyerDemandInfo>>> getDemandList(@Header("cookie") String s, @Field("body") String body);

    // 推荐需求
    @FormUrlEncoded
    @POST("app/demand/pilot/recommend")
    Observable<M_Base<FlyerRecomendDemondInfoBean>> getRecomendListinfo(@Header("cookie") String s, @Field("body") String body);

    // 报价详情

    @FormUrlEncoded
    @POST("app/offer/farmer/detail")
    Observable<M_Base<OfferDetailInfo>> getOfferDetails(@Header("cookie") String s, @Field("body") String body);


    //通知列表
    @FormUrlEncoded
    @POST("app/msgcenter/broadcast/list")
    Observable<M_Base<Base_Result<BroadcastListInfo>>> getNoticeList(@Header("cookie") String s, @Field("body") String body);

    // 报价选择
    @FormUrlEncoded
    @POST("app/offer/farmer/select")
    Observable<M_Base<Integer>> getSelectInfo(@Header("cookie") String s, @Field("body") String body);

    // 获取最近的通知和消息
    @FormUrlEncoded
    @POST("app/msgcenter/recentlyMessage")
    Observable<M_Base<NoticeAndMessageInfo>> getNoticeAndMessageInfo(@Header("cookie") String s, @Field("body") String body);

}
