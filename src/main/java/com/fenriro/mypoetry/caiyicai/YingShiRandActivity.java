/*
 * Shows riddles from the same yingshi.json asset in random order, with no saved position. onCreate
 * loads the JSON in initView, then showContent picks a random index into num and displays that
 * title. The rand button picks again and hides the answer, while the answer, share and copy
 * handlers read entry num at click time, parsing the JSON anew each time. Leaving with the back
 * key finishes the screen and num is stored nowhere, so each visit starts from a fresh random
 * riddle.
 */
package com.fenriro.mypoetry.caiyicai;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dqh.basemoudle.adutil.manager.BannerManager;
import com.google.gson.Gson;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.baseactivity.BaseActivity;
import com.fenriro.mypoetry.pojo.LaughPoJo;
import com.fenriro.mypoetry.util.FileUtil2;

import es.dmoral.toasty.Toasty;

import java.util.Random;

public class YingShiRandActivity extends BaseActivity {

    TextView content;
    Button rand;
    Button answer;
    Button show_answer;
    ImageView share_icon;

    String json;
    /**
     * Index of the riddle on screen, set only by the random picks in showContent and the rand
     * button.
     */
    int num;

    ImageView fuzhi;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ying_shi_rand);
        // initView must come first because showContent parses json, which initView loads.
        initView();
        showContent();
        getRandContent();
        showAnswer();
        fuZhi();
        shareIcon();
        usual();
    }

    private void usual() {
        FrameLayout banner = findViewById(R.id.container);
        BannerManager.showAD(YingShiRandActivity.this, banner);
    }

    /*
    分享图标,分享的是 问题+答案
     */
    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String questions;
                String answer;
                Gson gson = new Gson();
                // Parses the asset on each tap and takes title and answer from the same entry num,
                // the one shown.
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                //问题
                questions = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                //答案
                answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT , questions+"\n"+answer);
                intent.setType("text/plain");
                // The chooser titled 猜谜语 lists apps that accept text/plain and hands them the
                // title and answer on two lines.
                startActivity(Intent.createChooser(intent,"猜谜语"));
            }
        });
    }

    /*
    复制功能,问题+答案到剪贴板
     */
    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String questions;
                String answer;
                Gson gson = new Gson();
                // Unlike the ordered screens, copying happens at once with no confirmation dialog.
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                //问题
                questions = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                //答案
                answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                //字符串已经拿到，复制到剪贴板
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // "Label" only describes the clip; the pasted text is the title and answer on two
                // lines.
                ClipData clipData = ClipData.newPlainText("Label",questions+"\n"+answer);
                cmb.setPrimaryClip(clipData);
                Toasty.success(YingShiRandActivity.this,"复制成功",Toast.LENGTH_SHORT,true).show();
            }
        });
    }

    /*
    获取答案
     */
    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                String ans;
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                // Reads entry num at the moment of the tap, so the answer matches the riddle after
                // the latest random pick.
                ans = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                answer.setText(ans);
                answer.setVisibility(View.VISIBLE);
            }
        });
    }

    /*
      获取随机问题并展示
     */
    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                //从限定范围内返回一个伪随机数
                Random random = new Random();
                // nextInt(523) returns 0 to 522, so the list must hold at least 523 entries. Two
                // taps in a row can land on the same index.
                num = random.nextInt(523);
                String questions;
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                questions = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                content.setText(questions);
                // Hiding after each pick keeps the previous riddle's answer from showing under the
                // new title.
                answer.setVisibility(View.GONE);
            }
        });
    }

    /*
    第一次进入后显示一个随机问题
     */
    private void showContent() {
        Random random = new Random();
        // Uses the same range as the rand button, 0 to 522, and is chosen again on every creation.
        num = random.nextInt(523);
        String questions;
        Gson gson = new Gson();
        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
        questions = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        // There is no counter view on this screen, so only the title is set.
        content.setText(questions);
    }

    private void initView() {
        content = findViewById(R.id.content);
        rand = findViewById(R.id.rand);
        answer = findViewById(R.id.answer);
        show_answer = findViewById(R.id.show_answer);
        share_icon = findViewById(R.id.share_icon);
        fuzhi = findViewById(R.id.fuzhi);
        // Read once per creation; every handler parses this same string.
        json = FileUtil2.getJson("yingshi.json",this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the screen without storing num, so a later visit draws a new random index.
        finish();
    }
}
