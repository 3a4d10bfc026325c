/*
 * Holds two short-valued switch flags with a getter and setter each. Both read 0 until set, and
 * this class gives no meaning to any value.
 */
package jd.wjlogin_sdk.model;

public class FaceLoginSwitch {
    private short eggsSwitch;
    private short specialSwitch;

    public short getEggsSwitch() {
        return this.eggsSwitch;
    }

    public short getSpecialSwitch() {
        return this.specialSwitch;
    }

    public void setEggsSwitch(short eggsSwitch) {
        this.eggsSwitch = eggsSwitch;
    }

    public void setSpecialSwitch(short specialSwitch) {
        this.specialSwitch = specialSwitch;
    }
}
