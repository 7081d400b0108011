/*
 * Shows a randomly chosen riddle from a bundled JSON list, with buttons to draw another, reveal
 * its answer, and copy or share the question and answer, plus a banner ad. initView loads the JSON
 * text once into json, and each handler parses it again with Gson and reads the entry at index
 * num. num is the shared state: showContent and the draw button set it, while the answer, copy and
 * share handlers only read it, so they all act on the question currently on screen. The answer
 * view is hidden on each new draw, so it shows only after the reveal button is pressed.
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

public class WuPingRandActivity extends BaseActivity {
    TextView content;
    Button rand, answer, show_answer;
    ImageView share_icon, fuzhi;
    String json;
    /**
     * Index into the parsed content list, written by showContent and the draw button and read by
     * the answer, copy and share handlers.
     */
    int num;

    /**
     * initView must run first because showContent reads json and content, and each listener setup
     * calls setOnClickListener on a field that is null until initView fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_ping_rand);
        initView();
        showContent();
        getRandContent();
        showAnswer();
        fuZhi();
        shareIcon();
        usual();
    }

    private void usual() {
        FrameLayout container = findViewById(R.id.container);
        BannerManager.showAD(this, container);
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and answer of entry num are joined with one newline into a plain-text
                // send intent, and the chooser lets the user pick the receiving app.
                LaughPoJo pojo = new Gson().fromJson(json, LaughPoJo.class);
                String question = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, question + "\n" + answer);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "猜谜语"));
            }
        });
    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaughPoJo pojo = new Gson().fromJson(json, LaughPoJo.class);
                String question = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                // Replaces the system clipboard's primary clip with the same question and answer
                // text the share button sends, then confirms with a toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", question + "\n" + answer);
                cm.setPrimaryClip(mClipData);
                Toasty.success(WuPingRandActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                Gson gson = new Gson();
                LaughPoJo pojo = gson.fromJson(json, LaughPoJo.class);
                // Reads the answer of entry num, whose title is the one showing, so the revealed
                // answer always matches the current question.
                String text = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                answer.setText(text);
                answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                Random random = new Random();
                // nextInt(800) yields 0 to 799, so the content list must hold at least 800 entries
                // or get(num) throws.
                num = random.nextInt(800);
                Gson gson = new Gson();
                LaughPoJo pojo = gson.fromJson(json, LaughPoJo.class);
                String text = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                content.setText(text);
                // Hides any answer revealed for the previous question, so the new question starts
                // unanswered.
                answer.setVisibility(View.GONE);
            }
        });
    }

    private void showContent() {
        Random random = new Random();
        // Uses the same range as the button draw, 0 to 799, and runs once at creation so the
        // screen never opens empty.
        num = random.nextInt(800);
        Gson gson = new Gson();
        LaughPoJo pojo = gson.fromJson(json, LaughPoJo.class);
        String text = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        content.setText(text);
    }

    private void initView() {
        content = findViewById(R.id.content);
        rand = findViewById(R.id.rand);
        answer = findViewById(R.id.answer);
        show_answer = findViewById(R.id.show_answer);
        share_icon = findViewById(R.id.share_icon);
        fuzhi = findViewById(R.id.fuzhi);
        // json keeps the raw text FileUtil2.getJson returns for wuping.json, and no parsed object
        // is stored, so each handler parses it on demand.
        json = FileUtil2.getJson("wuping.json", this);
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling, and nothing is saved, so reopening the
        // screen draws a fresh question.
        super.onBackPressed();
        finish();
    }
}
