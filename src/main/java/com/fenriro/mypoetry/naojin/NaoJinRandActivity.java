/*
 * Shows a random riddle from the same naojin.json data as the sequential screen. An index num is
 * drawn with Random.nextInt(4000) when the screen opens and again on each rand click. The answer,
 * copy and share handlers parse the JSON again to read the entry at that num. Nothing is saved, so
 * every visit starts at a fresh random question. Copying happens straight away with no
 * confirmation dialog, and a banner is placed in the container view.
 */
package com.fenriro.mypoetry.naojin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dqh.basemoudle.adutil.manager.BannerManager;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.baseactivity.BaseActivity;
import com.fenriro.mypoetry.pojo.NaoJinPoJo;
import com.fenriro.mypoetry.util.FileUtil2;

import es.dmoral.toasty.Toasty;

import java.util.Random;

public class NaoJinRandActivity extends BaseActivity implements UnifiedBannerADListener {
    TextView content;
    Button answer;
    Button rand;
    ImageView share_icon;
    Button show_answer;
    UnifiedBannerView bv;
    /**
     * Index of the question on screen, set only by random draws and never saved.
     */
    int num;
    String posId;
    /**
     * Raw text of naojin.json, parsed again by Gson on each use.
     */
    String json;
    ImageView fuzhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nao_jin_rand);
        // Must run before showContent, which parses json and needs content to be bound.
        initView();
        showContent();
        getRandContent();
        showAnswer();
        fuZhi();
        shareIcon();
        usual();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 广告条数据加载成功回调
     */
    @Override
    public void onADReceive() {
    }

    /**
     * 广告条曝光回调
     */
    @Override
    public void onADExposure() {
    }

    /**
     * 广告条被点击时回调
     */
    @Override
    public void onADClicked() {
    }

    /**
     * 广告条被用户关闭时回调
     */
    @Override
    public void onADClosed() {
    }

    /**
     * 广告条曝露发生时异常的回调
     *
     * @param adError ADError对象包含错误码和错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
    }

    /**
     * 广告条展开后用户选择进入第三方应用后的回调
     */
    @Override
    public void onADLeftApplication() {
    }

    /**
     * Hands banner display to BannerManager, which places it in the view with id container.
     */
    private void usual() {
        BannerManager.showAD(this, findViewById(R.id.container));
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the question and answer at the current num and sends them as one
                // plain-text ACTION_SEND through a chooser.
                Gson gson = new Gson();
                NaoJinPoJo naoJinPoJo = gson.fromJson(json, NaoJinPoJo.class);
                String question = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getQuestion();
                String answer = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getAnswer();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
                shareIntent.putExtra(Intent.EXTRA_TEXT, "问题：" + question + "\n" + "答案：" + answer);
                shareIntent.setType("text/plain");//设置分享内容的类型
                startActivity(Intent.createChooser(shareIntent, "脑筋急转弯"));

            }
        });
    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the sequential screen, this copies at once without asking the user to
                // confirm.
                Gson gson = new Gson();
                NaoJinPoJo naoJinPoJo = gson.fromJson(json, NaoJinPoJo.class);
                String question = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getQuestion();
                String answer = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getAnswer();
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Uses the same "问题：…\n答案：…" text as sharing, under the clip label "Label".
                ClipData clipData = ClipData.newPlainText("Label", "问题：" + question + "\n" + "答案：" + answer);
                manager.setPrimaryClip(clipData);
                Toasty.success(NaoJinRandActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();

            }
        });
    }

    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                Gson gson = new Gson();
                NaoJinPoJo naoJinPoJo = gson.fromJson(json, NaoJinPoJo.class);
                // Uses the num from the latest draw, so the answer always matches the question on
                // screen.
                String s = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getAnswer();
                answer.setText(s);
                answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                // A fresh Random is created on each click, so repeats are possible and an earlier
                // question can appear again.
                Random random = new Random();
                // nextInt(4000) yields 0..3999, the whole 4000-entry list.
                num = random.nextInt(4000);
                Gson gson = new Gson();
                NaoJinPoJo naoJinPoJo = gson.fromJson(json, NaoJinPoJo.class);
                // Assumes the list has at least 4000 entries; with fewer, List.get throws for the
                // larger draws.
                String s = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getQuestion();
                content.setText(s);
                // Hides the answer of the previous question, so the user must tap show answer
                // again for this one.
                answer.setVisibility(View.GONE);
            }
        });
    }

    private void showContent() {
        Random random = new Random();
        // The first question is also random, drawn from the same 0..3999 range as the rand button.
        num = random.nextInt(4000);
        Gson gson = new Gson();
        NaoJinPoJo naoJinPoJo = gson.fromJson(json, NaoJinPoJo.class);
        String s = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getQuestion();
        content.setText(s);
    }

    private void initView() {
        content = findViewById(R.id.content);
        rand = findViewById(R.id.rand);
        answer = findViewById(R.id.answer);
        show_answer = findViewById(R.id.show_answer);
        share_icon = findViewById(R.id.share_icon);
        fuzhi = findViewById(R.id.fuzhi);
        // No position is read here; num is set only by showContent and the rand button.
        json = FileUtil2.getJson("naojin.json", NaoJinRandActivity.this);
    }
}
