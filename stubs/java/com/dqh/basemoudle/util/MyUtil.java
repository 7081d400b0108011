// Stand-in for the base module's MyUtil (com.dqh.basemoudle): WeChat pay stand-in, confirms no order.
package com.dqh.basemoudle.util;

import android.content.Context;

public class MyUtil {
    public static void queryOrder(Context context, String orderCode) {
        LOG.e("MyUtil", "queryOrder " + orderCode + ": pay stand-in, nothing confirmed");
    }
}
