/*
 * Callback contract whose implementers are told whether a window now has focus.
 */
package com.jd.drone.share.guide;

public interface IOnFocusListener {

    void onWindowFocusChanged(boolean hasFocus);

}
