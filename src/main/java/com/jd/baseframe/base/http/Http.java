package com.jd.baseframe.base.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端：app/* 接口在 URL_HEAD 上，*.do 订单接口在 ORDER_URL 上
 */
public class Http {
    private static Http instance;
    private final Retrofit retrofit;
    private final Retrofit orderRetrofit;

    private Http() {
        retrofit = create(ConstantValues.URL_HEAD);
        orderRetrofit = create(ConstantValues.ORDER_URL);
    }

    public static synchronized Http getInstance() {
        if (instance == null) {
            instance = new Http();
        }
        return instance;
    }

    private static Retrofit create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public DPService getDPService() {
        return retrofit.create(DPService.class);
    }

    public FarmerService getFarmerService() {
        return retrofit.create(FarmerService.class);
    }

    public FlyerService getFlyerService() {
        return retrofit.create(FlyerService.class);
    }

    public LoginService getLoginService() {
        return retrofit.create(LoginService.class);
    }

    public OrderService getOrderService() {
        return orderRetrofit.create(OrderService.class);
    }
}
