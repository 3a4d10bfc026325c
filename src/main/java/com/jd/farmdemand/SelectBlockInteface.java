/*
 * Callback reporting a chosen block's index, title, acreage and plant details.
 */
package com.jd.farmdemand;

public interface SelectBlockInteface {
    public void selectBlockCode(int serverIndex, String title, double acreage, String plant, String plantCode);
}
