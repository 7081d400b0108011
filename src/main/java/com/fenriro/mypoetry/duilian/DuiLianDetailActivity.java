/*
 * Shows a single couplet as a shareable poster. onCreate makes the status bar transparent on
 * Lollipop and later, binds the views, loads a banner ad and wires the click handlers. It then
 * reads a DuiLianBean from the intent and fills the horizontal scroll, shown in a frame that is
 * hidden when empty, and the upper and lower lines, with one inflated child view per character.
 * The settings icon opens DuiLianDialog with the bean and two views. Each share button asks for
 * confirmation and then passes scroll_content to ShareUtil.shareImage with a target code.
 * onActivityResult forwards results to the picker that createImageSelect stores.
 */
package com.fenriro.mypoetry.duilian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dqh.basemoudle.adutil.manager.BannerManager;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.dqh.basemoudle.imageVideoPicker.ImageAndVideoSelectUtil;
import com.dqh.basemoudle.imageVideoPicker.OnSelectedFinishListener;
import com.dqh.basemoudle.util.ShareUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.dialog.DuiLianDialog;
import com.fenriro.mypoetry.pojo.DuiLianBean;

import java.util.ArrayList;
import java.util.List;

public class DuiLianDetailActivity extends AppCompatActivity implements View.OnClickListener, UnifiedBannerADListener {
    RelativeLayout rl_content;
    /**
     * Holds only the bean from the intent. The settings dialog reads it with list.get(0).
     */
    List<DuiLianBean> list;
    DuiLianBean duiLianBean;
    View iv_setting;
    ViewGroup bannerContainer;
    UnifiedBannerView bv;
    String posId;
    TextView hengpi;

    /**
     * Expects the intent to carry a serializable "duiLianBean" extra. position defaults to 0 when
     * that extra is missing.
     */
    private void getData(){
        list = new ArrayList<>();
        Intent intent = getIntent();
        duiLianBean = (DuiLianBean) intent.getExtras().getSerializable("duiLianBean");
        position = intent.getIntExtra("position",0);
        list.add(duiLianBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng onResume and onPause calls are made in pairs so session statistics line up
        // with the activity lifecycle.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so the check is needed. The layout flags let
        // content draw behind the status bar, which is then made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //根据上面设置是否对状态栏单独设置颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_duilian_deail);
        iv_setting = findViewById(R.id.iv_setting);
        share_wechat = findViewById(R.id.share_wechat);
        share_circle = findViewById(R.id.share_circle);
        share_qq = findViewById(R.id.share_qq);
        tv_desc = findViewById(R.id.tv_desc);
        scroll_content = findViewById(R.id.scroll_content);
        bannerContainer = this.findViewById(R.id.bannerContainer3);
        iv_bg_select = findViewById(R.id.iv_bg_select);
        hengpi = findViewById(R.id.hengpi);
        ll_shanglian = findViewById(R.id.ll_shanglian);
        ll_xialian = findViewById(R.id.ll_xialian);
        rl_content = findViewById(R.id.rl_content);
        fl_hengpi = findViewById(R.id.fl_hengpi);
        fl_content = findViewById(R.id.fl_content);
        BannerManager.showAD( this,bannerContainer);
        // initOnclick may run before getData because its handlers read list only when clicked.
        // getData must come before the three init methods, because they read duiLianBean.
        initOnclick();
        getData();
        initHengpi();
        initShanglian();
        initXiaLian();
    }

    private void initHengpi(){
        // TextUtils.isEmpty treats null and "" alike, so in both cases the frame is hidden instead
        // of showing an empty text view.
        if(TextUtils.isEmpty(duiLianBean.getHengpi())){
            fl_hengpi.setVisibility(View.GONE);
        }else {
            hengpi.setText(duiLianBean.getHengpi());
            fl_hengpi.setVisibility(View.VISIBLE);
        }
    }

    private void initShanglian(){
        initShuLayout(ll_shanglian,duiLianBean.getShanglian());
    }

    private void initXiaLian(){
        initShuLayout(ll_xialian,duiLianBean.getXialian());
    }

    /**
     * Removes old children first, so a repeat call replaces the characters instead of appending to
     * them. One item view is inflated for each character.
     */
    private void initShuLayout(LinearLayout layout,String str){
        layout.removeAllViews();
        for (int i = 0;i < str.length();i++){
            String text = String.valueOf(str.charAt(i));
            View view = View.inflate(this, R.layout.item_duilian_text,null);
            TextView tv_text = view.findViewById(R.id.tv_text);
            // Weight 1 on every item gives each character an equal share of the space the layout
            // distributes; for example, seven characters take seven equal parts.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1f);
            view.setLayoutParams(layoutParams);
            tv_text.setText(text);
            layout.addView(view);
        }
    }


    int position = 0;
    /**
     * Creates a picker limited to 1 item that passes the result to the caller's listener. It is
     * stored in a field so onActivityResult can forward the result to it.
     */
    public void createImageSelect(OnSelectedFinishListener listener){
        imageAndVideoSelectUtil = new ImageAndVideoSelectUtil(this, 1, new OnSelectedFinishListener() {
            @Override
            public void onSelected(List<LocalMedia> mediaList) {
                listener.onSelected(mediaList);
            }
        });
    }

    private void initOnclick(){
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives the dialog the current bean together with the background image view and
                // the description view.
                DuiLianDialog.showDialog(DuiLianDetailActivity.this,list.get(0),iv_bg_select,tv_desc);
            }
        });
        share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share runs only from the confirm callback, so backing out of the dialog
                // shares nothing.
                UtilDialog.showWarningDialog(DuiLianDetailActivity.this, "取消", "继续", "确定将海报分享至微信吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // The poster is taken from scroll_content. The last argument is the target
                        // code: 0 for this WeChat button, 1 for the Moments button and 2 for the
                        // QQ button.
                        ShareUtil.shareImage(DuiLianDetailActivity.this,scroll_content, 0);
                    }
                });

            }
        });
        share_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(DuiLianDetailActivity.this, "取消", "继续", "确定将海报分享至朋友圈吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        ShareUtil.shareImage(DuiLianDetailActivity.this,scroll_content, 1);
                    }
                });
            }
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(DuiLianDetailActivity.this, "取消", "继续", "确定将海报分享至QQ吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        ShareUtil.shareImage(DuiLianDetailActivity.this,scroll_content, 2);
                    }
                });
            }
        });
    }

    TextView tv_desc;
    View share_wechat,share_circle,share_qq;
    ScrollView scroll_content;
    ImageAndVideoSelectUtil imageAndVideoSelectUtil;
    @Override
    public void onClick(View view){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker exists only after createImageSelect has run, so without it the result is just
        // passed to the superclass.
        if(imageAndVideoSelectUtil!=null)
            imageAndVideoSelectUtil.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Returns this activity for callers that need an Activity reference.
     */
    public Activity getActivity(){
        return this;
    }

    ImageView iv_bg_select;
    LinearLayout ll_shanglian,ll_xialian;
    FrameLayout fl_hengpi,fl_content;


    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onNoAD(AdError error) {

    }
}
