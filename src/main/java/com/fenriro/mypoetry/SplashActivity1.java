/*
 * Shows the splash ad straight away without the privacy check, using the base class's container
 * and skip view and passing MainActivity from getToActivityClass as the target.
 */
package com.fenriro.mypoetry;

import android.os.Bundle;

import com.dqh.basemoudle.adutil.manager.SplashManager;
import com.dqh.basemoudle.base.BaseSplashActivity;

/*
 *启动页
 *
 */
public class SplashActivity1 extends BaseSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashManager.showAD(SplashActivity1.this, container, skipView, getToActivityClass());
    }

    @Override
    public Class getToActivityClass() {
        return MainActivity.class;
    }

}
