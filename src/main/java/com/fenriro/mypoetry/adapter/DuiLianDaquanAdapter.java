/*
 * Binds each DuiLianBean to a row with labelled shanglian, xialian and hengpi lines, and hides the
 * hengpi line when it is empty. The constructor registers the click handler, which sends the
 * tapped bean to DuiLianDetailActivity.
 */
package com.fenriro.mypoetry.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.duilian.DuiLianDaquanListActivity;
import com.fenriro.mypoetry.duilian.DuiLianDetailActivity;
import com.fenriro.mypoetry.pojo.DuiLianBean;

import java.util.List;

/**
 * One row per couplet. A tap opens DuiLianDetailActivity with the bean under "duiLianBean"; no
 * "position" is sent, because the detail screen shows only that one bean.
 */
public class DuiLianDaquanAdapter extends BaseQuickAdapter<DuiLianBean, BaseViewHolder> {

    /**
     * data is both the list shown and the list read on a tap, so a position always maps to the
     * bean in that row. activity is used to build and start the detail intent.
     */
    public DuiLianDaquanAdapter(List<DuiLianBean> data, int from, DuiLianDaquanListActivity activity) {
        super(R.layout.item_duilian_daquan, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, DuiLianDetailActivity.class);
                // putExtra with an object only compiles for Serializable or Parcelable types, so
                // DuiLianBean has to stay one of these.
                intent.putExtra("duiLianBean", data.get(position));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, DuiLianBean item) {
        helper.setText(R.id.tv_shanglian, "上联：" + item.getShanglian());
        helper.setText(R.id.tv_xialian, "下联：" + item.getXialian());
        helper.setText(R.id.tv_hengpi, "横批：" + item.getHengpi());
        // setGone shows the view when the flag is true and hides it otherwise. TextUtils.isEmpty
        // treats null as empty, so a missing hengpi hides the row instead of showing "横批：null".
        helper.setGone(R.id.tv_hengpi, !TextUtils.isEmpty(item.getHengpi()));
    }
}
