/*
 * Declares the flyer screen's presenter/view pair. Both presenter calls take a phone string. The
 * view receives offer details, a select status, or an error message with its status.
 */
package com.jd.pcenter.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.OfferDetailInfo;

public class FlyerInfoContract {


    public interface Presenter {
        void getFlyerInfo(String phone);

        void getSelectInfo(String phone);
    }

    public interface view extends BaseViewI<OfferDetailInfo> {
        public void onGetFlyerInfoSuccess(OfferDetailInfo info);

        public void onGetSelectInfoSuccess(int status);

        public void onError(String msg, int status);
    }
}
