/*
 * Shows a menu of couplet categories and routes each tap to a screen that lists or explains
 * couplets. onCreate binds thirteen text views, registers this activity as their single click
 * listener and loads a banner ad into the banner container. onClick builds an Intent for
 * DuiLianDaquanListActivity carrying two integer extras: "from" selects the list's data file and
 * title, and "dataType" selects flat or grouped parsing. The last three entries open
 * DuiLianStoryActivity or DuiLianHangYeTypeActivity instead.
 */
package com.fenriro.mypoetry.duilian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dqh.basemoudle.adutil.manager.BannerManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.fenriro.mypoetry.R;

/**
 * Because this class is the click listener for every entry view, one switch in onClick decides
 * where each tap goes.
 */
public class DuiLianDaQuanTypeActivity extends Activity implements View.OnClickListener, UnifiedBannerADListener {
    /**
     * Container that BannerManager.showAD fills with a banner when the activity is created.
     */
    ViewGroup bannerContainer;
    /**
     * Each of these ten views maps to its own "from" code in onClick. Together they cover codes 0
     * to 9 once each.
     */
    TextView tv_jushi,tv_heshou,tv_jingdian,tv_jiehun,tv_jieri,tv_xinnian,tv_geyan,tv_shengxiao,tv_good,tv_wanlian;
    /**
     * These three entries open other screens rather than the couplet list.
     */
    TextView tv_duilian_story,tv_duilian_zhishi,tv_duilian_hangye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_duilian_daquan);
        tv_jushi = findViewById(R.id.tv_jushi);
        tv_heshou = findViewById(R.id.tv_heshou);
        tv_jingdian = findViewById(R.id.tv_jingdian);
        tv_jiehun = findViewById(R.id.tv_jiehun);
        tv_jieri = findViewById(R.id.tv_jieri);
        tv_xinnian = findViewById(R.id.tv_xinnian);
        tv_geyan = findViewById(R.id.tv_geyan);
        tv_shengxiao = findViewById(R.id.tv_shengxiao);
        tv_good = findViewById(R.id.tv_good);
        tv_wanlian = findViewById(R.id.tv_wanlian);

        tv_duilian_story = findViewById(R.id.tv_duilian_story);
        tv_duilian_zhishi = findViewById(R.id.tv_duilian_zhishi);
        tv_duilian_hangye = findViewById(R.id.tv_duilian_hangye);

        // Every view is wired to the same listener, so each needs a case in onClick. A view whose
        // id has no case falls to default and does nothing.
        tv_jushi.setOnClickListener(this);
        tv_heshou.setOnClickListener(this);
        tv_jingdian.setOnClickListener(this);
        tv_jiehun.setOnClickListener(this);
        tv_jieri.setOnClickListener(this);
        tv_xinnian.setOnClickListener(this);
        tv_geyan.setOnClickListener(this);
        tv_shengxiao.setOnClickListener(this);
        tv_good.setOnClickListener(this);
        tv_wanlian.setOnClickListener(this);

        tv_duilian_story.setOnClickListener(this);
        tv_duilian_zhishi.setOnClickListener(this);
        tv_duilian_hangye.setOnClickListener(this);

        bannerContainer = this.findViewById(R.id.bannerContainer2);
        BannerManager.showAD( this,bannerContainer);
    }

    @Override
    public void onClick(View v) {
        // The list Intent is built up front for the ten list cases. The story and industry cases
        // replace it with their own Intent.
        Intent intent = new Intent(this, DuiLianDaquanListActivity.class);
        switch (v.getId()){
            // In the list screen, "from" picks the JSON file and title; for example, 2 loads
            // jsdl.json. dataType 1 makes it parse grouped data and show the type selector, while
            // 0 parses a flat list.
            case R.id.tv_jushi:
                intent.putExtra("from", 2);
                intent.putExtra("dataType", 1);
                startActivity(intent);
                break;
            case R.id.tv_heshou:
                intent.putExtra("from", 3);
                intent.putExtra("dataType", 1);
                startActivity(intent);
                break;
            // This case and the tv_xinnian case are the only ones sent with dataType 0, so only
            // their lists have no type selector.
            case R.id.tv_jingdian:
                intent.putExtra("from", 5);
                intent.putExtra("dataType", 0);
                startActivity(intent);
                break;
            case R.id.tv_jiehun:
                intent.putExtra("from", 0);
                intent.putExtra("dataType", 1);
                startActivity(intent);
                break;
            case R.id.tv_jieri:
                intent.putExtra("from", 1);
                intent.putExtra("dataType", 1);
                startActivity(intent);
                break;
            case R.id.tv_xinnian:
                intent.putExtra("from", 4);
                intent.putExtra("dataType", 0);
                startActivity(intent);
                break;
            case R.id.tv_geyan:
                intent.putExtra("from", 6);
                intent.putExtra("dataType", 1);
                startActivity(intent);
                break;
            case R.id.tv_shengxiao:
                intent.putExtra("from", 7);
                intent.putExtra("dataType", 1);
                startActivity(intent);
                break;
            case R.id.tv_good:
                intent.putExtra("from", 8);
                intent.putExtra("dataType", 1);
                startActivity(intent);
                break;
            case R.id.tv_wanlian:
                intent.putExtra("from", 9);
                intent.putExtra("dataType", 1);
                startActivity(intent);
                break;
            // The story and knowledge entries open the same activity and differ only in the "tab"
            // extra, 0 or 1.
            case R.id.tv_duilian_story:
                intent = new Intent(this,DuiLianStoryActivity.class);
                intent.putExtra("tab",0);
                startActivity(intent);
                break;

            case R.id.tv_duilian_zhishi:
                intent = new Intent(this,DuiLianStoryActivity.class);
                intent.putExtra("tab",1);
                startActivity(intent);
                break;
            // The industry entry passes no extras.
            case R.id.tv_duilian_hangye:
                intent = new Intent(this,DuiLianHangYeTypeActivity.class);
                startActivity(intent);
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }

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
