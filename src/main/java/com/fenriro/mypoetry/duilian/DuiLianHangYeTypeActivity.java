/*
 * Shows a two-level category list read from the bundled fenlei.json text: each outer row is a
 * MenuBean.DataBean with an icon and a title, and holds a nested RecyclerView of that row's
 * ListBean entries. initPageData fills menuList before the outer adapter is built, and the outer
 * adapter's convert builds a fresh inner adapter for each bound row. Tapping an inner entry opens
 * DuiLianDaquanListActivity with that entry's id and title. The VIP check from UserUtil.isVIP() is
 * skipped only for two titles matched by exact string.
 */
package com.fenriro.mypoetry.duilian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dqh.basemoudle.BaseApplication;
import com.dqh.basemoudle.util.SimulateNetAPI;
import com.dqh.basemoudle.util.Titlebar;
import com.dqh.basemoudle.util.ToastUtil;
import com.dqh.basemoudle.util.UserUtil;
import com.google.gson.Gson;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class DuiLianHangYeTypeActivity extends FragmentActivity {

    /**
     * Handed by reference to the outer adapter. It is filled in onCreate before the adapter is
     * created, so the adapter sees the full list at first layout.
     */
    List<MenuBean.DataBean> menuList = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_text_card_type);
        recyclerView = findViewById(R.id.recyclerView);
        Titlebar.initTitleBar(this);
        initPageData();
        // convert runs on every bind, including when a recycled row is bound again. Each bind
        // therefore replaces the inner adapter and click listener with ones tied to the current
        // item.
        recyclerView.setAdapter(new BaseQuickAdapter<MenuBean.DataBean, BaseViewHolder>(R.layout.item_type, menuList) {
            @Override
            protected void convert(BaseViewHolder helper, MenuBean.DataBean item) {
                ImageView iv_icon = helper.getView(R.id.iv_icon);
                RecyclerView rc_view = helper.getView(R.id.rc_view);
                // The icon is chosen by adapter position, not by item data. Positions 0 to 4 map
                // to five fixed drawables in order, and any later position gets no
                // setImageResource call in this switch.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        iv_icon.setImageResource(R.drawable.ic_literacy_common);
                        break;
                    case 1:
                        iv_icon.setImageResource(R.drawable.ic_literacy_environment);
                        break;
                    case 2:
                        iv_icon.setImageResource(R.drawable.ic_literacy_society);
                        break;
                    case 3:
                        iv_icon.setImageResource(R.drawable.ic_literacy_edu);
                        break;
                    case 4:
                        iv_icon.setImageResource(R.drawable.ic_literacy_live);
                        break;
                }

                helper.setText(R.id.tv_type, item.getTitle());
                // The inner adapter is built on each bind over this row's ListBean list,
                // item.getList().
                BaseQuickAdapter adapter = new BaseQuickAdapter<MenuBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_type_item, item.getList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, MenuBean.DataBean.ListBean item) {
                        helper.setText(R.id.tv_text, item.getTitle());
                        // The iv_mianfei badge is shown only for the same two titles that skip the
                        // VIP check below. Both checks compare exact strings, so changing the
                        // title pair in one place and not the other puts the badge and the access
                        // rule out of step.
                        helper.setVisible(R.id.iv_mianfei, "农业对联".equals(item.getTitle()) || "渔业对联".equals(item.getTitle()));
                    }
                };
                rc_view.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes the inner adapter's data, item.getList(), and item is
                        // the outer row captured when this listener was built. For example,
                        // tapping the third entry in row 1 reads row 1's list at index 2.
                        MenuBean.DataBean.ListBean listBean = item.getList().get(position);
                        // The two free categories open without a VIP check
                        if ("农业对联".equals(listBean.getTitle()) || "渔业对联".equals(listBean.getTitle())) {
                            Intent intent = new Intent(DuiLianHangYeTypeActivity.this, DuiLianDaquanListActivity.class);
                            intent.putExtra("from", 10);
                            intent.putExtra("dataType", 0);
                            // The id is turned into a String by concatenation, so the receiver
                            // gets typeId as a string extra. from is 10 and dataType is 0 on every
                            // path from this screen.
                            intent.putExtra("typeId", "" + listBean.getId());
                            intent.putExtra("title", listBean.getTitle());
                            startActivity(intent);
                        } else {
                            // Other entries open the same screen with identical extras, but only
                            // for VIP users. Otherwise a short toast is shown and nothing is
                            // started.
                            if (UserUtil.isVIP()) {
                                Intent intent = new Intent(DuiLianHangYeTypeActivity.this, DuiLianDaquanListActivity.class);
                                intent.putExtra("from", 10);
                                intent.putExtra("dataType", 0);
                                intent.putExtra("typeId", "" + listBean.getId());
                                intent.putExtra("title", listBean.getTitle());
                                startActivity(intent);
                            } else {
                                ToastUtil.shortShow("开通VIP才可查看");
                            }
                        }
                    }
                });
            }
        });
    }

    private void initPageData() {
        menuList.clear();
        // Loads the fenlei.json text through SimulateNetAPI.getOriginalFundData using the
        // application instance as context, parses it with Gson into MenuBean, and keeps only
        // getData().
        String fundData = SimulateNetAPI.getOriginalFundData(BaseApplication.getInstance(), "fenlei.json");
        MenuBean menuBean = new Gson().fromJson(fundData, MenuBean.class);
        menuList.addAll(menuBean.getData());
    }
}
