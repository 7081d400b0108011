/*
 * Shows random riddles from the same people.json that PeopleActivity steps through, and is opened
 * from that screen's rand button. An index is picked at creation and on each rand press. The
 * answer, copy and share handlers all read the entry at that index. It neither reads nor writes
 * the saved "people_num" position, so random browsing leaves the sequential screen's place
 * unchanged.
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

public class PeopleRandActivity extends BaseActivity {
    TextView content;
    Button rand;
    Button answer;
    String json;
    Button show_answer;
    ImageView fuzhi;
    /**
     * Current index into contentlist, picked at random and not persisted.
     */
    int num;

    ImageView share_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_rand);
        // Must run before showContent, since that method reads json and sets content.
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
        BannerManager.showAD(this,container);
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String text = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();

                Intent intent = new Intent(Intent.ACTION_SEND);
                // Shares the title and answer together, even if the answer is still hidden.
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
                // Unlike PeopleActivity, copying here happens right away, with no confirmation
                // dialog.
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", title + "\n" + answer);
                clipboard.setPrimaryClip(clip);
                Toasty.success(PeopleRandActivity.this, "复制成功",Toast.LENGTH_SHORT,true).show();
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
                // The answer Button is filled only on demand and hidden again by the rand handler.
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
                // nextInt(400) yields 0 to 399, every index that PeopleActivity can reach.
                num = random.nextInt(400);
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                content.setText(title);
                // Hides the previous riddle's answer so it is not shown with the new title.
                answer.setVisibility(View.GONE);
            }
        });
    }

    private void showContent() {
        Random random = new Random();
        // Same 0 to 399 range as the rand button, so each visit opens on a random riddle.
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
        // Same file as PeopleActivity, so both screens index the same list.
        json = FileUtil2.getJson("people.json", this);
    }

    @Override
    public void onBackPressed() {
        // No position is stored, so this screen never affects the saved "people_num".
        super.onBackPressed();
    }
}
