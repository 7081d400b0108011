/*
 * Steps through the entries of love.json one by one and keeps the position between visits in the
 * caiyicai preferences under love_num. initView binds the views, reads the JSON text and restores
 * num, which is 0 if never saved. showContent then shows that entry's title with a counter out of
 * 392. The pre and last buttons move num within 0 to 391 and hide any revealed answer.
 * show_answer, fuZhi (behind a confirmation dialog) and shareIcon all act on the entry at num. The
 * rand button opens LoveRandActivity, and num is saved again only when onBackPressed runs.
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

public class LoveActivity extends BaseActivity {
    String json;
    TextView content, guide_num;
    Button rand, answer, show_answer, pre, last;
    /**
     * Zero-based index into the love.json content list, shown as num + 1 out of 392 and saved as
     * love_num; it shares the caiyicai file with dengmi_num but uses its own key.
     */
    int num;
    /**
     * editor and pref refer to the same caiyicai file: one saves num on back press, the other
     * restores it in initView.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    ImageView share_icon, fuzhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love);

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
        BannerManager.showAD(LoveActivity.this, findViewById(R.id.container));
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                // The share text is the title, a newline, then the answer of the entry at num,
                // whether or not the answer is visible.
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + answer);
                textIntent.setType("text/plain");
                startActivity(Intent.createChooser(textIntent, "猜谜语"));
            }
        });

    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy and its success toast happen only in confirm(), once the user accepts
                // the dialog.
                UtilDialog.showWarningDialog(LoveActivity.this, "取消", "确定", "确定要复制吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        Gson gson = new Gson();
                        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                        String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                        String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", title + "\n" + answer);
                        cm.setPrimaryClip(clip);
                        Toasty.success(LoveActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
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
                answer.setVisibility(View.GONE);
                // 391 is the last index of the 392 entries counted on screen: from 390 a click
                // goes to 391 and shows 392/392, and any later click only shows a toast.
                if (num == 391)
                    Toasty.success(LoveActivity.this, "没有下一题啦", Toast.LENGTH_SHORT, true).show();
                else {
                    num++;
                    Gson gson = new Gson();
                    LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                    String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(title);
                    // Integer addition happens before the string is joined, so num 0 displays
                    // "1/392".
                    guide_num.setText(num + 1 + "/392");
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

                // At index 0 nothing moves and a toast appears; from any higher index num drops by
                // exactly one.
                if (num == 0)
                    Toasty.success(LoveActivity.this, "没有上一题啦", Toast.LENGTH_SHORT, true).show();
                else {
                    num--;
                    Gson gson = new Gson();
                    LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                    String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(title);
                    guide_num.setText(num + 1 + "/392");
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
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                // The local String answer hides the Button field, which is why the view is reached
                // through LoveActivity.this.answer.
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                LoveActivity.this.answer.setText(answer);
                LoveActivity.this.answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                // Opens the random screen for this set; that screen's choice does not feed back
                // into num.
                startActivity(new Intent(LoveActivity.this, LoveRandActivity.class));
            }
        });
    }

    /**
     * Shows the entry at the restored num; it needs initView to have loaded json and set num,
     * hence its place in onCreate.
     */
    private void showContent() {
        Gson gson = new Gson();
        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
        String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        content.setText(title);
        guide_num.setText(num + 1 + "/392");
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
        // The JSON must be in place before showContent runs, which is why initView comes first in
        // onCreate.
        json = FileUtil2.getJson("love.json", LoveActivity.this);

        editor = getSharedPreferences("caiyicai", MODE_PRIVATE).edit();
        pref = getSharedPreferences("caiyicai", MODE_PRIVATE);
        // Defaults to 0, the first entry, when love_num has never been stored.
        num = pref.getInt("love_num", 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The only place love_num is written; apply() stores it in the background.
        editor.putInt("love_num", num);
        editor.apply();
    }
}
