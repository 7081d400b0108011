/*
 * Parses the bundled xiehouyu.json with Gson and takes the content list under showapi_res_body. It
 * shows that list through XhyAdapter. A tap opens an AlertDialog with the saying's question as
 * title and its answer as message; the 确定 button has no listener, so it only closes the dialog.
 */
package com.fenriro.mypoetry;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenriro.mypoetry.adapter.XhyAdapter;
import com.fenriro.mypoetry.pojo.XhyPoJo;
import com.fenriro.mypoetry.util.FileUtil2;
import com.google.gson.Gson;

import java.util.List;

/**
 * Lists the 歇后语 of assets/xiehouyu.json; tapping one shows its answer.
 */
public class XyhActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xyh);
        XhyPoJo xhyPoJo = new Gson().fromJson(FileUtil2.getJson("xiehouyu.json", this), XhyPoJo.class);
        // The list is final so the anonymous listener can capture it. It is the same list the
        // adapter shows, so a tapped position picks exactly the row that was touched.
        final List<XhyPoJo.ShowapiResBodyBean.ContentlistBean> list = xhyPoJo.getShowapi_res_body().getContentlist();
        XhyAdapter xhyAdapter = new XhyAdapter(R.layout.item_xyh, list);
        xhyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                XhyPoJo.ShowapiResBodyBean.ContentlistBean item = list.get(position);
                new AlertDialog.Builder(XyhActivity.this)
                        .setTitle(item.getQuestion())
                        .setMessage(item.getAnswer())
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.xyh_list);
        recyclerView.setAdapter(xhyAdapter);
    }
}
