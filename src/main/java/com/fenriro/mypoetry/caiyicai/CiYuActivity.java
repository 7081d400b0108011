/*
 * Steps through the entries of ciyu.json in order, one riddle at a time, with previous and next
 * buttons, a position counter, answer reveal, copy and share. initView runs first: it binds the
 * views, loads json and restores the saved index num from the caiyicai preferences, so showContent
 * can display that entry and its counter. Every handler reads the shared json string and num, but
 * only the previous and next handlers change num, and they keep it within 0..399. The position is
 * written back under ciyu_num when the user presses back. The rand button hands off to
 * CiYuRandActivity, which draws from the same data without touching this index.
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

public class CiYuActivity extends BaseActivity {
    /**
     * Handle on the caiyicai preference file, read once in initView to restore the saved position.
     */
    SharedPreferences pref;
    /**
     * Editor on the same preference file, used only by onBackPressed to store num.
     */
    SharedPreferences.Editor editor;
    TextView content;
    Button rand;
    Button show_answer;
    Button answer;
    ImageView share_icon;
    Button pre;
    Button last;
    /**
     * Shows the one-based position: num 0 reads 1/400 and num 399 reads 400/400.
     */
    TextView guide_num;
    ImageView fuzhi;
    /**
     * Zero-based index of the riddle on screen. It starts from the saved value and changes only
     * through the previous and next handlers.
     */
    int num;
    String json;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ci_yu);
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
    private void usual(){
        FrameLayout mContainer = this.findViewById(R.id.container);
        BannerManager.showAD(this, mContainer);
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the current entry as plain text, title and answer joined by a newline,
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
                // Here copying first asks for confirmation, unlike the random screens. The
                // clipboard is written only inside confirm(), so cancelling the dialog changes
                // nothing.
                UtilDialog.showWarningDialog(CiYuActivity.this, "取消", "确定", "确定要复制吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        Gson gson=new Gson();
                        LaughPoJo laughPoJo=gson.fromJson(json,LaughPoJo.class);
                        String title=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                        String answer=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", title+"\n"+answer);
                        cm.setPrimaryClip(mClipData);
                        Toasty.success(CiYuActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
                    }
                });
            }

        });
    }

    private void getLast() {
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound();
                // The answer is hidden before the bound check, so it disappears even when the user
                // is already on the last riddle.
                answer.setVisibility(View.GONE);
                // 399 is the last index that matches the counter's total of 400. At that index num
                // stays put and a toast says there is no next riddle.
                if(num==399){
                    Toasty.success(CiYuActivity.this, "没有下一题啦", Toast.LENGTH_SHORT, true).show();
                }else {
                    // For example, from num 41 a press moves to 42 and the counter shows 43/400.
                    num=num+1;
                    Gson gson=new Gson();
                    LaughPoJo laughPoJo=gson.fromJson(json,LaughPoJo.class);

                    String title2=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(title2);
                    guide_num.setText((num+1)+"/400");
                }

            }
        });
    }

    private void getPre() {
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound();
                answer.setVisibility(View.GONE);
                // Index 0 is the first riddle, so this check keeps num from going negative. The
                // toast says there is no previous riddle.
                if(num==0){
                    Toasty.success(CiYuActivity.this, "没有上一题啦", Toast.LENGTH_SHORT, true).show();
                }else {
                    num=num-1;
                    Gson gson=new Gson();
                    LaughPoJo laughPoJo=gson.fromJson(json,LaughPoJo.class);

                    String title2=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(title2);
                    guide_num.setText((num+1)+"/400");
                }

            }
        });
    }

    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Opens the separate random screen without changing num, so the sequential
                // position is unchanged when the user comes back.
                Intent i=new Intent(CiYuActivity.this,CiYuRandActivity.class);
                startActivity(i);
            }
        });
    }

    private void showContent() {
        // Displays the entry at the restored num. On first use the default of 0 gives the first
        // riddle and the counter 1/400.
        Gson gson=new Gson();
        LaughPoJo laughPoJo=gson.fromJson(json,LaughPoJo.class);

        String title2=laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        content.setText(title2);
        guide_num.setText((num+1)+"/400");
    }

    private void initView() {
        content=findViewById(R.id.content);
        rand=findViewById(R.id.rand);
        answer=findViewById(R.id.answer);
        show_answer=findViewById(R.id.show_answer);
        share_icon=findViewById(R.id.share_icon);
        pre=findViewById(R.id.pre);
        last=findViewById(R.id.last);
        guide_num=findViewById(R.id.guide_num);
        fuzhi=findViewById(R.id.fuzhi);
        json=FileUtil2.getJson("ciyu.json",this);
        pref=getSharedPreferences("caiyicai", Context.MODE_PRIVATE);
        editor=getSharedPreferences("caiyicai", Context.MODE_PRIVATE).edit();
        // Defaults to 0 when nothing has been saved yet. This must run before showContent, which
        // reads num.
        num=pref.getInt("ciyu_num",0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The position is saved only on a back press, so leaving the screen any other way keeps
        // whatever position was stored before.
        editor.putInt("ciyu_num",num);
        editor.apply();
    }
}
