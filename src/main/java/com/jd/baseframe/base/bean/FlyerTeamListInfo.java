package com.jd.baseframe.base.bean;

/** 接口：飞防队列表
 */

public class FlyerTeamListInfo extends M_Base<FlyerTeamListInfo.ResultInfo> {

    public static class ResultInfo extends Base_Result<ResultInfo.TeamInfo> {

        public static class TeamInfo {
            private String serialNum;
            private String userNickname;
            private String userAvatar;
            private String orderNum;
            private String grade;

            public String getSerialNum() {
                return serialNum;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public String getGrade() {
                return grade;
            }
        }
    }
}
