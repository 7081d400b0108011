/*
 * Shows a no-network screen. Its retry button asks ConnectivityManager for the active network and
 * closes the screen only when one exists and reports itself available; otherwise nothing happens.
 */
package com.fenriro.mypoetry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown when the network is lost. Retry closes it once a network is active again.
 */
public class NetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net);
        findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // This returns null when no network is active, hence the null check before
                // isAvailable.
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    finish();
                }
            }
        });
    }
}
