/*
 * Pairs a presenter that fetches pest info with a view that receives the pest list, or an error
 * message and code.
 */
package com.jd.farmdemand.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.pestInfo;

import java.util.List;

public class FarmPestInfoContract {

    interface Presenter {
        void getPestInfo();

    }

    public interface view extends BaseViewI<List<pestInfo>> {

        void onPestInfoSuccess(List<pestInfo> pestInfoList);

        void onError(String msg, int code);
    }
}
