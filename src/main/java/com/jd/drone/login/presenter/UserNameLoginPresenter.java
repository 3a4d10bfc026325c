/*
 * Runs account-and-password login through the shared login helper. It sends the MD5.encrypt32
 * digest of the password, plus any image-code data carrying the code the user typed. Before each
 * call it gives the view pieces (code ImageView, layout, image-code data, optional ReturnImg) to
 * an ErrorCallback, whose login callback receives the SDK result. refreshVertifyCode asks for a
 * new image code using the same data object. The view pieces come from the long constructor or
 * from the setters and must be set before the calls that forward them.
 */
package com.jd.drone.login.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.drone.login.base.CommonResutlInterface;
import com.jd.drone.login.base.ErrorCallback;
import com.jd.drone.login.base.ReturnImg;
import com.jd.drone.login.model.UserLoginModel;
import com.jd.drone.login.utils.UserUtil;

import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

public class UserNameLoginPresenter {
    private Context context;
    private UserLoginModel userLoginModel;
    private ErrorCallback callback;
    private String userName;
    private String userPassword;
    /**
     * While null, login passes null to the SDK and the typed authCode is dropped.
     */
    private PicDataInfo mPicDataInfo;
    private ImageView imageViewAutoCode;
    private RelativeLayout autoLayout;
    private CommonResutlInterface commonResutlInterface;
    private ReturnImg returnImg;

    public void setReturnImg(ReturnImg returnImg) {
        this.returnImg = returnImg;
    }

    public UserNameLoginPresenter(Context context, CommonResutlInterface commonResutlInterface) {
        this.context = context;
        this.commonResutlInterface = commonResutlInterface;
        userLoginModel = UserLoginModel.getInstance();
        callback = new ErrorCallback(context, commonResutlInterface);

    }
    public UserNameLoginPresenter(Context context, String userName, String userPassword, PicDataInfo mPicDataInfo, ImageView imageViewAutoCode, RelativeLayout autoLayout, CommonResutlInterface commonResutlInterface) {
        this.context = context;
        this.userName = userName;
        this.userPassword = userPassword;
        this.mPicDataInfo = mPicDataInfo;
        this.imageViewAutoCode = imageViewAutoCode;
        this.autoLayout = autoLayout;
        this.commonResutlInterface = commonResutlInterface;
        userLoginModel = UserLoginModel.getInstance();
        callback = new ErrorCallback(context, commonResutlInterface);

    }

    public void userNameLogin(String userName, String userPassword, String authCode) {
        try {
            // Hashing happens inside the try, so an exception here or from the SDK call is only
            // printed and the caller gets no result.
            String pw = MD5.encrypt32(userPassword);
            if (mPicDataInfo != null){
                mPicDataInfo.setAuthCode(authCode);
            }
            // The user name and view state are forwarded on every call, so the callback sees the
            // latest values.
            callback.setUserName(userName);
            callback.setAutoLayout(autoLayout);
            callback.setPicDataInfo(mPicDataInfo);
            callback.setImageViewAutoCode(imageViewAutoCode);
            // Only replaces the callback's ReturnImg when one was set, leaving an earlier one in
            // place otherwise.
            if (returnImg != null){
                callback.setReturnImg(returnImg);
            }
            UserUtil.getWJLoginHelper().JDLoginWithPassword(userName,pw, mPicDataInfo, callback.getLoginCallback());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshVertifyCode() {
        callback.setImageViewAutoCode(imageViewAutoCode);
        callback.setPicDataInfo(mPicDataInfo);
        try {
            if (mPicDataInfo != null) {
                // The authCode is reset to "0" before refreshing. Without image-code data nothing
                // happens, and exceptions are swallowed without output.
                mPicDataInfo.setAuthCode("0");
                userLoginModel.getHelper().refreshImageCode(mPicDataInfo,
                        callback.getRefreshImageCodeCommonCallback());
            }
        } catch (Exception e) {

        }
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public PicDataInfo getmPicDataInfo() {
        return mPicDataInfo;
    }

    public void setmPicDataInfo(PicDataInfo mPicDataInfo) {
        this.mPicDataInfo = mPicDataInfo;
    }

    public void setImageViewAutoCode(ImageView imageViewAutoCode) {
        this.imageViewAutoCode = imageViewAutoCode;
    }

    public void setAutoLayout(RelativeLayout autoLayout) {
        this.autoLayout = autoLayout;
    }
}
