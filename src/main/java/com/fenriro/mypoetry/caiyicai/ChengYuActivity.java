/*
 * Shows riddles from chengyu.json one at a time: the user moves forward and back, reveals the
 * answer, and copies or shares the current entry, and the index persists across visits. onCreate
 * loads the views, the JSON text and the stored index, shows the current title, then attaches the
 * click listeners. Each listener parses the shared json string with Gson again and reads entry num
 * from its content list. The index is stored in the "caiyicai" preferences under "chengyu_num",
 * and only on a back press.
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

public class ChengYuActivity extends BaseActivity {
    TextView content;
    Button answer,rand,show_answer,pre,last;
    ImageView share_icon;
    /**
     * Full text of chengyu.json; it is parsed anew on every click instead of being cached as an
     * object.
     */
    String json;
    /**
     * Index of the shown entry, kept between 0 and 399 by the navigation handlers and displayed
     * one-based.
     */
    int num;
    ImageView fuzhi;
    TextView guide_num;
    /**
     * Both reader and editor use the "caiyicai" file, which AnimalActivity shares under a separate
     * key.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheng_yu);
        // initView has to precede showContent, since that method needs json and num to be set.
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
        // Places a banner in the container view; the loading happens inside BannerManager.
        BannerManager.showAD(ChengYuActivity.this, findViewById(R.id.container));
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and answer of the current entry are joined with a newline and offered
                // through the system chooser.
                LaughPoJo p = new Gson().fromJson(json, LaughPoJo.class);
                String title = p.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = p.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + answer);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "猜谜语"));
            }
        });
    }
    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard is written only in confirm(), so dismissing the dialog copies
                // nothing.
                UtilDialog.showWarningDialog(ChengYuActivity.this, "取消", "确定", "确定要复制吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        LaughPoJo p = new Gson().fromJson(json, LaughPoJo.class);
                        String title = p.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                        String answer = p.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Same two-line text as the share action.
                        ClipData clipData = ClipData.newPlainText("Label", title + "\n" + answer);
                        cmb.setPrimaryClip(clipData);
                        Toasty.success(ChengYuActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
                    }
                });
            }
        });
    }
    private void getLast() {
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                // The answer is hidden before moving, so the next entry appears without its
                // answer.
                answer.setVisibility(View.GONE);
                // The upper bound is index 399, matching "/400": from 398 one click reaches 399
                // and shows "400/400", and the next click only toasts.
                if (num == 399){
                    Toasty.success(ChengYuActivity.this, "没有下一题啦", Toast.LENGTH_SHORT, true).show();
                }else {
                    num++;
                    LaughPoJo p = new Gson().fromJson(json, LaughPoJo.class);
                    String text = p.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(text);
                    // Addition runs before concatenation, left to right: num 0 shows "1/400".
                    guide_num.setText(num+1+"/400");
                }

            }
        });
    }
    private void getPre() {
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                answer.setVisibility(View.GONE);
                // Index 0 is the lower bound; the click then only toasts and num stays at 0.
                if (num == 0){
                    Toasty.success(ChengYuActivity.this, "没有上一题啦", Toast.LENGTH_SHORT, true).show();
                }else {
                    num--;
                    LaughPoJo p = new Gson().fromJson(json, LaughPoJo.class);
                    String text = p.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(text);
                    guide_num.setText(num+1+"/400");
                }

            }
        });
    }
    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                LaughPoJo p = new Gson().fromJson(json, LaughPoJo.class);
                String text = p.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                answer.setText(text);
                // The revealed answer remains until a prev or next click hides it.
                answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                // Opens ChengYuRandActivity; num is not sent, so the sequential position is
                // unaffected.
                startActivity(new Intent(ChengYuActivity.this,ChengYuRandActivity.class));
            }
        });
    }

    private void showContent() {
        // Shows the restored entry; a first visit has num 0 and shows "1/400".
        LaughPoJo p = new Gson().fromJson(json, LaughPoJo.class);
        String text = p.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        content.setText(text);
        guide_num.setText(num+1+"/400");

    }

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
        json = FileUtil2.getJson("chengyu.json", this);
        editor=getSharedPreferences("caiyicai", Context.MODE_PRIVATE).edit();
        pref=getSharedPreferences("caiyicai", Context.MODE_PRIVATE);
        // Defaults to 0 when "chengyu_num" has never been stored.
        num=pref.getInt("chengyu_num",0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is the only place the index is saved; apply is asynchronous, and exits other than
        // back keep the older stored value.
        editor.putInt("chengyu_num", num);
        editor.apply();
    }
}
