/*
 * Sets up the app's shared services at startup: the base application, image loader, downloader,
 * paged list loading, login state, a network interceptor, crash reporting and a handler for
 * uncaught exceptions. Paged lists resend the same request entity with its "page" field advanced.
 * The interceptor adds headers and cookies to each request. It replaces LoginHelper.cookies from
 * Set-Cookie responses and sends the user to the login screen when a result carries code 10010.
 * The static instance must be set before init() runs, because init reads it.
 */
package com.jd.zhibao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import base.app.BaseApplication;
import base.imageloader.open.DJImageLoader;
import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.OnInterceptor;
import base.net.open.RequestEntity;
import base.ui.ErroBarHelper;
import base.ui.listView.DownloadAble;
import base.ui.listView.ListViewManager;
import base.ui.listView.OnListViewDownloadListener;
import base.utils.SharedPreferencesUtils;
import base.utils.log.DLog;

import com.jd.baseframe.base.base.BaseFrameApplication;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.login.LoginHelper;
import com.jd.drone.share.open.OpenRouter;
import com.jd.security.SecurityUtils;
import com.jd.zhibao.Exception.Cockroach;
import com.weltetia.app.download.DownHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import io.flutter.app.FlutterApplication;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

import jd.app.DataCore;

import mw.net.DroneRequestManager;
import mw.net.ServiceProtocol;
import mw.utils.CookieTools;

import org.json.JSONObject;

public class DroneApplication extends FlutterApplication {

    public String appName;
    /**
     * Assigned in onCreate, so getInstance returns null before onCreate has run.
     */
    protected static DroneApplication instance;
    private static final String TAG = "DroneApplication";
    public static String testStr = "qweqweqwe";

