package com.jd.baseframe.base.bean;

import java.io.Serializable;

/** 接口：登录用户信息及认证状态（verifyState 0 未认证、1 审核中、2 审核通过、-1 审核不通过、3 有异常订单）
 */

public class LoginInInfo implements Serializable {
    private String userCode;
    private String userName;
    private String userNickname;
    private String userAvatar;
    private String tel;
    private int userType;
    private int verifyState;
    private String verifyStateString;

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getTel() {
        return tel;
    }

    public int getUserType() {
        return userType;
    }

    public int getVerifyState() {
        return verifyState;
    }

    public String getVerifyStateString() {
        return verifyStateString;
    }
}
