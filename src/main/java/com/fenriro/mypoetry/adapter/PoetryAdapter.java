/*
 * A list adapter that shows each poem string as line-broken text, with characters from the search
 * string highlighted in red. Each row binding also wires four actions: copy to clipboard after a
 * confirm dialog, save to the LitePal favourites table, read aloud through the Baidu
 * SpeechSynthesizer, and open the poster pager. The convert method must call speak_result_Method
 * before initTTs, because that first call creates mainHandler and initTTs hands it to the
 * synthesizer listener. The row views, preferences and synthesizer are held in fields that each
 * bind overwrites, so after binding they belong to the most recently bound row.
 */
package com.fenriro.mypoetry.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.dqh.basemoudle.util.Rom;
import com.dqh.basemoudle.util.ToastUtil;
import com.dqh.basemoudle.util.UserUtil;
import com.fenriro.mypoetry.CtsHaiBaoViewPagerActivity;
import com.fenriro.mypoetry.R;
import com.fenriro.mypoetry.bean.ShiSave;
import com.fenriro.mypoetry.listener.UiMessageListener;
import com.fenriro.mypoetry.util.Auth;
import com.fenriro.mypoetry.util.AutoCheck;
import com.fenriro.mypoetry.util.IOfflineResourceConst;
import com.fenriro.mypoetry.util.InitConfig;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.LitePal;

/**
 * Each item is a whole poem string, and content is the search text whose characters get
 * highlighted.
 */
