package com.jd.baseframe.base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import base.utils.EventBusManager;

import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.baseframe.base.widget.loading.VaryViewHelperController;

import jd.app.OnEvent;

/**
 * MVP 页面基类：布局、Presenter、EventBus 订阅和加载/空/错误状态页
 */
public abstract class BaseActivity<P extends BasePresenter, T> extends AppCompatActivity implements BaseViewI<T> {
    protected P mPresenter;
    protected Activity mContext;
    protected Context context;
    private VaryViewHelperController mVaryViewHelperController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        setContentView(getLayoutId());
        mPresenter = getPresenter();
        EventBusManager.getInstance().register(this);
        initToolbar();
        initView();
        mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReload();
            }
        });
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        mPresenter.detachView();
        super.onDestroy();
    }

    public abstract int getLayoutId();

    protected abstract void initToolbar();

    protected abstract void initView();

    protected abstract void initData();

    public abstract P getPresenter();

    /**
     * 状态页所替换的 View，返回 null 时不显示状态页
     */
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * 错误页点击“重新加载”，子类在此重新请求数据
     */
    public void onReload() {
        showContent();
    }

    public void showLoadingView() {
        mVaryViewHelperController.showLoading();
    }

    public void showEmptyView() {
        showEmptyView(null);
    }

    public void showEmptyView(String msg) {
        mVaryViewHelperController.showEmpty(msg);
    }

    public void showNetErrorView() {
        mVaryViewHelperController.showNetworkError();
    }

    public void showContent() {
        mVaryViewHelperController.restore();
    }

    @Override
    public void showDataSuccess(T data) {
        showContent();
    }

    @Override
    public void showDataError(String msg, int code) {
        if (!TextUtils.isEmpty(msg)) {
            ToastShow.getInstance(this).toastShow(msg);
        }
    }

    // EventBus 注册要求至少有一个 onEvent 方法
    public void onEvent(OnEvent event) {
    }
}
