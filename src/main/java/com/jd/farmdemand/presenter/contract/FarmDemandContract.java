/*
 * Declares the contract between a demand-creation screen and its presenter. The presenter creates
 * a demand, creates a block, and fetches subsidy info and a protocol by agreement code. The view
 * receives each outcome through its own success callback, or through onError with a message and a
 * code.
 */
package com.jd.farmdemand.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.ProtocolInfo;
import com.jd.baseframe.base.bean.SubsidyInfobean;

public class FarmDemandContract {

    public interface Presenter {
        void getCreateDemandInfo(int groundCode, double area, String cropType, String seedTime, String description, long growStartTime, long growEndTime, int operationType, int region, String regionText, int isAllTimeOperate);
        void getSubsidyinfo(int obtainApplyFlag);
        void getCreateBlockInfos(String groundName, String provinceCode, String cityCode, String districtCode, String address, double area, String description);
        void getProtocolInfo(String agreementCode);

    }

    public interface View extends BaseViewI<M_Base<Integer>> {
        void onCreateBlockSuccess(M_Base<Integer> demandInfoCreateInfoBean);
        void onError(String msg, int code);
        void onSubsidySuccess(SubsidyInfobean newsubsidyInfobean);
        void onProtocolSuccess(ProtocolInfo protocolInfo);

    }


}
