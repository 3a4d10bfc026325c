package com.jd.demanddetail.model;

/**
 * 查询飞防队评价时提交的飞防队编号
 */
public class OfferCodeModel {
    private String flyTeamCode;

    public OfferCodeModel(String flyTeamCode) {
        this.flyTeamCode = flyTeamCode;
    }
}
