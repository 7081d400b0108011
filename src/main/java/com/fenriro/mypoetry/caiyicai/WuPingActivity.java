/*
 * Shows entries from the bundled wuping.json one at a time, in the same way as the riddle screen.
 * The user steps back and forward through 800 entries, reveals the answer, copies or shares the
 * entry, or opens a random-pick screen. initView loads the JSON text and the saved position
 * wuping_num before anything is displayed. Every handler parses the JSON again into LaughPoJo and
 * reads entry num, so wuping.json must have the same showapi_res_body.pb.contentlist shape and at
 * least 800 entries. The position is saved only when the back button is pressed.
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

public class WuPingActivity extends BaseActivity {
    TextView content;
    Button rand;
    Button answer;
    Button show_answer;
    ImageView share_icon;
    Button pre;
    Button last;
    TextView guide_num;
    ImageView fuzhi;
    /**
     * Raw wuping.json text, parsed again on every use.
     */
    String json;
    /**
     * Zero-based index of the entry on screen, kept within 0..799 by pre and last.
     */
    int num;
    /**
     * This shares the caiyicai preferences file with RiddleActivity; the separate key wuping_num
     * keeps the two positions apart.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    /**
     * initView must fill json and num before showContent uses them; the listeners are attached
     * afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_ping);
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

    /**
     * Places a banner ad into the view with id container.
     */
    private void usual() {
        BannerManager.showAD(this, findViewById(R.id.container));
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaughPoJo laughPoJo = new Gson().fromJson(json, LaughPoJo.class);
                // The shared text is the title and the answer of entry num, joined by a newline,
                // under the same chooser title the riddle screen uses.
                String s1 = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                        get(num).getTitle();
                String s2 = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                        get(num).getAnswer();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, s1 + "\n" + s2);
                shareIntent.setType("text/plain");
                //设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(shareIntent, "猜谜语"));
            }
        });
    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy lives in confirm, so it runs only from the dialog's confirm callback.
                UtilDialog.showWarningDialog(WuPingActivity.this, "取消", "确定", "确定要复制吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        LaughPoJo laughPoJo = new Gson().fromJson(json, LaughPoJo.class);
                        String s1 = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                                get(num).getTitle();
                        String s2 = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                                get(num).getAnswer();
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setPrimaryClip(ClipData.newPlainText("Label", s1 + "\n" + s2));
                        Toasty.success(WuPingActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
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
                // Hides any revealed answer first, even when the move is refused at the end.
                answer.setVisibility(View.GONE);
                // 799 is the last index. For example, from num 798 one click shows index 799 and
                // 800/800; the next click only shows the toast.
                if (num == 799) {
                    Toasty.success(WuPingActivity.this, "没有下一题啦", Toast.LENGTH_SHORT, true).show();
                } else {
                    num++;

                    Gson gson = new Gson();
                    LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                    String s1 = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                            get(num).getTitle();
                    content.setText(s1);
                    // The counter is one-based, so index 799 displays 800/800.
                    guide_num.setText((num + 1) + "/800");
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
                // At index 0 nothing moves; only the toast appears.
                if (num == 0) {
                    Toasty.success(WuPingActivity.this, "没有上一题啦", Toast.LENGTH_SHORT, true).show();
                } else {
                    num--;

                    Gson gson = new Gson();
                    LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                    String s1 = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                            get(num).getTitle();
                    content.setText(s1);
                    guide_num.setText((num + 1) + "/800");
                }
            }
        });
    }

    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                // Reveals the answer of the current entry in the answer button, which pre and last
                // hide again.
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                String s = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                        get(num).getAnswer();
                answer.setText(s);
                answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                // The random screen keeps its own index, and num here is unchanged.
                Intent intent = new Intent(WuPingActivity.this, WuPingRandActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the restored entry and counter without the answer. A saved index outside the list
     * makes get throw during onCreate.
     */
    private void showContent() {
        Gson gson = new Gson();
        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
        String s = laughPoJo.getShowapi_res_body().getPb().getContentlist().
                get(num).getTitle();
        content.setText(s);
        guide_num.setText((num + 1) + "/800");
    }

    private void initView() {
        content = this.findViewById(R.id.content);
        rand = this.findViewById(R.id.rand);
        answer = this.findViewById(R.id.answer);
        show_answer = this.findViewById(R.id.show_answer);
        share_icon = this.findViewById(R.id.share_icon);
        pre = this.findViewById(R.id.pre);
        last = this.findViewById(R.id.last);
        guide_num = this.findViewById(R.id.guide_num);
        fuzhi = this.findViewById(R.id.fuzhi);
        json = FileUtil2.getJson("wuping.json", this);
        editor = getSharedPreferences("caiyicai", Context.MODE_PRIVATE).edit();
        pref = getSharedPreferences("caiyicai", Context.MODE_PRIVATE);
        // Defaults to 0, the first entry, when nothing has been saved.
        num = pref.getInt("wuping_num", 0);
    }

    /**
     * This is the only place num is persisted. apply updates memory at once and writes to disk in
     * the background, so other ways of leaving keep the older value.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        editor.putInt("wuping_num", num);
        editor.apply();
    }
}
