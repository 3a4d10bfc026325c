/*
 * Hosts a WebFragment declared in the layout and loads the URL passed in the launching Intent. A
 * plain launch shows a title bar; a launch with a type extra shows a close text instead. onCreate
 * binds the views, reads the extras and picks the bar layout. It then installs a listener on the
 * fragment before loading, so page titles flow back into the title view. The back key, the back
 * text and the close text all go through onBack, which steps back in web history and finishes the
 * activity when there is none.
 */
package com.jd.drone.share.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.UiTools;
import base.utils.log.DLog;

import com.jd.drone.share.utils.ScreenUtill;
import com.jd.share.R;

import jd.app.BaseFragmentActivity;
import jd.ui.view.TitleLinearLayout;

public class WebActivity extends BaseFragmentActivity {
    /**
     * Found by id in onCreate, so it is set only after setContentView.
     */
    public WebFragment mWebFragment;
    private String url = null;
    private String shareTitle = null;
    private String shakeUrl = null;
    private LinearLayout root_view;
    private TitleLinearLayout title;
    private TextView tv_webview_back;
    private TextView tv_webview_close;
    /**
     * Share type from extra key4, -1 when absent; key3 and key1 fill the description and title.
     */
    private int mShareType;
    private String mShareDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdj_web_activity);
        tv_webview_back = (TextView) findViewById(R.id.tv_webview_back);
        tv_webview_close = (TextView) findViewById(R.id.tv_webview_close);
        root_view = (LinearLayout) findViewById(R.id.root_view);
        title = (TitleLinearLayout) findViewById(R.id.title);
        title.showBackAndText();

        // titleLayout and textClosedButton must be bound before getDataFromIntent, because it sets
        // their visibility from the type extra.
        titleLayout = findViewById(R.id.titleRoot);
        textClosedButton = (TextView) findViewById(R.id.text_close_tv);
        initview();
        getDataFromIntent();
        DLog.v("WebActivity","WebActivity open  url = "+url+"   ,shakeUrl = "+shakeUrl);
        initTopBar();
        // The fragment comes from the layout, so it exists once setContentView has run. Progress
        // then shows only on the first page start. The listener is set before load so its
        // user-agent suffix and title callbacks already apply to the first page.
        mWebFragment = (WebFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mWebFragment);
        mWebFragment.setIsAlwayShowProgress(false);
        initWebListen();
        mWebFragment.load(url);
    }
    /**
     * 关闭按钮的状态
     */
    private View titleLayout;
    private TextView textClosedButton;

    /**
     * 从Intent中获取数据：url及分享信息
     */
    private void getDataFromIntent() {

            Intent intent = getIntent();
            if (intent != null) {

                 /* 含工具栏的页面
                 * 当type=null  状态栏半透明
                 * 全屏
                 */
                if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                    ScreenUtill.fullScreen(this);
                    titleLayout.setVisibility(View.VISIBLE);
                    textClosedButton.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                    textClosedButton.setVisibility(View.VISIBLE);
                    textClosedButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              onBack();
                        }
                    });
                }

                // The page URL comes from extra key, read through getUrl.
                url = getUrl();
                mShareType = intent.getIntExtra("key4", -1);
                mShareDescription = intent.getStringExtra("key3");
                shareTitle = intent.getStringExtra("key1");
            }
        }
    /**
     * Reapplies the type-based visibility of the title row and close text, without the full-screen
     * switch or the click listener. setTitle calls it after showing the title text view.
     */
    private void hideTitleView() {

        if (getIntent() != null) {
            if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                titleLayout.setVisibility(View.VISIBLE);
                textClosedButton.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.GONE);
                textClosedButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Reads extra key from the current Intent on every call.
     */
    public String getUrl() {
        return getIntent().getStringExtra("key");
    }

    /**
     * Converts dp to pixels with UiTools.dip2px and writes that into the title view's layout
     * height; 48 gives the pixel height of 48 dp on this screen.
     */
    public void setTitleHeight(int dp) {
        title.getLayoutParams().height = UiTools.dip2px(dp);
    }

    /**
     * Both texts start hidden. Back goes to onBack, which tries history first; close goes to
     * onClose, which finishes at once.
     */
    private void initview() {
        tv_webview_back.setVisibility(View.GONE);
        tv_webview_close.setVisibility(View.GONE);
        title.showBackAndText();
        tv_webview_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        tv_webview_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClose();
            }
        });
    }
    private void initTopBar(){
        // INVISIBLE keeps the menu's layout space, so the title text stays where it would sit with
        // a visible menu.
        title.getMenu().setVisibility(View.INVISIBLE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so web history is tried before the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The fragment returns false when it has no history to step back to. onDes then hides and
     * destroys the web view, and when no step back happened the activity finishes.
     */
    public void onBack() {
        boolean canGoBack=mWebFragment.onBack();
        mWebFragment.onDes();
        if(!canGoBack){
            onClose();
        }
    }

    public void onClose() {
        finish();
    }

    public void initWebListen() {

        mWebFragment.setOnWebListener(new OnWebListener() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Uses view.getTitle() rather than the title argument; setTitle ignores empty
                // values.
                setTitle(view.getTitle());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Skips titles that are empty or contain pdj.jd.com, http: or https:, so a bare
                // URL is never shown as the title.
                if (view != null && !TextUtils.isEmpty(view.getTitle())
                        && !view.getTitle().contains("pdj.jd.com") && !view.getTitle().contains("http:") && !view.getTitle().contains("https:")) {
                    String title = view.getTitle();
                    // Keeps at most 8 characters plus an ellipsis: "ABCDEFGHIJ" (10 characters)
                    // becomes "ABCDEFGH...", while an 8-character title is shown unchanged.
                    if (!TextUtils.isEmpty(title) && title.length() > 8) {
                        title = title.substring(0, 8) + "...";
                    }
                    setTitle(title);
                }
            }

            @Override
            public String getExtraUaSuffix() {
                // Adds nothing to the user agent beyond the fragment's own suffix.
                return "";
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false leaves every URL to the fragment's own scheme handling.
                return false;
            }

        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Overloads Activity.setTitle(CharSequence), so String arguments bind here and update the
     * custom title view, not the window title. An empty title returns early, so the earlier title
     * stays.
     */
    public void setTitle(String title) {
        DLog.d("WebActivity", " setTitle(String title)....title===" + title);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.title.setTextcontent(title);
        this.title.setVisibility(View.VISIBLE);

        hideTitleView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
