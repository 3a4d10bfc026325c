/*
 * Requests one page of farmer orders of a given type and reports either the rows or an error to
 * the attached view. The parameters go into a JSONObject, and OrderUrlUtils turns it into the
 * request string. The model's main-thread Observable then drives the Subscriber registered with
 * addSubscription.
 */
package com.jd.ordersmanager.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.BaseOrder;
import com.jd.baseframe.base.bean.OrderInfoBean;
import com.jd.baseframe.base.bean.OrderResult;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.baseframe.base.uitls.OrderUrlUtils;
import com.jd.ordersmanager.model.FarmIndextModel;
import com.jd.ordersmanager.presenter.contract.FarmOrderContract;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FarmOrderListPresenter extends BasePresenter<FarmOrderContract.View> {
	
    private FarmIndextModel farmIndextModel = new FarmIndextModel();

    public void getOrderList(int orderType,int page,int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
			jsonObject.put("orderType", orderType);
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body handed to the model is the string OrderUrlUtils builds from the object, not
        // jsonObject.toString().
        String data = OrderUrlUtils.getJsonDataString(jsonObject);
        addSubscription(farmIndextModel.getOrderList(data).subscribe(new Subscriber<BaseOrder<OrderResult<List<OrderInfoBean>>>>() {
			
			@Override
			public void onNext(BaseOrder<OrderResult<List<OrderInfoBean>>> order) {
				MLog.v("访问成功返回数据"+"===>"+order.getMsg());
				// A reply that arrives but is not flagged successful gets the same message and id
				// as a stream error, so the view cannot tell the two apart.
				if(order.getSuccess()){
					mView.onGetOrderListSuccess(order.getResult().getRows());
				}
				else {
					mView.showDataError("网络异常", 0);
				}
			}
			
			@Override
			public void onError(Throwable e) {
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
