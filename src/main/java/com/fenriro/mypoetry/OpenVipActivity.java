/*
 * Requires a login before paying: without one it shows a toast and starts WeChat login instead.
 * pay builds an order code from the chosen plan and the time, and stores it under "ORDER_CODE". It
 * then asks WXserviceImpl for that order's trade state on a worker thread and toasts the outcome
 * on the UI thread.
 */
package com.fenriro.mypoetry;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dqh.basemoudle.util.SPUtil;
import com.dqh.basemoudle.util.UserUtil;
import com.dqh.basemoudle.wxlogin.LoginTools;
import com.dqh.basemoudle.wxpayservice.WXserviceImpl;

import java.util.Map;

/**
 * VIP plans and WeChat pay. The order code goes under "ORDER_CODE", where MainActivity.onResume
 * queries it again; this screen only reports the state the pay service gives.
 */
public class OpenVipActivity extends AppCompatActivity {
    RadioGroup rg_plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        rg_plan = findViewById(R.id.rg_plan);
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtil.isLogin()) {
                    Toast.makeText(OpenVipActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    LoginTools.wxLogin(OpenVipActivity.this);
                    return;
                }
                pay();
            }
        });
    }

    private void pay() {
        // The code is "VIP", then the index of the checked button inside rg_plan, then the current
        // milliseconds. For example, the second plan at 1234 ms gives "VIP11234". With no button
        // checked the id is -1, no view is found, and the index part becomes -1.
        String code = "VIP" + rg_plan.indexOfChild(findViewById(rg_plan.getCheckedRadioButtonId())) + System.currentTimeMillis();
        SPUtil.put("ORDER_CODE", code);
        // orderQuery runs on a separate thread, so a slow reply does not block the UI; the toast
        // is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String state = "";
                try {
                    Map map = new WXserviceImpl().orderQuery(code);
                    // String.valueOf turns a missing key into "null". Only the exact value
                    // "SUCCESS" counts as paid; a failed query leaves state empty and also shows
                    // 支付未完成.
                    state = String.valueOf(map.get("trade_state"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String message = "SUCCESS".equals(state) ? "支付成功" : "支付未完成";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OpenVipActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
