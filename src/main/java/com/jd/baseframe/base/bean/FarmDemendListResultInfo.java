/*
 * Holds one page of a farmer's demand-list query result: paging counters and sort settings at the
 * top level, plus a list of nested row objects, one per demand. Callers fill it through the
 * setters, then read it back through the getters. Each setter just stores its argument and each
 * getter just returns the stored value, so neither checks ranges, nulls or consistency between
 * fields. The field names are the same as the keys in the sample record in the class comment.
 */
package com.jd.baseframe.base.bean;

import java.util.List;

/** 接口：农户查询需求列表
 */

public class FarmDemendListResultInfo {


    /**
     * page : 1
     * pages : 2
     * total : 21
     * pageSize : 10
     * sort : null
     * sortIndex : 0
     * order : null
     * sidx : null
     * sord : null
     * rows : [{"cropTypeName":"中稻#晚稻","cropPic":"","pestAndLevel":"稻飞虱:2级.稻螟虫:2级","createTime":1466341319000,"demandCode":480,"demandBusinessCode":"station-000176","demandTitle":"24","taskStartDate":1505629919000,"taskEndDate":1506061919000},{"cropTypeName":"玉米.玉米.水稻","pestAndLevel":"蚜虫:3级.稻飞虱:2级.浒菜蝽:1级","createTime":1466341129000,"demandCode":460,"demandBusinessCode":"station-000136","demandTitle":"青铜所川号"},{"cropTypeName":"水稻.玉米","pestAndLevel":"蚜虫:1级.稻螟虫:3级","createTime":1466330499000,"demandCode":440,"demandBusinessCode":"station-000093","demandTitle":"童音旗"},{"cropTypeName":"玉米","pestAndLevel":"蚜虫:1级","createTime":1465607866000,"demandCode":320,"demandBusinessCode":"station-000058","demandTitle":"大番薯哦"},{"cropTypeName":"印度芥菜","pestAndLevel":"蚜虫:4级.豆芫菁:3级","createTime":1465604547000,"demandCode":226,"demandBusinessCode":"station-000067","demandTitle":"液地t"},{"cropTypeName":"玉米.稻","pestAndLevel":"蚜虫:2级.猎等:2级","createTime":1465603521000,"demandCode":223,"demandBusinessCode":"station-000085","demandTitle":"坤物hy"},{"cropTypeName":"玉米","pestAndLevel":"蚜虫:3级.秦岭子:3级","createTime":1465552562000,"demandCode":175,"demandBusinessCode":"station-000130","demandTitle":"爽土斯"},{"cropTypeName":"棉花","pestAndLevel":"黄瓜虫:2级","createTime":1465545247000,"demandCode":153,"demandBusinessCode":"station-000097","demandTitle":"0611 13:23"},{"cropTypeName":"稻","pestAndLevel":"蚜虫:2级","createTime":1465525683000,"demandCode":127,"demandBusinessCode":"station-000085","demandTitle":"功鸟新姆"},{"cropTypeName":"槐:白菜","pestAndLevel":"蚜虫:1级","createTime":1464679481000,"demandCode":40,"demandBusinessCode":"station-000067","demandTitle":"tf40"}]
     */

    private int page;
    /**
     * The paging fields are stored exactly as given and nothing here derives one from another. The
     * sample shows how they relate: 21 rows at 10 per page span 2 pages, and page 1 carries 10
     * entries in rows.
     */
    private int pages;
    private int total;
    private int pageSize;
    /**
     * sort and order are typed String, while sidx and sord are typed Object, so those two can hold
     * whatever value they are given without conversion. All four are null in the sample.
     */
    private String sort;
    private int sortIndex;
    private String order;
    private Object sidx;
    private Object sord;
    /**
     * Stays null until setRows is called. The getter hands back this same list reference, so a
     * caller that changes the list also changes what this bean holds.
     */
    private List<RowsFarmPostDemandResultBean> rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public Object getSidx() {
        return sidx;
    }

    public void setSidx(Object sidx) {
        this.sidx = sidx;
    }

