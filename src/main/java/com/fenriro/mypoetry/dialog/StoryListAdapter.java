/*
 * Binds SongInfo items to story list rows and highlights the one whose song id equals the current
 * play id. convert sets the title, loads the cover, then shows the play tag with a red title for
 * the match, or hides it with a grey title otherwise. setPlayId only changes the id used by later
 * binds, so rows already on screen change only when they are bound again.
 */
package com.fenriro.mypoetry.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dqh.basemoudle.util.GlideUtils;
import com.dqh.basemoudle.util.UiUtil;
import com.lzx.starrysky.SongInfo;
import com.fenriro.mypoetry.R;

import java.util.List;

public class StoryListAdapter extends BaseQuickAdapter<SongInfo, BaseViewHolder> {

    Activity activity;
    /**
     * Id of the playing item; convert calls id.equals on it, so it must not be null.
     */
    String id;

    public StoryListAdapter(Activity mActivity, String playId, @Nullable List<SongInfo> data) {
        super(R.layout.item_story_dialog_item, data);
        this.activity = mActivity;
        this.id = playId;
    }

    public void setPlayId(String id) {
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongInfo item) {
        helper.setText(R.id.tv_title, item.getSongName());
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_img = helper.getView(R.id.iv_img);
        ImageView iv_play_tag = helper.getView(R.id.iv_play_tag);
        GlideUtils.loadImageView(activity, item.getSongCover(), iv_img);

        if (id.equals(item.getSongId())) {
            iv_play_tag.setVisibility(View.VISIBLE);
            tv_title.setTextColor(UiUtil.getColor(R.color.red));
        } else {
            iv_play_tag.setVisibility(View.GONE);
            tv_title.setTextColor(UiUtil.getColor(R.color.color_7a7a75));
        }

        // The jiaobiao badge is hidden at adapter positions 0 and 1 and shown from position 2
        // onward.
        helper.setVisible(R.id.jiaobiao, helper.getAdapterPosition() > 1);
    }
}
