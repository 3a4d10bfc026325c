/*
 * Gives the farm-demand screens one method per farmer-service call: block creation, deletion and
 * listing, plant types, pests, demand creation, subsidy and protocol info. Each method passes the
 * user pin and token straight to the service from Http.getInstance(). It then adds the same two
 * schedulers: subscribeOn puts the upstream work on Schedulers.io(), and observeOn delivers
 * results on the Android main thread. Subscribers can therefore update views directly. Every
 * result comes wrapped in M_Base, with the payload type shown in each signature.
 */
package com.jd.farmdemand.model;

import com.jd.baseframe.base.base.BaseModel;
import com.jd.baseframe.base.bean.FarmBlocksInfo;
import com.jd.baseframe.base.bean.FarmPlaintTypeInfo;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.ProtocolInfo;
import com.jd.baseframe.base.bean.SubsidyInfobean;
import com.jd.baseframe.base.bean.pestInfo;
import com.jd.baseframe.base.http.Http;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FarmDemandModel extends BaseModel {
    /**
     * Operators a caller chains onto any of these Observables run on the main thread, since they
     * sit below observeOn; heavy post-processing needs its own observeOn.
     */
    public Observable<M_Base<Integer>> getCreateBlockInfo(String userPin, String token) {
        return Http.getInstance().getFarmerService().getCreateBlockInfo(userPin, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The payload here is a list of FarmPlaintTypeInfo, taken from the service's getPlaintTypeInfo
     * call.
     */
    public Observable<M_Base<List<FarmPlaintTypeInfo>>> getPlaintTypeList(String userPin, String token) {
        return Http.getInstance().getFarmerService().getPlaintTypeInfo(userPin, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<M_Base<FarmBlocksInfo>> getBlocksList(String userPin, String token) {
        return Http.getInstance().getFarmerService().getBlocksListInfo(userPin, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like block creation, deletion returns only an Integer payload inside M_Base.
     */
    public Observable<M_Base<Integer>> getDeleteBlocks(String userPin, String token) {
        return Http.getInstance().getFarmerService().getDeleteBlock(userPin, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<M_Base<List<pestInfo>>> getPestInfo(String userPin, String token) {
        return Http.getInstance().getFarmerService().getPestInfo(userPin, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<M_Base<Integer>> getCreateDemandInfo(String userPin, String token) {
        return Http.getInstance().getFarmerService().getCreateDemandInfo(userPin, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<M_Base<SubsidyInfobean>> getSubsidyInfo(String userPin, String token) {
        return Http.getInstance().getFarmerService().getSubsidyInfo(userPin, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<M_Base<ProtocolInfo>> getProtocolInfo(String userPin, String token) {
        return Http.getInstance().getFarmerService().getProtocolInfo(userPin, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
