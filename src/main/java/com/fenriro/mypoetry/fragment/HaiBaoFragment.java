/*
 * Shows a block of styled text that newInstance stores under "content" and initParmers reads back.
 * onLazyLoad puts the text on screen once bindViewId has cached the views. The background setters,
 * setDescText and getContentView all use those cached views, so they also need bindViewId first.
 */
package com.fenriro.mypoetry.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dqh.basemoudle.util.GlideUtils;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.baseactivity.BFragment;

public class HaiBaoFragment extends BFragment {
    TextView tv_content, tv_desc;
    CharSequence ssb;
    RelativeLayout rl_content;
    ImageView iv_bg;

    /**
     * The builder goes into the arguments as a CharSequence under the same key initParmers reads.
     */
    public static HaiBaoFragment newInstance(SpannableStringBuilder charSequence) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("content", charSequence);

        HaiBaoFragment fragment = new HaiBaoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setBackground(int resId) {
        iv_bg.setImageResource(resId);
    }

    public void setBackground(String url) {
        GlideUtils.loadImageView(getContext(), url, iv_bg);
    }

    /**
     * The description is set only on the view and is not kept in the arguments, so a new instance
     * shows it only if this is called again.
     */
    public void setDescText(String desc) {
        tv_desc.setText(desc);
    }

    public View getContentView() {
        return rl_content;
    }

    @Override
    public void initParmers(Bundle parms) {
        // newInstance stores a SpannableStringBuilder; arguments restored from a parcel bring it
        // back as another Spanned type, so it is kept as a plain CharSequence.
        ssb = parms.getCharSequence("content");
    }

    @Override
    protected void bindViewId(View view) {
        tv_content = view.findViewById(R.id.tv_content);
        rl_content = view.findViewById(R.id.rl_content);
        iv_bg = view.findViewById(R.id.iv_bg);
        tv_desc = view.findViewById(R.id.tv_desc);
    }

    @Override
    protected void onLazyLoad() {
        // If "content" is missing, the text view keeps the text from its layout.
        if (ssb != null) {
            tv_content.setText(ssb);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haobao_fragment;
    }
}
