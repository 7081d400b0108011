/*
 * Builds the user-centre page: an account header, a VIP row, and entry rows for font settings,
 * terms, privacy policy, group join, rating and favourites. bindView looks up the views and
 * getLayoutId names the layout. onLazyLoad, which needs the views bindView assigned, subscribes to
 * login-change events, renders the login state once and attaches the row listeners.
 * initLoginStatus maps UserUtil's login and VIP state to the header texts, icons and the header's
 * click target, and it runs again on each login-change event, delivered on the main thread.
 * onDestroyView disposes the subscription, so a rebuilt view subscribes afresh.
 */
package com.fenriro.mypoetry.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dqh.basemoudle.base.BaseFragment;
import com.dqh.basemoudle.privacy.PrivacyDialog;
import com.dqh.basemoudle.privacy.PrivacyPolicyActivity;
import com.dqh.basemoudle.privacy.TermsActivity;
import com.dqh.basemoudle.rxbus.RxBus;
import com.dqh.basemoudle.util.DateUtils;
import com.dqh.basemoudle.util.GlideUtils;
import com.dqh.basemoudle.util.LOG;
import com.dqh.basemoudle.util.Rom;
import com.dqh.basemoudle.util.ToastUtil;
import com.dqh.basemoudle.util.UiUtil;
import com.dqh.basemoudle.util.UserUtil;
import com.dqh.basemoudle.wxlogin.LoginTools;
import com.fenriro.mypoetry.ExitLoginActivity;
import com.fenriro.mypoetry.OpenVipActivity;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.SetFontActivity;
import com.fenriro.mypoetry.ShiSaveActivity;
import com.fenriro.mypoetry.bean.ShiSave;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.litepal.LitePal;

public class MineFragment extends BaseFragment {
    RelativeLayout rl_user_info;
    ImageView iv_icon, iv_vip;
    TextView un_login, tv_nick_name, tv_vip_status, tv_btn_kaitong;

    /**
     * Entry rows; onLazyLoad wires their clicks and hides video_shoucang.
     */
    LinearLayout kds, kefu, user, yingshi, haoping, shoucang, video_shoucang, setting;
    RelativeLayout rl_vip;
    Activity activity;
    /**
     * Hidden in bindView whenever Rom.isOppo() is true, so on those devices the VIP info area
     * never shows.
     */
    View rl_vip_info;
    /**
     * Holds the login-change subscription from onLazyLoad. onDestroyView calls dispose on it
     * without a null check, so onLazyLoad must have run before the view is destroyed.
     */
    Disposable loginChanges;

    @Override
    protected void bindView(View view) {
        kds = view.findViewById(R.id.kds);
        kefu = view.findViewById(R.id.kefu);
        user = view.findViewById(R.id.user);
        yingshi = view.findViewById(R.id.yingshi);
        haoping = view.findViewById(R.id.haoping);
        shoucang = view.findViewById(R.id.shoucang);
        video_shoucang = view.findViewById(R.id.video_shoucang);
        setting = view.findViewById(R.id.setting);

        //用户信息
        rl_user_info = view.findViewById(R.id.rl_user_info);
        iv_icon = view.findViewById(R.id.iv_icon);
        iv_vip = view.findViewById(R.id.iv_vip);
        un_login = view.findViewById(R.id.un_login);
        tv_nick_name = view.findViewById(R.id.tv_nick_name);
        tv_vip_status = view.findViewById(R.id.tv_vip_status);
        rl_vip = view.findViewById(R.id.rl_vip);
        tv_btn_kaitong = view.findViewById(R.id.tv_btn_kaitong);
        rl_vip_info = view.findViewById(R.id.rl_vip_info);
        // The activity is cached for the rating dialog, which needs its WindowManager for the
        // display width and its package name for the store link.
        activity = getActivity();
        if (Rom.isOppo()) {
            UiUtil.gone(rl_vip_info);
        }
    }

