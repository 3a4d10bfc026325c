/*
 * Only inflates the start_activity layout, with none of StartActivity's loading, update-check or
 * redirect steps.
 */
package com.jd.drone.start;

import android.os.Bundle;

import jd.app.BaseActivity;

public class TestFrameViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.start_activity);
	}
}
