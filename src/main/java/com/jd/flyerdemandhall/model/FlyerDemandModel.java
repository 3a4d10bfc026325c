/*
 * Exposes the drone station's paged demand list and offer list as RxJava Observables built from
 * the shared Http flyer service. Each method takes the cookie string and a JSON parameter string
 * and forwards them untouched. The request runs on the IO scheduler and emits on the main thread.
 */
package com.jd.flyerdemandhall.model;

import com.jd.baseframe.base.base.BaseModel;
import com.jd.baseframe.base.bean.Base_Result;
import com.jd.baseframe.base.bean.FlyerDemandInfo;
import com.jd.baseframe.base.bean.FlyerOfferInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.http.Http;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 无人机站首界面业务逻辑与处理
 */
public class FlyerDemandModel extends BaseModel {


    /**
     * 根据sidx 和sort 列表
     *
     * @param params
     * @return
     */
    public Observable<M_Base<Base_Result<FlyerDemandInfo>>> getDemandList(String cookies, String params) {
        return Http.getInstance().getFlyerService().getDemandList(cookies,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取报价列表
     *
     * @param params
     * @return
     */
    public Observable<M_Base<Base_Result<FlyerOfferInfo>>> getOfferList(String cookies, String params) {
        // FlyerOfferPresenter calls this method, and FlyerDemandPresenter calls getDemandList;
        // both share this model class.
        return Http.getInstance().getFlyerService().getOfferList(cookies,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
