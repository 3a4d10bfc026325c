/*
 * Process-wide holder for a single public started flag, reached through one lazily created
 * instance.
 */
package com.jd.drone.share.data;

public class DataCore {

    public boolean isStarted;

    private static DataCore instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DataCore getInstance() {
        if (instance == null) {
            instance = new DataCore();
        }
        return instance;
    }
}
