/*
 * Shows riddles from ciyu.json in random order, with buttons to draw another, reveal the answer,
 * copy or share; it is the random mode opened from CiYuActivity. initView must run before
 * showContent, because it binds the views and loads the json string that every later step reads.
 * All click handlers share json and num: the draw handler replaces num, and the answer, copy and
 * share handlers read the entry num points at. The random index lives only in this activity and is
 * never written to the ciyu_num preference, so the sequential screen's position is unaffected.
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

public class CiYuRandActivity extends BaseActivity {

    TextView content;
    Button rand;
    Button show_answer;
    Button answer;
    ImageView share_icon;
    ImageView fuzhi;
    /**
     * Random index of the riddle on screen, set by showContent and by the draw handler.
     */
    int num;
    /**
     * Unparsed text of ciyu.json. Each handler parses it again with Gson before reading an entry.
     */
    String json;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ci_yu_rand);
        initView();
        showContent();
        getRandContent();
        showAnswer();
        fuZhi();
        shareIcon();
        usual();
    }
    private void usual(){
        FrameLayout mContainer = this.findViewById(R.id.container);
        // The banner goes into the layout's FrameLayout with id container, so the layout must
        // contain that frame.
        BannerManager.showAD(this, mContainer);
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the entry at num as plain text, title and answer joined by a newline,
                // through a chooser.
                Gson gson=new Gson();
                LaughPoJo laughPoJo=gson.fromJson(json,LaughPoJo.class);
                String title=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent it=new Intent(Intent.ACTION_SEND);
                it.putExtra(Intent.EXTRA_TEXT,title+"\n"+answer);  //EXTRA_TEXT为文本分享
                it.setType("text/plain"); //纯文本类型
                startActivity(Intent.createChooser(it, "猜谜语"));
            }
        });
    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the same title-newline-answer text at once, without the confirmation
                // dialog used in CiYuActivity, and shows a success toast.
                Gson gson=new Gson();
                LaughPoJo laughPoJo=gson.fromJson(json,LaughPoJo.class);
                String title=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", title+"\n"+answer);
                cm.setPrimaryClip(mClipData);
                Toasty.success(CiYuRandActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();

            }
        });
    }

    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the current entry's answer in the answer button and makes it visible until
                // the next draw.
                playSound();
                Gson gson=new Gson();
                LaughPoJo laughPoJo=gson.fromJson(json,LaughPoJo.class);

                String answer2=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                answer.setText(answer2);
                answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound();
                // Replaces num with a new random index, shows that title and hides the answer, so
                // an old answer never appears beside a new riddle.
                Random r=new Random();
                // nextInt(400) returns 0 to 399, so any of the 400 entries counted in
                // CiYuActivity can be drawn.
                num=r.nextInt(400);
                Gson gson=new Gson();
                LaughPoJo laughPoJo=gson.fromJson(json,LaughPoJo.class);

                String title2=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                content.setText(title2);
                answer.setVisibility(View.GONE);
            }
        });
    }

    private void showContent() {
        // Draws the first riddle as soon as the screen opens, so the user sees one before pressing
        // anything.
        Random r=new Random();
        num=r.nextInt(400);
        Gson gson=new Gson();
        LaughPoJo laughPoJo=gson.fromJson(json,LaughPoJo.class);

        String title2=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        content.setText(title2);
    }

    private void initView() {
        content=findViewById(R.id.content);
        rand=findViewById(R.id.rand);
        answer=findViewById(R.id.answer);
        show_answer=findViewById(R.id.show_answer);
        share_icon=findViewById(R.id.share_icon);
        fuzhi=findViewById(R.id.fuzhi);
        // Reads the same ciyu.json as CiYuActivity, so both screens index one list of riddles.
        json=FileUtil2.getJson("ciyu.json",this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
