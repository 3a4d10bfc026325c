/*
 * Declares the contract between the flyer home screen and its presenter. The view receives the
 * notice counts, the recommended-order bean, or an error message with a numeric code. The
 * presenter side names the two requests.
 */
package com.jd.flyerhomepager.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.FlyerRecomendDemondInfoBean;
import com.jd.baseframe.base.bean.NoticeAndMessageInfo;
import com.jd.baseframe.base.bean.NoticeNum;

public class FlyerHomeContact {

    public interface View extends BaseViewI<NoticeNum> {

        void onSpecialError(String msg, int code);

        void onRecomendInfoListSuccess(FlyerRecomendDemondInfoBean flyerRecomendOrderListInfo);

        void onNoticeNumSuccess(NoticeAndMessageInfo noticeNum);

    }

    interface Presenter {
        void getRecomendList();

        void getNoticeNum();
    }
}
