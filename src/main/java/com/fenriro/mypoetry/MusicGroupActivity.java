/*
 * Reads a category id and title from the intent and loads that category's bundled JSON through
 * SimulateNetAPI. It lists the play lists in it with name, description, song count and rounded
 * image. Tapping one does not use an intent extra: it puts the chosen MusicMenuBean in the static
 * MusicListActivity.dataBean and then starts that screen, so the field has to be set first.
 */
package com.fenriro.mypoetry;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dqh.basemoudle.BaseApplication;
import com.dqh.basemoudle.util.GlideUtils;
import com.dqh.basemoudle.util.SimulateNetAPI;
import com.dqh.basemoudle.util.Titlebar;
import com.google.gson.Gson;
import com.fenriro.mypoetry.pojo.MusicMenuBean;
import com.fenriro.mypoetry.pojo.MusicMenuJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The play lists of one 情感 category (extras "id" and "title"), read from
 * qinggan/group_<id>.json. A play list opens MusicListActivity.
 */
public class MusicGroupActivity extends FragmentActivity {
    List<MusicMenuBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_group);
        Titlebar.initTitleBar(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("title"));
        // With no "id" extra this falls back to 0, so the asset read is "qinggan/group_0.json".
        int id = getIntent().getIntExtra("id", 0);
        String json = SimulateNetAPI.getOriginalFundData(BaseApplication.getInstance(), "qinggan/group_" + id + ".json");
        // The play lists sit two levels deep in the JSON, under data and then data again, which is
        // why getData is called twice.
        list.addAll(new Gson().fromJson(json, MusicMenuJsonBean.class).getData().getData());

        RecyclerView rc_view = findViewById(R.id.rc_view);
        BaseQuickAdapter<MusicMenuBean, BaseViewHolder> adapter = new BaseQuickAdapter<MusicMenuBean, BaseViewHolder>(R.layout.item_yinyue_group, list) {
            @Override
            protected void convert(BaseViewHolder helper, MusicMenuBean item) {
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_title1, item.getContent());
                // For example, a count of 12 shows as "12个音频".
                helper.setText(R.id.tv_num, item.getCount() + "个音频");
                ImageView imageView = helper.getView(R.id.iv_image);
                GlideUtils.loadRadioImageView(MusicGroupActivity.this, item.getImage(), imageView);
            }
        };
        rc_view.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The bean goes through a static field, so it must be assigned before startActivity,
            // because MusicListActivity reads it as soon as it is created.
            MusicListActivity.dataBean = list.get(position);
            startActivity(new Intent(MusicGroupActivity.this, MusicListActivity.class));
        });
    }
}
