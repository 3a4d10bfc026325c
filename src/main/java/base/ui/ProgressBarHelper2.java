/*
 * Wraps a view in a new RelativeLayout at the view's old place in its parent, and adds a spinner
 * over it. init must run first, because it stores the content view and the block flag and builds
 * the spinner that the show and hide methods use. In block mode the spinner sits in a full-size
 * overlay whose clickable state follows the spinner, so the overlay takes touches meant for the
 * content. removeProgressBar reverses the wrapping.
 */
package base.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.app.BaseApplication;

import com.weltetia.ui.R;

/**
 * 等待进度条帮助类，包裹原有布局，添加居中的等待进度条。
 */
public class ProgressBarHelper2 {
	private ProgressBar progressBar;
	/**
	 * Every wrapper gets this id, and removeProgressBar uses it to recognise a view that was
	 * wrapped.
	 */
	public int ERRO_PARENT_ID = R.id.erroId;
	private View content;
	private boolean isBlock = false;

	/**
	 * 初始化工作，包裹布局，添加等待进度条
	 * 
	 * @param content
	 *            被包裹的view
	 */
	public void init(View content) {
		init(content, false);
	}

	/**
	 * 
	 * @param content
	 *            ：被包裹的view
	 * @param isBlock
	 *            ：是否在被包裹区域之上添加一层拦截点击事件的布局
	 */
	public void init(View content, boolean isBlock) {
		this.content = content;
		this.isBlock = isBlock;
		progressBar = getLoadingProgressBar();
		// Passing hidden=true keeps the spinner GONE until showProgressBar is called, while the
		// content stays visible.
		addProgressBar(content, true, false, progressBar, isBlock);
	}

	/**
	 * 显示progressBar，其他视图不隐藏
	 */
	public void showProgressBar() {
		showProgressBar(false);
	}

	/**
	 * 隐藏progressBar，显示其他视图
	 */
	public void hideProgressBar() {

		progressBar.setVisibility(ProgressBar.GONE);
		// This also restores content that showProgressBar(true) made INVISIBLE.
		content.setVisibility(ProgressBar.VISIBLE);
		// 隐藏的时候取消中断点击事件
		if (isBlock && progressBar.getParent() != null) {
			((ViewGroup) progressBar.getParent()).setClickable(false);
		}
	}

	/**
	 * 显示progressBar
	 * 
	 * @param invisibleOthers
	 *            是否隐藏被包裹的视图
	 */
	private void showProgressBar(boolean invisibleOthers) {

		progressBar.setVisibility(ProgressBar.VISIBLE);
		if (isBlock && progressBar.getParent() != null) {
			// 显示progressBar时中断点击事件
			((ViewGroup) progressBar.getParent()).setClickable(true);
		}
		if (invisibleOthers) {
			content.setVisibility(RelativeLayout.INVISIBLE);
		}
	}

	/**
	 * 生成进度条progressBar
	 * 
	 * @return 新的进度条
	 */
	private ProgressBar getLoadingProgressBar() {
		return new JDProgressBar(BaseApplication.getBaseContext());
	}

	/**
	 * 在Android界面中添加等待进度条，注入等待进度条
	 * 
	 * @param view
	 *            被包裹的view
	 * @param hidden
	 *            是否先隐藏进度条
	 * @param invisibleOthers
	 *            是否隐藏被包裹的view
	 * @param progressBar
	 *            要添加的进度条
	 * @param isBlock
	 *            是否添加拦截点击事件的布局
	 */
	void addProgressBar(View view, boolean hidden,
			boolean invisibleOthers, View progressBar, boolean isBlock) {
		if (view == null) {
			return;
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent == null) {
			return;
		}
		// The index is read before removal so the wrapper takes the same slot. For example, a view
		// at index 2 is replaced by a wrapper at index 2 that reuses the view's original layout
		// params.
		int index = parent.indexOfChild(view);
		parent.removeView(view);

		RelativeLayout parentLayout = new RelativeLayout(view.getContext());
		parentLayout.setId(ERRO_PARENT_ID);
		parent.addView(parentLayout, index, view.getLayoutParams());

		// Only the width and height values, including MATCH_PARENT or WRAP_CONTENT, are copied.
		// The content is centred, and its other params such as margins are not copied.
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(view
				.getLayoutParams().width, view.getLayoutParams().height);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		parentLayout.setEnabled(true);
		// The empty listener makes the wrapper clickable, so taps on it are consumed and do not
		// reach the views behind it.
		parentLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		// 添加原有视图
		parentLayout.addView(view, contentParams);
		if (isBlock) {
			// 按照原view区域显示进度条
			RelativeLayout.LayoutParams proParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout internalLay = new RelativeLayout(view.getContext());
			// 进度条添加
			internalLay.addView(progressBar);
			// 拦截事件（进度条）
			internalLay.setClickable(!hidden);
			// 添加拦截层
			parentLayout.addView(internalLay, proParams);
		} else {
			parentLayout.addView(progressBar);
		}

		if (hidden) {
			progressBar.setVisibility(RelativeLayout.GONE);
		}

		if (invisibleOthers) {
			view.setVisibility(RelativeLayout.INVISIBLE);
		}
	}

	void removeProgressBar(View view) {
		if (view == null) {
			return;
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		// A view is unwrapped only when its direct parent has the wrapper id; any other view is
		// left as it is.
		if (parent == null || parent.getId() != ERRO_PARENT_ID) {
			return;
		}
		parent.removeView(view);

		ViewGroup parentLayout = (ViewGroup) parent.getParent();
		if (parentLayout != null) {
			int index = parentLayout.indexOfChild(parent);
			parentLayout.removeView(parent);
			// The wrapper's params, which are the view's original ones, go back with the view into
			// the wrapper's slot.
			parentLayout.addView(view, index, parent.getLayoutParams());
		}

		view.setVisibility(RelativeLayout.VISIBLE);
	}
}
