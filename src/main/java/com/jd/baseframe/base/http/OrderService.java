/*
 * Declares Retrofit order calls that, unlike the other services, send no cookie header and pass
 * their request in a form field named json.
 */
package com.jd.baseframe.base.http;

import com.jd.baseframe.base.bean.BaseOrder;
import com.jd.baseframe.base.bean.CommentTagInfo;
import com.jd.baseframe.base.bean.OrderInfoBean;
import com.jd.baseframe.base.bean.OrderResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface OrderService {
    @FormUrlEncoded
    @POST("farmer/orderList.do")
    Observable<BaseOrder<OrderResult<List<OrderInfoBean>>>> getFarmerOrderList(@Field("json") String json);

    /**
     * Farmer and pilot order lists share one nested response type, BaseOrder of OrderResult of a
     * list.
     */
    @FormUrlEncoded
    @POST("droneflyer/orderList.do")
    Observable<BaseOrder<OrderResult<List<OrderInfoBean>>>> getFlyerOrderList(@Field("json") String json);

    @FormUrlEncoded
    @POST("farmer/getEvalMark.do")
    Observable<BaseOrder<CommentTagInfo>> getTagInfo(@Field("json") String json);
    /**
     * Retrofit places the string in the URL path and URL-encodes it by default. The Void payload
     * means only the BaseOrder envelope is read.
     */
    @GET("farmer/evaluate.do/json={jsonstr}")
    Observable<BaseOrder<Void>> CommentFlyer(@Path("jsonstr") String jsonString);
}
