/*
 * Declares the callbacks a farmer home view must offer: a demand-list success handler that
 * receives the unwrapped result, and an error handler taking a message and a code.
 */
package com.jd.flyerdemandhall.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.FarmDemendListResultInfo;

/**
 * 农场主主界面导航栏首页处理契约接口
 */
public class FarmIndexContract {

    interface Presenter {
        void getDemandListInfo();
    }


    public interface View extends BaseViewI<FarmDemendListResultInfo> {
        void onGetDemendListSuccess(FarmDemendListResultInfo info);
        void onSpecialError(String errorMsg, int code);

    }
}
