/*
 * Maps a verification status code (-1, 0, 1 or 2) to its approval label; any other code, such as
 * 5, returns the "pending review" default.
 */
package com.jd.drone.share.utils;

public class VertifyStausUtils {
    public static String getVertifyStatus(int status) {
        // This default is a different string from the label for code 1.
        String vertifyStatus = "待审核";
        /**
         * 认证状态
         * -1认证失败 0未认证 1待审核 2审核通过
         *
         **/
        switch (status) {
            case 0:
                vertifyStatus = "未认证";
                break;

            case 1:
                vertifyStatus = "审批提交";
                break;

            case -1:
                vertifyStatus = "审批驳回";
                break;

            case 2:
                vertifyStatus = "审批通过";
                break;
        }
        return vertifyStatus;
    }
}
