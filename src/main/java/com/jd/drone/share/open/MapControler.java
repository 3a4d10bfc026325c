/*
 * Keeps the on/off choice for each map overlay layer, plus one map state string, in shared
 * preferences, reached through a single lazily created instance. Each getter reads the key named
 * by its constant with false as the default, so a layer that was never switched on reads as
 * hidden; each setter writes that same key. getAllState bundles four of the layer flags into one
 * array. The two nested event classes have no fields or methods.
 */
package com.jd.drone.share.open;

import base.utils.SharedPreferencesUtils;

/**
 * 地图相关的管理类
 */
public class MapControler {
    /**
     * Preference keys, each used by one getter/setter pair; changing a value here makes any choice
     * stored under the old key unreachable.
     */
    public final static String LIMIT_AIRSPACE = "limitAirspace";
    public final static String FORBID_SPACE = "forbidSpace";
    public final static String DANGER_SPACE = "dangerSpace";
    public final static String LIMIT_SPACE = "limitSpace";
    public final static String LIMIT_AREA_SPACE = "limitAreaSpace";
    public final static String MAP_STATE = "mapstate";

    /**
     * Created on the first getInstance call; the object holds no fields of its own, since every
     * value lives in preferences.
     */
    private static MapControler instance;

    private MapControler() {
    }

    public static class RefreshLimitAirSpaceEvent {

    }

    public static class RefreshMapsStateSpaceEvent {

    }

    public static MapControler getInstance() {
        if (instance == null) {
            instance = new MapControler();
        }
        return instance;
    }

    /**
     * 获取机场覆盖物是否显示
     */
    public boolean getLimitAirspaceState() {
        return SharedPreferencesUtils.getBooleanValue(LIMIT_AIRSPACE, false);
    }

    /**
     * 获取禁飞区覆盖物是否显示
     */
    public boolean getForbidSpaceState() {
        return SharedPreferencesUtils.getBooleanValue(FORBID_SPACE, false);
    }

    /**
     * 获取危险区域覆盖物是否显示
     */
    public boolean getDangerSpaceState() {
        return SharedPreferencesUtils.getBooleanValue(DANGER_SPACE, false);
    }

    /**
     * 获取控制区域覆盖物是否显示
     */
    public boolean getLimitSpaceState() {
        return SharedPreferencesUtils.getBooleanValue(LIMIT_SPACE, false);
    }

    /**
     * 获取限飞区域覆盖物是否显示
     */
    public boolean getLimitAreaSpaceState() {
        return SharedPreferencesUtils.getBooleanValue(LIMIT_AREA_SPACE, false);
    }

    public void setLimitAirspaceState(boolean state) {
        SharedPreferencesUtils.putBooleanValue(LIMIT_AIRSPACE, state);
    }

    public void setForbidSpaceState(boolean state) {
        SharedPreferencesUtils.putBooleanValue(FORBID_SPACE, state);
    }

    public void setDangerSpaceState(boolean state) {
        SharedPreferencesUtils.putBooleanValue(DANGER_SPACE, state);
    }

    public void setLimitSpaceState(boolean state) {
        SharedPreferencesUtils.putBooleanValue(LIMIT_SPACE, state);
    }

    public void setLimitAreaSpaceState(boolean state) {
        SharedPreferencesUtils.putBooleanValue(LIMIT_AREA_SPACE, state);
    }


    public boolean[] getAllState() {
        // Position order is limitSpace, limitAirspace, dangerSpace, forbidSpace, and the
        // limitAreaSpace flag is not included; e.g. with only the danger layer on the result is
        // {false, false, true, false}.
        boolean arry[] = {getLimitSpaceState(), getLimitAirspaceState(), getDangerSpaceState(), getForbidSpaceState()};
        return arry;
    }

    public void setMapState(String state) {
        SharedPreferencesUtils.putStringValue(MAP_STATE, state);
    }

    public String getMapState() {
        // Gives "0" until setMapState has stored a value.
        return SharedPreferencesUtils.getStringValue(MAP_STATE, "0");
    }

}
