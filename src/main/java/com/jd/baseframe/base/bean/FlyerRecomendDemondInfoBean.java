package com.jd.baseframe.base.bean;

import java.util.List;

/** 接口：飞手首页 banner 与推荐需求
 */

public class FlyerRecomendDemondInfoBean {
    private List<BannerInfo> banner;
    private TaskBlocksInfo task;

    public List<BannerInfo> getBanner() {
        return banner;
    }

    public TaskBlocksInfo getTask() {
        return task;
    }

    public static class BannerInfo {
        private String pictureUrl;
        private String typeParameter;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getTypeParameter() {
            return typeParameter;
        }
    }

    public static class TaskBlocksInfo extends Base_Result<TaskBlocksInfo.TaskInfo> {

        public static class TaskInfo extends FlyerDemandInfo {
        }
    }
}
