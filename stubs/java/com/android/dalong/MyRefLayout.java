/* Stand-in for the published library com.android.dalong (not served by any registry here): only the members this app calls. */
package com.android.dalong;

import android.content.Context;
import android.util.AttributeSet;

import com.android.dalong.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;

/** Pull-to-refresh frame with the kit's default header; pulling the list down calls {@link PtrRefresh}. */
public class MyRefLayout extends PtrFrameLayout {

    public MyRefLayout(Context context) {
        super(context);
    }

    public MyRefLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Installs the default header ("下拉刷新" / "刷新中...") and the pull settings. */
    public void initDefRefresh() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
    }

    /** A pull that goes past the header's height starts a refresh, which calls {@code refresh}. */
    public void setRefresh(final PtrRefresh refresh) {
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                refresh.ptrrefresh(MyRefLayout.this);
            }
        });
    }

    public interface PtrRefresh {
        void ptrrefresh(PtrFrameLayout frame);
    }
}
