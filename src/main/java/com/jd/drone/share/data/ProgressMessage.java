/*
 * Mutable holder pairing an integer message ID with its text, set through the constructor and
 * changeable through setters.
 */
package com.jd.drone.share.data;

public class ProgressMessage {
    /**
     * Set at construction and replaceable later, so the ID gives no guarantee of staying fixed.
     */
    private int messageID;
    private String messageCountent;

    public ProgressMessage(int messageID, String messageCountent) {
        this.messageID = messageID;
        this.messageCountent = messageCountent;
    }

    public int getMessageID() {
        return messageID;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    public String getMessageCountent() {
        return messageCountent;
    }

    public void setMessageCountent(String messageCountent) {
        this.messageCountent = messageCountent;
    }
}
