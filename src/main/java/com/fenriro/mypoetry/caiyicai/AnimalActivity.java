/*
 * Shows riddles from a bundled JSON file one at a time: the user steps forward and back, reveals
 * the answer, and copies or shares the current riddle, and the position is remembered between
 * visits. onCreate first loads the views, the JSON text and the saved index into fields. It then
 * shows the current title and attaches one click listener per control. Every handler works from
 * the shared json string and num index: it parses the JSON with Gson again and reads entry num of
 * its content list. The index is saved to the "caiyicai" preferences under "animal_num" only when
 * back is pressed.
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

public class AnimalActivity extends BaseActivity {
    TextView content;
    Button answer,rand,show_answer,pre,last;
    ImageView share_icon;
    /**
     * Raw text of animal.json; it is kept as a string and each handler parses it again rather than
     * holding a parsed object.
     */
    String json;
    /**
     * Zero-based index of the riddle on screen; the prev/next handlers keep it within 0..399, and
     * the counter shows it plus one.
     */
    int num;
    ImageView fuzhi;
    TextView guide_num;
    /**
     * The reader and the editor point at the same "caiyicai" file, which ChengYuActivity also uses
     * under its own key.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal);
        // initView must run first, because showContent reads json and num, which are only set
        // there.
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
        // Puts a banner into the view with id container; the work is done inside BannerManager.
        BannerManager.showAD(AnimalActivity.this, findViewById(R.id.container));
    }


    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share text is the title and answer of entry num, one per line, sent through the
                // system chooser.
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
                // The copy only happens in confirm(), after the user accepts the dialog;
                // cancelling leaves the clipboard unchanged.
                UtilDialog.showWarningDialog(AnimalActivity.this, "取消", "确定", "确定要复制吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        LaughPoJo p = new Gson().fromJson(json, LaughPoJo.class);
                        String title = p.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                        String answer = p.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip holds the same two-line title and answer text that sharing
                        // sends.
                        ClipData clipData = ClipData.newPlainText("Label", title + "\n" + answer);
                        cmb.setPrimaryClip(clipData);
                        Toasty.success(AnimalActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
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
                // Any move to another riddle hides the answer button first, so the new riddle
                // starts unanswered.
                answer.setVisibility(View.GONE);
                // 399 is the highest index allowed, matching the "/400" counter: at 398 a click
                // moves to 399 and shows "400/400", and a further click only shows the toast.
                if (num == 399){
                    Toasty.success(AnimalActivity.this, "没有下一题啦", Toast.LENGTH_SHORT, true).show();
                }else {
                    num++;
                    LaughPoJo p = new Gson().fromJson(json, LaughPoJo.class);
                    String text = p.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(text);
                    // The + operators run left to right, so num + 1 is added before concatenation:
                    // num 5 shows "6/400".
                    guide_num.setText(num + 1 + "/400");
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
                // At index 0 the click only shows a toast, so num never goes below zero.
                if (num == 0){
                    Toasty.success(AnimalActivity.this, "没有上一题啦", Toast.LENGTH_SHORT, true).show();
                }else {
                    num--;
                    LaughPoJo p = new Gson().fromJson(json, LaughPoJo.class);
                    String text = p.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(text);
                    guide_num.setText(num + 1 + "/400");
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
                // The answer stays visible until the next prev or next click hides it.
                answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                // Opens AniamlRandActivity without passing num, so this screen's position is
                // untouched.
                startActivity(new Intent(AnimalActivity.this,AniamlRandActivity.class));
            }
        });
    }

    private void showContent() {
        // Shows the restored position; with nothing saved, num is 0 and the counter reads "1/400".
        LaughPoJo p = new Gson().fromJson(json, LaughPoJo.class);
        String text = p.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        content.setText(text);
        guide_num.setText(num + 1 + "/400");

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
        json = FileUtil2.getJson("animal.json", this);
        editor=getSharedPreferences("caiyicai", Context.MODE_PRIVATE).edit();
        pref=getSharedPreferences("caiyicai", Context.MODE_PRIVATE);
        // A missing key yields 0, so a first visit starts at the first riddle.
        num=pref.getInt("animal_num",0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The index is written only here; apply saves asynchronously, and leaving the screen any
        // other way keeps the previously saved value.
        editor.putInt("animal_num", num);
        editor.apply();
    }
}
