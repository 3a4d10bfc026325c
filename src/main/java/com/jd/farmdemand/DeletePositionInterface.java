/*
 * Callback that receives the position of the block to delete.
 */
package com.jd.farmdemand;

public interface DeletePositionInterface {
    public void deleteBlock(int position);
}
