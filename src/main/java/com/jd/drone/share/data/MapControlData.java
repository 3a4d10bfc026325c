/*
 * Holds a single boolean flag with no accessors.
 */
package com.jd.drone.share.data;

public class MapControlData {
    /**
     * Package-private, so only classes in this package can read or write it.
     */
    boolean state;
}
