/*
 * Walks through a bundled riddle list in order, one question at a time, and remembers the position
 * between visits. initView reads the stored index from the caiyicai preferences into num.
 * showContent then displays that entry with a counter such as 3/422, and the previous and next
 * buttons step num within 0 to 421 before redrawing. The answer, copy and share handlers read num,
 * so they act on the question on screen, while the draw button opens YinYueRandActivity instead of
 * picking here. num is written back to the preferences when back is pressed.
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

public class YinYueActivity extends BaseActivity {
    TextView content, guide_num;
    Button rand, answer, show_answer, pre, last;
    ImageView share_icon, fuzhi;
    String json;
    /**
     * Zero-based position in the list. The counter shows num + 1, and the two step buttons keep
     * num within 0 to 421.
     */
    int num;
    /**
     * pref reads and editor writes the same private caiyicai file under the key yinyue_num.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_yue);
        // initView must come before showContent, since it fills the views, json and the restored
        // num that showContent reads.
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
        FrameLayout container = findViewById(R.id.container);
        BannerManager.showAD(this, container);
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaughPoJo pojo = new Gson().fromJson(json, LaughPoJo.class);
                String question = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, question + "\n" + answer);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "猜谜语"));
            }
        });
    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying waits for a warning dialog, and the clipboard is written only inside
                // confirm(), after the user accepts.
                UtilDialog.showWarningDialog(YinYueActivity.this, "取消", "确定", "确定要复制吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        LaughPoJo pojo = new Gson().fromJson(json, LaughPoJo.class);
                        String question = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                        String answer = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", question + "\n" + answer);
                        cm.setPrimaryClip(mClipData);
                        Toasty.success(YinYueActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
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
                // The answer is hidden first, even when the step is refused at the end of the
                // list.
                answer.setVisibility(View.GONE);
                // 421 is the last index for the 422 entries the counter assumes. From 420, a press
                // moves to 421 and shows 422/422, and any further press only shows the toast.
                if (num == 421) {
                    Toasty.success(YinYueActivity.this, "没有下一题啦", Toast.LENGTH_SHORT, true).show();
                } else {
                    num ++;
                    Gson gson = new Gson();
                    LaughPoJo pojo = gson.fromJson(json, LaughPoJo.class);
                    String text = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(text);
                    // num + 1 is an int sum evaluated before the string join, so index 0 reads as
                    // 1/422 rather than 01/422.
                    guide_num.setText(num + 1 + "/" + 422);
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
                // Works like the next button in reverse: at index 0 the press only shows a toast,
                // otherwise num drops by one, so going from 5 to 4 shows 5/422.
                if (num == 0) {
                    Toasty.success(YinYueActivity.this, "没有上一题啦", Toast.LENGTH_SHORT, true).show();
                } else {
                    num --;
                    Gson gson = new Gson();
                    LaughPoJo pojo = gson.fromJson(json, LaughPoJo.class);
                    String text = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(text);
                    guide_num.setText(num + 1 + "/" + 422);
                }
            }
        });
    }

    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                Gson gson = new Gson();
                LaughPoJo pojo = gson.fromJson(json, LaughPoJo.class);
                String text = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                answer.setText(text);
                answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                // The random pick happens in YinYueRandActivity, and this screen's num is left as
                // it was, so coming back keeps the sequential position.
                startActivity(new Intent(YinYueActivity.this, YinYueRandActivity.class));
            }
        });
    }

    /**
     * Shows the entry at the restored num, which is 0 on first use because the preference defaults
     * to 0, and sets the counter to match.
     */
    private void showContent() {
        Gson gson = new Gson();
        LaughPoJo pojo = gson.fromJson(json, LaughPoJo.class);
        String text = pojo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        content.setText(text);
        guide_num.setText(num + 1 + "/" + 422);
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
        json = FileUtil2.getJson("yinyue.json", this);
        editor = getSharedPreferences("caiyicai", Context.MODE_PRIVATE).edit();
        pref = getSharedPreferences("caiyicai", Context.MODE_PRIVATE);
        // The saved index is taken as it stands, and the counter and step bounds are built around
        // it.
        num = pref.getInt("yinyue_num", 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // num is saved only here, after the default back handling, and the next onCreate resumes
        // from it through initView.
        editor.putInt("yinyue_num", num);
        editor.apply();
    }
}
