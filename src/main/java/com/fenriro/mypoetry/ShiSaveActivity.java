/*
 * Shows every saved ShiSave record from the LitePal database, newest first, with a count line
 * above the list, and lets the user clear them all. onCreate must call initView before restore and
 * delSave, because those two attach click listeners to views that initView looks up. The adapter
 * and count view found there are updated again by the clear action, so the screen matches the
 * emptied table without a reload.
 */
package com.fenriro.mypoetry;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.fenriro.mypoetry.adapter.PoetrySaveAdapter;
import com.fenriro.mypoetry.bean.ShiSave;

import java.util.List;

import org.litepal.LitePal;

public class ShiSaveActivity extends AppCompatActivity {
    PoetrySaveAdapter adapter;
    private RecyclerView recycler_view;
    private ImageView restore;
    private ImageView save;
    private TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_lian_study);
        initView();
        restore();
        delSave();
    }

    private void initView() {
        restore = findViewById(R.id.restore);
        save = findViewById(R.id.save);
        count = findViewById(R.id.count);
        // Ordering by id descending puts the highest id first, so the most recently stored record
        // leads the list. The same list feeds both the count text and the adapter.
        List<ShiSave> shiSaves = LitePal.order("id desc").find(ShiSave.class);
        count.setText("已有 " + shiSaves.size() + "条收藏记录：");
        recycler_view = findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new PoetrySaveAdapter(R.layout.item_content_new, shiSaves, this);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    private void restore() {
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void delSave() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The table is queried again on each click rather than read from the adapter, so
                // the empty check reflects what is stored at that moment. With no rows, only a
                // toast is shown and no dialog opens.
                List<ShiSave> shiSaves = LitePal.order("id desc").find(ShiSave.class);
                if (shiSaves.size() == 0) {
                    Toast.makeText(ShiSaveActivity.this, "您没有收藏的哦！", Toast.LENGTH_SHORT).show();
                } else {

                    UtilDialog.showWarningDialog(ShiSaveActivity.this, "取消", "确定", "您确定清空收藏的吗？", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            // The where clause id >= 1 matches every row whose id is 1 or more,
                            // and deleteAll removes them in one call.
                            String args[] = {"id >= ?", "1"};
                            LitePal.deleteAll(ShiSave.class, args);//删除所有收藏的
                            // The list and count are reset by hand after the delete because the
                            // adapter still holds the rows loaded in initView.
                            adapter.setNewData(null);
                            adapter.notifyDataSetChanged();
                            count.setText("已有 " + 0 + "条收藏记录：");
                            com.dqh.basemoudle.util.ToastUtil.toastCenter(ShiSaveActivity.this, "删除成功");
                        }
                    });
                }
            }
        });
    }


}
