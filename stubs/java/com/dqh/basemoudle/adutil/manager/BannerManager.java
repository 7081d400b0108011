// Stand-in for the maker's banner-ad manager (Tencent ad SDK): no ad, shows nothing.
package com.dqh.basemoudle.adutil.manager;

import android.app.Activity;
import android.view.ViewGroup;

public class BannerManager {
    public static void showAD(Activity activity, ViewGroup container) {
    }
}
