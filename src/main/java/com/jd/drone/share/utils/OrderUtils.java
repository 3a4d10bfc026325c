/*
 * Turns a numeric order status code into its Chinese display label. Every code in the listed table
 * has a case. Any other value, such as 0, a negative number, or 15 between two listed codes,
 * returns the "unknown status" default.
 */
package com.jd.drone.share.utils;

/***
 * 功能：判断订单状态
 */
public class OrderUtils {
    public static String getOrderStatus(int status) {
        // Returned unchanged when no case matches, for example for 999.
        String orderStatus = "未知状态";
        /**
         * 订单状态
         * 10-未接单;
         * 20-已接单;
         * 30-已撤销;
         * 40-已过期;
         * 50-已生成订单;
         * 60-已下架;
         * 110-已支付;
         * 120-未支付;
         * 130-已出发;
         * 140-等待农场主确认;
         * 150-等待尾款;
         * 160-未评价;
         * 170-已完成;
         * 180-待作业;
         * 190-已关闭;
         * 200-待退款;
         * 210-已退款;
         * 220-已付款，待任务完成;
         * 230-待审核
         **/
        switch (status) {
            // The order of the cases does not matter: each one sets the label and breaks, so
            // exactly one label is chosen.
            case 110:
                orderStatus = "已支付";
                break;

            case 120:
                orderStatus = "未支付";
                break;

            case 10:
                orderStatus = "未接单";
                break;

            case 20:
                orderStatus = "已接单";
                break;

            case 30:
                orderStatus = "已撤销";
                break;

            case 40:
                orderStatus = "已过期";
                break;

            case 50:
                orderStatus = "已生成订单";
                break;

            case 60:
                orderStatus = "已下架";
                break;

            case 140:
                orderStatus = "等待农场主确认";
                break;

            case 150:
                orderStatus = "等待尾款";
                break;

            case 160:
                orderStatus = "未评价";
                break;

            case 170:
                orderStatus = "已完成";
                break;

            case 180:
                orderStatus = "待作业";
                break;

            case 190:
                orderStatus = "已关闭";
                break;

            case 200:
                orderStatus = "待退款";
                break;

            case 210:
                orderStatus = "已退款";
                break;

            case 220:
                orderStatus = "已付款，待任务完成";
                break;

            case 130:
                orderStatus = "已出发";
                break;

            case 230:
                orderStatus = "待审核";
                break;
        }
        // For example, 130 matches its case and returns the "departed" label, while 125 returns
        // the default.
        return orderStatus;
    }

}
