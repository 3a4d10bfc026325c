/*
 * Builds a paged order-list request, fetches the flyer order list through FlyerOrderModel, and
 * maps the response onto the contract's view callbacks. The subscription goes through
 * addSubscription from BasePresenter, and mView must be attached before a response arrives.
 * onGetOrderListSuccess is called only when there is a non-empty row list; every other outcome
 * becomes onSpecialError with a page status code.
 */
package com.jd.flyerordersmanager.presenter;

import com.jd.baseframe.base.base.BasePresenter;
import com.jd.baseframe.base.bean.BaseOrder;
import com.jd.baseframe.base.bean.OrderInfoBean;
import com.jd.baseframe.base.bean.OrderResult;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.baseframe.base.uitls.OrderUrlUtils;
import com.jd.flyerordersmanager.model.FlyerOrderModel;
import com.jd.flyerordersmanager.presenter.contract.FlyerOrderContract;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlyerOrderListPresenter extends BasePresenter<FlyerOrderContract.View> implements FlyerOrderContract.Presenter {
    private FlyerOrderModel fyerOrderModel = new FlyerOrderModel();

    @Override
    public void getOrderList(int orderType, int page, int pageSize) {
        JSONObject object = new JSONObject();
        // If a put ever throws, the error is only printed and the object is still sent with
        // whatever keys were set.
        try {
            object.put("orderType", orderType);
            object.put("page", page);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // OrderUrlUtils turns the object holding orderType, page and pageSize into the string that
        // the model sends as the request.
        String body = OrderUrlUtils.getJsonDataString(object);
        MLog.v("order访问数据：" + body);

        // Callbacks are observed on the main thread, so mView can be touched directly inside them.
        addSubscription(fyerOrderModel.getFlyerOrderList(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseOrder<OrderResult<List<OrderInfoBean>>>>() {
                    @Override
                    public void onCompleted() {
                        MLog.v("completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure shows the network-error text with page
                        // status 0, the same result as a rejected server response below.
                        mView.onSpecialError("网络异常", 0);
                        MLog.v("飞手 error===>" + e.getMessage() + "======>飞手错误数据" + e.toString());
                    }

                    @Override
                    public void onNext(BaseOrder<OrderResult<List<OrderInfoBean>>> villageBaseBeanBaseOrder) {
                        MLog.v("飞手访问成功返回数据 ===>" + villageBaseBeanBaseOrder.getMsg());
                        MLog.v("飞手访问成功返回数据 ===>" + villageBaseBeanBaseOrder.getCode());
                        MLog.v("飞手访问成功返回数据 ===>" + villageBaseBeanBaseOrder.getCode());
                        // Checks run in order: code equals "success" (case-sensitive), then the
                        // success flag, then a non-null result, then at least one row. Example:
                        // code "success", flag true, 3 rows gives the 3-row list to the view; the
                        // same with 0 rows or a null result gives the no-data text with status 7;
                        // any other code or a false flag gives status 0.
                        if (villageBaseBeanBaseOrder.getCode().equals("success")) {
                            if (villageBaseBeanBaseOrder.getSuccess()) {
                                if (villageBaseBeanBaseOrder.getResult() != null) {
                                    if (villageBaseBeanBaseOrder.getResult().getRows().size() > 0) {
                                        MLog.v("DaLongsss", "长度" + villageBaseBeanBaseOrder.getResult().getRows().size());
                                        mView.onGetOrderListSuccess(villageBaseBeanBaseOrder.getResult().getRows());
                                    } else {
                                        mView.onSpecialError("无数据", 7);
                                    }
                                } else {
                                    mView.onSpecialError("无数据", 7);
                                }
                            } else {
                                mView.onSpecialError("网络异常", 0);
                            }
                        } else {
                            mView.onSpecialError("网络异常", 0);

                        }
                    }
                }));
    }
}
