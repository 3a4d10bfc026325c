/*
 * Event value carrying an integer type and an offer code string; both are fixed at construction.
 */
package com.jd.drone.share.data;

public class MessageDemandEvent {

    /**
     * Has no setter, so once constructed it can only be read.
     */
    private int type;
    private String offerCode;

    public int getType() {
        return type;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public MessageDemandEvent(int type, String offerCode) {
        this.type = type;
        this.offerCode = offerCode;
    }
}
