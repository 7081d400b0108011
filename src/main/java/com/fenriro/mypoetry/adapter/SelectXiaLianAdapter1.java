/*
 * Binds plain strings into the couplet data layout, one string per row in tv_data, with no item
 * types.
 */
package com.fenriro.mypoetry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenriro.mypoetry.R;

import java.util.List;

public class SelectXiaLianAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectXiaLianAdapter1( List<String> data) {
        super(R.layout.item_xialian_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_data,item);

    }
}
