/*
 * Wraps two login-service HTTP calls as RxJava Observables. Each request runs on the IO scheduler
 * and its results arrive on the Android main thread, so subscribers may update views directly.
 */
package com.jd.drone.login.model;

import com.jd.baseframe.base.base.BaseModel;
import com.jd.baseframe.base.bean.LoginInInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.http.Http;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginModel extends BaseModel {

    public Observable<M_Base<LoginInInfo>> getLoginResult(String jdPin,String token) {
        return Http.getInstance().getLoginService().getLoginUserInfo(jdPin,token).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Same threading as getLoginResult; the response payload is typed only as Object.
     */
    public Observable<M_Base<Object>> setUserType(String u_code_u_idcard,String u_type) {
        return Http.getInstance().getLoginService().getUserTypeInfo(u_code_u_idcard,u_type).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }
}
