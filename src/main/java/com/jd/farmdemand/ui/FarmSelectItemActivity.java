/*
 * Shows a single-choice list and returns the picked entry's title and code to the calling screen.
 * The intent extra "type" picks the list. Type 0 is a fixed yes/no pair, type 1 is pests fetched
 * from "crop/pest/list" for a plant code, and type 2 is a fixed three-level severity list.
 * getSelectType fills selectModelList, builds the adapter and wires the click listener. A tap
 * stores the position in static fields, so the highlight is restored the next time the screen
 * opens. It then finishes with the result code equal to type.
 */
package com.jd.farmdemand.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.ui.ErroBarHelper;
import base.ui.ProgressBarHelper2;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.PestInfoResult;
import com.jd.baseframe.base.bean.pestInfo;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.farmdemand.R;
import com.jd.farmdemand.model.ItemSelectModel;
import com.jd.farmdemand.presenter.FarmPestInfoPresenter;
import com.jd.farmdemand.presenter.contract.FarmPestInfoContract;
import com.jd.farmdemand.ui.adapter.ItemSelectInfoLayoutAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 选择病虫害界面
 */

public class FarmSelectItemActivity extends BaseActivity<FarmPestInfoPresenter,List<pestInfo>> implements FarmPestInfoContract.view{