    /**
     * Renders the header from the current UserUtil state, and can safely run again on each login
     * event. Each call resets visibility, texts and avatar, and replaces the header's click
     * listener instead of adding another.
     */
    private void initLoginStatus() {

        if (UserUtil.isLogin()) {
            UiUtil.gone(un_login);
            UiUtil.visible(tv_nick_name);
            UiUtil.visible(tv_vip_status);
            // Example: a nickname of abc is shown as "ID：abc".
            tv_nick_name.setText("ID：" + UserUtil.getUserInfo().getNickName());
            if (UserUtil.isVIP()) {
                UiUtil.visible(iv_vip);
                tv_btn_kaitong.setText("立即续费");
                // VIP users see a renew label and their due time formatted by
                // DateUtils.formatDate6. Non-VIP users see an open label and a not-opened status.
                tv_vip_status.setText("到期时间：" + DateUtils.formatDate6(UserUtil.getUserInfo().getDueTime()));
            } else {
                UiUtil.gone(iv_vip);
                tv_btn_kaitong.setText("立即开通");
                tv_vip_status.setText("会员状态：未开通");
            }
            // When logged in, tapping the header opens ExitLoginActivity; when logged out, the
            // else branch points the same header at LoginTools.wxLogin.
            rl_user_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), ExitLoginActivity.class));
                }
            });
            // Wrapped so that a failure from getUserInfo or the image load is only logged, and the
            // texts already set stay in place.
            try {
                GlideUtils.loadCircleImageView(getContext(), UserUtil.getUserInfo().getHeadPath(), iv_icon);
            } catch (Exception e) {
                LOG.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>   "+e);
            }

        } else {

            UiUtil.visible(un_login);
            UiUtil.gone(tv_nick_name);
            UiUtil.gone(tv_vip_status);
            rl_user_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginTools.wxLogin(getContext());
                }
            });
            tv_btn_kaitong.setText("立即开通");
            tv_vip_status.setText("会员状态：未开通");
            UiUtil.gone(iv_vip);
            GlideUtils.loadCircleImageView(getContext(), "", iv_icon);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onLazyLoad subscribes again when the view is created again.
        loginChanges.dispose();
    }

    /**
     * The event subscription comes first; then one immediate initLoginStatus call makes the header
     * correct before any event arrives, and the row listeners are attached after that.
     */
    @Override
    protected void onLazyLoad() {

        // 登录状态变化时刷新用户信息
        loginChanges = RxBus.getDefault().toObservable(10069, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The String payload is ignored; any event with code 10069 triggers a full
                        // re-render of the header.
                        initLoginStatus();
                    }
                });
        initLoginStatus();

        rl_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and the method returns, so only logged-in
                // users can reach OpenVipActivity.
                if (!UserUtil.isLogin()) {
                    LoginTools.wxLogin(getContext());
                    return;
                }
                startActivity(new Intent(getContext(), OpenVipActivity.class));
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SetFontActivity.class);
                startActivity(intent);
            }
        });

        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TermsActivity.class);
                startActivity(intent);
            }
        });

        yingshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });

        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinQQGroup("YOUR_QQ_GROUP_KEY");
            }
        });

        haoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reuses PrivacyDialog as a rating prompt by overwriting its tips text and both
                // button labels before showing it.
                PrivacyDialog dialog = new PrivacyDialog(mContext);
                TextView mTvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);
                mTvPrivacyTips.setText("软件定期更新...期待您的好评,大家有想需要的功能，可以在应用市场评论留言哦，只要看到了，我们会立马新添加功能的哦！");
                TextView mBtnExit = dialog.findViewById(R.id.btn_exit);
                mBtnExit.setText("下次再说");
                TextView mBtnEnter = dialog.findViewById(R.id.btn_enter);
                mBtnEnter.setText("前往评论鼓励");
                // The dialog width is set to 80% of the display width, truncated to int; for
                // example, a 1080 px display gives a width of 864 px.
                Display display = activity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                p.width = (int) (display.getWidth() * 0.8);
                dialog.getWindow().setAttributes(p);
                dialog.show();
                // These listeners are set after show. setOnClickListener replaces any listener
                // already set on these buttons.
                mBtnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        try {
                            // Opens this app's store page by package name. With no market handler,
                            // startActivity throws and a centred toast is shown.
                            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.toastCenter(getContext(), "您的手机没有安装对应的应用市场");
                            e.printStackTrace();
                        }
                    }
                });
                mBtnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Two checks gate the favourites screen: VIP status first, then at least one
                // stored ShiSave row, counted from the list LitePal.findAll returns.
                if (!UserUtil.isVIP()) {
                    ToastUtil.toastCenter(getContext(), "会员才可以查看收藏哦！");
                    return;
                }
                if (LitePal.findAll(ShiSave.class).size() <= 0) {
                    ToastUtil.toastCenter(getContext(), "您还没有收藏哦！");
                    return;
                }
                startActivity(new Intent(getContext(), ShiSaveActivity.class));
            }
        });
        UiUtil.gone(video_shoucang);
        video_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /****************
     *
     * 发起添加群流程。调用 joinQQGroup(key) 即可发起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // Uses the same group-join URI as the key-based deep link. If no app can handle it, a
        // centred ToastUtil message is shown and false is returned.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.toastCenter(getContext(), "请先安装手机QQ哦");
            return false;
        }
    }

    /**
     * Left empty because this page reads no arguments.
     */
    @Override
    public void initParmers(Bundle args) {

    }

}
