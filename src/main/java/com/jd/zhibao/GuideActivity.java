/*
 * Shows a full-screen guide built from a background banner of four images. Its enter button opens
 * the main tab screen and then finishes this guide through AppManager, which it registered with in
 * onCreate.
 */
package com.jd.zhibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.zhibao.main.R;
import com.zwy.kutils.widget.guide.BGABanner;

import jd.app.BaseActivity;

public class GuideActivity extends BaseActivity {

    private BGABanner mBannerGuideBackground;
    private BGABanner mBannerGuideForeground;
    private TextView mTvGuideSkip;
    private Button mBtnGuideEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_guide_layout);
        // Registration is needed so that the finishActivity call in the enter handler can close
        // this screen by class.
        AppManager.addActivity(this);
        initView();
    }

    private void initView() {
        mBannerGuideBackground = (BGABanner) findViewById(R.id.banner_guide_background);
        mBannerGuideForeground = (BGABanner) findViewById(R.id.banner_guide_foreground);
        mTvGuideSkip = (TextView) findViewById(R.id.tv_guide_skip);
        mBtnGuideEnter = (Button) findViewById(R.id.btn_guide_enter);
        // Sets the four guide images in the order they are shown.
        mBannerGuideBackground.setData(R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03,
                R.drawable.guide_04);
        mBtnGuideEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the main screen first, then asks AppManager to finish activities of this
                // class, removing the guide.
                startActivity(new Intent(GuideActivity.this, FlyerMainActivity.class));
                AppManager.finishActivity(GuideActivity.this.getClass());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the background banner's backdrop is reset to white each time
        // the screen returns.
        mBannerGuideBackground.setBackgroundResource(android.R.color.white);
    }
}
