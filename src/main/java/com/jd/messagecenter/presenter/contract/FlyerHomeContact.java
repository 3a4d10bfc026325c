/*
 * Declares the view and presenter contract for a flyer home screen: the presenter fetches a notice
 * count and a recommendation list, and the view receives each result, or an error message with a
 * code.
 */
package com.jd.messagecenter.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.FlyerRecomendDemondInfoBean;
import com.jd.baseframe.base.bean.NoticeAndMessageInfo;
import com.jd.baseframe.base.bean.NoticeNum;

public class FlyerHomeContact {
    public interface View extends BaseViewI<NoticeNum> {
        void onSpecialError(String msg, int code);

        void onNoticeNumSuccess(NoticeAndMessageInfo noticeAndMessageInfo);

        void onRecomendInfoListSuccess(FlyerRecomendDemondInfoBean demondInfoBeanList);

    }
    interface Presenter {
        void getNoticeNum();
        void getRecomendList();
    }
}
