/*
 * Declares the demand-list view callbacks, a success result and a special error with message and
 * id, together with a no-argument presenter operation.
 */
package com.jd.ordersmanager.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.FarmDemendListResultInfo;

public class FarmIndexContract {
	    public interface View extends BaseViewI<FarmDemendListResultInfo> {

	        void onGetDemendListSuccess(FarmDemendListResultInfo list);

	        void onSpecialError(String msg, int id);
	    }

	    interface Presenter {

	        void getDemandListInfo();

	    }

}
