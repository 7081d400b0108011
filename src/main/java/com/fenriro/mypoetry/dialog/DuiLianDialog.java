/*
 * Previews a couplet in a dialog, one view per character in each of two columns, with a banner
 * shown only when one exists, and lets the user pick a background and type a caption. The static
 * showDialog builds all of it: it inflates the layout, fills the columns through initShuLayout,
 * and attaches listeners that write each background or caption change both to the dialog preview
 * and to the img and tDesc views the caller passed in. Because those changes reach the caller at
 * once, close and ok both just dismiss. The dialog's onCreate then sizes the window to 96% of the
 * screen width and centres it.
 */
package com.fenriro.mypoetry.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dqh.basemoudle.imageVideoPicker.ImageAndVideoSelectUtil;
import com.dqh.basemoudle.imageVideoPicker.OnSelectedFinishListener;
import com.dqh.basemoudle.util.GlideUtils;
import com.dqh.basemoudle.util.UiUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.duilian.DuiLianDetailActivity;
import com.fenriro.mypoetry.pojo.DuiLianBean;

import java.util.List;

public class DuiLianDialog extends Dialog {

    /**
     * Host activity, kept so initWindowParams can read the screen width.
     */
    Activity mActivity;

    /**
     * Private, so instances come only from showDialog; the dialog_no_anim style is applied.
     */
    private DuiLianDialog(Activity mActivity) {
        super(mActivity, R.style.dialog_no_anim);
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowParams();
    }

    private void initWindowParams() {
        Window dialogWindow = getWindow();
        int mScreenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // The width is truncated to an int: on a 1080 px wide screen, 1080 * 0.96 = 1036.8, so the
        // dialog is 1036 px wide.
        p.width = (int) (mScreenWidth * 0.96); // 宽度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p); // 设置生效
    }

    /**
     * Takes DuiLianDetailActivity rather than any Activity because image picking is delegated to
     * its createImageSelect; img and tDesc are the caller's views that mirror the dialog's
     * choices.
     */
    public static void showDialog(DuiLianDetailActivity mActivity, DuiLianBean duiLianBean, ImageView img, TextView tDesc) {
        DuiLianDialog dialog = new DuiLianDialog(mActivity);
        View inflate = View.inflate(mActivity, R.layout.duilian_dialog, null);
        Button close_btn = inflate.findViewById(R.id.close_btn);
        Button ok_btn = inflate.findViewById(R.id.ok_btn);
        RelativeLayout rlContent = inflate.findViewById(R.id.rl_content);
        ImageView rlContentBg = inflate.findViewById(R.id.iv_bg_select);
        View fl_hengpi = inflate.findViewById(R.id.fl_hengpi);
        ImageView ivBg = inflate.findViewById(R.id.iv_bg);
        ImageView ivBg1 = inflate.findViewById(R.id.iv_bg1);
        ImageView ivBg2 = inflate.findViewById(R.id.iv_bg2);
        ImageView ivBg6 = inflate.findViewById(R.id.iv_bg6);
        ImageView ivBg7 = inflate.findViewById(R.id.iv_bg7);

        EditText etDesc = inflate.findViewById(R.id.et_desc);
        TextView tvDesc = inflate.findViewById(R.id.tv_desc);


        View rlAdd = inflate.findViewById(R.id.rl_add);
        TextView tvHengpi = inflate.findViewById(R.id.hengpi);
        LinearLayout llShanglian = inflate.findViewById(R.id.ll_shanglian);
        LinearLayout llXialian = inflate.findViewById(R.id.ll_xialian);

        // TextUtils.isEmpty is true for both null and "", so in either case the banner frame is
        // hidden, though initHengpi still sets the text.
        boolean isShowHengpi = !TextUtils.isEmpty(duiLianBean.getHengpi());
        UiUtil.setVisible(fl_hengpi, isShowHengpi);

        initHengpi(tvHengpi, duiLianBean);
        initShanglian(mActivity, llShanglian, duiLianBean);
        initXiaLian(mActivity, llXialian, duiLianBean);

        // Each change copies the whole current text to the dialog preview and to the caller's
        // tDesc, so they stay equal while typing; the other two callbacks do nothing.
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvDesc.setText(s);
                tDesc.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first selected item is used; its path is loaded with GlideUtils into
                // both the caller's img and the preview background. An empty selection list would
                // make get(0) throw.
                mActivity.createImageSelect(new OnSelectedFinishListener() {
                    @Override
                    public void onSelected(List<LocalMedia> selectList) {
                        String imagePath = ImageAndVideoSelectUtil.getImagePath(selectList.get(0));
                        GlideUtils.loadImageView(mActivity,imagePath,img);
                        GlideUtils.loadImageView(mActivity,imagePath,rlContentBg);

                    }
                });
            }
        });

        // Each of the five preset tiles (bg, bg1, bg2, ground6, ground7) sets the same drawable on
        // the preview background and on the caller's img.
        ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlContentBg.setImageResource(R.drawable.bg);
                img.setImageResource(R.drawable.bg);
            }
        });
        ivBg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlContentBg.setImageResource(R.drawable.bg1);
                img.setImageResource(R.drawable.bg1);
            }
        });
        ivBg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlContentBg.setImageResource(R.drawable.bg2);
                img.setImageResource(R.drawable.bg2);
            }
        });
        ivBg6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlContentBg.setImageResource(R.drawable.ground6);
                img.setImageResource(R.drawable.ground6);
            }
        });
        ivBg7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlContentBg.setImageResource(R.drawable.ground7);
                img.setImageResource(R.drawable.ground7);
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Same as close: edits were already applied live, so confirming has nothing left to save.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The content view is set before show(), so the layout is in place when onCreate adjusts
        // the window.
        dialog.setContentView(inflate);
        dialog.show();
    }

    private static void initHengpi(TextView tvHengpi, DuiLianBean duiLianBean) {
        tvHengpi.setText(duiLianBean.getHengpi());
    }

    private static void initShanglian(Context mContext, LinearLayout llShanglian, DuiLianBean duiLianBean) {
        initShuLayout(mContext, llShanglian, duiLianBean.getShanglian());
    }

    private static void initXiaLian(Context mContext, LinearLayout llXialian, DuiLianBean duiLianBean) {
        initShuLayout(mContext, llXialian, duiLianBean.getXialian());
    }

    /**
     * Clears the column, then adds one item_duilian_text view per char with weight 1, so the views
     * share the LinearLayout's free space equally along its orientation; for example, a
     * four-character line yields four equal cells. Iteration is by UTF-16 char, an empty string
     * leaves the layout empty, and a null string throws at length().
     */
    private static void initShuLayout(Context mContext, LinearLayout layout, String text) {
        layout.removeAllViews();
        for (int i = 0; i < text.length(); i++) {
            String s = String.valueOf(text.charAt(i));
            View inflate1 = View.inflate(mContext, R.layout.item_duilian_text, null);
            TextView tvText = inflate1.findViewById(R.id.tv_text);
            inflate1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            tvText.setText(s);
            layout.addView(inflate1);
        }
    }

}
