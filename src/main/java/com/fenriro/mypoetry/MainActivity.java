/*
 * Hosts the app's main screen. onCreate builds four tab fragments into an EasyNavigationBar, ties
 * a floating now-playing widget to StarrySky playback, and subscribes to RxBus channels for
 * playback state, payment and login. Playback stages are republished on RxBus code 10000 and
 * handled on the main thread to show or hide the drag layout. Login runs from code 10067 (a code
 * passed to LoginTools) to 10068 (a WXUserInfoBean). queryUser then looks up the UserInfo row and
 * branches to saveUser or updateUser; each caches the row in SPUtil and posts 10069. onResume
 * re-checks a stored order on a background thread, and a connectivity receiver opens NetActivity
 * when no network is available.
 */
package com.fenriro.mypoetry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.helper.GsonUtil;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.dqh.basemoudle.adutil.manager.ChaPingManager;
import com.dqh.basemoudle.bmobdata.UserInfo;
import com.dqh.basemoudle.circleimageview.CircleProgressView;
import com.dqh.basemoudle.circleimageview.ViewDragFrameLayout;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.dqh.basemoudle.navigation.EasyNavigationBar;
import com.dqh.basemoudle.rxbus.RxBus;
import com.dqh.basemoudle.util.GlideUtils;
import com.dqh.basemoudle.util.MyUtil;
import com.dqh.basemoudle.util.NotificationsUtils;
import com.dqh.basemoudle.util.SPUtil;
import com.dqh.basemoudle.util.Titlebar;
import com.dqh.basemoudle.util.ToastUtil;
import com.dqh.basemoudle.util.UserUtil;
import com.dqh.basemoudle.wxlogin.LoginTools;
import com.dqh.basemoudle.wxlogin.WXUserInfoBean;
import com.dqh.basemoudle.wxpayservice.WXserviceImpl;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.umeng.analytics.MobclickAgent;
import com.fenriro.mypoetry.fragment.DuiFragment;
import com.fenriro.mypoetry.fragment.MainFragment;
import com.fenriro.mypoetry.fragment.MineFragment;
import com.fenriro.mypoetry.fragment.ShuiQianYinYueFragment;
import com.fenriro.mypoetry.service.BgmService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

public class MainActivity extends AppCompatActivity {
    /**
     * Computed once when the class loads; onCreate calls mkdirs on it, which also creates any
     * missing parent folders.
     */
    public final static String DOC_PATH = Environment.getExternalStorageDirectory()
            + "/beibang/mypoetry/font" ;

    /**
     * The tab arrays are positional: index i of tabText, selectIcon, normalIcon and fragments
     * describes the same tab, so all four must keep the same length and order.
     */
    private String [] tabText = {"藏头诗", "猜谜语", "情感","我的"};

    private int[] selectIcon = {R.drawable.icon_main_home, R.drawable.icon_mian__more, R.drawable.qinggan, R.drawable.icon_main_mine};
    private int[] normalIcon = {R.drawable.icon_main_home_no, R.drawable.icon_main_more_no,R.drawable.qinggan_no, R.drawable.icon_main_mine_no};
    /**
     * Filled in onCreate before build() is called on the navigation bar; the order of adds is the
     * tab order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    String dataFlieCachepath ;
    EasyNavigationBar navigationBar;
    TextView tv_song_name;
    CircleProgressView floating_view;
    ViewDragFrameLayout fl_drag ;
    /**
     * Loading overlay shown when a code arrives on RxBus 10067, and dismissed by the failure
     * branch of queryUser and by both branches of saveUser and updateUser.
     */
    PromptDialog promptDialog ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Titlebar.initTitleBar(this);
        File doc = new File(DOC_PATH);
        if (!doc.exists()) {
            doc.mkdirs();
        }
        dataFlieCachepath = ShotShareUtil.getDiskCachePath() ;

        // Registers netReceiver here; onDestroy unregisters it.
        initNet();

