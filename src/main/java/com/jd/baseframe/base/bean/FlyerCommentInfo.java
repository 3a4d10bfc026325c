/*
 * Wraps a pilot's list of evaluations. Each element of evalArray records a fly-team code, a count
 * of accepted orders and an evaluation score, and the accessors only store or return their values.
 */
package com.jd.baseframe.base.bean;

import java.util.List;

/** 接口：飞手我的评论列表
 */

public class FlyerCommentInfo {

    /**
     * evalArray : [{"flyTeamCode":"station-000162","acceptOrderCount":"1","evalPoint":10}]
     */

    private List<EvalArrayBlocksInfo> evalArray;

    /**
     * Returns null if setEvalArray was never called. Otherwise it returns the very list that was
     * stored.
     */
    public List<EvalArrayBlocksInfo> getEvalArray() {
        return evalArray;
    }

    public void setEvalArray(List<EvalArrayBlocksInfo> evalArray) {
        this.evalArray = evalArray;
    }

    public static class EvalArrayBlocksInfo {
        /**
         * flyTeamCode : station-000162
         * acceptOrderCount : 1
         * evalPoint : 10
         */

        private String flyTeamCode;
        /**
         * acceptOrderCount is an int even though the sample shows it quoted like text, so a source
         * value must be numeric to fit this field.
         */
        private int acceptOrderCount;
        private int evalPoint;

        public String getFlyTeamCode() {
            return flyTeamCode;
        }

        public void setFlyTeamCode(String flyTeamCode) {
            this.flyTeamCode = flyTeamCode;
        }

        public int getEvalPoint() {
            return evalPoint;
        }

        public void setEvalPoint(int evalPoint) {
            this.evalPoint = evalPoint;
        }

        public int getAcceptOrderCount() {
            return acceptOrderCount;
        }

        public void setAcceptOrderCount(int acceptOrderCount) {
            this.acceptOrderCount = acceptOrderCount;
        }
    }
}
