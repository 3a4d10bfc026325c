/*
 * An indeterminate spinner that sets itself up the same way from every constructor. It asks for a
 * 34-dip square centred in a RelativeLayout parent, and it draws a logo background behind a small
 * spinning drawable.
 */
package base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.utils.UiTools;

import com.weltetia.ui.R;

public class JDProgressBar extends ProgressBar {

	public JDProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	public JDProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public JDProgressBar(Context context) {
		super(context);
		this.init();
	}

	private void init() {
		// These RelativeLayout params are stored on the view, so a plain addView(this) into a
		// RelativeLayout keeps the size and centring.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				UiTools.dip2px(34.0F), UiTools.dip2px(34.0F));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.setLayoutParams(lp);
		this.setBackgroundResource(R.drawable.progress_load_logo);
		this.setIndeterminateDrawable(this.getResources().getDrawable(
				R.drawable.progress_small));
		this.setIndeterminate(true);
	}
}
