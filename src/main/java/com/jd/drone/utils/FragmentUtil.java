/*
 * Checks that an activity is still alive and, unless told to skip it, that its fragment is present
 * and attached.
 */
package com.jd.drone.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Fragment生命周期检测
 */
public class FragmentUtil {

  /**
   * 判断fragment对应activity是否可用
   */
  public static boolean checkLifeCycle(Activity activity, Fragment fragment) {
    return checkLifeCycle(activity, fragment, true);
  }

  public static boolean checkLifeCycle(Activity activity, Fragment fragment, boolean
      includeFragment) {
    if (activity == null || activity.isFinishing()) {
      return false;
    }
    if (!includeFragment) {
      return true;
    }
    // A fragment counts as unusable when it is null or detached.
    if (fragment == null || fragment.isDetached()) {
      return false;
    }
    return true;
  }
}
