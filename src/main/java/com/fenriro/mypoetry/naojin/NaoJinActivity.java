/*
 * Shows riddles one at a time from the bundled naojin.json text, stepping through them by a
 * zero-based index num. num is restored from the "naojin" preferences on start and written back
 * when the user presses back, so the next visit resumes at that question. Each click handler
 * parses the whole JSON again with Gson and reads the entry at num. Previous and next keep num
 * within 0..3999, and the counter shows num + 1 out of 4000. Other buttons reveal the answer, copy
 * or share the question with its answer after a confirmation dialog, or open NaoJinRandActivity
 * for random mode.
 */
package com.fenriro.mypoetry.naojin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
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
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.baseactivity.BaseActivity;
import com.fenriro.mypoetry.pojo.NaoJinPoJo;
import com.fenriro.mypoetry.util.FileUtil2;

import es.dmoral.toasty.Toasty;

public class NaoJinActivity extends BaseActivity implements UnifiedBannerADListener {
    ImageView share_icon;
    TextView content;
    Button answer;
    Button rand, pre, last;
    Button show_answer;
    UnifiedBannerView bv;
    /**
     * Raw text of naojin.json, loaded once in initView and parsed again on every use.
     */
    String json;
    TextView guide_num;
    /**
     * Index of the current entry, kept within 0..3999 by the previous and next handlers; for
     * example 0 displays as "1/4000".
     */
    int num;
    SharedPreferences pref;
    /**
     * Editor for the same "naojin" preferences that pref reads, used only to save naojin_num.
     */
    SharedPreferences.Editor editor;
    ImageView fuzhi;
    String posId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nao_jin);
        // Must run first, because it loads json and num, and showContent and every click handler
        // read both.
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

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Saves the current index so the next launch resumes here; apply() commits the change
        // asynchronously.
        super.onBackPressed();
        editor.putInt("naojin_num",num);
        editor.apply();
    }

    /**
     * 广告条数据加载成功回调
     */
    @Override
    public void onADReceive() {
    }

    /**
     * 广告条曝光回调
     */
    @Override
    public void onADExposure() {
    }

    /**
     * 广告条被点击时回调
     */
    @Override
    public void onADClicked() {
    }

    /**
     * 广告条被用户关闭时回调
     */
    @Override
    public void onADClosed() {
    }

    /**
     * 广告条曝露发生时异常的回调
     *
     * @param adError ADError对象包含错误码和错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
    }

    /**
     * 广告条展开后用户选择进入第三方应用后的回调
     */
    @Override
    public void onADLeftApplication() {
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Display display = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        return new FrameLayout.LayoutParams(outPoint.x, Math.round(outPoint.x / 6.4f));
    }

    /**
     * Hands banner display to BannerManager, which places it in the view with id container.
     */
    private void usual() {
        BannerManager.showAD(this, findViewById(R.id.container));
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the JSON again to read the question and answer at the current num, then
                // sends them as one plain-text ACTION_SEND through a system chooser.
                Gson gson = new Gson();
                NaoJinPoJo naoJinPoJo = gson.fromJson(json, NaoJinPoJo.class);
                String question = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getQuestion();
                String answer = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getAnswer();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
                shareIntent.putExtra(Intent.EXTRA_TEXT, "问题：" + question + "\n" + "答案：" + answer);
                shareIntent.setType("text/plain");//设置分享内容的类型
                startActivity(Intent.createChooser(shareIntent, "脑筋急转弯"));
            }
        });
    }
    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The copy happens only if the user confirms the dialog, and num is read when
            // confirm() runs, not when the icon was tapped.
            UtilDialog.showWarningDialog(NaoJinActivity.this, "取消", "确定", "确定要复制吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        Gson gson = new Gson();
                        NaoJinPoJo naoJinPoJo = gson.fromJson(json, NaoJinPoJo.class);
                        String question = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getQuestion();
                        String answer = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getAnswer();
                        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Uses the same "问题：…\n答案：…" text format as sharing.
                        ClipData clipData = ClipData.newPlainText("Label", "问题：" + question + "\n" + "答案：" + answer);
                        manager.setPrimaryClip(clipData);
                        Toasty.success(NaoJinActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
                    }
                });
            }
        });
    }

    private void getLast() {
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the previous answer so it is never shown beside the next question.
                answer.setVisibility(View.GONE);
                // 3999 is the last valid index of the 4000 entries; at that point it only plays
                // the sound and shows a toast instead of advancing.
                if (num == 3999) {
                    playSound();
                    Toasty.success(NaoJinActivity.this, "没有下一题啦", Toast.LENGTH_SHORT, true).show();
                } else {
                    playSound();
                    // For example, num 3998 becomes 3999, and the counter then shows "4000/4000".
                    num++;
                    Gson gson = new Gson();
                    NaoJinPoJo naoJinPoJo = gson.fromJson(json, NaoJinPoJo.class);
                    String question = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getQuestion();
                    content.setText(question);
                    guide_num.setText((num + 1) + "/4000");
                }
            }
        });
    }

    private void getPre() {
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setVisibility(View.GONE);
                // Index 0 is the first entry, so it stops here rather than going negative.
                if (num == 0) {
                    playSound();
                    Toasty.success(NaoJinActivity.this, "没有上一题啦", Toast.LENGTH_SHORT, true).show();
                } else {
                    playSound();
                    // For example, num 1 becomes 0, and the counter then shows "1/4000".
                    num--;
                    Gson gson = new Gson();
                    NaoJinPoJo naoJinPoJo = gson.fromJson(json, NaoJinPoJo.class);
                    String question = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getQuestion();
                    content.setText(question);
                    guide_num.setText((num + 1) + "/4000");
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
                NaoJinPoJo naoJinPoJo = gson.fromJson(json, NaoJinPoJo.class);
                // Fetches the answer for the current num; the answer view stays visible until
                // previous or next hides it again.
                String s = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getAnswer();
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
                // Random mode runs in its own screen and does not change this screen's num or its
                // saved position.
                Intent intent = new Intent(NaoJinActivity.this, NaoJinRandActivity.class);
                startActivity(intent);
            }
        });
    }

    private void showContent() {
        Gson gson = new Gson();
        NaoJinPoJo naoJinPoJo = gson.fromJson(json, NaoJinPoJo.class);
        // Relies on the num restored in initView being a valid index; List.get throws
        // IndexOutOfBoundsException otherwise.
        String s = naoJinPoJo.getShowapi_res_body().getContentlist().get(num).getQuestion();
        content.setText(s);
        guide_num.setText((num + 1) + "/4000");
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
        // Loads the riddle data once through FileUtil2 under the name naojin.json; every later
        // read parses this string.
        json = FileUtil2.getJson("naojin.json", NaoJinActivity.this);
        pref = getSharedPreferences("naojin", Context.MODE_PRIVATE);
        // The editor comes from the same "naojin" preferences name, so values saved through it are
        // the ones pref reads on the next start.
        editor = getSharedPreferences("naojin", Context.MODE_PRIVATE).edit();
        // On first launch nothing is stored, so it defaults to 0, the first question.
        num = pref.getInt("naojin_num", 0);
    }
}
