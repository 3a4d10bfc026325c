/*
 * Fetches one page of farm demand records, newest first by createTime, through the model using the
 * stored cookies, and passes the result or a network-error message to the attached view.
 */
package com.jd.ordersmanager.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.FarmDemendListResultInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.base.constant;
import com.jd.ordersmanager.model.FarmIndextModel;
import com.jd.ordersmanager.presenter.contract.FarmIndexContract;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FarmIndexPresenter extends BasePresenter<FarmIndexContract.View> {
	
     private FarmIndextModel farmIndextModel=new FarmIndextModel();
	
    public void getDemandListInfo(int page,int pageSize) {
    	MLog.v("执行了网络请求");
    	
    	// The request body carries page, pageSize, an empty sidx and descending createTime sort; a
    	// put failure is only printed, so the request is still sent.
    	JSONObject object=new JSONObject();
    	try {
			object.put("page", page);
			object.put("pageSize", pageSize);
			object.put("sidx", "");
			object.put("order", "desc");
			object.put("sort", "createTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	MLog.v("发送数据====>"+object.toString());
        addSubscription(farmIndextModel.getNeedList(constant.getCookies(),object.toString()).subscribe(new Subscriber<M_Base<FarmDemendListResultInfo>>() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onNext(M_Base<FarmDemendListResultInfo> response) {
				MLog.v("访问成功返回数据"+"===>"+response.toString());
				// Only the result part of the response reaches the view.
				mView.onGetDemendListSuccess(response.getResult());
			}
			
			@Override
			public void onError(Throwable e) {
				// Any failure shows the same message with code 0, whatever the cause.
				mView.showDataError("网络异常", 0);
				MLog.v("error===>"+e.getMessage()+"======>错误数据"+e.toString());
			}
			
			@Override
			public void onCompleted() {
				MLog.v("completed");
			}
		}));

	}

}
