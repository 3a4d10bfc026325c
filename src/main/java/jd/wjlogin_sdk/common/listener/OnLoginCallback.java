package jd.wjlogin_sdk.common.listener;

/** Callback of the password login. */
public abstract class OnLoginCallback extends OnCommonCallback {
}
