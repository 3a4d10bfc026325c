/*
 * Pairs a presenter that fetches the plaint type list with a view that receives that list, or an
 * error message and code.
 */
package com.jd.farmdemand.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.FarmPlaintTypeInfo;

import java.util.List;

public class FarmPlaintContract {
    interface Presenter {
        void getPlaintList();
    }

    public interface View extends BaseViewI<List<FarmPlaintTypeInfo>> {
        void onGetPlaintListSuccess(List<FarmPlaintTypeInfo > farmPlaintTypeInfos);

        void onError(String msg, int code);
    }
}