    public static DroneApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs right after the base context is attached, before anything else can
        // need classes from the secondary dex files. The same context is then handed to
        // BaseApplication.
        super.attachBaseContext(base);
        MultiDex.install(this);
        BaseApplication.attachBaseContext(base);
    }



    public Activity getmCurrentActivity() {
        return BaseApplication.getInstance().getmCurrentActivity();
    }

    public void setmCurrentActivity(Activity mCurrentActivity) {
        BaseApplication.getInstance().setmCurrentActivity(mCurrentActivity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        BaseApplication.getInstance().init();
        BaseApplication.getInstance().setIstest(true);

        BaseFrameApplication.getInstance();
        // This must come before init() below, which passes DroneApplication.instance to the
        // request manager and calls instance.initConfig(). Assigning it later would pass null and
        // fail on that call.
        instance = DroneApplication.this;

        DataCore.getInstance().isStarted = true;

        // The listener ignores every loading event; only the initialization itself matters here.
        DJImageLoader.getInstance().init(new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, R.mipmap.ic_launcher);
        DownHelper.init(this, getHanlder());

        // List paging: the caller passes the current page, and the request is sent for page + 1.
        // For example, page 2 puts "page":"3" into the entity's JSON.
        DownloadAble downloadAble = new DownloadAble<RequestEntity>() {
            @Override
            public void down(final OnListViewDownloadListener onDownloadListener, final int page, final RequestEntity requestEntity, final String baseId) {


                requestEntity.refreshBody();
                JDStringRequest request = new JDStringRequest(getNextRequestEntity(requestEntity, page + 1), new JDListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onDownloadListener.onComplete(response);
                    }
                }, new JDErrorListener() {
                    @Override
                    public void onErrorResponse(final String msg, int status) {
                        // Every failure is reported as a network error type, whatever the status.
                        onDownloadListener.onFailed(msg, ErroBarHelper.ERRO_TYPE_NET);
                    }
                });
                // Pending requests under the same baseId are cancelled first, so only the newest
                // page fetch for that list can deliver a result.
                DroneRequestManager.cancelAll(baseId);
                DroneRequestManager.addRequest(request, baseId);
            }
        };

        LoginHelper.read();
        ListViewManager.init(downloadAble);


        // The network layer is set up before crash reporting and the uncaught-exception handler.
        init();

        initBuglyInfo();
        initException();

    }

    private void initBuglyInfo() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APPKEY");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // The channel comes from the manifest meta-data and may be null or the text "null" (see
        // getChannelName). The report id comes from native code.
        strategy.setAppChannel(getChannelName(this));
        CrashReport.initCrashReport(getApplicationContext(), SecurityUtils.getBuglyId(), true, strategy);
    }

    private void initException() {
        Cockroach.install(new Cockroach.ExceptionHandler() {

            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                // The exception is logged on the main looper with the thread and the throwable
                // text. Anything thrown while logging is swallowed, so the handler itself cannot
                // crash.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String errorInfo =  String.valueOf(thread) + "\n" + (throwable.toString());

                            android.util.Log.d("Cockroach", errorInfo);

                            throwable.printStackTrace();

                        } catch (Throwable e) {
                        }

                    }
                });
            }
        });
    }

    /**
     * Mutates and returns the same entity rather than a copy. The page is stored as a string. If
     * the JSON update throws, the trace is printed and the entity comes back as it was.
     */
    public static RequestEntity getNextRequestEntity(RequestEntity requestEntity, int page) {
        JSONObject jsonObject = requestEntity.json;
        try {
            jsonObject.remove("page");
            jsonObject.put("page", "" + page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestEntity;
    }

    public Handler getHanlder(){
        return BaseApplication.getInstance().getHanlder();
    }

    public void init() {
        // Every hook returns false, except oninterceptResult, which returns true for a
        // session-expired result.
        DroneRequestManager.init(DroneApplication.instance, new int[]{}, new OnInterceptor() {
            @Override
            public boolean oninterceptRequestHeader(RequestEntity requestEntity, HashMap<String, String> head) {
                // When the host was swapped for an IP address, the original host name is put back
                // in the Host header.
                if (requestEntity.isChangedHostToIp) {
                    head.put("Host", requestEntity.mHost);
                    DLog.i("HttpDNS", " Host 已被添加到head");
                }
                Map<String, String> headParams = requestEntity.getHeadParams();
                if (headParams == null)
                    ;
                else {
                    // Per-request headers are copied in after Host, so one of them named "Host"
                    // would overwrite it.
                    for (Map.Entry<String, String> item : headParams.entrySet()) {
                        head.put(item.getKey(), item.getValue());
                    }
                }
                // The request's cookie listener sees the shared cookie map before wskey is
                // refreshed below. The map is created first if it is null.
                if (requestEntity.cookieListener != null) {
                    if (LoginHelper.cookies == null) {
                        LoginHelper.cookies = new HashMap<>();
                    }
                    requestEntity.cookieListener.onRequest(LoginHelper.cookies);
                }
                if (LoginHelper.cookies == null) {
                    LoginHelper.cookies = new HashMap<>();
                }
                // The wskey cookie is rewritten on each request from the stored "cookie"
                // preference. It is set to an empty value when nothing is stored, so the Cookie
                // header always contains a wskey entry.
                String pt_key = SharedPreferencesUtils.getStringValue("cookie", "");
                if (TextUtils.isEmpty(pt_key)) {
                    HttpCookie cookie = new HttpCookie("wskey", "");
                    LoginHelper.cookies.put(cookie.getName(), cookie);
                } else {
                    HttpCookie cookie = new HttpCookie("wskey", pt_key);
                    LoginHelper.cookies.put(cookie.getName(), cookie);
                }
                MLog.v("hycoon", " cookies====>" + LoginHelper.cookies.keySet());
                head.put("Cookie", CookieTools.cookieMapToStr(LoginHelper.cookies));
                return false;
            }

            @Override
            public boolean oninterceptResult(RequestEntity requestEntity, String result) {
                try {
                    // Results without a functionId, and results of the login call itself, skip the
                    // session check.
                    String functionId = (String) requestEntity.getParams().get("functionId");
                    if (TextUtils.isEmpty(functionId)) {
                        return false;
                    }
                    if (!functionId.equals("crop/user/login")) {
                        JSONObject jsonObject = new JSONObject(result);
                        // A result that is not JSON, or that lacks code or msg, throws. It is
                        // caught below and returns false.
                        String code = jsonObject.get("code").toString();
                        String msg = jsonObject.get("msg").toString();
                        MLog.v("hycoon", "code====>" + code);
                        MLog.v("hycoon", "msg====>" + msg);
                        // 10010: login session expired, send the user back to the login page
                        if (code.equals("10010")) {
                            // Shows a toast and routes the current activity to "login", then
                            // returns true for this result.
                            ToastShow.getInstance(BaseApplication.getInstance().getmCurrentActivity()).toastShow("登录超时，请重新登录");
                            OpenRouter.toActivity(BaseApplication.getInstance().getmCurrentActivity(), "login");
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }

                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean oninterceptResponseHeader(RequestEntity requestEntity, Map<String, String> headers) {
                // Only the exact header key "Set-Cookie" is read. When present, the parsed cookies
                // go to the request's listener and then replace LoginHelper.cookies entirely,
                // dropping the earlier entries.
                String cookie = headers.get("Set-Cookie");
                MLog.v("LoginPresenter", "拦截" + (cookie != null));
                if (cookie != null) {
                    if (requestEntity.cookieListener != null) {
                        requestEntity.cookieListener.onResponse(CookieTools.cookiesToMap(cookie));
                    }
                    LoginHelper.cookies = CookieTools.cookiesToMap(cookie);
                }
                return false;
            }


            // Lacks @Override but follows the same signature pattern; errors are never
            // intercepted.
            public boolean oninterceptErro(RequestEntity request, Exception erro, int status) {

                return false;
            }

            @Override
            public boolean oninterceptInitRequest(RequestEntity requestEntity) {
                // Applies the service base URL to each request entity when it is initialized.
                ServiceProtocol.baseUrl(requestEntity);
                return false;
            }
        });
        DLog.d("MaCommonUtil", "----------------------");
        // initConfig has an empty body, so this call has no effect.
        instance.initConfig();
    }

    private void initConfig() {


    }


    /**
     * Returns null for a null context, missing package info or missing meta-data. Because of the +
     * "" concatenation, meta-data without UMENG_CHANNEL yields the string "null". A channel of 123
     * yields "123".
     */
    public static String getChannelName(Context ctx) {
        if (ctx == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.get("UMENG_CHANNEL") + "";
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

}
