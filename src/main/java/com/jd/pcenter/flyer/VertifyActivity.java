/*
 * Shows a fixed confirmation screen for a completed verification. It reads the saved user name and
 * type from SharedPreferences and shows the name with a role suffix for type "1" or "2", or a
 * masked placeholder for any other type. It wires the back button to finish the activity and the
 * call button to open the phone dialer with a fixed number.
 */
package com.jd.pcenter.flyer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.SharedPreferencesUtils;

import com.jd.drone.share.utils.ScreenUtill;
import com.jd.pcenter.R;

import jd.app.BaseActivity;

public class VertifyActivity extends BaseActivity {
    private RelativeLayout title_back_rl,
            title_more_rl,
            title_bar_layout_rl,
    telephone_maker_call_bt;
    private ImageView flyer_quality_vertify_image_iv;

    private TextView title_content_tv,
            title_more_tv,
            flyer_quality_vertify_status_tv,
            flyer_quality_vertify__tv,
            flyer_quality_vertify_name_tv;
    /**
     * Both values are read in setOnClickLisenter, with an empty string as the default when a key
     * is absent.
     */
    private String userName, userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_flyer_qualification_vertify);
        initView();
        // Besides wiring the listeners, this fills the title and the name text, so it must run
        // after initView has bound the views.
        setOnClickLisenter();
    }

    private void setOnClickLisenter() {
        title_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_content_tv.setText("认证成功");
        userName = SharedPreferencesUtils.getStringValue("USER_NAME", "");
        userType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");
        // Any other value, including an empty type, falls through to the masked placeholder and
        // does not show the name.
        if (userType.equals("1")) {
            flyer_quality_vertify_name_tv.setText(userName + "农户");
        } else if (userType.equals("2")) {
            flyer_quality_vertify_name_tv.setText(userName + "飞手");
        } else {
            flyer_quality_vertify_name_tv.setText("****");
        }
        telephone_maker_call_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
            }
        });
    }

    private void initView() {
        title_back_rl = findViewById(R.id.title_back_rl);
        title_content_tv = findViewById(R.id.title_content_tv);
        title_more_tv = findViewById(R.id.title_more_tv);
        title_more_rl = findViewById(R.id.title_more_rl);
        title_bar_layout_rl = findViewById(R.id.title_bar_layout_rl);
        flyer_quality_vertify_image_iv = findViewById(R.id.flyer_quality_vertify_image_iv);
        flyer_quality_vertify_status_tv = findViewById(R.id.flyer_quality_vertify_status_tv);
        flyer_quality_vertify_name_tv = findViewById(R.id.flyer_quality_vertify_name_tv);
        flyer_quality_vertify__tv = findViewById(R.id.flyer_quality_vertify__tv);
        telephone_maker_call_bt = findViewById(R.id.telephone_maker_call_bt);
    }

    private void call() {
        // ACTION_DIAL only opens the dialer prefilled with the number and does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task rather than on top of this
        // activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
