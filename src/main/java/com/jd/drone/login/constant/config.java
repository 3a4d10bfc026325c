/*
 * Holds the development-mode value passed to the shared login helper when it is set up.
 */
package com.jd.drone.login.constant;

public interface config {
    int developType = 0;
}
