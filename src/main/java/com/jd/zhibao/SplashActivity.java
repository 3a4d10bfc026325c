package com.jd.zhibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import base.utils.SharedPreferencesUtils;

import com.jd.drone.login.utils.CheckTokenUitls;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.zhibao.main.R;

/**
 * 欢迎页
 */
public class SplashActivity extends Activity {
    private String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_splash);
        CheckTokenUitls.checkToken(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toMainActivity();
            }
        }, 2000);
    }

    private void toMainActivity() {
        if (SharedPreferencesUtils.getBooleanValue("ISFIRSTIn", true)) {
            OpenRouter.toActivity(this, "GuideActivity");
        } else {
            Intent mainIntent = new Intent(this, FlyerMainActivity.class);
            startActivity(mainIntent);
        }
        finish();
    }


    @Override
    public void onBackPressed() {

    }

}
