/*
 * ProgressBar that draws its percentage as white 25 px anti-aliased text over the bar. setProgress
 * rebuilds the label string and onDraw draws the label it last built, placing it so it follows the
 * filled end of the bar.
 */
package com.jd.drone.start;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressBar extends ProgressBar{
	private Paint mPaint;
	private String text_progress;

	
	public MyProgressBar(Context context) {
		super(context);
		initPaint();
	}
	
	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public MyProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		setTextProgress(progress);
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		mPaint.getTextBounds(text_progress, 0, text_progress.length(), rect);
        // Places the text three text half-widths left of the filled end, falling back to one
        // half-width when that goes negative. Assumes progress on a 0 to 100 scale. Example: width
        // 400, progress 50, centerX 20 gives 200 - 60 = 140.
        int x=this.getWidth()*this.getProgress()/100-3*rect.centerX()<0?rect.centerX():this.getWidth()*this.getProgress()/100-3*rect.centerX();  
        // Text bounds sit above the baseline, so centerY is negative and subtracting it moves the
        // baseline down to centre the glyphs vertically.
        int y=getHeight() / 2 - rect.centerY();
        canvas.drawText(text_progress, x, y, mPaint);
	}
	
	private void initPaint(){
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(25);
	}
	private void setTextProgress(int progress){
		// Percent of max, truncated: progress 30 with max 60 gives "50%".
		text_progress = String.valueOf((int)(progress * 1.0f / this.getMax()
                * 100))+"%";
	}

}
