/*
 * Lets the user edit a free-text remark for a farm service and returns it to the calling screen.
 * The field is filled from the "remark" extra, and a counter shows the current length. Submit
 * returns the untrimmed text under "remark" with result code 6. Back returns code 6 with no data
 * and keeps a trimmed copy only in the static remarkLocal.
 */
package com.jd.farmdemand.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.drone.share.utils.ScreenUtill;
import com.jd.farmdemand.R;

import jd.app.BaseActivity;

/**
 * @Description 类描述:农事服务备注页面Activity
 */
public class FarmRemarkActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private TextView remarkNumberTV;
    private EditText mFarmRemarkEt;
    /**
     * Static, so the remark survives this activity; when it is opened with no extras, the previous
     * value is shown again.
     */
    private static String remarkLocal;
    private Button mGlobalDownBottomBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_farm_remark);
        initView();
    }

    private void initView() {
        mTitleBackRl = findViewById(R.id.title_back_rl);
        mTitleContentTv = findViewById(R.id.title_content_tv);
        mTitleMoreTv = findViewById(R.id.title_more_tv);
        mTitleMoreRl = findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = findViewById(R.id.title_bar_layout_rl);
        remarkNumberTV = findViewById(R.id.offer_info_remark_number_tv);
        mFarmRemarkEt = findViewById(R.id.farm_remark_et);
        // The watcher is added before setText, so the counter also shows the length of the
        // pre-filled text; spaces and line breaks count.
        mFarmRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                remarkNumberTV.setText(editable.length()+"");
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to "" only when extras exist but have no "remark" key.
            remarkLocal = bundle.getString("remark","");
        }
        mFarmRemarkEt.setText(remarkLocal);
        mGlobalDownBottomBt = findViewById(R.id.global_down_bottom_bt);


        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed here, yet only kept in the static field, because result 6 is sent
                // without an Intent.
                remarkLocal = mFarmRemarkEt.getText().toString().trim();
                setResult(6);
                finish();
            }
        });

        mTitleContentTv.setText("备注");
        mGlobalDownBottomBt.setText("提交");
        mGlobalDownBottomBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not trimmed, so leading and trailing spaces reach the caller.
                remarkLocal = mFarmRemarkEt.getText().toString();

                Intent intent = new Intent();
                intent.putExtra("remark",remarkLocal);
                setResult(6, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
        }
    }


}
