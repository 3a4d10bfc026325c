package com.jd.baseframe.base.bean;

/** 接口：推荐资讯
 */

public class FarmerNewsInfo {

    public static class NewInfo {
        private String title;
        private String brief;
        private String link;
        private String titleUrl;

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }

        public String getLink() {
            return link;
        }

        public String getTitleUrl() {
            return titleUrl;
        }
    }
}
