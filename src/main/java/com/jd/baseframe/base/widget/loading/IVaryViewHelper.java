package com.jd.baseframe.base.widget.loading;

import android.content.Context;
import android.view.View;

/**
 * Contract for swapping status layouts in and out of a view.
 */
public interface IVaryViewHelper{

	/**
	 * show corresponding status layouts
	 */
	void showLayout(View view);



	/**
	 * get context
	 */
	Context getContext();

	/**
	 * inflate a layout resource
	 */
	View inflate(int resource);

    View getView();

    View getCurrentLayout();

    void restoreView();
}
