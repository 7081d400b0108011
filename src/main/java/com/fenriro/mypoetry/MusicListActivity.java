/*
 * Shows the header of the play list that the caller placed in the static dataBean. It then reads
 * that list's songs from bundled JSON and lists them with StoryListAdapter. Tapping a song applies
 * the VIP rule and copies the whole list into PlayDetailActivity.songList. It then starts
 * StarrySky at the tapped position and opens the player with that song's id.
 */
package com.fenriro.mypoetry;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dqh.basemoudle.BaseApplication;
import com.dqh.basemoudle.util.GlideUtils;
import com.dqh.basemoudle.util.SimulateNetAPI;
import com.dqh.basemoudle.util.Titlebar;
import com.dqh.basemoudle.util.ToastUtil;
import com.dqh.basemoudle.util.UserUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.fenriro.mypoetry.dialog.StoryListAdapter;
import com.fenriro.mypoetry.pojo.MusicMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of one play list (dataBean), read from qinggan/list_<id>.json. Tapping a song plays
 * the list from it and opens the player; songs after the second need VIP.
 */
public class MusicListActivity extends FragmentActivity {
    /**
     * Set by the launching screen just before the start; onCreate reads it straight away, so it
     * must not be null when this activity is created.
     */
    public static MusicMenuBean dataBean;
    List<SongInfo> songList = new ArrayList<>();
    StoryListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        Titlebar.initTitleBar(this);
        ImageView iv_image = findViewById(R.id.iv_image);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_num = findViewById(R.id.tv_num);
        GlideUtils.loadRadioImageView(this, dataBean.getImage(), iv_image);
        tv_title.setText(dataBean.getName());
        tv_content.setText(dataBean.getContent());
        tv_num.setText(dataBean.getCount() + "个音频");

        String json = SimulateNetAPI.getOriginalFundData(BaseApplication.getInstance(), "qinggan/list_" + dataBean.getId() + ".json");
        // A TypeToken is needed because a plain List.class would lose the SongInfo element type,
        // and Gson would not build SongInfo objects.
        List<SongInfo> songs = new Gson().fromJson(json, new TypeToken<List<SongInfo>>() {}.getType());
        songList.addAll(songs);

        RecyclerView rc_view = findViewById(R.id.rc_view);
        adapter = new StoryListAdapter(this, "", songList);
        adapter.setOnItemClickListener((a, view, position) -> play(position));
        rc_view.setAdapter(adapter);
    }

    private void play(int position) {
        // Positions 0 and 1, the first two songs, play for everyone. From position 2 on, a user
        // without VIP gets a toast, and the method returns before anything plays or opens.
        if (position > 1 && !UserUtil.isVIP()) {
            ToastUtil.toast("开通VIP即可观看");
            return;
        }
        // Clearing first makes the player's shared list equal to this play list, instead of adding
        // these songs after the ones from an earlier list.
        PlayDetailActivity.songList.clear();
        PlayDetailActivity.songList.addAll(songList);
        // Playback starts before the player opens; the "songId" extra tells the player which song
        // in the list is playing.
        StarrySky.with().playMusic(songList, position);
        Intent intent = new Intent(this, PlayDetailActivity.class);
        intent.putExtra("songId", songList.get(position).getSongId());
        startActivity(intent);
    }
}
