/*
 * Shows an about screen with a title, the app's version name and a remote image in the scan-code
 * view. The views are bound first. Then a background thread clears the image loader's cache and
 * posts the image display back to the UI thread. By the time that posted call runs, mScanCodeIv
 * has already been set. Tapping the back area closes the screen.
 */
package com.jd.pcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;

import com.jd.drone.share.utils.CommonUtils;
import com.jd.drone.share.utils.ScreenUtill;

import jd.app.BaseActivity;

public class AboutActivity extends BaseActivity {
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private ImageView mLogoIv;
    private TextView mVersionTv;
    private ImageView mScanCodeIv;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_about);
        initView();
        // The cache is cleared off the main thread. The display call is then posted through
        // runOnUiThread, because the ImageView may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DJImageLoader.getInstance().clearCache(mContext);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DJImageLoader.getInstance().displayImage("http://storage.example/xapp/android/androidcore.png", R.mipmap.ic_code_ii,
                                mScanCodeIv);
                    }
                });
            }
        }).start();

    }


    private void initView() {
        // The version name is read before the views are bound so it is ready for mVersionTv below.
        versionName = CommonUtils.getAppVersionName(this);
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mVersionTv = (TextView) findViewById(R.id.version_tv);
        mScanCodeIv = (ImageView) findViewById(R.id.scan_code_iv);

        mTitleContentTv.setText("关于");
        // The prefix is joined to the raw version name, so a version "1.2.0" shows as
        // "android版本：1.2.0".
        mVersionTv.setText("android版本：" + versionName);
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
