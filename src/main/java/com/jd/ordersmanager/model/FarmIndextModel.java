/*
 * Wraps two remote calls, the farmer demand list and the farmer order list, as Observables for the
 * presenters. Each call gets its service from the shared Http instance and runs the request on the
 * io scheduler. Results arrive on the Android main thread, so subscribers may update views
 * directly.
 */
package com.jd.ordersmanager.model;

import com.jd.baseframe.base.base.BaseModel;
import com.jd.baseframe.base.bean.BaseOrder;
import com.jd.baseframe.base.bean.FarmDemendListResultInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.OrderInfoBean;
import com.jd.baseframe.base.bean.OrderResult;
import com.jd.baseframe.base.http.Http;
import com.jd.baseframe.base.uitls.MLog;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FarmIndextModel extends BaseModel {
	
	//获取农户各类需求单
	public Observable<M_Base<FarmDemendListResultInfo>> getNeedList(String cookies,String jsonData){
		// Cookies and the JSON body are passed to the farmer service unchanged.
		return Http.getInstance().getFarmerService().getFarmerDemandListInfo(cookies,jsonData)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}	
	/**
     * 获取农户订单信息
     */
	public Observable<BaseOrder<OrderResult<List<OrderInfoBean>>>> getOrderList(
			String jsonDataString) {
    	  MLog.v("hycoon",jsonDataString);
			return Http.getInstance().getOrderService().getFarmerOrderList(jsonDataString)
			        .subscribeOn(Schedulers.io())
			        .observeOn(AndroidSchedulers.mainThread());
	}

}