public class PoetryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Holds the text most recently passed to speak.
     */
    private String TEXT = "";

    /**
     * The offline model paths are only used when isMix is true in initTTs.
     */
    private static final String MODEL_FILENAME = "/sdcard/baiduTTS/" + "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
    private static final String TEXT_FILENAME = "/sdcard/baiduTTS/" + "bd_etts_text.dat";
    private static final String TEMP_DIR = "/sdcard/baiduTTS";
    /**
     * With ONLINE, isMix is true only if IOfflineResourceConst.DEFAULT_OFFLINE_TTS_MODE also
     * equals ONLINE.
     */
    private TtsMode ttsMode = TtsMode.ONLINE;
    protected String appId;
    protected String appKey;
    protected String secretKey;
    protected String sn;
    protected Handler mainHandler;
    protected SpeechSynthesizer mSpeechSynthesizer;
    SharedPreferences.Editor editor;

    View speak_result;
    LinearLayout container;
    SharedPreferences pref;
    View haibao;
    String content;
    FragmentActivity activity;
    ArrayList<String> data;

    public PoetryAdapter(int layoutResId, List<String> data, String content, FragmentActivity activity) {
        super(layoutResId, data);
        this.content = content;
        this.activity = activity;
        // The cast requires the caller to pass an ArrayList, or it throws ClassCastException; the
        // list is later put into a Bundle as a string ArrayList.
        this.data = (ArrayList<String>) data;
    }

    /**
     * Splits on "。" and then on "，", so "床前明月光，疑是地上霜。举头望明月，低头思故乡。" gives four segments.
     * Even-indexed segments end with "，\n" and odd ones with "。\n", which turns them into
     * alternating comma and full-stop lines. An empty item still yields one segment, so the output
     * is just "，\n".
     */
    public static SpannableStringBuilder formatPoem(String item, String content) {
        List<StringBuffer> sbList = new ArrayList<>();
        String[] strings = item.split("。");
        for (String s : strings) {
            String[] s1 = s.split("，");
            for (int i = 0; i < s1.length; i++) {
                sbList.add(new StringBuffer().append(s1[i]));
            }
        }

        for (int i = 0; i < sbList.size(); i++) {
            if (i % 2 == 0) {
                sbList.get(i).append("，\n");
            } else {
                sbList.get(i).append("。\n");
            }
        }

        // With an odd count of at least three segments, the last line would wrongly end with a
        // comma. For "A，B。C", lines B and C start as "B。\n" and "C，\n" and become "B，\n" and
        // "C。\n". Each replace swaps the character just before the trailing newline.
        if (sbList.size() % 2 == 1 && sbList.size() > 2) {
            StringBuffer buffer = sbList.get(sbList.size() - 2);
            StringBuffer buffer1 = sbList.get(sbList.size() - 1);

            buffer.replace(buffer.length() - 2, buffer.length() - 1, "，");
            buffer1.replace(buffer1.length() - 2, buffer1.length() - 1, "。");
        }

        // 每行只标红一个关键字，且每个关键字只标红一次
        List<SpannableStringBuilder> sssbList = new ArrayList<>();
        // Holds the highlighted characters across every line, so no character is highlighted twice
        // in one poem. oneList limits each line to a single red character. With content "明月", line
        // one highlights 明 and skips 月, and the later line "举头望明月" skips 明 but highlights 月.
        List<Character> allOne = new ArrayList<>();
        for (int i = 0; i < sbList.size(); i++) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(sbList.get(i));
            char[] chars = content.toCharArray();
            List<Character> oneList = new ArrayList<>();
            for (int j = 0; j < chars.length; j++) {
                // Pattern.quote makes each search character match literally, even a regex
                // metacharacter. A null content throws here.
                Matcher matcher = Pattern.compile(Pattern.quote(String.valueOf(chars[j]))).matcher(ssb);
                while (matcher.find()) {
                    if (oneList.size() < 1 && !allOne.contains(chars[j])) {
                        int start = matcher.start();
                        int end = matcher.end();
                        ssb.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        oneList.add(chars[j]);
                        allOne.add(chars[j]);
                    }
                }
            }
            sssbList.add(ssb);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        for (SpannableStringBuilder s : sssbList) {
            ssb.append(s);
        }
        return ssb;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The highlighted text is built once per bind and is also what the copy action puts on the
        // clipboard.
        SpannableStringBuilder ssb = formatPoem(item, content);

        helper.setText(R.id.item, ssb);

        helper.getView(R.id.copy_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(activity, "取消", "继续", "确定要复制吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", ssb));

                        Toasty.success(mContext, "复制成功", Toast.LENGTH_SHORT,true).show();
                    }
                });
            }
        });

        // Credentials are read again on every bind and are used by initTTs below.
        appId = Auth.getInstance(mContext).getAppId();
        appKey = Auth.getInstance(mContext).getAppKey();
        secretKey = Auth.getInstance(mContext).getSecretKey();
        sn = Auth.getInstance(mContext).getSn();
        // The editor and the reader both target the "speak" preferences file, whose speaker, speed
        // and pitch keys initTTs reads.
        editor = mContext.getSharedPreferences("speak", Context.MODE_PRIVATE).edit();
        pref = mContext.getSharedPreferences("speak", Context.MODE_PRIVATE);
        // These fields are overwritten on every bind, so speak_result_Method has to run during
        // this same bind to attach the listener to this row's button.
        speak_result = helper.getView(R.id.speak_result);
        container = helper.getView(R.id.container);

        LinearLayout shoucang = helper.getView(R.id.shoucang);
        TextView shoucang_status = helper.getView(R.id.shoucang_status);
        // The favourite lookup matches on the full poem text. The result is captured for the click
        // listener, so it stays stale until notifyItemChanged rebinds the row.
        List<ShiSave> shiSaves = LitePal.where("text=?", item).find(ShiSave.class);
        if (shiSaves.size() > 0) {
            shoucang_status.setText("已收藏");
        } else {
            shoucang_status.setText("未收藏");
        }
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is refused only when the user is not VIP and Rom reports neither EMUI nor
                // Oppo.
                if (!UserUtil.isVIP() && !Rom.isEmui() && !Rom.isOppo()) {
                    ToastUtil.shortShow("开通VIP才可以收藏哦！");
                    return;
                }
                if (shiSaves.size() > 0) {
                    ToastUtil.toastCenter(mContext, "您已收藏过此诗");
                } else {
                    ShiSave shiSave = new ShiSave(item, content);
                    shiSave.save();
                    ToastUtil.toastCenter(mContext, "收藏成功！");
                    // Rebinding re-runs the query, which updates the status label to saved.
                    notifyItemChanged(helper.getAdapterPosition());
                }
            }
        });

        // Must come before initTTs, because it creates the mainHandler that initTTs passes to
        // UiMessageListener.
        speak_result_Method(item);

        initTTs();

        helper.getAdapterPosition();

        haibao = helper.getView(R.id.haibao);
        haibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list, the search text and this row's position, read at click
                // time, so the pager can open at the tapped poem.
                Intent intent = new Intent(mContext, CtsHaiBaoViewPagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("data", data);
                bundle.putString("content", content);
                bundle.putInt("position", helper.getAdapterPosition());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * The click captures this row's item, so each button speaks its own poem even after the fields
     * are overwritten. The Handler is created without a Looper, so it binds to the calling
     * thread's looper, and it only defers to the default handling.
     */
    private void speak_result_Method(String item) {
        speak_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speak(item);
            }
        });

        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Runs on every bind and reconfigures the synthesizer obtained from getInstance. If offline
     * resources are needed but unreadable it returns before assigning mSpeechSynthesizer, and
     * speak then does nothing while the field is still null.
     */
    private void initTTs() {
        // 设置初始化参数
        // 此处可以改为 含有您业务逻辑的SpeechSynthesizerListener的实现类
        LoggerProxy.printable(true);
        boolean isMix = ttsMode.equals(TtsMode.MIX) || ttsMode.equals(IOfflineResourceConst.DEFAULT_OFFLINE_TTS_MODE);
        // 纯在线 不需要离线合成引擎。 纯离线、混合模式需要离线合成资源。
        if (isMix) {
            // 检查2个离线资源是否可读。
            if (!checkOfflineResources()) {
                return;
            }
            Log.d(TAG, "离线资源存在并且可读, 目录：" + TEMP_DIR);
        }

        SpeechSynthesizerListener mSpeechSynthesizerListener = new UiMessageListener(mainHandler);
        // 1. 获取实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(mContext);
        mSpeechSynthesizer.setSpeechSynthesizerListener(mSpeechSynthesizerListener);
        // 2. 设置App配置：appId appKey secretKey
        int result = mSpeechSynthesizer.setAppId(appId);
        // Non-zero codes are only logged, so setup carries on after a failed step.
        checkResult(result, "setAppId");
        result = mSpeechSynthesizer.setApiKey(appKey, secretKey);
        checkResult(result, "setApiKey");

        if (isMix) {
            // 设置离线资源文件路径
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }

        // Defaults apply when the keys were never saved: speaker "0", speed "5" and pitch "5", all
        // passed as strings.
        String speaks = pref.getString("speak", "0");
        String speakSpeeds = pref.getString("speakSpeed", "5");
        String speakIntonations = pref.getString("speakIntonation", "5");
        // 3. 设置参数（全部集中在此）
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speaks);//发音人
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5");//音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speakSpeeds);//语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, speakIntonations);//音调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);//合成模式

        // The serial number is optional and is set only when Auth supplies one.
        if (sn != null) {
            mSpeechSynthesizer.setParam(IOfflineResourceConst.PARAM_SN_NAME, sn);
        }

        // 4. 授权检测
        Map<String, String> params = new HashMap<String, String>();
        if (isMix) {
            // 纯在线不需要设置TEXT_FILENAME, 纯离在线（融合）需要此参数

            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }

        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, mSpeechSynthesizerListener);

        // The check result arrives as message 100 carrying the AutoCheck object, and it is read
        // while holding that object's lock.
        AutoCheck.getInstance(mContext.getApplicationContext()).check(initConfig, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        autoCheck.obtainDebugMessage();
                    }
                }
            }
        });

        // initTts runs last, after the listener, the credentials and all parameters are set.
        result = mSpeechSynthesizer.initTts(ttsMode);
        checkResult(result, "initTts");

    }

    /**
     * 检查离线资源文件是否可读
     */
    private boolean checkOfflineResources() {
        // Both files must be readable, and the first one that is not makes the check fail.
        String[] filenames = {TEXT_FILENAME, MODEL_FILENAME};
        for (String path : filenames) {
            File f = new File(path);
            if (!f.canRead()) {
                return false;
            }
        }
        return true;
    }

    private void speak(String item) {
        Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>>  " + mSpeechSynthesizer);
        // Stays null until initTTs has reached getInstance at least once.
        if (mSpeechSynthesizer == null) {
            return;
        }

        TEXT = item.toString();

        // An empty poem shows a toast asking the user to refresh instead of speaking.
        if (TextUtils.isEmpty(TEXT)) {
            Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>> a ");
            Toasty.info(mContext, "请先刷新数据！", Toast.LENGTH_SHORT,true).show();
            return;
        }
        Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>> b ");
        Log.d(TAG, TEXT);
        // speak returns a status code, which is only logged and not shown to the user.
        int result = mSpeechSynthesizer.speak(TEXT);
        checkResult(result, "speak");
    }


    private void checkResult(int result, String method) {
        // Zero is treated as success, and any other code is logged with the step name and never
        // thrown.
        if (result != 0) {
            Log.d("MainActivity", "error code :" + result + " method:" + method);
        }
    }
}
