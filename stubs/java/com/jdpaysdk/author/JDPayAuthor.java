/* Stand-in for the JD Pay SDK's com.jdpaysdk.author.JDPayAuthor (a vendor aar, not served by any registry here). JD Pay is a billing service: this stand-in takes no money and reports no payment. */
package com.jdpaysdk.author;

import android.app.Activity;
import android.widget.Toast;

/** Opens JD Pay's cashier for an order. Here no payment is made, so the activity never gets the paid result (1024). */
public class JDPayAuthor {

    public void author(Activity activity, String orderId, String merchant, String appId, String signData) {
        Toast.makeText(activity, "京东支付不可用，订单未支付", Toast.LENGTH_SHORT).show();
    }
}
