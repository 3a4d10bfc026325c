/*
 * Declares the view callbacks for the drone-station demand list: a success handler taking the
 * demand rows, and an error handler taking a message and a code.
 */
package com.jd.flyerdemandhall.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.FlyerDemandInfo;

import java.util.List;

/**
 * 无人机主界面导航栏首页处理契约接口
 */
public class FlyerDemandContract {

    interface Presenter {
        void getDemandListInfo();
    }


    public interface view extends BaseViewI<List<FlyerDemandInfo>> {
        void onDemandListSuccess(List<FlyerDemandInfo> info);
        void onError(String errorMsg, int code);
    }
}
