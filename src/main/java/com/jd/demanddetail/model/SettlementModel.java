/*
 * Holds four settlement values: flyTeamGetMoney, shortOffMoney and platformGetMoney as doubles and
 * isSettle as an int, each with a plain getter and setter. The class computes nothing, so no rule
 * ties the three amounts together, and isSettle accepts any int.
 */
package com.jd.demanddetail.model;

public class SettlementModel {
    private double flyTeamGetMoney;
    private double shortOffMoney;
    private double platformGetMoney;
    private int isSettle;

    public double getFlyTeamGetMoney() {
        return flyTeamGetMoney;
    }

    public void setFlyTeamGetMoney(double flyTeamGetMoney) {
        this.flyTeamGetMoney = flyTeamGetMoney;
    }

    public double getShortOffMoney() {
        return shortOffMoney;
    }

    public void setShortOffMoney(double shortOffMoney) {
        this.shortOffMoney = shortOffMoney;
    }

    public double getPlatformGetMoney() {
        return platformGetMoney;
    }

    public void setPlatformGetMoney(double platformGetMoney) {
        this.platformGetMoney = platformGetMoney;
    }

    public int getIsSettle() {
        return isSettle;
    }

    public void setIsSettle(int isSettle) {
        this.isSettle = isSettle;
    }
}
