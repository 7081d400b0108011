/*
 * Shows riddles from address.json one at a time, resuming from the index last saved under
 * address_num in the caiyicai preferences. initView loads the JSON text and that index into
 * fields. showContent then has Gson parse the text into LaughPoJo and displays entry num of
 * showapi_res_body.pb.contentlist. Click handlers move num between 0 and 144, reveal, share or
 * copy the current entry, or open the random variant, and every handler parses the whole JSON
 * again to read entry num. onBackPressed stores num so the next visit starts there.
 */
package com.fenriro.mypoetry.caiyicai;

import android.content.ClipData;
import android.content.ClipboardManager;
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

public class AddressActivity extends BaseActivity {
    TextView content;
    TextView guide_num;
    Button rand;
    ImageView fuzhi;
    Button answer;
    Button show_answer;
    ImageView share_icon;
    Button pre;
    Button last;
    /**
     * Raw text of address.json, parsed anew by each reader instead of being kept as a LaughPoJo.
     */
    String json;
    /**
     * Zero-based index into contentlist, shown to the user as num + 1 out of 145.
     */
    int num;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Must run before showContent and the handlers, since it sets the views, json and num that
        // they read.
        initView();
        //显示内容
        showContent();
        //获取随机内容
        getRandContent();
        //显示答案
        showAnswer();
        getPre();
        getLast();
        fuZhi();
        shareIcon();
        usual();
    }

    private void usual() {
        BannerManager.showAD(this, findViewById(R.id.container));
    }

    private void shareIcon() {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                // The share text is the current title and answer joined by a newline.
                String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,
                        title + "\n" + answer);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "猜谜语"));

            }
        });
    }

    private void fuZhi() {
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy runs only inside confirm(), so nothing reaches the clipboard until the
                // dialog calls it.
                UtilDialog.showWarningDialog(AddressActivity.this, "取消", "确定", "确定要复制吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        Gson gson = new Gson();
                        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                        String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                        String answer = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);  //将内容放入剪贴板
                        ClipData mClipData = ClipData.newPlainText("Label", title + "\n" + answer);
                        cmb.setPrimaryClip(mClipData);
                        Toasty.success(AddressActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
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
                // The answer is hidden before the bounds check, so it disappears even when there
                // is no next riddle.
                answer.setVisibility(View.GONE);
                // 144 is the last index of 145 entries. From 143 a click moves to 144 and shows
                // 145/145, and a further click only shows the toast.
                if (num == 144) {
                    Toasty.success(AddressActivity.this, "没有下一题啦", Toast.LENGTH_SHORT, true).show();
                } else {
                    num+=1;
                    //显示内容
                    Gson gson = new Gson();
                    LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                    String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(title);
                    // num + 1 is added as ints before the string join, so num 0 reads 1/145 and
                    // num 144 reads 145/145.
                    guide_num.setText(num + 1 + "/" + 145);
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
                // At index 0 the position stays put; otherwise num drops by one and the title and
                // counter are refreshed.
                if (num == 0) {
                    Toasty.success(AddressActivity.this, "没有上一题啦", Toast.LENGTH_SHORT, true).show();
                } else {
                    num-=1;
                    //显示内容
                    Gson gson = new Gson();
                    LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                    String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
                    content.setText(title);
                    guide_num.setText(num + 1 + "/" + 145);
                }
            }
        });
    }

    private void showAnswer() {
        show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound();
                Gson gson = new Gson();
                LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
                // Fills the hidden answer button with the answer of entry num and shows it; the
                // previous and next buttons hide it again.
                String answerText = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getAnswer();
                answer.setText(answerText);
                answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getRandContent() {
        rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound();
                // Opens the random screen on top of this one, leaving num and its stored value
                // untouched.
                startActivity(new Intent(AddressActivity.this, AddressRandActivity.class));
            }
        });
    }

    private void showContent() {
        Gson gson = new Gson();
        LaughPoJo laughPoJo = gson.fromJson(json, LaughPoJo.class);
        // Uses the num restored by initView, so a returning user sees the riddle they left on.
        String title = laughPoJo.getShowapi_res_body().getPb().getContentlist().get(num).getTitle();
        content.setText(title);
        guide_num.setText(num + 1 + "/" + 145);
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
        //获取json数据
        json = FileUtil2.getJson("address.json", this);
        editor = getSharedPreferences("caiyicai", MODE_PRIVATE).edit();
        pref = getSharedPreferences("caiyicai", MODE_PRIVATE);
        // Defaults to 0 when nothing has been stored yet, so the first visit starts at 1/145.
        num = pref.getInt("address_num", 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // num is stored only on back press, and apply writes it in the background; leaving the
        // screen another way keeps the older stored value.
        editor.putInt("address_num", num);
        editor.apply();
    }
}
