/*
 * Declares the block-list contract: a presenter that fetches block info, and a view that is fed
 * block rows, errors with a code, and deletions keyed by ground code.
 */
package com.jd.farmdemand.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.FarmBlocksInfo;

import java.util.List;

public class FarmBlocksContract {

    interface Presenter {
        void getBlocksInfo();

    }

    public interface view extends BaseViewI<List<FarmBlocksInfo.RowsBlocksInfo>> {
        void onCreateBlockSuccess(List<FarmBlocksInfo.RowsBlocksInfo> farmBlocksInfos);

        void onError(String msg, int code);

        void onDeleteBlocksInfo(int groundCode);
    }
}
