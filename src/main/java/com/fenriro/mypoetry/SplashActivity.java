/*
 * Runs the privacy check before any splash content. On callback code 0 it shows the splash ad
 * through SplashManager in the base class's container and skip view, with getToActivityClass as
 * the target. Any other code starts SplashActivity1 with extra from set to 0 and finishes this
 * screen.
 */
package com.fenriro.mypoetry;

import android.content.Intent;
import android.os.Bundle;

import com.dqh.basemoudle.adutil.manager.SplashManager;
import com.dqh.basemoudle.base.BaseSplashActivity;
import com.dqh.basemoudle.privacy.PrivacyDialog;

/*
 *启动页
 *
 */
public class SplashActivity extends BaseSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrivacyDialog.check(this, new PrivacyDialog.OnLoadSplashADListener() {
            @Override
            public void load(int code) {
                if (code == 0) {
                    SplashManager.showAD(SplashActivity.this, container, skipView, getToActivityClass());
                } else {
                    startActivity(new Intent(SplashActivity.this, SplashActivity1.class).putExtra("from", 0));
                    finish();
                }
            }
        });
    }

    @Override
    public Class getToActivityClass() {
        return MainActivity.class;
    }


}
