// Stand-in for the maker's interstitial-ad manager (Tencent ad SDK): no ad, shows nothing.
package com.dqh.basemoudle.adutil.manager;

import android.app.Activity;

public class ChaPingManager {
    public static void showAD(Activity activity) {
    }
}
