/*
 * Holds one entry of three values: a String flyTeamCode, an int evalPoint and an int
 * acceptOrderCount, each with a plain getter and setter. flyTeamCode is a String here but an int
 * in OrderModel, so matching entries across the two needs a conversion.
 */
package com.jd.demanddetail.model;

public class EvalModel {
    String flyTeamCode;
    int evalPoint;
    int acceptOrderCount;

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
