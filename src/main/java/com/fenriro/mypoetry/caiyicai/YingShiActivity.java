/*
 * Steps through riddles from the yingshi.json asset one at a time. The position is kept in the num
 * field and, under yingshi_num, in the caiyicai preferences file. onCreate first loads the JSON
 * text and the saved index in initView, shows that riddle, then attaches click handlers that each
 * parse the JSON again with Gson and read entry num of the content list. Previous and next move
 * num between 0 and 522, the answer button reveals the answer, share and copy send title plus
 * answer, and the random button opens YingShiRandActivity. The index is written back when the back
 * key leaves the screen.
 */
package com.fenriro.mypoetry.caiyicai;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dqh.basemoudle.adutil.manager.BannerManager;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.google.gson.Gson;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.baseactivity.BaseActivity;
import com.fenriro.mypoetry.pojo.LaughPoJo;
import com.fenriro.mypoetry.util.FileUtil2;

import es.dmoral.toasty.Toasty;

public class YingShiActivity extends BaseActivity {

    TextView content;
    Button rand;
    Button answer;
    Button show_answer;
    ImageView share_icon;
    Button pre;
    Button last;
    TextView guide_num;

    /**
     * Raw text of yingshi.json; it is kept as a string and parsed anew by each handler rather than
     * stored as a LaughPoJo.
     */
    String json;

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Zero-based index into the content list; the counter shows num + 1, so index 0 displays as
     * 1/523.
     */
    int num;

    ImageView fuzhi;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ying_shi);
        // initView must run first because showContent reads json and num, which initView fills;
        // the handlers attached afterwards read num only when clicked.
        initView();
        showContent();
        getRandContent();
        showAnswer();
        getPre();
        getLast();
        fuZhi();
        shareIcon();
        usual();
    }

    private void usual() {
        FrameLayout banner = findViewById(R.id.container);
        BannerManager.showAD(YingShiActivity.this, banner);
    }

    /*
    分享图标，
     */
    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String questions;
                String answer;
                Gson gson = new Gson();
                // Title and answer come from the same entry num, which is the riddle currently on
                // screen.
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                //问题
                questions = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                //答案
                answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT , questions+"\n"+answer);
                intent.setType("text/plain");
                // createChooser makes the app picker appear on each share instead of going
                // straight to a default app; the sent text is the title and answer on two lines.
                startActivity(Intent.createChooser(intent,"猜谜语"));
            }
        });
    }

    /*
    复制功能
     */
    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy runs only inside confirm(), so nothing reaches the clipboard unless the
                // dialog reports confirmation.
                UtilDialog.showWarningDialog(YingShiActivity.this, "取消", "确定", "确定要复制吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        String questions;
                        String answer;
                        Gson gson = new Gson();
                        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                        //问题
                        questions = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                        //答案
                        answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                        //字符串已经拿到，复制到剪贴板
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip carries the same title-newline-answer text that sharing sends;
                        // "Label" is only the clip's description.
                        ClipData clipData = ClipData.newPlainText("Label",questions+"\n"+answer);
                        cmb.setPrimaryClip(clipData);
                        Toasty.success(YingShiActivity.this,"复制成功",Toast.LENGTH_SHORT,true).show();
                    }
                });
            }
        });
    }

    /*
    下一题
     */
    private void getLast() {
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                // The answer is hidden before the bound check, so it also hides when num stays put
                // at the last riddle.
                answer.setVisibility(View.GONE);
                // 522 is the last index of 523 entries; at it a tap only shows the toast and num
                // does not change.
                if (num == 522){
                    Toasty.success(YingShiActivity.this,"没有下一题啦",Toast.LENGTH_SHORT,true).show();
                }
                else {
                    // Example: num 4 becomes 5, entry 5's title is shown and the counter reads
                    // 6/523.
                    num++;
                    Gson gson = new Gson();
                    LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                    String questions = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(questions);
                    guide_num.setText((num + 1) + "/523");
                }
            }
        });
    }

    /*
    上一题
     */
    private void getPre() {
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                answer.setVisibility(View.GONE);
                // At index 0 there is no earlier riddle; only the toast shows and num stays 0.
                if (num == 0){
                    Toasty.success(YingShiActivity.this,"没有上一题啦",Toast.LENGTH_SHORT,true).show();
                }
                else {
                    num--;
                    Gson gson = new Gson();
                    LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                    String questions = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(questions);
                    guide_num.setText((num + 1) + "/523");
                }
            }
        });
    }


    /*
    获取答案
     */
    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                String ans;
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                // Reads the answer for num at click time, so after moving with pre or next it
                // belongs to the new riddle.
                ans = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                answer.setText(ans);
                // Made visible here and hidden again by pre and next.
                answer.setVisibility(View.VISIBLE);
            }
        });
    }

    /*
      获取随机问题并展示
     */
    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                // The random screen keeps its own index, so num and the saved position here are
                // left as they are.
                Intent intent = new Intent(YingShiActivity.this, YingShiRandActivity.class);
                startActivity(intent);
            }
        });
    }

    /*
    第一次进入后显示第num问题
     */
    private void showContent() {

        String questions;
        Gson gson = new Gson();
        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
        // The saved index must be a valid list position, which pre and next keep within 0 to 522.
        questions = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        content.setText(questions);
        guide_num.setText((num+1) + "/523");
    }

    /*
    初始化视图
     */
    private void initView() {
        content = findViewById(R.id.content);
        rand = findViewById(R.id.rand);
        answer = findViewById(R.id.answer);
        show_answer = findViewById(R.id.show_answer);
        share_icon = findViewById(R.id.share_icon);
        pre = findViewById(R.id.pre);
        last = findViewById(R.id.last);
        guide_num = findViewById(R.id.guide_num);
        fuzhi = findViewById(R.id.fuzhi);
        // Loads the whole asset once per creation; all handlers share this one string.
        json = FileUtil2.getJson("yingshi.json",this);
        editor = getSharedPreferences("caiyicai", MODE_PRIVATE).edit();
        pref = getSharedPreferences("caiyicai", MODE_PRIVATE);
        // Defaults to 0 when nothing was saved, so the first riddle is shown; otherwise resumes at
        // the index stored on the last back press.
        num = pref.getInt("yingshi_num", 0);
    }

    /*
    退出的时候记录当前下标
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The index is saved on this back path; apply() writes asynchronously, and initView reads
        // the key again on the next creation.
        editor.putInt("yingshi_num",num);
        editor.apply();
    }
}
