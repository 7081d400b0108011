// Stand-in for the maker's base module (com.dqh.basemoudle): the privacy consent dialog; the answer is kept in SPUtil.
package com.dqh.basemoudle.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dqh.basemoudle.R;
import com.dqh.basemoudle.util.SPUtil;

public class PrivacyDialog extends Dialog {
    private static final String KEY_AGREED = "privacy_agreed";

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_privacy_dialog);
    }

    public static void check(final Activity activity, final OnLoadSplashADListener listener) {
        if ((boolean) SPUtil.get(KEY_AGREED, false)) {
            listener.load(0);
            return;
        }
        final PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.setCancelable(false);
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用本应用！我们只在本机保存您的设置、收藏和登录信息，用于提供相应功能。请您阅读");
        link(text, "《用户协议》", activity, TermsActivity.class);
        text.append("和");
        link(text, "《隐私政策》", activity, PrivacyPolicyActivity.class);
        text.append("，同意后即可开始使用。");
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        tips.setText(text);
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.findViewById(R.id.btn_enter).setOnClickListener(v -> {
            SPUtil.put(KEY_AGREED, true);
            dialog.dismiss();
            listener.load(1);
        });
        dialog.findViewById(R.id.btn_exit).setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
        dialog.show();
    }

    private static void link(SpannableStringBuilder text, String label, final Activity activity, final Class<?> page) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, page));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnLoadSplashADListener {
        void load(int code);
    }
}
