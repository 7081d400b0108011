/*
 * Binds each entry of the parsed response's content list into a row and shows only its question in
 * xyh_content; the caller supplies the row layout.
 */
package com.fenriro.mypoetry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.pojo.XhyPoJo;

import java.util.List;

public class XhyAdapter extends BaseQuickAdapter<XhyPoJo.ShowapiResBodyBean.ContentlistBean, BaseViewHolder> {


    public XhyAdapter(int layoutResId, List<XhyPoJo.ShowapiResBodyBean.ContentlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XhyPoJo.ShowapiResBodyBean.ContentlistBean item) {
            helper.setText(R.id.xyh_content,item.getQuestion());
    }
}
