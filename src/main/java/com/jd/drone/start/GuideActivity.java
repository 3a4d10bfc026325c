/*
 * Shows a four-page swipeable introduction and then leaves for the main screen. Each page is
 * inflated from one item layout, gets a white background and one guide drawable as its image, and
 * is kept in a prebuilt list that the pager adapter adds and removes instead of inflating per
 * position. Tapping the last page or the jump_main_rl view does the same three steps: open the
 * "flyermain" route, store false under "ISFIRSTIn", and ask AppManager to finish this class. Page
 * selection is forwarded to setIndicator.
 */
package com.jd.drone.start;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.utils.SharedPreferencesUtils;

import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.ScreenUtill;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseActivity;

public class GuideActivity extends BaseActivity {

	/**
	 * Drives the list size, the build loop and the indicator array; it must not exceed imgResArr's
	 * length, or imgResArr[i] throws during the build loop.
	 */
	private static final int GUIDE_PAGE_COUNT = 4;
	private RelativeLayout mJumpMainRl;

	// 4张引导页图片
	private int[] imgResArr = new int[] { R.drawable.guide_01,
			R.drawable.guide_02, R.drawable.guide_03, R.drawable.guide_04 };

	private ViewPager mViewpager;
	private LinearLayout mIndicator;

	private List<View> viewList;
	private ImageView[] indicatorImgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtill.fullScreen(this);
		setContentView(R.layout.activity_guide);
		AppManager.addActivity(this);
		initView();
		initData();
	}

	private void initData() {
		indicatorImgs = new ImageView[GUIDE_PAGE_COUNT];
	}

	private void initView() {
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		mIndicator = (LinearLayout) findViewById(R.id.indicator);

		viewList = new ArrayList<View>(GUIDE_PAGE_COUNT);

		for (int i = 0; i < GUIDE_PAGE_COUNT; i++) {
			// Inflated with a null parent, so the view has no parent yet and the adapter can add
			// it to the pager later.
			View view = LayoutInflater.from(this).inflate(
					R.layout.activity_guide_item, null);// 导入每一个引导页的布局
			view.setBackgroundResource(R.color.white);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.guide_image);
			// Set as a background, so the image is stretched to the ImageView's bounds.
			imageView.setBackgroundResource(imgResArr[i]);

			viewList.add(view);

		}


		// 点击最后一张引导页进入主页
		View lastView = viewList.get(GUIDE_PAGE_COUNT - 1);
		// Same exit steps as the jump_main_rl handler; keep the preference key spelled identically
		// in both.
		lastView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenRouter.toActivity(GuideActivity.this, "flyermain");
				SharedPreferencesUtils.putBooleanValue("ISFIRSTIn",false);
				AppManager.finishActivity(GuideActivity.this.getClass());
				

			}
		});

		// instantiateItem returns the view itself as the page key, which is why isViewFromObject
		// is a plain identity check. destroyItem must remove that same view, because a view that
		// still has a parent cannot be added again when the page comes back.
		mViewpager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
									Object object) {
				container.removeView(viewList.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(viewList.get(position));
				return viewList.get(position);
			}
		});

		mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setIndicator(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mJumpMainRl = (RelativeLayout) findViewById(R.id.jump_main_rl);
		mJumpMainRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenRouter.toActivity(GuideActivity.this, "flyermain");
				SharedPreferencesUtils.putBooleanValue("ISFIRSTIn",false);
				AppManager.finishActivity(GuideActivity.this.getClass());

			}
		});
	}

	/**
	 * Receives the zero-based index of the newly selected page.
	 */
	public void setIndicator(int selectItems) {
	}

}
