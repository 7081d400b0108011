/*
 * Lets the user restyle a poster owned by a HaiBaoFragment: the dialog previews the given styled
 * text over a background, and each choice is pushed straight to the fragment. showDialog inflates
 * the layout, puts ss into the preview, and wires a caption field that forwards every change to
 * fragment.setDescText, a gallery picker, and ten preset tiles, all calling fragment.setBackground
 * with either a file path or a drawable id. onCreate sizes the window to 96% of the screen width
 * and centres it. Close and ok only dismiss, since every change has already reached the fragment.
 */
package com.fenriro.mypoetry.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dqh.basemoudle.imageVideoPicker.GlideEngine;
import com.dqh.basemoudle.util.GlideUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fenriro.mypoetry.CtsHaiBaoViewPagerActivity;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.fragment.HaiBaoFragment;

import java.util.List;

public class HaibaoDialog extends Dialog {

    /**
     * Host activity, kept so initWindowParams can read the screen width.
     */
    Activity mActivity;

    /**
     * Private, so instances come only from showDialog.
     */
    private HaibaoDialog(Activity mActivity) {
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

        // The width is truncated to an int: a 720 px wide screen gives 720 * 0.96 = 691.2, so 691
        // px.
        p.width = (int) (mScreenWidth * 0.96); // 宽度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p); // 设置生效
    }


    /**
     * ss is the poster text to preview, and fragment receives every caption and background change;
     * activity hosts both the dialog and the picture selector.
     */
    public static void showDialog(CtsHaiBaoViewPagerActivity activity, SpannableStringBuilder ss,HaiBaoFragment fragment) {
        HaibaoDialog dialog = new HaibaoDialog(activity);
        View inflate = View.inflate(activity, R.layout.haibaodialog, null);
        Button close_btn = inflate.findViewById(R.id.close_btn);
        Button ok_btn = inflate.findViewById(R.id.ok_btn);
        RelativeLayout rlContent = inflate.findViewById(R.id.rl_content);
        ImageView ivBg = inflate.findViewById(R.id.iv_bg);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        ImageView ivBg3 = inflate.findViewById(R.id.iv_bg3);
        ImageView ivBg4 = inflate.findViewById(R.id.iv_bg4);
        ImageView ivBg5 = inflate.findViewById(R.id.iv_bg5);
        ImageView ivBg6 = inflate.findViewById(R.id.iv_bg6);
        ImageView ivBg7 = inflate.findViewById(R.id.iv_bg7);
        EditText etDesc = inflate.findViewById(R.id.et_desc);
        TextView tvDesc = inflate.findViewById(R.id.tv_desc);

        ImageView ivBg01 = inflate.findViewById(R.id.iv_bg01);
        ImageView ivBg02 = inflate.findViewById(R.id.iv_bg02);
        ImageView ivBg03 = inflate.findViewById(R.id.iv_bg03);
        ImageView ivBg04 = inflate.findViewById(R.id.iv_bg04);
        ImageView ivBg05 = inflate.findViewById(R.id.iv_bg05);

        // Each text change updates the preview caption and forwards the full string to the
        // fragment, so the poster follows the field as the user types; the before and after
        // callbacks are empty.
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvDesc.setText(s);
                fragment.setDescText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inflate.findViewById(R.id.rl_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the PictureSelector gallery limited to images, single selection, with no
                // camera entry, loading thumbnails through GlideEngine.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)// 单选或者多选
                        .isCamera(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Only the first result is used. On SDK levels above P (API 28),
                                // the path from getAndroidQToPath() replaces getPath().
                                String path = result.get(0).getPath();
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                    path = result.get(0).getAndroidQToPath();
                                }
                                // The fragment receives the path first, then the preview loads the
                                // same path through GlideUtils.
                                fragment.setBackground(path);
                                GlideUtils.loadImageView(activity,path,ivBg);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

            }
        });

        // Each preset tile sets its drawable on the preview ivBg and passes the same resource id
        // to fragment.setBackground, so both show the same image.
        ivBg01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBg.setImageResource(R.drawable.bg);
                fragment.setBackground(R.drawable.bg);
            }
        });
        ivBg02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBg.setImageResource(R.drawable.bg1);
                fragment.setBackground(R.drawable.bg1);
            }
        });
        ivBg03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBg.setImageResource(R.drawable.bg2);
                fragment.setBackground(R.drawable.bg2);
            }
        });
        ivBg04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBg.setImageResource(R.drawable.ground6);
                fragment.setBackground(R.drawable.ground6);
            }
        });
        ivBg05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBg.setImageResource(R.drawable.ground7);
                fragment.setBackground(R.drawable.ground7);
            }
        });
        // The second row of tiles follows the same pattern, with ground3 through ground7.
        ivBg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBg.setImageResource(R.drawable.ground3);
                fragment.setBackground(R.drawable.ground3);
            }
        });
        ivBg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBg.setImageResource(R.drawable.ground4);
                fragment.setBackground(R.drawable.ground4);
            }
        });
        ivBg5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBg.setImageResource(R.drawable.ground5);
                fragment.setBackground(R.drawable.ground5);
            }
        });
        ivBg6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBg.setImageResource(R.drawable.ground6);
                fragment.setBackground(R.drawable.ground6);
            }
        });
        ivBg7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBg.setImageResource(R.drawable.ground7);
                fragment.setBackground(R.drawable.ground7);
            }
        });
        // Sets the SpannableStringBuilder as given, so its spans, such as styling, appear in the
        // preview.
        tvContent.setText(ss);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Same as close: nothing is held back waiting for confirmation.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
    }
}
