/*
 * Compares dotted version strings segment by segment as integers, so "1.10" is later than "1.9".
 */
package com.jd.drone.utils;

import base.utils.log.DLog;

public class VersionCompareTool {

    /**
     * compare 2 version.
     *
     * @return if equal, return 0,
     * <br/> if version1 is early than version2, return -1,
     * <br/> if version1 is later than version2, return 1, .
     */
    public static int compareVersion(String version1, String version2) {

        if (version1.equals(version2)) {
            return 0;
        }

        String[] version1Array = version1.split("\\.");
        DLog.i("UpdateServer", "version1Array1" + version1Array);
        String[] version2Array = version2.split("\\.");
        DLog.i("UpdateServer", "version1Array2" + version2Array);
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;

        // compare the common segments numerically
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
}
