/*
 * Declares the contract for a paged notice list. The presenter takes a page number, and the view
 * receives either the list of notices or an error message with a code.
 */
package com.jd.flyerhomepager.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.BroadcastListInfo;

import java.util.List;

public class FlyerNoticeContact {

    public interface View extends BaseViewI<List<BroadcastListInfo>> {


        void onSpecialError(String msg, int code);

        void onNoticeListSuccess(List<BroadcastListInfo> result);


    }

    public interface Presenter {
        void getNoticeList(int page);


    }
}