    private RecyclerView mGlobalListRcy;
    private RelativeLayout mTitleBackRl, mTitleBarLayoutRl, mTitleMoreRl;
    private TextView mTitleContentTv, mTitleMoreTv;
    List<ItemSelectModel> selectModelList = new ArrayList<>();
    /**
     * Static, so these values outlive each instance. selectType0/1/2 remember the last picked
     * position per list type across openings. selectFlag is only the index used to read the tapped
     * entry and is reset in onDestroy.
     */
    private static int selectType0, selectFlag, selectType1,selectType2;
    private ItemSelectInfoLayoutAdapter mRVAdapter;
    private ProgressBarHelper2 progress;
    private int type;//0.自备农药    1.病虫害种类  2.严重程度
    private LinearLayout rootView;
    private LinearLayout contentRootView;
    private String plant;//作物code


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_list;
    }

    @Override
    public FarmPestInfoPresenter getPresenter() {
        return new FarmPestInfoPresenter();
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        contentRootView = (LinearLayout) findViewById(R.id.select_content_lv);
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        // Decides the title and which list getSelectType builds. plantCode is read only for type
        // 1, so plant stays null for the other types.
        type = (int) getIntent().getExtras().get("type");
        if (type == 0) {
            mTitleContentTv.setText("自备农药");
        } else if (type == 1) {
            mTitleContentTv.setText("病虫害种类");
            plant = (String) getIntent().getExtras().get("plantCode");
        } else if (type == 2) {
            mTitleContentTv.setText("严重程度");
        }
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mGlobalListRcy = (RecyclerView) findViewById(R.id.global_list_rcy);
        rootView = (LinearLayout) findViewById(R.id.view_root_ll);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mGlobalListRcy.setLayoutManager(linearLayoutManager);
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the type as result code with no data intent, so the caller learns which
                // selector closed but gets no selection.
                setResult(type);
                finish();
            }
        });

    }

    /**
     * Must run after mRVAdapter has been assigned, because it registers the listener on the
     * current adapter instance. Each getSelectType branch creates a new adapter and therefore
     * calls it again.
     */
    public void setOnlisenter() {
        mRVAdapter.setOnItemClickListener(new ItemSelectInfoLayoutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectFlag = position;
                switch (type) {
                    case 0:
                        selectType0 = position;
                        break;
                    case 1:
                        selectType1 = position;
                        break;
                    case 2:
                        selectType2 = position;
                        break;
                }
                // Moves the highlight before finishing, so the stored position matches what the
                // adapter shows.
                mRVAdapter.setSelectPosition(position);
                mRVAdapter.notifyDataSetChanged();

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // selectFlag indexes selectModelList, which is the same list the adapter displays,
                // so positions line up. For example, type 2 at position 1 returns "中等" with code
                // 20.
                bundle.putString("title", selectModelList.get(selectFlag).getSelectItemTitle());
                bundle.putInt("code",selectModelList.get(selectFlag).getCode());
                intent.putExtras(bundle);
                // The result code is the type, so one caller can route results from all three list
                // types by resultCode.
                setResult(type, intent);
                finish();
            }
        });
    }


    @Override
    protected void initData() {
        mPresenter.attachView(this,this);
        getSelectType(type);
    }

    private void getSelectType(int type) {
        // Clears before rebuilding so a retry from the error bar does not append duplicate
        // entries.
        if (selectModelList.size() != 0) {
            selectModelList.clear();
        }
        switch (type) {
            case 0:
                // These numeric codes are what the "code" extra carries back; for this list, yes
                // is 10 and no is 20.
                ItemSelectModel model00 = new ItemSelectModel("是",10);
                ItemSelectModel model01 = new ItemSelectModel("否",20);
                selectModelList.add(model00);
                selectModelList.add(model01);
                mRVAdapter = new ItemSelectInfoLayoutAdapter(selectModelList);
                mGlobalListRcy.setAdapter(mRVAdapter);
                // Restores the position last picked for type 0, which is 0 until something has
                // been chosen.
                mRVAdapter.setSelectPosition(selectType0);
                setOnlisenter();
                break;
            case 1:
                // The pest list arrives asynchronously, so the adapter and listener are set up
                // later in onPestInfoSuccess.
                getPestInfoList();
                break;
            case 2:
                ItemSelectModel model20 = new ItemSelectModel("严重",30);
                ItemSelectModel model21 = new ItemSelectModel("中等",20);
                ItemSelectModel model22 = new ItemSelectModel("轻微",10);
                selectModelList.add(model20);
                selectModelList.add(model21);
                selectModelList.add(model22);
                mRVAdapter = new ItemSelectInfoLayoutAdapter(selectModelList);
                mRVAdapter.setSelectPosition(selectType2);
                mGlobalListRcy.setAdapter(mRVAdapter);
                setOnlisenter();
                break;
        }
    }

    private void getPestInfoList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("plantCode",plant);
        RequestNetUtils.requestNetData(this, "crop/pest/list", map, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object == null) {
                        ShowTools.toast("服务开小差");
                    } else {
                        // Only code "0" counts as success: it removes any error bar and parses the
                        // whole body into PestInfoResult. Any other code shows the server's msg as
                        // a toast. A JSONException is printed and the list stays empty.
                        if (object.getString("code").equals("0")) {
                            ErroBarHelper.removeErroBar(contentRootView);
                            PestInfoResult pestInfoResult = new Gson().fromJson(object.toString(), PestInfoResult.class);
                            onPestInfoSuccess(pestInfoResult.getResult());
                        } else {
                            ShowTools.toast(object.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only selectFlag is reset; selectType0-2 keep their values for the next instance.
        selectModelList.clear();
        selectFlag = 0;
    }

    @Override
    public void onError(String msg, int errCode) {

    }

    @Override
    public void onPestInfoSuccess(List<pestInfo> pestList) {
        // Each pestInfo becomes an ItemSelectModel of pest name and pest code and is appended to
        // selectModelList. Observable.from with no scheduler runs synchronously on the calling
        // thread, so onCompleted has already built the adapter when setOnlisenter runs below. An
        // empty pestList still completes, giving an empty adapter.
        Observable.from(pestList).map(new Func1<pestInfo, ItemSelectModel>() {
            @Override
            public ItemSelectModel call(pestInfo pestInfo) {
                return new ItemSelectModel(pestInfo.getPestName(),pestInfo.getPestCode());
            }
        }).map(new Func1<ItemSelectModel, Boolean>() {
            @Override
            public Boolean call(ItemSelectModel itemSelectModel) {
                // The emitted Boolean is not used; this map step exists only for its side effect
                // of filling the list.
                return selectModelList.add(itemSelectModel);
            }
        }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                mRVAdapter = new ItemSelectInfoLayoutAdapter(selectModelList);
                mGlobalListRcy.setAdapter(mRVAdapter);
                // selectType1 is a position, not a pest code, so if the list differs from the last
                // opening the same index highlights a different pest.
                mRVAdapter.setSelectPosition(selectType1);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean b) {

            }
        });
        setOnlisenter();
    }


    /**
     * 通知网络连接状况
     */
    public void onEvent(ProgressMessage event) {
        // Only an unavailable network adds the error bar. Its retry reruns getSelectType with the
        // current type, which clears and rebuilds the list.
        if (!NetUtil.isNetworkAvailable()) {
            addNetError();
        }
    }

    private void addNetError() {
        ErroBarHelper.addErroBar(contentRootView, "网络繁忙，请检查网络!", new Runnable() {
            @Override
            public void run() {
                getSelectType(type);
            }
        });
    }
}