        promptDialog = new PromptDialog(this);
        // Added in the same order as tabText; the strings passed to newInstance are only arguments
        // for those fragments.
        fragments.add(MainFragment.newInstance("藏头诗页面"));
        fragments.add(DuiFragment.newInstance("对联页面"));
        fragments.add(new ShuiQianYinYueFragment()) ;
        fragments.add(new MineFragment());

        // Passing this activity as the LifecycleOwner ties the observer to the activity's
        // lifecycle. PLAYING posts PLAYING, while PAUSE and IDLE both post STOP. Any other stage
        // posts nothing, so the widget keeps its last state.
        StarrySky.with().playbackState().observe(MainActivity.this, new Observer<PlaybackStage>() {
            @Override
            public void onChanged(PlaybackStage playbackStage) {
                String stage = playbackStage.getStage() ;
                switch (stage){
                    case "PLAYING":
                        RxBus.getDefault().post(10000,"PLAYING");
                        break ;
                    case "PAUSE":
                    case "IDLE":
                        RxBus.getDefault().post(10000,"STOP");
                        break ;
                }
            }
        });


        navigationBar = findViewById(R.id.navigationBar);
        tv_song_name = findViewById(R.id.tv_song_name) ;
        floating_view = findViewById(R.id.floating_view) ;
        fl_drag = findViewById(R.id.fl_drag) ;
        // Stays hidden until the first PLAYING message arrives.
        fl_drag.setVisibility(View.GONE);
        // Handles code 10000 posts, moved to the main thread because the view changes below must
        // run there. The layout is made visible first and hidden again on STOP, so only PLAYING
        // leaves it shown.
        RxBus.getDefault().toObservable(10000, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String s) throws Exception {
                        fl_drag.setVisibility(View.VISIBLE);
                        SongInfo songInfo = StarrySky.with().getNowPlayingSongInfo() ;
                        switch (s){
                            case "PLAYING":
                                // Name and cover come from the song StarrySky reports as now
                                // playing at the moment the message is handled, not when it was
                                // posted.
                                tv_song_name.setText(songInfo.getSongName());
                                GlideUtils.loadCircleImageView(MainActivity.this ,songInfo.getSongCover(),floating_view.getImageView());
                                floating_view.imageStartAnimation();
                                break ;
                            case "STOP":
                                fl_drag.setVisibility(View.GONE);
                                floating_view.imageStopAnimation();
                                break ;
                        }

                    }
                });
        StarrySky.with().setOnPlayProgressListener(new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                // Divides as doubles before the cast to get a whole percentage; for example
                // currPos 30000 and duration 120000 give 0.25 * 100 = 25.
                floating_view.setProgress((int) ((double)currPos/(double)duration *100));
            }
        });
        // A tap re-issues playMusic with the current list and index, then opens PlayDetailActivity
        // with the song id; nothing happens when no song is current.
        fl_drag.setOnClickChildListener(new ViewDragFrameLayout.OnClickChildListener() {
            @Override
            public void onClick(View v) {
                SongInfo songInfo = StarrySky.with().getNowPlayingSongInfo() ;
                if(songInfo!=null){
                    StarrySky.with().playMusic(StarrySky.with().getPlayList(),StarrySky.with().getNowPlayingIndex());
                    Intent intent = new Intent(MainActivity.this, PlayDetailActivity.class);
                    intent.putExtra("songId", songInfo.getSongId());
                    startActivity(intent);
                }
            }
        });
        // build() must run after fragments is filled; canScroll(true) lets the user swipe between
        // tabs.
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(true)
                .build();
        ChaPingManager.showAD(this);

        //再次提醒开启通知栏权限
        boolean isOpen = (boolean) SPUtil.get("notice", true);
        // The dialog appears only while notifications are off and the notice flag is still true,
        // which is its default. Cancel stores false so the dialog stops appearing. Confirm opens
        // the settings without touching the flag, so the prompt returns on a later launch if
        // notifications are still off.
        if (!NotificationsUtils.isNotificationEnabled(this)&&isOpen)  {
            UtilDialog.showNoADWarningDialog(this, "不在提醒", "确定", "为了保证需要app正常播放,需要您开启通知栏权限", true, new OnDialogOnclikListener() {
                @Override
                protected void cancle() {
                    SPUtil.put("notice", false);
                }
                @Override
                public void confirm() {
                    NotificationsUtils. toNotificationSetting(getApplication());
                }

            });
        }
        // Code 10066 only shows a toast; the posted string is ignored.
        RxBus.getDefault().toObservable(10066, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String istrue) throws Exception {
                        ToastUtil.shortShow(MainActivity.this,"支付成功");

                    }
                });
        // Code 10067 carries the code passed to LoginTools. The loading dialog stays up until a
        // later query, save or update callback dismisses it.
        RxBus.getDefault().toObservable(10067, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String code) throws Exception {
                        promptDialog.showLoading("加载中...");
                        LoginTools.getLoginInfo(MainActivity.this,code);
                    }
                });
        // Code 10068 delivers the user profile that starts the lookup, then save or update chain.
        RxBus.getDefault().toObservable(10068, WXUserInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXUserInfoBean>() {
                    @Override
                    public void accept(WXUserInfoBean wxUserInfoBean) throws Exception {
                        //登录成功后立即保存
                        queryUser(wxUserInfoBean);
                    }
                });

        // Shown only for a logged-in user whom UserUtil reports as near VIP expiry. The day count
        // comes from differentDaysByMillisecond on the cached user info.
        if (UserUtil.isLogin()&&UserUtil.isVIPSoonBecomeDue()){
            UtilDialog.showWarningDialog(this, "我再想想", "前往续费", "您的VIP会员还有" + UserUtil.getUserInfo().differentDaysByMillisecond()+"天就要到期了", new OnDialogOnclikListener() {
                @Override
                public void confirm() {
                 Intent intent = new Intent(MainActivity.this, OpenVipActivity.class);
                startActivity(intent);
                }
            });
        }
    }
    /**
     * The filter lists ethernet, wifi and connectivity actions, but netReceiver acts only on
     * CONNECTIVITY_ACTION. Broadcasts for the other actions reach onReceive and are ignored.
     */
    private void initNet() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(netReceiver, intentFilter);
    }
    /**
     * Matches the userId column against the profile's unionid and returns at most one row. An
     * empty result is a first login and goes to saveUser. Otherwise the first row goes to
     * updateUser, so its objectId is reused. A query error dismisses the dialog and shows a retry
     * toast without saving anything.
     */
    private void queryUser(WXUserInfoBean wxUserInfoBean ) {
        //1、查询UserInfo表
        BmobQuery<UserInfo> bmobQuery = new BmobQuery<UserInfo>();
        //查询userId为微信unionid的数据
        bmobQuery.addWhereEqualTo("userId", wxUserInfoBean.unionid);
        //只返回1条数据
        bmobQuery.setLimit(1);
        //执行查询方法
        bmobQuery.findObjects(new FindListener<UserInfo>() {
            @Override
            public void done(List<UserInfo> object, BmobException e) {
                if(e==null){
                   if (object.size()==0){
                       //没有查到，保存新数据
                       saveUser(wxUserInfoBean);
                   }else {
                       //数据已经存在,更新数据
                       updateUser(wxUserInfoBean,object.get(0));
                   }
                }else{
                    promptDialog.dismiss();
                    ToastUtil.shortShow(MainActivity.this,"登录失败，请重试");
                }
            }
        });

    }
    //添加新用户
    public void saveUser(WXUserInfoBean wxUserInfoBean) {
        // A new row starts as non-VIP, with an empty due time and vipType 0. Sex maps 1 to 男 and
        // every other value to 女.
        UserInfo myUser = new UserInfo();
        myUser.setUserId(wxUserInfoBean.unionid);
        myUser.setNickName(wxUserInfoBean.nickname);
        myUser.setSex(wxUserInfoBean.sex==1?"男":"女");
        myUser.setProvince(wxUserInfoBean.province);
        myUser.setCity(wxUserInfoBean.city);
        myUser.setCountry(wxUserInfoBean.country);
        myUser.setVip(false);
        myUser.setDueTime("");
        myUser.setVipType(0);
        myUser.setHeadPath(wxUserInfoBean.headimgurl);
        myUser.save(new SaveListener<String>() {
            @Override
            public void done( String name ,BmobException e) {
                // On success the saved object is serialized with GsonUtil into SPUtil under
                // USER_INFO, and an empty message is posted on code 10069. On failure the cache is
                // left unchanged.
                if(e==null){
                    promptDialog.dismiss();
                    //保存到缓存中
                    SPUtil.put("USER_INFO", GsonUtil.toJson(myUser));
                    //发送登录成功的通知
                    RxBus.getDefault().post(10069, "");

                }else{
                    promptDialog.dismiss();
                    ToastUtil.shortShow(MainActivity.this,"登录失败，请重试");
                }
            }

        });
    }
    /**
     * Overwrites only the profile fields of the existing row; the VIP flag, due time and vip type
     * keep their stored values. The update is keyed by the row's objectId.
     */
    public void updateUser(WXUserInfoBean wxUserInfoBean,UserInfo userInfo) {

        userInfo.setNickName(wxUserInfoBean.nickname);
        userInfo.setSex(wxUserInfoBean.sex==1?"男":"女");
        userInfo.setProvince(wxUserInfoBean.province);
        userInfo.setCity(wxUserInfoBean.city);
        userInfo.setCountry(wxUserInfoBean.country);
        userInfo.setUserId(wxUserInfoBean.unionid);
        userInfo.setHeadPath(wxUserInfoBean.headimgurl);
        userInfo.update(userInfo.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                // Same success path as saveUser: the row is cached under USER_INFO, then 10069 is
                // posted.
                if(e==null){
                    promptDialog.dismiss();
                    //保存到缓存中
                    SPUtil.put("USER_INFO", GsonUtil.toJson(userInfo));
                    //发送登录成功的通知
                    RxBus.getDefault().post(10069, "");
                }else{
                    promptDialog.dismiss();
                    ToastUtil.shortShow(MainActivity.this,"登录失败，请重试");
                }
            }

        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // orderQuery runs on a new thread so the main thread is not held while it completes; a new
        // thread is started on every resume.
        WXserviceImpl wXservice = new WXserviceImpl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // ORDER_CODE defaults to an empty string. Only a trade_state equal to SUCCESS
                    // calls MyUtil.queryOrder. A missing state, any other state, or any exception
                    // (printed and then swallowed) does nothing.
                    String code = (String) SPUtil.get("ORDER_CODE","");
                    Map map =   wXservice.orderQuery(code);


                    if (map.get("trade_state")!= null){

                        //SUCCESS
                        if (map.get("trade_state").equals("SUCCESS")){
                            MyUtil.queryOrder(MainActivity.this,code);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initNet before BgmService is stopped.
        if(netReceiver!=null){
            unregisterReceiver(netReceiver);
        }
        // 停止服务
        Intent bgmIntent = new Intent(this, BgmService.class);
        stopService(bgmIntent);

        // After a 100 ms delay on a Handler, System.exit(0) ends the whole process, including
        // anything still running in it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 100);


    }

    @Override
    public void onBackPressed() {
        // Back press shows the exit dialog; super.onBackPressed is never called, so the activity
        // does not finish here.
        UtilDialog.showExitAppDialog(this);
    }


    BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // With an active, available network the type is only logged. With no active network,
            // or one that is not available, NetActivity is started again on each such broadcast.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    int type = info.getType();
                    info.getTypeName();
                    switch (type) {
                        case ConnectivityManager.TYPE_WIFI:
                            //wifi网络
                            Log.e(">>>>", ">>>>>>  wifi网络");


                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            //移动 网络
                            Log.e(">>>>", ">>>>>> 移动 网络 ");

                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            //网线连接
                            Log.e(">>>>", ">>>>>> 网线连接 ");


                            break;

                        default:
                            break;
                    }
                } else {
                    Log.e(">>>>", ">>>>>>  无网络");
                    Intent intentNet = new Intent(MainActivity.this, NetActivity.class);
                    startActivity(intentNet);
                }
            }
        }

    };
}
