/*
 * Plain data holder that gathers one detail view into a single object: the demand, its ground, the
 * offers made on it, one separate offer, order and settlement data, work times and several
 * order-level scalars. Every member is a private field whose getter and setter store and return
 * the value as given, with no checks and no derived values. Nested objects and the list stay null
 * until set, and the int fields start at 0.
 */
package com.jd.demanddetail.model;

import java.io.Serializable;
import java.util.List;

public class DemandDetailModel implements Serializable {

    private DemandModel demand;
    private GroundModel ground;
    /**
     * offerList holds many offers while offer holds one; the class keeps no link between them, so
     * setting one never updates the other.
     */
    private List<OfferModel> offerList;
    private OfferModel offer;
    /**
     * orderStatus is a numeric code and orderStatusName a separate text, and nothing here keeps
     * the two consistent.
     */
    private int orderStatus;
    private String orderStatusName;
    private String orderBusinessCode;
    /**
     * orderCode is an int and orderBusinessCode a String; both are stored independently of each
     * other.
     */
    private int orderCode;
    private String serviceTel;
    private OrderModel order;
    private SettlementModel settlement;
    private WorkInfoModel workInfo;

    public DemandModel getDemand() {
        return demand;
    }

    public void setDemand(DemandModel demand) {
        this.demand = demand;
    }

    public GroundModel getGround() {
        return ground;
    }

    public void setGround(GroundModel ground) {
        this.ground = ground;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to the list show through
     * this object.
     */
    public List<OfferModel> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<OfferModel> offerList) {
        this.offerList = offerList;
    }

    public OfferModel getOffer() {
        return offer;
    }

    public void setOffer(OfferModel offer) {
        this.offer = offer;
    }

    public int getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(int orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderBusinessCode() {
        return orderBusinessCode;
    }

    public void setOrderBusinessCode(String orderBusinessCode) {
        this.orderBusinessCode = orderBusinessCode;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public OrderModel getOrder() {
        return order;
    }

    public void setOrder(OrderModel order) {
        this.order = order;
    }

    public SettlementModel getSettlement() {
        return settlement;
    }

    public void setSettlement(SettlementModel settlement) {
        this.settlement = settlement;
    }

    public WorkInfoModel getWorkInfo() {
        return workInfo;
    }

    public void setWorkInfo(WorkInfoModel workInfo) {
        this.workInfo = workInfo;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }
}
