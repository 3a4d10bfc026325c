/*
 * Wraps a WebView that shows pages for the app. It configures settings and the user agent when its
 * view is created, then loads whatever URL load receives. A WebChromeClient relays titles, grants
 * geolocation and sends page file pickers to a system chooser, whose result returns through one
 * request code to one of two stored callbacks. A WebViewClient manages the progress and error
 * overlays and sorts each navigation into intent URIs, phone, mail and app links, a close command
 * or a normal load. A replaceable OnWebListener, a no-op by default, lets the host receive titles
 * and page ends, extend the user agent and veto URLs.
 */
package com.jd.drone.share.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.ui.ErroBarHelper;
import base.ui.ProgressBarHelper;
import base.utils.DeviceUtils;
import base.utils.log.DLog;

import com.jd.share.R;

import jd.app.BaseFragment;

import mw.utils.AppInfo;
import mw.utils.UrlTools;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseFragment  {
    private boolean mShowShareButton;
    private WebView mWebView;
    private String url = null;
    private boolean isShare = false;
    private int requestState = -1;
    /**
     * Device id and version are computed once per fragment, when fields initialize, and built into
     * USER_AGENT_SUFFIX below.
     */
    private String deviceId = DeviceUtils.getUUIDMD5();
    private String apppVersion = AppInfo.getSimpleVersionName();
    /**
     * Query-style key=value pairs. setUA wraps this plus the listener's suffix in underscores and
     * appends it to the WebView's default agent.
     */
    private String USER_AGENT_SUFFIX = "appName=jdLocal&platform=android&deviceId=" + deviceId + "&apppVersion=" + apppVersion + "&djAppVersion=" + apppVersion;
    private String djFullUseragent = "";//拼接到UA后的参数
    /**
     * One request code shared by every file chooser path; onActivityResult answers whichever
     * callback is pending.
     */
    private static final int FILE_SELECT_CODE = 101;
    /**
     * Stored by the openFileChooser variants and answered with a single Uri on SDK below 21.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Stored by onShowFileChooser and answered with a Uri array on SDK 21 and up. Both callbacks
     * are set to null once answered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private boolean isAlwayShowProgress = true;//本页面是否一直显示菊花加载。
    /**
     * WebActivity sets this to false, so the spinner shows only for the first page start.
     */
    public void setIsAlwayShowProgress(boolean isAlwayShowProgress) {
        this.isAlwayShowProgress = isAlwayShowProgress;
    }

    /**
     * Counts onPageStarted calls. While it is 0, the next start is the first one and always gets
     * the progress bar.
     */
    private int loadPageTimes = 0;// 加载的总次数

    /**
     * Default no-op listener, so the clients can call it without null checks; setOnWebListener
     * replaces it and ignores null.
     */
    private OnWebListener onWebListener = new OnWebListener() {

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public String getExtraUaSuffix() {
            return "";
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
        
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initWebView needs the WebView, so it is found first. load and setUA both use mWebView
        // and cannot run before this method.
        View view = inflater.inflate(R.layout.pdj_web_fragment, null);
        mWebView = (WebView) view.findViewById(R.id.mWebView);
        initWebView();
        return view;
    }


    public boolean needShowShareBtn() {
        return mShowShareButton;
    }

    /**
     * Remembers the URL and starts loading it; progress and errors then arrive through the
     * WebViewClient set in initWebView.
     */
    public void load(String url) {
        this.url = url;
        mWebView.loadUrl(url);
        requestState = -1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    public WebView getmWebView() {
        return mWebView;
    }



    /**
     * Looks up the login activity by class name at run time and starts it from this fragment's
     * activity.
     */
    public void toLogin() {
        Class cls = null;

        try {
            cls = Class.forName("main.login.LoginActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

       // Only a RESULT_OK for FILE_SELECT_CODE delivers a file. On SDK 21+ the picked Uri is
       // wrapped in a one-element array for the onShowFileChooser callback; older versions pass it
       // alone to the openFileChooser callback. Each callback is cleared after use so it is
       // answered only once.
       if(resultCode == Activity.RESULT_OK){
           switch (requestCode) {
               case FILE_SELECT_CODE:
                   if (Build.VERSION.SDK_INT >= 21) {
                       Uri[] results = new Uri[]{data.getData()};
                       mUploadCallbackAboveL.onReceiveValue(results);
                       mUploadCallbackAboveL = null;
                       return;
                   } else {
                       Uri result = data.getData();
                       mUploadMessage.onReceiveValue(result);
                       mUploadMessage = null;
                   }
           }
       }else{
           // On cancel or failure, each pending callback receives null, which tells the page no
           // file was chosen.
           if (requestCode == FILE_SELECT_CODE) {
               if (mUploadCallbackAboveL != null) {
                   mUploadCallbackAboveL.onReceiveValue(null);
                   mUploadCallbackAboveL = null;
               }
               if (mUploadMessage != null) {
                   mUploadMessage.onReceiveValue(null);
                   mUploadMessage = null;
               }
           }
           return;
       }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Geolocation data is stored in the app-private database directory.
        String dir = getActivity().getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // File access is allowed, but on API 16+ scripts in file: pages may not read other files
        // or other origins. These setters exist only from API 16.
        mWebView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Appends the app suffix to the default agent; setOnWebListener calls this again when a
        // listener is set.
        setUA();
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The WebView does not store downloads itself; the URL goes to whichever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                DLog.d("WebActivity", "message:" + message);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                DLog.d("WebActivity", "newProgress:" + newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                DLog.d("WebActivity", "title:" + title);
                // Forwarded to the listener; WebActivity uses it to update its title bar.
                onWebListener.onReceivedTitle(view, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants location to the requesting origin for this request only: allow is true,
                // retain is false.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // These openFileChooser overloads are not overrides. Each stores the single-Uri
            // callback and opens a system chooser: two of them ask for images, the one taking only
            // acceptType asks for any type.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                        FILE_SELECT_CODE);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_SELECT_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_SELECT_CODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the callback will be answered later, in
                // onActivityResult.
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_SELECT_CODE);
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load instead of continuing it.
                handler.cancel();
                DLog.d("WebActivity", "onReceivedSslError");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page clears both overlays and makes the WebView visible again,
                // undoing the hide that onBack applies while going back.
                ProgressBarHelper.removeProgressBar(mWebView);
                ErroBarHelper.removeErroBar(mWebView);
                mWebView.setVisibility(View.VISIBLE);
                DLog.d("WebActivity", "onPageFinished");
                onWebListener.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                // Replaces the spinner with a network error bar whose action reloads the failing
                // URL.
                super.onReceivedError(view, errorCode, description, failingUrl);
                DLog.d("WebActivity", "onReceivedError");
                StringBuilder msgBuilder = new StringBuilder();
                msgBuilder.append("ClassName: " + (getActivity() == null ? "" : getActivity().getClass().getSimpleName()))
                        .append("\nerrorCode: " + errorCode)
                        .append("\ndescription: " + description)
                        .append("\nfailingUrl: " + failingUrl);
                ProgressBarHelper.removeProgressBar(mWebView);
                ErroBarHelper.addErroBar(mWebView, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {

                    @Override
                    public void run() {
                        mWebView.loadUrl(failingUrl);
                    }
                }, "重新加载");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DLog.i("WebActivity", "isAlwayShowProgress=====" + isAlwayShowProgress);
                // With isAlwayShowProgress false, only the first start gets a spinner:
                // loadPageTimes 0 shows it, and 1, 2 and later skip it. With it true, every start
                // shows one.
                if (loadPageTimes == 0 || isAlwayShowProgress) {
                    ProgressBarHelper.addProgressBar(mWebView);
                }
                loadPageTimes++;
                DLog.d("WebActivity", "onPageStarted....url==" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DLog.i("WebActivity", "shouldOverrideUrlLoading.......url==" + url);
                // Order matters. The listener may claim any URL first, then come intent: URIs, the
                // tel/mailto/app schemes and the safe_token check. Everything else loads normally
                // in the WebView.
                if (onWebListener.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                if (TextUtils.isEmpty(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                Uri uri = Uri.parse(url);
                if (url.startsWith("intent://")) {
                    try {
                        // Parsed as an intent URI and limited to browsable activities, with
                        // component and selector cleared so the system picks the target instead of
                        // the URL naming one. The URL counts as handled even when parsing or
                        // launching fails.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        DLog.d("WebActivity", "intent url not handled: " + e.getMessage());
                    }

                    return true;
                } else if (url.startsWith("tel:") || url.startsWith("openapp.jddj:") || url.startsWith("openApp.jddj:") || url.startsWith("mailto:")) {
                    // startsWith is case-sensitive, so both openapp.jddj and openApp.jddj
                    // spellings are matched. The closeWeb command ends the host: WebActivity
                    // through onClose, any other activity through finish.
                    if (url.startsWith("openapp.jddj://communication/closeWeb") || url.startsWith("openApp.jddj://communication/closeWeb")) {
                        if (getActivity() != null) {
                            if (getActivity() instanceof WebActivity) {
                                ((WebActivity) getActivity()).onClose();
                            } else {
                                getActivity().finish();
                            }
                        }
                        return true;
                    } else if (url.startsWith("openapp.jddj:") || url.startsWith("openApp.jddj:")) {//json字符串中含有登录属性的给处理
                    	// The body query value is read as JSON. After hanleLogin inspects it, the
                    	// URL still goes on to the ACTION_VIEW launch below.
                    	String json = UrlTools.getValue(url, "body");//json串给解析出来
                    	if(!TextUtils.isEmpty(json)){
                    		hanleLogin(json);
                    	}
                    }
                    try {
                        // tel:, mailto: and app links go to whichever app handles them, so the
                        // WebView never loads them; launch failures are only logged.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        DLog.d("WebActivity", "url not handled: " + e.getMessage());
                    }
                    return true;
                } else if (!TextUtils.isEmpty(uri.getQueryParameter("safe_token"))) {
                    uri.getQueryParameter("safe_token");
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }
    
	/**
	 * Returns true only when the JSON has "to" equal to "login" and a params object, e.g.
	 * {"to":"login","params":{}}. A missing to or params, or malformed JSON, throws JSONException,
	 * which is caught and gives false.
	 */
	public boolean hanleLogin(String json) {
		try {
			JSONObject out = new JSONObject(json);
			String type = out.getString("to");// login
			if (!TextUtils.isEmpty(type) && type.equals("login")) {
				JSONObject params = out.getJSONObject("params");
				if (params != null && !params.isNull("loginJumpUrl")) {
					params.getString("loginJumpUrl");
				}
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

    /**
     * 同步webview和本地的cookies
     */
    public static void synCookies(Context context, String url) {
        // Turns on cookie acceptance and sets one cookie for url; on SDK 21+ flush writes the
        // cookie store to storage at once.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "xxx=" + "cookie");
        if (android.os.Build.VERSION.SDK_INT >= 21)
            cookieManager.flush();
    }

    /**
     * Null is ignored, so the default no-op listener stays. A new listener triggers setUA so that
     * its getExtraUaSuffix reaches the agent used by later loads.
     */
    public void setOnWebListener(OnWebListener onWebListener) {
        if (onWebListener != null) {
            this.onWebListener = onWebListener;
            setUA();
        }
    }

    /**
     * 设置UA
     */
    public void setUA() {
        // Built from the agent string as it is at call time. Agent "A" with an empty extra gives
        // "A________appName=jdLocal&platform=android&deviceId=...&apppVersion=...&djAppVersion=...________".
        String ua = mWebView.getSettings().getUserAgentString();
         djFullUseragent = "________" + USER_AGENT_SUFFIX + onWebListener.getExtraUaSuffix() + "________";
        DLog.i("WebFragment", "djFullUseragent===" + djFullUseragent);
        mWebView.getSettings().setUserAgentString(ua + djFullUseragent);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public boolean onBack() {
        // Hides the WebView while going back, and onPageFinished shows it again. Returns false
        // when there is no history.
        if (mWebView.canGoBack()) {
            mWebView.setVisibility(View.GONE);
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean onDes() {
        // Returns false only when the view was never created. A destroyed WebView cannot be used
        // again.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            return true;
        } else
            return false;
    }

    @Override
    public void onDestroy() {
        // Asks the current page to run getAndroidUnionSeries() before the fragment is torn down;
        // here the WebView is only hidden, not destroyed.
        mWebView.loadUrl("javascript:getAndroidUnionSeries()");
        mWebView.setVisibility(View.GONE);
        super.onDestroy();
    }
}
