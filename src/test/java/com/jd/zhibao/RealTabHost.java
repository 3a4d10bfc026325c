package com.jd.zhibao;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run (named in robolectric.properties): Robolectric's built-in ShadowTabHost puts
 * the tab indicators beside the TabWidget instead of into it, so the main screen had no tab bar to tap.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
