package jd.app;

/**
 * 应用状态，即com.jd.drone.share.data.DataCore
 */
public class DataCore extends com.jd.drone.share.data.DataCore {
}
