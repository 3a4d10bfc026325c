package com.jd.baseframe.base.bean;

/** 接口：地块列表
 */

public class FarmBlocksInfo extends Base_Result<FarmBlocksInfo.RowsBlocksInfo> {

    /** 地块（groundStatus 为 5 时作业中）
     */
    public static class RowsBlocksInfo {
        private int groundCode;
        private String groundTitle;
        private double groundArea;
        private String address;
        private String addressDetail;
        private String cropTypeCode;
        private String cropTypeName;
        private String groundPicture;
        private int groundStatus;
        private String groundStatusName;

        public int getGroundCode() {
            return groundCode;
        }

        public String getGroundTitle() {
            return groundTitle;
        }

        public double getGroundArea() {
            return groundArea;
        }

        public String getAddress() {
            return address;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getCropTypeCode() {
            return cropTypeCode;
        }

        public String getCropTypeName() {
            return cropTypeName;
        }

        public String getGroundPicture() {
            return groundPicture;
        }

        public int getGroundStatus() {
            return groundStatus;
        }

        public String getGroundStatusName() {
            return groundStatusName;
        }
    }
}
