package com.jd.zhibao;

import android.os.Bundle;

import com.jd.zhibao.main.R;

import jd.app.BaseActivity;

public class SelectAPPVersionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_version_layout);
    }
}
