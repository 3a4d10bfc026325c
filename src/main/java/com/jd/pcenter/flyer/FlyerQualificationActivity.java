package com.jd.pcenter.flyer;

import com.jd.pcenter.demand.QualificationActivity;

/**
 * describe:飞防队资质认证，与农场主认证同一页面
 */
public class FlyerQualificationActivity extends QualificationActivity {

    @Override
    protected String getUserType() {
        return "2";
    }
}
