// Stand-in for the maker's splash-ad manager (Tencent ad SDK): no ad; opens the target screen and closes the splash.
package com.dqh.basemoudle.adutil.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

public class SplashManager {
    public static void showAD(Activity activity, ViewGroup container, View skipView, Class target) {
        activity.startActivity(new Intent(activity, target));
        activity.finish();
    }
}
