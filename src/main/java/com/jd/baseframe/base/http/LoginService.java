/*
 * Declares the two Retrofit login calls: logging a user in, which returns LoginInInfo, and
 * choosing a user type, whose payload is left untyped as Object.
 */
package com.jd.baseframe.base.http;

import com.jd.baseframe.base.bean.LoginInInfo;
import com.jd.baseframe.base.bean.M_Base;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Both calls send the cookie header and one form-encoded body field.
 */
public interface LoginService {
    //请求登录
    @FormUrlEncoded
    @POST("app/user/login")
    Observable<M_Base<LoginInInfo>> getLoginUserInfo(@Header("cookie") String s, @Field("body") String body);

    //请求选择用户类型
    @FormUrlEncoded
    @POST("app/user/choose/usertype")
    Observable<M_Base<Object>> getUserTypeInfo(@Header("cookie") String s, @Field("body") String body);
}
