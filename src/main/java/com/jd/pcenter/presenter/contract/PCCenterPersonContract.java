/*
 * Declares two presenter/view pairs for the personal center: one loads flyer info by id, the other
 * loads farmer info by id. Each view gets a success callback carrying its bean, or an error
 * message with a status.
 */
package com.jd.pcenter.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.FarmerInfoBean;
import com.jd.baseframe.base.bean.FlyerInfo;

public class PCCenterPersonContract {

    public interface FlyerInfoPresenter {
        void getFlyerInfo(String id);

    }

    public interface FarmerInfoPresenter {
        void getFarmerInfo(String id);

    }

    public interface FlyerView extends BaseViewI<FlyerInfo> {
        public void onGetFlyerInfoSuccess(FlyerInfo flyerInfo);


        public void onError(String msg, int status);
    }

    public interface FarmerView extends BaseViewI<FarmerInfoBean>{

        public void onGetFarmerInfoSuccess(FarmerInfoBean flyerInfo);


        public void onError(String msg, int status);
    }

}
