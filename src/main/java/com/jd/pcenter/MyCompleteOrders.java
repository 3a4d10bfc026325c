/*
 * Declares an activity that adds nothing beyond what BaseActivity provides.
 */
package com.jd.pcenter;

import jd.app.BaseActivity;

public class MyCompleteOrders extends BaseActivity {
}
