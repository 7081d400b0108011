/*
 * Shows one couplet, a Serializable DuiLianBean that newInstance puts into the arguments and
 * initParmers reads back. bindViewId caches the views. onLazyLoad then fills a top banner and two
 * LinearLayouts, one view per character. setBackground and getContentView work on views held in
 * fields, so they need bindViewId to have run first.
 */
package com.fenriro.mypoetry.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dqh.basemoudle.util.GlideUtils;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.baseactivity.BFragment;
import com.fenriro.mypoetry.pojo.DuiLianBean;

public class DuilianFragment extends BFragment {
    TextView hengpi;
    DuiLianBean duiLianBean;
    LinearLayout ll_shanglian;
    LinearLayout ll_xialian;
    RelativeLayout rl_content;
    ImageView iv_bg;
    FrameLayout fl_hengpi;

    /**
     * The key "duiLianBean" must match the one initParmers reads. Passing a null bean is allowed;
     * onLazyLoad then fills nothing.
     */
    public static DuilianFragment newInstance(DuiLianBean duiLianBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("duiLianBean", duiLianBean);

        DuilianFragment fragment = new DuilianFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setBackground(int resId) {
        iv_bg.setImageResource(resId);
    }

    /**
     * Loads the image from the url into the same view the resource overload sets. It passes
     * getContext(), which is null until the fragment is attached.
     */
    public void setBackground(String url) {
        GlideUtils.loadImageView(getContext(), url, iv_bg);
    }

    /**
     * Returns the root container, or null before bindViewId has run.
     */
    public View getContentView() {
        return rl_content;
    }

    @Override
    public void initParmers(Bundle parms) {
        duiLianBean = (DuiLianBean) parms.getSerializable("duiLianBean");
    }

    @Override
    protected void bindViewId(View view) {
        hengpi = view.findViewById(R.id.hengpi);
        ll_shanglian = view.findViewById(R.id.ll_shanglian);
        ll_xialian = view.findViewById(R.id.ll_xialian);
        rl_content = view.findViewById(R.id.rl_content);
        iv_bg = view.findViewById(R.id.iv_bg_select);
        fl_hengpi = view.findViewById(R.id.fl_hengpi);
    }

    @Override
    protected void onLazyLoad() {
        // With no bean, every view keeps the state it was inflated with.
        if (duiLianBean != null) {
            initHengpi();
            initShanglian();
            initXiaLian();
        }
    }

    private void initHengpi() {
        // A null or empty banner text hides the whole frame, not just the text view. For example,
        // "" gives GONE.
        if (TextUtils.isEmpty(duiLianBean.getHengpi())) {
            fl_hengpi.setVisibility(View.GONE);
        } else {
            hengpi.setText(duiLianBean.getHengpi());
            fl_hengpi.setVisibility(View.VISIBLE);
        }
    }

    private void initShanglian() {
        initShuLayout(ll_shanglian, duiLianBean.getShanglian());
    }

    private void initXiaLian() {
        initShuLayout(ll_xialian, duiLianBean.getXialian());
    }

    // One text item per character, equally weighted, so the line reads vertically
    private void initShuLayout(LinearLayout linearLayout, String text) {
        // Clearing first stops a repeated load from adding a second copy of every character.
        linearLayout.removeAllViews();
        // text must not be null. An empty string leaves the layout empty.
        for (int i = 0; i < text.length(); i++) {
            String str = String.valueOf(text.charAt(i));
            View view = View.inflate(getContext(), R.layout.item_duilian_text, null);
            TextView tv_text = view.findViewById(R.id.tv_text);
            // Each item gets weight 1, so spare space is shared equally: with five characters,
            // each gets a fifth.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            view.setLayoutParams(layoutParams);
            tv_text.setText(str);
            linearLayout.addView(view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.duilian_fragment;
    }
}
