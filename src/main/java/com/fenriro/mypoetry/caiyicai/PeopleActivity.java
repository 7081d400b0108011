/*
 * Steps through the riddles in people.json one at a time and resumes at the position saved from
 * the last visit. initView reads num from the "caiyicai" preferences under "people_num", with 0 if
 * the key is absent. showContent then shows that riddle and a 1-based counter out of 400. The pre
 * and last buttons move num by one within 0 to 399, and the back press writes num back. The rand
 * button opens PeopleRandActivity, which keeps its own index, so num here stays the same. Copying
 * goes through a confirmation dialog; sharing does not.
 */
package com.fenriro.mypoetry.caiyicai;

import android.content.ClipData;
import android.content.ClipboardManager;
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

public class PeopleActivity extends BaseActivity {
    TextView content;
    Button rand;
    Button answer;
    String json;
    Button show_answer;
    ImageView fuzhi;
    Button pre, last;
    TextView guide_num;
    /**
     * Zero-based position of the current riddle, kept between 0 and 399 by the pre and last
     * handlers.
     */
    int num;
    /**
     * Editor and reader both open the same "caiyicai" preferences file, so the value written on
     * back press is the one read on the next initView.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    ImageView share_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people);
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
                // The clipboard is written only in confirm; cancelling the dialog leaves it
                // unchanged.
                UtilDialog.showWarningDialog(PeopleActivity.this, "取消", "确定", "确定要复制吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        Gson gson = new Gson();
                        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                        String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                        String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", title + "\n" + answer);
                        clipboard.setPrimaryClip(clip);
                        Toasty.success(PeopleActivity.this, "复制成功",Toast.LENGTH_SHORT,true).show();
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
                // The answer is hidden before the bounds check, so it also disappears when the
                // button is pressed at the last riddle.
                answer.setVisibility(View.GONE);
                // 399 is the last index, matching the "/400" total. Example: at num 398 a press
                // moves to 399 and shows "400/400"; the next press only shows the toast.
                if (num == 399) {
                    Toasty.success(PeopleActivity.this, "没有下一题啦",Toast.LENGTH_SHORT,true).show();

                } else {
                    num = num + 1;
                    Gson gson = new Gson();
                    LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                    String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(title);
                    // The counter is one-based: num 0 shows "1/400".
                    guide_num.setText((num + 1) + "/400");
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
                // At index 0 there is no previous riddle, so num is left unchanged and only the
                // toast is shown.
                if (num == 0) {
                    Toasty.success(PeopleActivity.this, "没有上一题啦",Toast.LENGTH_SHORT,true).show();

                } else {
                    num = num - 1;
                    Gson gson = new Gson();
                    LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                    String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(title);
                    // Same one-based counter as in getLast, kept in step with num after each move.
                    guide_num.setText((num + 1) + "/400");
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
                String answerText = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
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
                // The random screen has its own index, so on return this screen still shows the
                // riddle it had before.
                startActivity(new Intent(PeopleActivity.this, PeopleRandActivity.class));

            }
        });
    }

    /**
     * Relies on initView having set json, the views and the restored num. On a first visit num is
     * 0, so it shows the first title and "1/400".
     */
    private void showContent() {
        Gson gson = new Gson();
        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
        String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        content.setText(title);
        guide_num.setText((num + 1) + "/400");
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
        json = FileUtil2.getJson("people.json", this);
        editor = getSharedPreferences("caiyicai", MODE_PRIVATE).edit();
        pref = getSharedPreferences("caiyicai", MODE_PRIVATE);
        // Restores the last saved position; the key is written only in onBackPressed.
        num = pref.getInt("people_num", 0);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Remember the current riddle for the next visit
        editor.putInt("people_num", num);
        // apply writes the value in the background, so leaving the screen does not wait for
        // storage.
        editor.apply();
    }
}
