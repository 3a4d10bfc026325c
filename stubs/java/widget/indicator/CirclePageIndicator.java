/* Stand-in for Jake Wharton's published library ViewPagerIndicator (copied here as widget.indicator.*; served only as an apklib): only the members this app calls. */
package widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** One dot per page of a ViewPager, the current page's dot filled. */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private float radius;
    private int orientation = LinearLayout.HORIZONTAL;
    private boolean snap;
    private int currentPage;
    private int snapPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(0x00000000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFDDDDDD);
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        snapPage = currentPage;
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    /** {@link LinearLayout#HORIZONTAL} or {@link LinearLayout#VERTICAL}. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /** With snap the filled dot jumps when a page is selected instead of following the swipe. */
    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        int longSize = horizontal ? getWidth() : getHeight();
        int longStart = horizontal ? getPaddingLeft() : getPaddingTop();
        int longEnd = horizontal ? getPaddingRight() : getPaddingBottom();
        int shortStart = horizontal ? getPaddingTop() : getPaddingLeft();
        float step = radius * 3;
        float across = shortStart + radius;
        float along = longStart + radius + ((longSize - longStart - longEnd) - count * step) / 2f;
        float pageRadius = strokePaint.getStrokeWidth() > 0 ? radius - strokePaint.getStrokeWidth() / 2f : radius;
        for (int i = 0; i < count; i++) {
            float at = along + i * step;
            draw(canvas, horizontal, at, across, pageRadius, pagePaint);
            if (pageRadius != radius) {
                draw(canvas, horizontal, at, across, radius, strokePaint);
            }
        }
        float current = (snap ? snapPage : currentPage + pageOffset) * step;
        draw(canvas, horizontal, along + current, across, radius, fillPaint);
    }

    private static void draw(Canvas canvas, boolean horizontal, float along, float across, float r, Paint paint) {
        if (horizontal) {
            canvas.drawCircle(along, across, r, paint);
        } else {
            canvas.drawCircle(across, along, r, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        int count = pageCount();
        int longSize = (int) ((horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom())
                + count * 2 * radius + (count - 1) * radius + 1);
        int shortSize = (int) ((horizontal ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight())
                + 2 * radius + 1);
        setMeasuredDimension(resolveSize(horizontal ? longSize : shortSize, widthMeasureSpec),
                resolveSize(horizontal ? shortSize : longSize, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        snapPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
