/*
 * Shows a settings-style page with four touch targets: a background-music toggle, a read-aloud
 * settings entry, a rate-the-app dialog and a group-join link. onCreateView inflates the layout
 * and caches the host activity. onViewCreated then runs initView first, because every later setup
 * step uses the views and preference objects it assigns. The music toggle keeps its state as the
 * string "1" (on) or "0" (off) under key bg_void_status, in a private preferences file of the same
 * name. It tells BgmService to pause or play by starting the service with an action string, while
 * a SoundPool built for each view plays a click sound on every toggle press.
 */
package com.fenriro.mypoetry.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.service.BgmService;
import com.fenriro.mypoetry.settingui.SetSpeakActivity;
import com.fenriro.mypoetry.util.CommonDialog;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class MeFragment extends Fragment {

    /**
     * Clickable rows looked up in initView; onViewCreated gives each one its own listener through
     * settingSpeak, encourageMe and startContact.
     */
    private LinearLayout rangdu,encourage,contact;
    private ImageView bg_image;
    /**
     * Host activity, captured in onCreateView and used as the Context for intents, toasts, the
     * dialog and preferences, so it is set before onViewCreated runs.
     */
    private Activity activity;
    private SoundPool soundPool;
    private int soundID;
    /**
     * Both are bound to the private file bg_void_status in initView: pref reads the toggle state
     * and editor writes it.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because each setter below dereferences the views, pref or
        // editor it assigns.
        initView(view);
        settingSpeak();
        encourageMe();
        startContact();
        initSound();
        setBgVoid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view=inflater.inflate(R.layout.fragment_me_activity, container, false);
         activity = getActivity();
         return view;
    }

    public static MeFragment newInstance(String content) {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    private void initSound() {
        SoundPool.Builder builder = new SoundPool.Builder();
        soundPool = builder.build();
        //赋值全局变量，传入上下文，资源id
        soundID = soundPool.load(activity, R.raw.click, 1);
    }

    /**
     * With these values the click plays at volume 0.1 on the left channel and 0.5 on the right,
     * with priority 0, no loop and normal rate 1.0.
     */
    private void playSound() {
        //播放soundPool，传入播放ID，左右声道音量，优先级，是否循环，速率
        soundPool.play(soundID, 0.1f, .5f, 0, 0, 1.0f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated builds a new SoundPool for the next view.
        soundPool.release();
    }

    /**
     * 设置首页背景音关闭或显示
     */
    private void setBgVoid() {
        // Uses a touch listener, so the toggle fires on ACTION_DOWN. Returning true consumes every
        // event of the gesture, so the view's own click handling never runs for bg_image.
        bg_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playSound();
                    // The state is read once, before either branch. The code only ever writes "1"
                    // or "0" to this key, and a missing key counts as "1".
                    int bg_status = Integer.parseInt(pref.getString("bg_void_status", "1"));
                    // Example: with "1" stored, the icon becomes bg_close, "0" is saved,
                    // BgmService is started with the pause action and a closed toast is shown.
                    if (bg_status == 1) {
                        bg_image.setImageResource(R.drawable.bg_close);
                        editor.putString("bg_void_status", "0");
                        // apply commits to disk in the background but updates the in-memory
                        // preferences at once, so the next touch already reads the new value.
                        editor.apply();
                        Intent playBgIntent = new Intent(activity, BgmService.class);
                        playBgIntent.setAction("com.jack..action.ACTION_MUSIC_PAUSE");
                        // startService delivers the intent's action to BgmService, starting the
                        // service first if it is not running.
                        activity.startService(playBgIntent);
                        Toast.makeText(activity, "已关闭背景音乐", Toast.LENGTH_SHORT).show();
                    }
                    // Uses a separate if rather than an else; this is safe because bg_status was
                    // read before the first branch, so a touch that just switched from 1 to 0 does
                    // not also enter this one.
                    if (bg_status == 0) {
                        bg_image.setImageResource(R.drawable.bg_open);
                        editor.putString("bg_void_status", "1");
                        editor.apply();
                        Intent playBgIntent = new Intent(activity, BgmService.class);
                        playBgIntent.setAction("com.jack..action.ACTION_MUSIC_PLAY");
                        activity.startService(playBgIntent);
                        Toast.makeText(activity, "已开启背景音乐", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
    }


    private void startContact() {
        // 跳转到手Q的加群页面
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinQQGroup("YOUR_QQ_GROUP_KEY");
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
        // Implicit intent with no component set. The key is appended as the last query value of
        // the encoded url parameter, and the intent only resolves if an installed app handles this
        // URI scheme.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no app can handle the URI. The broad catch turns that into a
        // toast and a false return.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toasty.info(activity, "请先安装手机QQ哦！", Toast.LENGTH_SHORT, true).show();
            return false;
        }
    }

    private void encourageMe() {
        encourage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new CommonDialog is built on every click. The bottom listener closes over this
                // final instance, so both buttons dismiss the same dialog.
                final CommonDialog dialog = new CommonDialog(activity);
                dialog.setTitle("温馨提示!")
                        .setMessage("正在更新中...\n期待您的好评\n大家有想需要的功能，可以在应用市场评论留言哦！")
                        .setPositive("前往评论")
                        .setNegtive("下次再说")
                        .setSingle(false)
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                try {
                                    // Builds the store page URI from the runtime package name.
                                    // NEW_TASK makes the store open in its own task, and a device
                                    // with no market handler throws into the catch below.
                                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(activity, "您的手机没有安装对应的应用市场", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * 判断QQ是否可用
     */
    public boolean isQQClientAvailable(Context context) {
        // Walks every installed package, returning true on the first exact package-name match and
        // false when the list is null or has no match.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void settingSpeak() {
        rangdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent with no extras; SetSpeakActivity opens on top of the host
                // activity.
                Intent intent = new Intent(activity, SetSpeakActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView(View view) {
        rangdu = view.findViewById(R.id.rangdu);
        encourage = view.findViewById(R.id.encourage);
        contact = view.findViewById(R.id.contact);
        bg_image = view.findViewById(R.id.bg_image);

        editor = activity.getSharedPreferences("bg_void_status", activity.MODE_PRIVATE).edit(); //获取编辑器
        pref = activity.getSharedPreferences("bg_void_status", activity.MODE_PRIVATE);
        // The stored state is applied to the icon before any touch, so the icon matches the saved
        // setting; with no saved value, the default "1" shows bg_open.
        int bg_status = Integer.parseInt(pref.getString("bg_void_status", "1"));
        if (bg_status == 1) {
            bg_image.setImageResource(R.drawable.bg_open);
        }
        if (bg_status == 0) {
            bg_image.setImageResource(R.drawable.bg_close);
        }
    }
}
