/*
 * Loads the crop list from "crop/plant/list" and returns the tapped crop's name and code to the
 * caller. initView creates the adapter and its click listener before any data exists. initData
 * then requests the list, and on success getPlaintListSuccess replaces plaintListLocal and hands
 * it to the adapter. A server error goes to onError, which shows the error view. A network-loss
 * event adds an error bar whose retry requests the list again.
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
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.BasePlaintListInfo;
import com.jd.baseframe.base.bean.FarmPlaintTypeInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.farmdemand.R;
import com.jd.farmdemand.model.itemPlaintModel;
import com.jd.farmdemand.presenter.FarmPlaintPresenter;
import com.jd.farmdemand.presenter.contract.FarmPlaintContract;
import com.jd.farmdemand.ui.adapter.itemSelectPlaintAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作物选择
 */

public class FarmSelectPlaintListActivity extends BaseActivity<FarmPlaintPresenter, List<FarmPlaintTypeInfo>> implements FarmPlaintContract.View {


    private RecyclerView mGlobalListRcy;
    private RelativeLayout mTitleBackRl, mTitleBarLayoutRl, mTitleMoreRl;
    private TextView mTitleContentTv, mTitleMoreTv;
    /**
     * Static and never reset here; it only holds the tapped position used to index
     * plaintListLocal.
     */
    private static int selectFlag;
    private itemSelectPlaintAdapter selectPlaintAdapter;
    private LinearLayout contentRootView;
    /**
     * The same list object is given to the adapter, so adapter positions index directly into it.
     */
    private ArrayList<BasePlaintListInfo.PlaintInfo> plaintListLocal = new ArrayList<>();
    final List<itemPlaintModel> modelLists = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_list;
    }

    @Override
    public FarmPlaintPresenter getPresenter() {
        return new FarmPlaintPresenter();
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        contentRootView = (LinearLayout) findViewById(R.id.select_content_lv);
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mGlobalListRcy = (RecyclerView) findViewById(R.id.global_list_rcy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mGlobalListRcy.setLayoutManager(linearLayoutManager);
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, which gives RESULT_CANCELED (0) with no data. A
                // selection also uses code 0, so the caller can tell the two apart only by whether
                // the data carries extras.
                finish();
            }
        });
        mTitleContentTv.setText("作物列表");
        selectPlaintAdapter = new itemSelectPlaintAdapter(this);
        selectPlaintAdapter.setOnItemClickListener(new itemSelectPlaintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MLog.v("position=====>" + position);
                selectFlag = position;
                selectPlaintAdapter.selectPostion(position);
                selectPlaintAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // With an empty list no extras are added, and an empty intent is still returned.
                if (plaintListLocal.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("plaintName",plaintListLocal.get(selectFlag).getPlantName());
                    // Appending "" turns the plant code into a string, whatever type getPlantCode
                    // returns.
                    bundle.putString("plaintCode",plaintListLocal.get(selectFlag).getPlantCode() + "");
                    intent.putExtras(bundle);
                }
                setResult(0, intent);
                finish();
            }
        });
        mGlobalListRcy.setAdapter(selectPlaintAdapter);
    }


    @Override
    protected void initData() {
        mPresenter.attachView(this,this);
        getPlaintList();
    }


    public void getPlaintList(){
        RequestNetUtils.requestNetData(this, "crop/plant/list", new HashMap<String, String>(), new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object == null) {
                        ShowTools.toast("服务开小差");
                    } else {
                        // Any code other than "0" is sent to onError with errCode 0, which logs
                        // and shows the error view.
                        if (!object.getString("code").equals("0")) {
                            FarmSelectPlaintListActivity.this.onError(object.getString("msg"),0);
                        }else{
                            ErroBarHelper.removeErroBar(contentRootView);
                            BasePlaintListInfo basePlaintListInfo = new Gson().fromJson(object.toString(),BasePlaintListInfo.class);
                            getPlaintListSuccess(basePlaintListInfo.getResult());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    public void getPlaintListSuccess(List<BasePlaintListInfo.PlaintInfo> plaintInfos) {
        // Clear, then addAll, so a retry replaces the old entries instead of appending to them.
        plaintListLocal.clear();
        plaintListLocal.addAll(plaintInfos);
        selectPlaintAdapter.setData(plaintListLocal);
    }

    @Override
    public void onError(String msg, int errCode) {
        MLog.v("错误信息=====>" + msg + "错误代码======>" + errCode);
        showNetErrorView();
    }

    @Override
    public void onGetPlaintListSuccess(List<FarmPlaintTypeInfo> list) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        plaintListLocal.clear();
    }
    /**
     * 通知网络连接状况
     */
    public void onEvent(ProgressMessage event) {
        // Only an unavailable network adds the error bar; its retry calls getPlaintList again.
        if (!NetUtil.isNetworkAvailable()) {
            addNetError();
        }
    }

    private void addNetError() {
        ErroBarHelper.addErroBar(contentRootView, "网络繁忙，请检查网络!", new Runnable() {
            @Override
            public void run() {
                getPlaintList();

            }
        });
    }
}
