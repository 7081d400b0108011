/*
 * Shows a riddle picked at random from a JSON list read from the bundled "zimi.json" file, and
 * lets the user reveal its answer, draw another, copy it or share it. onCreate loads the JSON once
 * into json inside initView, shows a first title, then wires the button listeners and a banner ad.
 * All handlers share json and num: the rand button and showContent write num together with the
 * shown title, and the answer, copy and share handlers read the entry at that same num, so they
 * act on the riddle on screen. Each handler parses json again with Gson instead of keeping a
 * parsed object.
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

public class ZiMiRandActivity extends BaseActivity {

    /**
     * TextView holding the title of the riddle currently chosen by num.
     */
    TextView content;
    Button rand;
    Button answer;
    Button show_answer;
    ImageView share_icon;
    ImageView fuzhi;
    /**
     * Raw JSON text of the riddle list, set once in initView and parsed afresh by every handler.
     */
    String json;
    /**
     * Index of the displayed entry in the content list; the answer, copy and share handlers must
     * read it rather than draw their own index.
     */
    int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_mi_rand);
        initView();
        showContent();
        getRandContent();
        showAnswer();
        fuZhi();
        shareIcon();
        usual();
    }

    private void usual() {
        // Hands the container view to BannerManager, which places the ad inside it.
        BannerManager.showAD(this, findViewById(R.id.container));
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the current entry as plain text, title and answer joined by a newline,
                // through a system chooser titled "猜谜语".
                LaughPoJo laughPoJo = new Gson().fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent i=new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT,title+"\n"+answer);
                i.setType("text/plain");
                startActivity(Intent.createChooser(i,"猜谜语"));


            }
        });
    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same "title\nanswer" text as the share button, then shows a success
                // toast.
                LaughPoJo laughPoJo = new Gson().fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", title + "\n" + answer));
                Toasty.success(ZiMiRandActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the answer view with the current entry's answer and makes it visible; the
                // rand handler hides it again.
                playSound();
                LaughPoJo laughPoJo = new Gson().fromJson(json, LaughPoJo.class);
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                ZiMiRandActivity.this.answer.setText(answer);
                ZiMiRandActivity.this.answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();

                Random random = new Random();
                // Picks an index from 0 to 399, so the content list must hold at least 400 entries
                // or get(num) throws.
                num = random.nextInt(400);
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                content.setText(title);
                // Hides the answer so that a newly drawn riddle does not show the previous entry's
                // answer until show_answer is pressed.
                answer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Chooses the first riddle at startup; unlike the rand handler it plays no sound and leaves
     * the answer view's visibility as the layout sets it.
     */
    private void showContent() {
        Random random = new Random();
        // Same 0 to 399 range as the rand button, and the same list-size precondition.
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
        // json must be set here before showContent runs, or Gson receives no text to parse.
        json = FileUtil2.getJson("zimi.json", this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
