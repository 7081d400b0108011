/*
 * Shows the songs as a full-width dialog pinned to the bottom, with the playing song marked by
 * StoryListAdapter. A permitted tap restarts StarrySky on the same list at that position and
 * closes the dialog. refresh lets the owner move the mark when another song starts, without
 * building a new dialog.
 */
package com.fenriro.mypoetry.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dqh.basemoudle.util.ToastUtil;
import com.dqh.basemoudle.util.UserUtil;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.fenriro.mypoetry.R;

import java.util.List;

/**
 * The play list of the player. The playing song is marked; tapping a row plays it, and rows after
 * the second need VIP, as in PlayDetailActivity.isCanPlay.
 */
public class StoryListDialog extends Dialog {
    StoryListAdapter adapter;

    public StoryListDialog(Activity activity, String playId, List<SongInfo> songList) {
        super(activity, R.style.dialog_no_anim);
        View view = View.inflate(activity, R.layout.dialog_story_list, null);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        RecyclerView rc_view = view.findViewById(R.id.rc_view);
        adapter = new StoryListAdapter(activity, playId, songList);
        adapter.setOnItemClickListener((a, v, position) -> {
            // Positions 0 and 1 are free; from 2 on, a user without VIP only gets a toast, and the
            // dialog stays open.
            if (position > 1 && !UserUtil.isVIP()) {
                ToastUtil.toast("开通VIP即可观看");
                return;
            }
            StarrySky.with().playMusic(songList, position);
            dismiss();
        });
        rc_view.setAdapter(adapter);
    }

    public void refresh(String songId) {
        adapter.setPlayId(songId);
        // notifyDataSetChanged rebinds every row, so both the old and the new playing row update
        // their mark.
        adapter.notifyDataSetChanged();
    }
}
