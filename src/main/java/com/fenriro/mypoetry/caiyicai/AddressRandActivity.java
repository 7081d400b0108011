/*
 * Shows riddles from address.json in random order. initView loads the JSON text, and showContent
 * picks a random index into showapi_res_body.pb.contentlist and displays its title. The rand
 * button repeats that pick and hides any shown answer. The answer, share and copy handlers each
 * parse the JSON again and read the entry at the current num. Nothing is saved, so each opening
 * starts on a fresh random riddle.
 */
package com.fenriro.mypoetry.caiyicai;

import android.content.ClipData;
import android.content.ClipboardManager;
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

/**
 * Each instance keeps its own random position, independent of the address_num saved by
 * AddressActivity.
 */
public class AddressRandActivity extends BaseActivity {
    TextView content;
    Button rand;
    ImageView fuzhi;
    Button answer;
    Button show_answer;
    ImageView share_icon;
    String json;
    /**
     * Index of the riddle on screen, written by showContent and the rand button and read by every
     * other handler.
     */
    int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_rand);
        // Sets json before showContent parses it.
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
                // The title and answer of the current entry become one newline-joined share text.
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,
                        title + "\n" + answer);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "猜谜语"));
            }
        });
    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the ordered screen, copying here happens at once without a confirmation
                // dialog.
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);  //将内容放入剪贴板
                ClipData mClipData = ClipData.newPlainText("Label", title+"\n"+answer);
                cmb.setPrimaryClip(mClipData);
                Toasty.success(AddressRandActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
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
                // The answer goes into the answer button, which stays visible until the next
                // random pick hides it.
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
               Random random = new Random();
                // The bound of nextInt is exclusive, so num falls in 0 to 144.
                num = random.nextInt(145);
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                // The new title replaces the old one and the answer is then hidden, so no earlier
                // answer stays next to a new riddle.
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                content.setText(title);
                answer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs once from onCreate to choose the first riddle before any click.
     */
    private void showContent() {
        Random random = new Random();
        // Uses the same range as the button, 0 to 144. A new Random is created on each call.
        num = random.nextInt(145);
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
        // Reads the same file as the ordered screen, so the indices here line up with its 0 to
        // 144.
        json = FileUtil2.getJson("address.json",this);
    }

    @Override
    public void onBackPressed() {
        // Only runs the default back behaviour; unlike the ordered screen, no index is stored.
        super.onBackPressed();
    }
}