    public Object getSord() {
        return sord;
    }

    public void setSord(Object sord) {
        this.sord = sord;
    }

    public List<RowsFarmPostDemandResultBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsFarmPostDemandResultBean> rows) {
        this.rows = rows;
    }

    /**
     * One demand entry inside rows. In the sample, most entries lack some keys, such as cropPic,
     * taskStartDate and taskEndDate. When those fields are never set, the long fields stay 0 and
     * the String fields stay null, so readers must handle both defaults.
     */
    public static class RowsFarmPostDemandResultBean {
        /**
         * cropTypeName : 中稻#晚稻
         * cropPic :
         * pestAndLevel : 稻飞虱:2级.稻螟虫:2级
         * createTime : 1466341319000
         * demandCode : 480
         * demandBusinessCode : station-000176
         * demandTitle : 24
         * taskStartDate : 1505629919000
         * taskEndDate : 1506061919000
         */

        private String cropTypeName;
        private String cropPic;
        /**
         * pestAndLevel packs name:level pairs joined by '.' into one unparsed string. For example,
         * the first sample row has two pairs.
         */
        private String pestAndLevel;
        /**
         * The time fields are long because sample values such as 1466341319000 exceed the int
         * maximum of 2147483647.
         */
        private long createTime;
        /**
         * demandCode is a plain int, while demandBusinessCode is a separate text code. A sample
         * row carries both, for example 480 alongside its station-prefixed code.
         */
        private int demandCode;
        private String demandBusinessCode;
        private String demandTitle;
        private long taskStartDate;
        private long taskEndDate;
        /**
         * timeLeft and the four fields after it do not appear in the sample rows, so they stay 0
         * or null unless set explicitly.
         */
        private long timeLeft;

        private String demandStatusName;
        private int demandStatus;
        private int offerNum;
        private String groundTitle;

        public String getCropTypeName() {
            return cropTypeName;
        }

        public void setCropTypeName(String cropTypeName) {
            this.cropTypeName = cropTypeName;
        }

        public String getCropPic() {
            return cropPic;
        }

        public void setCropPic(String cropPic) {
            this.cropPic = cropPic;
        }

        public String getPestAndLevel() {
            return pestAndLevel;
        }

        public void setPestAndLevel(String pestAndLevel) {
            this.pestAndLevel = pestAndLevel;
        }

        public int getOfferNum() {
            return offerNum;
        }

        public void setOfferNum(int offerNum) {
            this.offerNum = offerNum;
        }

        public String getDemandBusinessCode() {
            return demandBusinessCode;
        }

        public void setDemandBusinessCode(String demandBusinessCode) {
            this.demandBusinessCode = demandBusinessCode;
        }

        public String getGroundTitle() {
            return groundTitle;
        }

        public void setGroundTitle(String groundTitle) {
            this.groundTitle = groundTitle;
        }

        public int getDemandCode() {
            return demandCode;
        }

        public void setDemandCode(int demandCode) {
            this.demandCode = demandCode;
        }

        public int getDemandStatus() {
            return demandStatus;
        }

        public void setDemandStatus(int demandStatus) {
            this.demandStatus = demandStatus;
        }

        public String getDemandTitle() {
            return demandTitle;
        }

        public void setDemandTitle(String demandTitle) {
            this.demandTitle = demandTitle;
        }

        public long getTaskStartDate() {
            return taskStartDate;
        }

        public void setTaskStartDate(long taskStartDate) {
            this.taskStartDate = taskStartDate;
        }

        public long getTaskEndDate() {
            return taskEndDate;
        }

        public void setTaskEndDate(long taskEndDate) {
            this.taskEndDate = taskEndDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDemandStatusName() {
            return demandStatusName;
        }

        public void setDemandStatusName(String demandStatusName) {
            this.demandStatusName = demandStatusName;
        }

        public long getTimeLeft() {
            return timeLeft;
        }

        public void setTimeLeft(long timeLeft) {
            this.timeLeft = timeLeft;
        }
    }
}
