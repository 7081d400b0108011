/*
 * Shows riddles from dengmi.json one at a time, each picked at random, and lets the user reveal
 * the answer, draw another riddle, copy it or share it. initView must run first in onCreate
 * because it binds the views and loads the JSON text into json, which showContent and every click
 * handler read. Each handler parses json again with Gson and indexes the content list by the
 * shared field num. The pick made by showContent or the rand button therefore decides which entry
 * showAnswer, fuZhi and shareIcon act on. Nothing is saved, so each launch starts from a new
 * random pick.
 */
package com.fenriro.mypoetry.caiyicai;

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
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.baseactivity.BaseActivity;
import com.fenriro.mypoetry.pojo.LaughPoJo;
import com.fenriro.mypoetry.util.FileUtil2;

import es.dmoral.toasty.Toasty;

import java.util.Random;

public class DengMiRandActivity extends BaseActivity {
    /**
     * Raw JSON text of the riddle list; it stays a string, and each handler parses it again on
     * use.
     */
    String json;
    TextView content, guide_num;
    Button rand, answer, show_answer;
    /**
     * Index of the riddle on screen, written by showContent and the rand handler and read by the
     * answer, copy and share handlers.
     */
    int num;
    ImageView share_icon, fuzhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deng_mi_rand);
        initView();
        showContent();
        getRandContent();
        showAnswer();
        fuZhi();
        shareIcon();
        usual();
    }

    private void usual() {
        BannerManager.showAD(DengMiRandActivity.this, findViewById(R.id.container));
    }

    /**
     * Sends the current riddle's title and answer, joined by a newline, to the app the user picks
     * from the system chooser; the answer is included even if it has not been revealed.
     */
    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + answer);
                textIntent.setType("text/plain");
                startActivity(Intent.createChooser(textIntent, "猜谜语"));
            }
        });
    }

    /**
     * Copies the same title, newline and answer text to the clipboard right away, with no
     * confirmation dialog, then shows a success toast.
     */
    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", title + "\n" + answer);
                cm.setPrimaryClip(clip);
                Toasty.success(DengMiRandActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                // The local String answer hides the Button field of the same name, so the field
                // has to be reached through DengMiRandActivity.this.
                DengMiRandActivity.this.answer.setText(answer);
                DengMiRandActivity.this.answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                Random random = new Random();
                // nextInt(400) yields 0 to 399 inclusive, so the content list must hold at least
                // 400 entries.
                num = random.nextInt(400);
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                content.setText(title);
                // Hides the answer button so the answer revealed for the previous riddle does not
                // stay next to the new title.
                answer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs once at creation so that a riddle is on screen before any click; it needs json and
     * content to have been set by initView.
     */
    private void showContent() {
        Random random = new Random();
        num = random.nextInt(400);
        Gson gson = new Gson();
        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
        String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        content.setText(title);
    }

    private void initView() {
        content = findViewById(R.id.content);
        rand = findViewById(R.id.rand);
        answer = findViewById(R.id.answer);
        show_answer = findViewById(R.id.show_answer);
        share_icon = findViewById(R.id.share_icon);
        guide_num = findViewById(R.id.guide_num);
        fuzhi = findViewById(R.id.fuzhi);
        // Loaded after the views are bound; showContent, called next in onCreate, reads this
        // string straight away.
        json = FileUtil2.getJson("dengmi.json", DengMiRandActivity.this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
