/*
 * Shows a randomly chosen riddle from laugh.json, with buttons to draw another, reveal the answer,
 * and copy or share the current one. initView loads the raw JSON text, and showContent then picks
 * the first index. Each click handler parses the JSON again and reads entry num. The index is not
 * stored anywhere, so every visit starts from a new random pick.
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

public class RiddleRandActivity extends BaseActivity {

    TextView content;
    Button rand;
    Button answer;
    Button show_answer;
    ImageView share_icon;
    ImageView fuzhi;
    /**
     * Raw laugh.json text; each handler parses it again rather than keeping parsed objects.
     */
    String json;
    /**
     * Index of the riddle on screen, set only by the two random draws.
     */
    int num;

    /**
     * initView must run before showContent, because showContent parses json; the listeners are
     * attached after the first riddle is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riddle_rand);
        initView();
        showContent();
        getRandContent();
        showAnswer();
        fuZhi();
        shareIcon();
        usual();
    }

    /**
     * Places a banner ad into the view with id container.
     */
    private void usual() {
        BannerManager.showAD(this, findViewById(R.id.container));
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaughPoJo laughPoJo = new Gson().fromJson(json, LaughPoJo.class);
                // The shared text is the title and the answer of entry num, separated by a
                // newline.
                String s1 = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                        get(num).getTitle();
                String s2 = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                        get(num).getAnswer();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, s1 + "\n" + s2);
                shareIntent.setType("text/plain");
                //设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(shareIntent, "猜谜语"));
            }
        });
    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the sequential screens, the copy here happens at once, with no
                // confirmation dialog.
                LaughPoJo laughPoJo = new Gson().fromJson(json, LaughPoJo.class);
                String s1 = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                        get(num).getTitle();
                String s2 = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                        get(num).getAnswer();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", s1 + "\n" + s2));
                Toasty.success(RiddleRandActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                // Reads the answer of the current entry and reveals it in the otherwise hidden
                // answer button.
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String s = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                        get(num).getAnswer();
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
                Random random = new Random();
                // Same range as on opening, 0..799. Nothing excludes the current entry, so the
                // same riddle can come up twice in a row.
                num = random.nextInt(800);
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String s1 = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                        get(num).getTitle();
                content.setText(s1);
                // Hides the previous answer so it does not appear under the newly drawn riddle.
                answer.setVisibility(View.GONE);
            }
        });
    }

    private void showContent() {
        Random random = new Random();
        // nextInt(800) returns 0..799. The list must hold at
        // least 800 entries for get(num) to succeed.
        num = random.nextInt(800);
        Gson gson = new Gson();
        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
        String s = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                get(num).getTitle();
        // The answer is not filled in yet; that happens only when show_answer is clicked.
        content.setText(s);
    }

    private void initView() {
        content = this.findViewById(R.id.content);
        rand = this.findViewById(R.id.rand);
        answer = this.findViewById(R.id.answer);
        show_answer = this.findViewById(R.id.show_answer);
        share_icon = this.findViewById(R.id.share_icon);
        fuzhi = this.findViewById(R.id.fuzhi);

        // The file is the same one the sequential riddle screen loads, so both screens index the
        // same list.
        json = FileUtil2.getJson("laugh.json", this);
    }

    /**
     * No position is saved on the way out, unlike the sequential screens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
