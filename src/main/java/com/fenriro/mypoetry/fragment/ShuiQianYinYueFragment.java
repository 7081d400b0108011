/*
 * Shows two lists of bedtime-music entries, parsed with Gson from JSON files read through
 * SimulateNetAPI: a menu row and a list of groups. initParmers fills menuBeanList from
 * qinggan/fenlei.json, and onLazyLoad fills list from qinggan/liebiao_list.json through
 * dealListFile. onLazyLoad then binds each list to a BaseQuickAdapter on its RecyclerView. Tapping
 * a menu item opens MusicGroupActivity with the item's id and name as extras. Tapping a group item
 * hands that item to MusicListActivity through its static dataBean field before starting it.
 */
package com.fenriro.mypoetry.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dqh.basemoudle.BaseApplication;
import com.dqh.basemoudle.base.BaseFragment;
import com.dqh.basemoudle.util.GlideUtils;
import com.dqh.basemoudle.util.SimulateNetAPI;
import com.google.gson.Gson;
import com.fenriro.mypoetry.MusicGroupActivity;
import com.fenriro.mypoetry.MusicListActivity;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.pojo.MusicMenuBean;
import com.fenriro.mypoetry.pojo.MusicMenuJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡前音乐
 */
public class ShuiQianYinYueFragment extends BaseFragment {
    /**
     * Menu entries for menu_rc_view, cleared and refilled by initParmers.
     */
    List<MusicMenuBean> menuBeanList = new ArrayList<>();

    RecyclerView menu_rc_view,rc_view;
    /**
     * Group entries for rc_view, filled by dealListFile.
     */
    List<MusicMenuBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shuiqian_music;
    }

    @Override
    protected void bindView(View view) {
        menu_rc_view = view.findViewById(R.id.menu_rc_view);
        rc_view = view.findViewById(R.id.rc_view);
    }

    @Override
    public void initParmers(Bundle args) {
        // The list is cleared first, so a repeated call replaces the entries instead of
        // duplicating them; the entries come from the bean's nested data object.
        menuBeanList.clear();
        String dataJson = SimulateNetAPI.getOriginalFundData(BaseApplication.getInstance(), "qinggan/fenlei.json");
        MusicMenuJsonBean bean = new Gson().fromJson(dataJson, MusicMenuJsonBean.class);
        menuBeanList.addAll(bean.getData().getData());
    }
    @Override
    protected void onLazyLoad() {
        // Each menu row binds the item's image through GlideUtils and its name to the text view.
        BaseQuickAdapter<MusicMenuBean, BaseViewHolder> menuAdapter = new BaseQuickAdapter<MusicMenuBean, BaseViewHolder>(R.layout.item_menu, menuBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, MusicMenuBean item) {
                ImageView imageView = helper.getView(R.id.image);
                GlideUtils.loadImageView(getContext(), item.getImage(), imageView);
                helper.setText(R.id.text, item.getName());
            }
        };
        menu_rc_view.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), MusicGroupActivity.class);
                // position is used as an index into menuBeanList, the same list the adapter was
                // built from.
                intent.putExtra("id", menuBeanList.get(position).getId());
                intent.putExtra("title", menuBeanList.get(position).getName());
                startActivity(intent);
            }
        });

        // list is filled before listAdapter is created from it.
        dealListFile("qinggan/liebiao_list.json");
        BaseQuickAdapter<MusicMenuBean, BaseViewHolder> listAdapter = new BaseQuickAdapter<MusicMenuBean, BaseViewHolder>(R.layout.item_yinyue_group, list) {
            @Override
            protected void convert(BaseViewHolder helper, MusicMenuBean item) {
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_title1, item.getContent());
                // The count is rendered with a suffix; for example, a count of 12 shows as
                // "12个音频".
                helper.setText(R.id.tv_num, item.getCount() + "个音频");
                ImageView imageView = helper.getView(R.id.iv_image);
                GlideUtils.loadRadioImageView(getContext(), item.getImage(), imageView);
            }
        };
        rc_view.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selected item is passed through the static MusicListActivity.dataBean rather
                // than an intent extra, so it is assigned before startActivity.
                MusicListActivity.dataBean = list.get(position);
                Intent intent = new Intent(getContext(), MusicListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Replaces the contents of list with the entries parsed from the JSON file at path, mapped
     * onto MusicMenuJsonBean by Gson.
     */
    public void dealListFile(String path) {
        list.clear();
        String dataJson = SimulateNetAPI.getOriginalFundData(BaseApplication.getInstance(),path);
        MusicMenuJsonBean bean = new Gson().fromJson(dataJson, MusicMenuJsonBean.class);
        list.addAll(bean.getData().getData());

    }
}
