/*
 * Shows riddles from animal.json in random order, choosing indices from 0 to 399. initView loads
 * the JSON text, showContent picks and displays the first title, and the rand button picks again
 * and hides the answer. The answer, share and copy handlers each parse the whole JSON again and
 * read entry num of showapi_res_body.pb.contentlist. The position is not stored anywhere, so each
 * opening starts on a new random riddle.
 */
package com.fenriro.mypoetry.caiyicai;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class AniamlRandActivity extends BaseActivity {
    TextView content;
    Button rand;
    Button answer;
    Button show_answer;
    ImageView share_icon;
    ImageView fuzhi;
    String json;
    /**
     * Current index, set only by random picks and read by the answer, share and copy handlers.
     */
    int num;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aniaml_rand);
        // Must come before showContent, which parses json and writes to content.
        initView();
        //显示内容
        showContent();
        //获取随机内容
        getRandContent();
        //显示答案
        showAnswer();
        fuZhi();
        shareIcon();
        usual();
    }

    private void usual() {
        BannerManager.showAD(this, findViewById(R.id.container));
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                // Both strings come from the entry at num, so the shared text matches the riddle
                // on screen.
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,
                        title + "\n" + answer);
                intent.setType("text/plain");
                // The chooser lets the user pick the target app for the plain-text riddle.
                startActivity(Intent.createChooser(intent, "猜谜语"));
            }
        });
    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies at once, with no confirmation dialog, as title, newline, answer.
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);  //将内容放入剪贴板
                ClipData mClipData = ClipData.newPlainText("Label", title+"\n"+answer);
                cmb.setPrimaryClip(mClipData);
                // The success toast follows setPrimaryClip, so it appears only after the clip is
                // set.
                Toasty.success(AniamlRandActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound();
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                // Reveals the current answer in the answer button; the next rand click hides it.
                String answerText = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                answer.setText(answerText);
                answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound();
                // A new Random is made on each click, and the pick may repeat the riddle already
                // shown.
                Random random = new Random();
                // The bound is exclusive, so num is 0 to 399. animal.json needs at least 400
                // entries, or get(num) throws IndexOutOfBoundsException.
                num = random.nextInt(400);
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                content.setText(title);
                // Hiding here keeps the previous answer from showing under the new title.
                answer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called once from onCreate for the first riddle; the rand button repeats the same steps.
     */
    private void showContent() {
        Random random = new Random();
        // Picks the first riddle from the same range, 0 to 399, before any click.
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
        fuzhi = findViewById(R.id.fuzhi);
        // Holds the whole animal.json text, which every handler parses again.
        json = FileUtil2.getJson("animal.json", this);
        editor = getSharedPreferences("caiyicai", MODE_PRIVATE).edit();
        pref = getSharedPreferences("caiyicai", MODE_PRIVATE);
    }

    @Override
    public void onBackPressed() {
        // Only runs the default back behaviour, so num is dropped along with the activity.
        super.onBackPressed();
    }
}
