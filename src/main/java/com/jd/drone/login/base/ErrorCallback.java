package com.jd.drone.login.base;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

/**
 * 登录SDK的回调：成功交给页面的onSuccessMessage，失败与错误交给onErrorMessage；
 * 服务器要求图片验证码时显示验证码图片。
 */
public class ErrorCallback {
    private final CommonResutlInterface commonResutlInterface;
    private String userName;
    private RelativeLayout autoLayout;
    private PicDataInfo picDataInfo;
    private ImageView imageViewAutoCode;
    private ReturnImg returnImg;

    public ErrorCallback(Context context, CommonResutlInterface commonResutlInterface) {
        this.commonResutlInterface = commonResutlInterface;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAutoLayout(RelativeLayout autoLayout) {
        this.autoLayout = autoLayout;
    }

    public void setPicDataInfo(PicDataInfo picDataInfo) {
        this.picDataInfo = picDataInfo;
    }

    public void setImageViewAutoCode(ImageView imageViewAutoCode) {
        this.imageViewAutoCode = imageViewAutoCode;
    }

    public void setReturnImg(ReturnImg returnImg) {
        this.returnImg = returnImg;
    }

    private void showFail(FailResult failResult) {
        PicDataInfo picture = failResult.getPicDataInfo();
        if (picture != null) {
            picDataInfo = picture;
            if (returnImg != null) {
                returnImg.returPics(picture);
            } else {
                autoLayout.setVisibility(View.VISIBLE);
                showPicture(picture.getsPicData());
            }
        }
        commonResutlInterface.onErrorMessage(failResult.getMessage());
    }

    private void showError(ErrorResult errorResult) {
        commonResutlInterface.onErrorMessage(errorResult.getErrorMsg());
    }

    private void showPicture(byte[] picture) {
        imageViewAutoCode.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
    }

    /** 登录类回调：成功时把successMessage交给页面（为null时不通知），失败与错误显示出来 */
    private class LoginResult extends OnLoginCallback {
        private final String successMessage;

        LoginResult(String successMessage) {
            this.successMessage = successMessage;
        }

        @Override
        public void onSuccess() {
            if (successMessage != null) {
                commonResutlInterface.onSuccessMessage(successMessage);
            }
        }

        @Override
        public void onFail(FailResult failResult) {
            showFail(failResult);
        }

        @Override
        public void onError(ErrorResult errorResult) {
            showError(errorResult);
        }
    }

    /** 账号密码登录 */
    public OnLoginCallback getLoginCallback() {
        return new LoginResult(userName + " 登录成功");
    }

    /** 换一张验证码：新图片与新的key写回当前的验证码信息 */
    public OnDataCallback<PicDataInfo> getRefreshImageCodeCommonCallback() {
        return new OnDataCallback<PicDataInfo>() {
            @Override
            public void onSuccess(PicDataInfo picture) {
                picDataInfo.setsPicData(picture.getsPicData());
                picDataInfo.setStEncryptKey(picture.getStEncryptKey());
                showPicture(picture.getsPicData());
            }

            @Override
            public void onFail(FailResult failResult) {
                showFail(failResult);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                showError(errorResult);
            }
        };
    }

    /** 打开京东App授权：打开后由京东App带着token回到InterfaceActivity，这里只显示失败 */
    public OnCommonCallback getOpenJDCommonCallback() {
        return new LoginResult(null);
    }

    /** 京东App授权后的token登录 */
    public OnCommonCallback getLoginWithTokenOnCommonCallback() {
        return new LoginResult("登录成功");
    }
}
