/*
 * Declares Retrofit endpoints for farmer data: profile details, land plots (list, create, delete),
 * protocol and subsidy details, crop types, the pest list, and demand submission and lookup. Each
 * call sends a form-encoded POST whose single "body" field carries the request text, and sends the
 * caller's cookie string as the cookie header. Responses arrive wrapped in M_Base, whose payload
 * is a bean, a list of beans, or an Integer for the create and delete calls.
 */
package com.jd.baseframe.base.http;

import com.jd.baseframe.base.bean.FarmBlocksInfo;
import com.jd.baseframe.base.bean.FarmDemendListResultInfo;
import com.jd.baseframe.base.bean.FarmPlaintTypeInfo;
import com.jd.baseframe.base.bean.FarmerInfoBean;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.ProtocolInfo;
import com.jd.baseframe.base.bean.SubsidyInfobean;
import com.jd.baseframe.base.bean.pestInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit turns each method into an RxJava Observable that performs the request only when
 * subscribed. Paths have no leading slash, so they are resolved relative to the base URL the
 * Retrofit instance was built with.
 */
public interface FarmerService {
    // 农户详情
    @FormUrlEncoded
    @POST("app/user/farmer/details")
    Observable<M_Base<FarmerInfoBean>> getFarmerInfo(@Header("cookie") String s, @Field("body") String body);
    // 地块信息

    @FormUrlEncoded
    @POST("app/ground/list")
    Observable<M_Base<FarmBlocksInfo>> getBlocksListInfo(@Header("cookie") String s, @Field("body") String body);

    //创建地块信息
    @FormUrlEncoded
    @POST("app/ground/create")
    Observable<M_Base<Integer>> getCreateBlockInfo(@Header("cookie") String s, @Field("body") String body);

    //删除地块信息
    @FormUrlEncoded
    @POST("app/ground/delete")
    Observable<M_Base<Integer>> getDeleteBlock(@Header("cookie") String s, @Field("body") String body);

    // 农户协议详情
    @FormUrlEncoded
    @POST("app/protocol/detail")
    Observable<M_Base<ProtocolInfo>> getProtocolInfo(@Header("cookie") String s, @Field("body") String body);

    // 农户补贴信息
    @FormUrlEncoded
    @POST("app/subsidy/detail")
    Observable<M_Base<SubsidyInfobean>> getSubsidyInfo(@Header("cookie") String s, @Field("body") String body);

    // 获取农作物种类
    @FormUrlEncoded
    @POST("app/plant/list")
    Observable<M_Base<List<FarmPlaintTypeInfo>>> getPlaintTypeInfo(@Header("cookie") String s, @Field("body") String body);

    // 获取病虫害列表
    @FormUrlEncoded
    @POST("app/pest/list")
    Observable<M_Base<List<pestInfo>>> getPestInfo(@Header("cookie") String s, @Field("body") String body);
    // 提交需求
    @FormUrlEncoded
    @POST("app/demand/farmer/create")
    Observable<M_Base<Integer>> getCreateDemandInfo(@Header("cookie") String s, @Field("body") String body);
    // 农户需求查询

    @FormUrlEncoded
    @POST("app/demand/farmer/list")
    Observable<M_Base<FarmDemendListResultInfo>> getFarmerDemandListInfo(@Header("cookie") String s, @Field("body") String body);


}
