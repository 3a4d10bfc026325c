/*
 * Runs the main screen of the app: four tabs, each backed by a fragment class, hosted in a
 * fragment tab manager. It also handles event-bus messages that hide or show the tab bar, and a
 * double back press to exit. It asks the server about the app version and opens the update screen
 * when needed. It forwards window focus changes to the current tab's fragment. onCreate builds the
 * tabs before the version check, and any code that touches mTabManager or tabWidget relies on
 * initView having run.
 */
package com.jd.zhibao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import base.net.open.JDListener;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.bean.UpdateApkInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.login.utils.UserUtil;
import com.jd.drone.share.guide.IOnFocusListener;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.CommonUtils;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.flyerhomepager.fragment.FlyerHomeIndexFragment;
import com.jd.flyerordersmanager.fragment.FlayerOrderTypeManagerFragment;
import com.jd.flyerordersmanager.fragment.OrderManagerAllFragment;
import com.jd.messagecenter.fragment.MessageCenterFragment;
import com.jd.ordersmanager.manager.MarketFragmentTabManger;
import com.jd.pcenter.demand.PcenterMainFrag;
import com.jd.zhibao.main.R;

import java.util.HashMap;

import jd.app.BaseActivity;
import jd.app.EventBusConstant;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerMainActivity extends BaseActivity {

    /**
     * Tab host looked up in initView; it stays null until then.
     */
    private MarketFragmentTabManger mTabManager;
    private TabWidget tabWidget;
    private FragmentManager mFragmentManager;
    private int selectpage = 0;
    private static final String TAG = "FlyerMainActivity";
    /**
     * Time of the last back press that showed the exit toast, in milliseconds, compared against
     * EXIT_TIME_OUT.
     */
    private long lastClickExitTime = 0L;
    private long EXIT_TIME_OUT = 2000l;
    private View[] mTabItemViewArray;
    /**
     * The arrays below are index-aligned with this count: index i gives tab i its text, icon, tag
     * string and fragment class.
     */
    public final int TAB_COUNT = 4;
    private int[] mTabItemTextArray = {R.string.home, R.string.requirment, R.string.orders, R.string.mine};
    private int[] mTabItemImgArray = {R.drawable.main_send, R.drawable.main_receipt, R.drawable.main_monitor,
            R.drawable.main_my};
    private View tabs_shadow;
    private static final String TAB_HOME = "home";
    private static final String TAB_MIME = "mine";
    private static final String TAB_ORDERS = "orders";
    private static final String TAB_REQUIRMENT = "requirement";
    private String[] mTextviewArray = {TAB_HOME, TAB_REQUIRMENT, TAB_ORDERS, TAB_MIME};
    /**
     * initView replaces this array, so index 2 ends up as OrderManagerAllFragment rather than the
     * class listed here.
     */
    private Class[] fragmentArray = {FlyerHomeIndexFragment.class, MessageCenterFragment.class,
            FlayerOrderTypeManagerFragment.class, PcenterMainFrag.class};
    private String userState;

    /**
     * Denna metod anropas när aktiviteten först skapas.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because initView finds its views in this
        // layout; AppManager registration lets other screens finish this activity by class.
        super.onCreate(savedInstanceState);
        //全屏显示
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.flyer_main_avtivity);
        AppManager.addActivity(this);
        AppManager.isSingleTask();
        initView();
        getVersionInfo();
    }

    //刷新token
    private void checkToken() {
        // Reads the stored "cookie" value; if it is non-empty the login helper refreshes A2,
        // otherwise the tabs and version check are set up again.
        String ck = SharedPreferencesUtils.getStringValue("cookie", "");
        if (!TextUtils.isEmpty(ck)) {
            //如果存储的cookie不为空，就更新cookie
            //刷新ck
            UserUtil.getWJLoginHelper().refreshA2(new OnCommonCallback() {
                @Override
                public void onSuccess() {
                    // Stores both forms of the refreshed A2; for A2 "abc", "COOKIES" becomes
                    // "wskey=abc" and "cookie" becomes "abc".
                    SharedPreferencesUtils.putStringValue("COOKIES",
                            "wskey=" + UserUtil.getWJLoginHelper().getA2());
                    String a2 = UserUtil.getWJLoginHelper().getA2().toString();
                    SharedPreferencesUtils.putStringValue("cookie", a2.toString());
                }

                // Errors and failures are ignored, leaving the stored cookie values as they were.
                @Override
                public void onError(ErrorResult errorResult) {

                }

                @Override
                public void onFail(FailResult failResult) {

                }
            });
        } else {
            //如果存储的cookie本身就是空的，就直接初始化
            initView();
            getVersionInfo();
        }
    }

    /**
     * Ignores null events and events raised for a different context, compared by hash code.
     */
    public void onEvent(EventBusConstant.OnStartEvent event) {
        if (event == null || event.contextHashCode != mContext.hashCode()) {
            return;
        }
    }

    /**
     * Type 0 hides the tab bar and its shadow; type 1 shows the tab bar but keeps the shadow
     * hidden; other types change nothing. tabWidget must already be set by initView.
     */
    public void onEvent(EventBusConstant.OnMainActivityEvent event) {
        if (event == null || event.type != 0) {
        } else {
            tabWidget.setVisibility(View.GONE);
            if (tabs_shadow != null) tabs_shadow.setVisibility(View.GONE);
        }
        if (event == null || event.type != 1) {
        } else {
            tabWidget.setVisibility(View.VISIBLE);
            if (tabs_shadow != null) tabs_shadow.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one indicator view per tab and fills its text and icon from the resource arrays at
     * the same index.
     */
    public void initTabItemContent() {
        mTabItemViewArray = new View[TAB_COUNT];
        for (int i = 0; i < mTabItemViewArray.length; i++) {
            View tabItemContentLayout = getLayoutInflater().inflate(R.layout.main_tab_item, null);
            TextView textView = (TextView) tabItemContentLayout.findViewById(R.id.tab_text);
            ImageView render = (ImageView) tabItemContentLayout
                    .findViewById(R.id.iv_item_tab_home_notice);
            // The notice image is tagged with the tab's name string, so index 2 gets "orders".
            render.setTag(mTextviewArray[i]);
            textView.setText(getResources().getString(mTabItemTextArray[i]));
            ImageView image = (ImageView) tabItemContentLayout.findViewById(R.id.tab_img);
            image.setImageResource(mTabItemImgArray[i]);
            mTabItemViewArray[i] = tabItemContentLayout;
        }
    }

    //码放extra内容 初始化空间
    public void initView() {
        mTabManager = (MarketFragmentTabManger) findViewById(R.id.daojia_tab_host);
        tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        mFragmentManager = getSupportFragmentManager();
        // setup must run before any addTab call, binding the host to the fragment manager and the
        // tab content container.
        mTabManager.setup(this, mFragmentManager, android.R.id.tabcontent);
        initTabItemContent();

        //加入主界面后四个tab页面信息
        fragmentArray = new Class[]{
                FlyerHomeIndexFragment.class,
                MessageCenterFragment.class,
                OrderManagerAllFragment.class,
                PcenterMainFrag.class
        };
        mTabManager.addTab(mTabManager.newTabSpec(mTextviewArray[0])
                .setIndicator(mTabItemViewArray[0]), fragmentArray[0], null);

        mTabManager.addTab(mTabManager.newTabSpec(mTextviewArray[1])
                .setIndicator(mTabItemViewArray[1]), fragmentArray[1], null);
        mTabManager.addTab(mTabManager.newTabSpec(mTextviewArray[2])
                .setIndicator(mTabItemViewArray[2]), fragmentArray[2], null);
        mTabManager.addTab(mTabManager.newTabSpec(mTextviewArray[3])
                .setIndicator(mTabItemViewArray[3]), fragmentArray[3], null);

        // With no extra the default is 3; -1 keeps the current selectpage. The value is only
        // stored here, and unlike handleInent no tab switch is made.
        int defaultSelectPage = getIntent().getIntExtra("selectpage", 3);
        if (defaultSelectPage != -1) {
            selectpage = defaultSelectPage;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A null intent returns before the superclass call and before any state changes.
        if (intent == null) {
            return;
        }
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one.
        setIntent(intent);
        handleInent(intent);
    }

    /**
     * 根据切换过来的intent设置当前tag对应的页码
     */
    protected void handleInent(Intent intent) {
        // Here the default is 0, so an intent without "selectpage" switches to the home tab; -1
        // leaves the current tab as it is.
        int defaultSelectPage = intent.getIntExtra("selectpage", 0);
        if (defaultSelectPage != -1) {
            selectpage = defaultSelectPage;
            if (mTabManager != null) {
                // Guards against a call before initView has created the tab manager.
                mTabManager.setCurrentTab(selectpage);
            }

        }
        Log.d(TAG, "当前页码：" + selectpage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // A first press at 10000 ms stores the time and shows a toast; a press at 11500 ms (1500 ≤
        // 2000) finishes the activity; a press at 12500 ms (2500 > 2000) toasts again and resets
        // the time. Both branches consume the back key; other keys go to the superclass.
        case KeyEvent.KEYCODE_BACK:
            long clickTime = System.currentTimeMillis();
            if (clickTime - lastClickExitTime > EXIT_TIME_OUT) {
                lastClickExitTime = clickTime;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the installed version name and "android" as the source to the version endpoint; the
     * listener decides whether an update screen is needed.
     */
    private void getVersionInfo() {
        String versionName = CommonUtils.getAppVersionName(FlyerMainActivity.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("version", versionName);
        params.put("source", "android");
        RequestNetUtils.requestNetData(this, "crop/util/public/version", params,
                new JDListener<String>() {
                    @Override public void onResponse(String response) {

                        try {
                            JSONObject json = new JSONObject(response);
                            if (json == null) {
                                ShowTools.toast("服务开小差");
                                return;
                            }
                            // A code of "0" or "success" counts as success; the "result" string is
                            // then parsed with Gson into UpdateApkInfo.
                            if (json.getString("code").equals("0") || json.getString("code")
                                    .equals("success")) {
                                Gson gson = new Gson();
                                UpdateApkInfo updateApkInfo =
                                        gson.fromJson(json.getString("result"),
                                                UpdateApkInfo.class);
                                int status = updateApkInfo.getStateCode();
                                String msg = updateApkInfo.getStateMsg();
                                MLog.v("返回信息=========》" + status);
                                // Any non-zero state code opens the update screen by name through
                                // the router; 0 means no action.
                                if (status != 0) {
                                    OpenRouter.toActivity(FlyerMainActivity.this,
                                            "UpdateActivity");
                                }

                            } else {
                                // For any other code, the server's "msg" is shown as a toast.
                                ShowTools.toast(json.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only fragments that implement IOnFocusListener get the focus change. mTabManager must
        // already be set by initView.
        if (mTabManager.getCurFragment() instanceof IOnFocusListener) {
            ((IOnFocusListener) mTabManager.getCurFragment()).onWindowFocusChanged(hasFocus);
        }

    }
}
