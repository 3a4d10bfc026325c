/*
 * Declares the view callbacks for the drone offer list: a success handler taking the offer rows,
 * and an error handler taking a message and a code.
 */
package com.jd.flyerdemandhall.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.FlyerOfferInfo;

import java.util.List;

/**
 * 无人机报价列表
 */
public class FlyerOfferContract {

    interface Presenter {
        void getOfferListInfo();
    }


    public interface view extends BaseViewI<List<FlyerOfferInfo>> {
        void onOfferListSuccess(List<FlyerOfferInfo> info);
        void onError(String errorMsg, int code);
    }
}
