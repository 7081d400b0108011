/*
 * Shows a mixed list of section titles and couplet lines. View type 0 uses the title layout and
 * fills tv_title, and type 1 uses the data layout and fills tv_data.
 */
package com.fenriro.mypoetry.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.pojo.XialianBean;

import java.util.List;

public class SelectXiaLianAdapter extends BaseMultiItemQuickAdapter<XialianBean, BaseViewHolder> {

    public SelectXiaLianAdapter(List<XialianBean> data) {
        super(data);
        addItemType(0, R.layout.item_xialian_title);
        addItemType(1, R.layout.item_xialian_data);
    }
    @Override
    protected void convert(BaseViewHolder helper, XialianBean item) {
        // The view type comes from each XialianBean and is matched to the layouts registered in
        // the constructor.
        if (helper.getItemViewType()==0){
            helper.setText(R.id.tv_title,item.getTitle());

        }else {
            helper.setText(R.id.tv_data,item.getXialian());
        }

    }
}
