/*
 * Takes a shanglian typed by the user and sends it to the couplet service on a worker thread with
 * OkHttp; Gson parses the reply into XialianResult. On the UI thread, a reply with code 200
 * rebuilds the list: one header row of type 0, then one type-1 row per suggested xialian. It also
 * replaces the hengpi candidates. Tapping a type-1 row opens HengpiDialog with those candidates.
 * The chosen hengpi, together with the stored shanglian and that row's xialian, becomes a
 * DuiLianBean for DuiLianDetailActivity.
 */
package com.fenriro.mypoetry.duilian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dqh.basemoudle.util.ToastUtil;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.adapter.SelectXiaLianAdapter;
import com.fenriro.mypoetry.dialog.HengpiDialog;
import com.fenriro.mypoetry.pojo.DuiLianBean;
import com.fenriro.mypoetry.pojo.XialianBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * AI couplet: the entered shanglian goes to the couplet service, its xialian candidates are listed,
 * and tapping one opens HengpiDialog; the chosen hengpi opens DuiLianDetailActivity.
 */
public class AIDuiLianAtivity extends AppCompatActivity {
    EditText et_shanglian;
    Button btn_create;
    RecyclerView rc_view;
    List<XialianBean> xialianList = new ArrayList<>();
    /**
     * Filled from the same reply as xialianList, so each xialian is offered the hengpi candidates
     * that came back with it.
     */
    List<String> hengpiList = new ArrayList<>();
    SelectXiaLianAdapter adapter;
    /**
     * Set only when a reply is shown, not when the button is pressed. A later tap therefore pairs
     * a xialian with the shanglian it was generated for, even if the text field has been edited
     * since.
     */
    String shanglian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_duilian);
        et_shanglian = findViewById(R.id.et_shanglian);
        btn_create = findViewById(R.id.btn_create);
        rc_view = findViewById(R.id.rc_view);
        adapter = new SelectXiaLianAdapter(xialianList);
        rc_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                XialianBean bean = xialianList.get(position);
                // Position 0 holds the header row of type 0, which is not a choice, so tapping it
                // does nothing.
                if (bean.getItemType() != 1) {
                    return;
                }
                HengpiDialog.showDialog(AIDuiLianAtivity.this, hengpiList, new HengpiDialog.OnSelectListener() {
                    @Override
                    public void select(String hengpi) {
                        Intent intent = new Intent(AIDuiLianAtivity.this, DuiLianDetailActivity.class);
                        intent.putExtra("duiLianBean", new DuiLianBean(shanglian, bean.getXialian(), hengpi));
                        startActivity(intent);
                    }
                });
            }
        });
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_shanglian.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces also counts as empty and
                // gets the 请输入上联 toast.
                if (text.isEmpty()) {
                    ToastUtil.shortShow("请输入上联");
                    return;
                }
                getXialian(text);
            }
        });
    }

    private void getXialian(String text) {
        new Thread() {
            @Override
            public void run() {
                // addQueryParameter percent-encodes the text, so Chinese characters and spaces
                // reach the service as a valid query value.
                HttpUrl url = HttpUrl.parse("http://couplet.example/api/xialian").newBuilder()
                        .addQueryParameter("shanglian", text).build();
                Request request = new Request.Builder().url(url).build();
                try {
                    // execute blocks until the reply arrives, which is why this runs on its own
                    // thread. An IOException from the call or from reading the body is only
                    // printed, and the list stays as it was.
                    Response response = new OkHttpClient().newCall(request).execute();
                    XialianResult result = new Gson().fromJson(response.body().string(), XialianResult.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Gson returns null for an empty body. A null result or any code other
                            // than 200 leaves the previous suggestions on screen.
                            if (result == null || result.code != 200) {
                                return;
                            }
                            showResult(text, result);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showResult(String text, XialianResult result) {
        shanglian = text;
        xialianList.clear();
        xialianList.add(new XialianBean(0, "上联：" + text + "　请选择下联", null));
        for (String xialian : result.xialian) {
            xialianList.add(new XialianBean(1, null, xialian));
        }
        hengpiList.clear();
        hengpiList.addAll(result.hengpi);
        // Both lists are changed in place; the adapter holds xialianList itself, so one
        // notifyDataSetChanged redraws the new rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Gson maps the JSON keys code, xialian and hengpi onto these fields by name. A reply without
     * code leaves it at 0, which fails the check against 200.
     */
    static class XialianResult {
        int code;
        List<String> xialian;
        List<String> hengpi;
    }
}
