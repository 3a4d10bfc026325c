package com.jd.baseframe.base.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.utils.EventBusManager;

import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.baseframe.base.widget.loading.VaryViewHelperController;

import jd.app.OnEvent;

/**
 * MVP Fragment 基类：布局、Presenter、EventBus 订阅、加载/空/错误状态页和进度框
 */
public abstract class BaseFragment<P extends BasePresenter, T> extends Fragment implements BaseViewI<T> {
    protected P mPresenter;
    protected Context mContext;
    private VaryViewHelperController mVaryViewHelperController;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        EventBusManager.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = getPresenter();
        initToolbar();
        initView(view);
        mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReload();
            }
        });
        initData();
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    protected abstract int getContentLayout();

    protected abstract void initView(View view);

    protected abstract void initToolbar();

    protected abstract void initData();

    public abstract P getPresenter();

    /**
     * 状态页所替换的 View，返回 null 时不显示状态页
     */
    protected View getLoadingTargetView() {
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
        mVaryViewHelperController.showEmpty(null);
    }

    public void showNetErrorView() {
        mVaryViewHelperController.showNetworkError();
    }

    public void showContent() {
        mVaryViewHelperController.restore();
    }

    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showDataSuccess(T data) {
        hideProgress();
        showContent();
    }

    @Override
    public void showDataError(String msg, int code) {
        hideProgress();
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            ToastShow.getInstance(getActivity()).toastShow(msg);
        }
    }

    // EventBus 注册要求至少有一个 onEvent 方法
    public void onEvent(OnEvent event) {
    }
}
