/*
 * Binds each candidate hengpi string, unchanged, into tv_hengpi of item_hengpi; click handling is
 * left to whoever owns the adapter.
 */
package com.fenriro.mypoetry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenriro.mypoetry.R;

import java.util.List;

/**
 * One row per candidate hengpi in HengpiDialog.
 */
public class HengpiDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HengpiDialogAdapter(List<String> data) {
        super(R.layout.item_hengpi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_hengpi, item);
    }
}
