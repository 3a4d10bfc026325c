/*
 * Pairs the presenter and view interfaces for the flyer order list: the presenter takes an order
 * type and paging values, and the view gets either rows or an error text with a status.
 */
package com.jd.flyerordersmanager.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.OrderInfoBean;

import java.util.List;

public class FlyerOrderContract {
    public interface Presenter {
        /**
         * 获取订单列表
         */
        void getOrderList(int orderType, int page, int pageSize);
    }

    public interface View extends BaseViewI<List<OrderInfoBean>> {
        void onSpecialError(String errorStr, int pageStatus);

        void onGetOrderListSuccess(List<OrderInfoBean> data);
    }
}
