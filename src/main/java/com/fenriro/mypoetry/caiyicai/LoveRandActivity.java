/*
 * Shows random riddles from the bundled love.json file. initView loads the JSON text once; each
 * handler then parses it again with Gson and reads the title or answer at index num inside
 * contentlist. num is the only state the handlers share: showContent and the rand button set it,
 * and the answer, copy and share handlers read it. onCreate must call initView first, because
 * every later step uses the views and the json text that it assigns.
 */
package com.fenriro.mypoetry.caiyicai;

import android.content.ClipData;
import android.content.ClipboardManager;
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

public class LoveRandActivity extends BaseActivity {
    TextView content;
    Button rand;
    Button answer;
    Button show_answer;
    ImageView fuzhi;
    /**
     * Index of the riddle on screen within contentlist; every handler reads the entry at this
     * index.
     */
    int num;
    /**
     * Raw text of love.json, read once and parsed again by each handler, so no parsed object is
     * kept between clicks.
     */
    String json;
    ImageView share_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_rand);
        // Must come before showContent, which needs content and json to be set already.
        initView();
        showContent();
        getRandContent();
        showAnswer();
        fuZhi();
        shareIcon();
        usual();

    }

    private void usual() {
        FrameLayout container = this.findViewById(R.id.container);
        // Banner is placed in the container view; the riddle logic does not depend on it.
        BannerManager.showAD(this,container);
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                // Parses the whole file on every click just to read one entry at num.
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String text = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();

                Intent intent = new Intent(Intent.ACTION_SEND);
                // Shared text is the title, a newline, then the answer, whether or not the answer
                // has been revealed on screen.
                intent.putExtra(Intent.EXTRA_TEXT, text+"\n"+answer);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "猜谜语"));
            }
        });
    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Clip holds the same title-newline-answer text that the share button sends.
                ClipData clip = ClipData.newPlainText("Label", title + "\n" + answer);
                clipboard.setPrimaryClip(clip);
                Toasty.success(LoveRandActivity.this, "复制成功",Toast.LENGTH_SHORT,true).show();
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
                String answerText = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                // The answer Button doubles as the answer display; it stays hidden until this
                // click.
                answer.setText(answerText);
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
                // nextInt(392) gives an index from 0 to 391, so the contentlist in love.json needs
                // at least 392 entries or get(num) throws.
                num = random.nextInt(392);
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                content.setText(title);
                // Hides any answer that was revealed, so an old answer never sits under a new
                // title.
                answer.setVisibility(View.GONE);
            }
        });
    }

    private void showContent() {
        Random random = new Random();
        // A new riddle is picked on every creation, using the same 0 to 391 range as the button.
        num = random.nextInt(392);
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
        // Every handler reads this string, so it has to be loaded before showContent runs.
        json = FileUtil2.getJson("love.json", this);
    }

    @Override
    public void onBackPressed() {
        // Nothing is saved, so the next visit starts on a new random riddle.
        super.onBackPressed();

    }
}
