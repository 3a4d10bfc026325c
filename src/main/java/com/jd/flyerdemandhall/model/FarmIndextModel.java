/*
 * Wraps two farmer home-page network calls from the shared Http singleton as RxJava Observables:
 * the farmer's demand list and the farmer's order list. Each method only builds the Observable and
 * sends nothing by itself. Both move the request onto the IO scheduler and deliver results on the
 * Android main thread, so subscribers can update views directly.
 */
package com.jd.flyerdemandhall.model;

import com.jd.baseframe.base.base.BaseModel;
import com.jd.baseframe.base.bean.BaseOrder;
import com.jd.baseframe.base.bean.FarmDemendListResultInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.OrderInfoBean;
import com.jd.baseframe.base.bean.OrderResult;
import com.jd.baseframe.base.http.Http;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 农场主首页接口业务及处理
 */
public class FarmIndextModel extends BaseModel {


    /**
     * 获取农场主需求列表
     *
     * @param cookies
     * @param header
     * @return
     */
    public Observable<M_Base<FarmDemendListResultInfo>> getNeedList(String cookies, String header) {
        // The second argument is forwarded unchanged to getFarmerDemandListInfo;
        // FarmIndexPresenter passes its JSON paging and sort body in this header parameter.
        return Http.getInstance().getFarmerService()
                .getFarmerDemandListInfo(cookies, header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取农场主订单列表
     *
     * @param cookies
     * @return
     */
    public Observable<BaseOrder<OrderResult<List<OrderInfoBean>>>> getOrderList(String cookies) {
        return Http.getInstance()
                .getOrderService()
                .getFarmerOrderList(cookies)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
