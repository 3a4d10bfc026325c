package com.obroto.widget.base;

/**
 * countdown timer listener
 */
public interface OnCountDownTimerListener {

    /**
     * Called when the countdown finishes; it takes no arguments, so listeners receive no timing
     * details.
     */
    void onFinish();

}
