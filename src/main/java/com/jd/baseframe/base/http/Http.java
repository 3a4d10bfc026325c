package com.jd.baseframe.base.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端：在 URL_HEAD 上提供各接口
 */
public class Http {
    private static Http instance;
    private final Retrofit retrofit;

    private Http() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ConstantValues.URL_HEAD)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized Http getInstance() {
        if (instance == null) {
            instance = new Http();
        }
        return instance;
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
        return retrofit.create(OrderService.class);
    }
}
