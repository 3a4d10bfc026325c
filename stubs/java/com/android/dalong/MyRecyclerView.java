/* Stand-in for the published library com.android.dalong (not served by any registry here): only the members this app calls. */
package com.android.dalong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.android.dalong.loadview.LoadView;
import com.android.dalong.wrapper.LoadMoreWrapper;

/** RecyclerView whose adapter is a {@link LoadMoreWrapper}: it drives the footer and asks for the next page at the end. */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When the list comes to rest at its end with whole pages of {@code pageSize} rows loaded, the footer shows
     * loading and {@code listener} is asked for the next page, unless the screen already started loading it or
     * the footer says there is no more.
     */
    public void setLoadView(Context context, final int pageSize, final LoadView.OnLoadRecyclerListener listener) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE || canScrollVertically(1)) {
                    return;
                }
                // after the screen's own scroll listeners, which may have started the load themselves
                post(new Runnable() {
                    @Override
                    public void run() {
                        LoadMoreWrapper footer = footer();
                        if (footer == null) {
                            return;
                        }
                        int state = footer.getLoadState();
                        int rows = footer.getInnerItemCount();
                        if (state != LoadView.LOADING && state != LoadView.END && rows > 0 && rows % pageSize == 0) {
                            footer.setLoadState(LoadView.LOADING);
                            listener.LoadPage(MyRecyclerView.this);
                        }
                    }
                });
            }
        });
    }

    /** The footer shows loading again (e.g. after a retry). */
    public void loadLoading() {
        LoadMoreWrapper footer = footer();
        if (footer != null) {
            footer.setLoadState(LoadView.LOADING);
        }
    }

    /** The footer shows a network error; a tap on it calls {@code retry}. */
    public void loadNetWorkError(View.OnClickListener retry) {
        LoadMoreWrapper footer = footer();
        if (footer != null) {
            footer.setNetWorkError(retry);
        }
    }

    private LoadMoreWrapper footer() {
        return getAdapter() instanceof LoadMoreWrapper ? (LoadMoreWrapper) getAdapter() : null;
    }
}
