/*
 * Declares the order-list view callbacks, a success callback carrying the order rows and a special
 * error with message and id, plus a no-argument presenter operation.
 */
package com.jd.ordersmanager.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.OrderInfoBean;

import java.util.List;

public class FarmOrderContract {
    public interface View extends BaseViewI<List<OrderInfoBean>> {

        void onGetOrderListSuccess(List<OrderInfoBean> list);

        void onSpecialError(String msg, int id);
    }

    interface Presenter {

        void getOrderListInfo();

    }

}
