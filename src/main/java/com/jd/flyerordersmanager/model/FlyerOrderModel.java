/*
 * Wraps the order service's two list requests as Observables that run on the io scheduler and
 * deliver results on the Android main thread. Each method logs the request string under a fixed
 * tag before calling. Callers such as the presenter subscribe to the Observable and keep the
 * subscription.
 */
package com.jd.flyerordersmanager.model;

import com.jd.baseframe.base.base.BaseModel;
import com.jd.baseframe.base.bean.BaseOrder;
import com.jd.baseframe.base.bean.OrderInfoBean;
import com.jd.baseframe.base.bean.OrderResult;
import com.jd.baseframe.base.http.Http;
import com.jd.baseframe.base.uitls.MLog;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlyerOrderModel extends BaseModel {
    public Observable<BaseOrder<OrderResult<List<OrderInfoBean>>>> getOrderList(String url) {
        MLog.v("hycoon", url);
        return Http.getInstance()
                .getOrderService()
                .getFarmerOrderList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Uses the same threading as getOrderList but calls the flyer list endpoint; the body string
     * built by the presenter is passed to the service unchanged.
     */
    public Observable<BaseOrder<OrderResult<List<OrderInfoBean>>>> getFlyerOrderList(String url) {
        MLog.v("hycoon", url);
        return Http.getInstance()
                .getOrderService().getFlyerOrderList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
