/*
 * Binds saved poems into list rows. Each row shows the poem re-broken into one clause per line,
 * with at most one character per line coloured red, and offers copy, read-aloud and poster
 * actions. The constructor snapshots every item's text and content into two parallel lists, and
 * the poster action passes those lists on with the tapped row's position. Each convert call
 * reloads credentials and speech preferences, rewires the row's speak button with a fresh handler,
 * and then reinitialises the speech synthesizer. speak does nothing until an initialisation has
 * produced a synthesizer.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.dqh.basemoudle.util.UiUtil;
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

public class PoetrySaveAdapter extends BaseQuickAdapter<ShiSave, BaseViewHolder> {
    protected String appId;
    protected String appKey;
    protected String secretKey;
    LinearLayout container;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    protected Handler mainHandler;
    /**
     * Cast from the constructor's list, so the caller must pass an ArrayList or construction fails
     * with a ClassCastException.
     */
    ArrayList<ShiSave> data;
    /**
     * Poem texts and contents, index-aligned with the items as they stood at construction; later
     * changes to the adapter data are not reflected here.
     */
    ArrayList<String> shiList;
    ArrayList<String> contentList;
     protected SpeechSynthesizer mSpeechSynthesizer;
     /**
      * speak_result and container are overwritten on every bind, so they hold the most recently
      * bound row's views.
      */
     View speak_result;
    /**
     * Holds the last text handed to the synthesizer by speak.
     */
    private String TEXT = "";
    View haibao;
    private static final String TEMP_DIR = "/sdcard/baiduTTS";
    private static final String TEXT_FILENAME = TEMP_DIR + "/" + "bd_etts_text.dat";
    private static final String MODEL_FILENAME =
            TEMP_DIR + "/" + "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
    protected String sn;
    /**
     * initTTs compares this mode to decide whether the offline model files above must be present
     * and are passed to the engine.
     */
    private TtsMode ttsMode = TtsMode.ONLINE;
    FragmentActivity activity;
    public PoetrySaveAdapter(int layoutResId, List<ShiSave> data, FragmentActivity activity) {
        super(layoutResId, data);
        this.data=(ArrayList<ShiSave>) data;
        shiList=new ArrayList<>();
        contentList=new ArrayList<>();
        this.activity=activity;
        for (ShiSave shiSave:data){
            shiList.add(shiSave.getText());
            contentList.add(shiSave.getContent());

        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShiSave item) {

        List<StringBuffer> lsBuffers = new ArrayList<StringBuffer>();
        // Breaks the poem into clauses at both full stops and commas and drops the marks; for
        // example "A，B。C，D。" gives A, B, C, D.
        String[] strings1 = item.getText().split("。");
        for (String string : strings1) {
            String[] strings2 = string.split("，");
            for (int i = 0; i < strings2.length; i++) {
                lsBuffers.add(new StringBuffer().append(strings2[i]));
            }
        }
        // Punctuation is restored by position alone: even clauses end with a comma, odd ones with
        // a full stop, and each gets a line break.
        for (int i = 0; i < lsBuffers.size(); i++) {
            if (i % 2 == 0) {
                lsBuffers.get(i).append("，\n");
            } else {
                lsBuffers.get(i).append("。\n");
            }
        }
        // With an odd count above two, the last clause would end in a comma, so this swaps the
        // final two marks. For A, B, C the lines become "A，", "B，", "C。". Each replace covers only
        // the mark at length-2 and leaves the newline. A single clause keeps its comma.
        if (lsBuffers.size() % 2 == 1&&lsBuffers.size()>2  ) {
            StringBuffer stringBuffer=lsBuffers.get(lsBuffers.size()-2);
            StringBuffer priStrBuffer = lsBuffers.get(lsBuffers.size()-1);
            stringBuffer.replace(stringBuffer.length()-2,stringBuffer.length()-1,
                    "，");
            priStrBuffer.replace(priStrBuffer.length()-2, priStrBuffer.length()-1,
                    "。");
        }
        List<SpannableStringBuilder> ls = new ArrayList<>();
        // Holds characters already coloured in earlier lines, so each character is reddened at
        // most once across the whole poem.
        List<Character> matchList = new ArrayList<Character>();
        for (int i = 0; i < lsBuffers.size(); i++) {
            SpannableStringBuilder builder = new SpannableStringBuilder(lsBuffers.get(i));
            char []chars=item.getContent().toCharArray();
            // Per-line guard: once one character is coloured, l.size() reaches 1 and the rest of
            // the line is skipped.
            List<Character> l=new ArrayList<>();
            for (int j = 0; j < chars.length; j++) {
                // Pattern.quote makes each content character match literally, even when it is a
                // regex metacharacter.
                Pattern p = Pattern  .compile(Pattern.quote(String.valueOf(chars[j])));
                Matcher matcher = p.matcher(builder);
                // Content characters are tried in content order, and only the first occurrence in
                // the line is coloured. With content "山水" and lines "山水，" and "山。", the first line
                // reddens 山. The second line gets nothing, because 山 is already used and 水 is
                // absent.
                while (matcher.find()){
                    if (l.size() < 1) {
                        if (!matchList.contains(chars[j])) {
                            int start = matcher.start();
                            int end = matcher.end();
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                            builder.setSpan(colorSpan, start, end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            l.add(chars[j]);
                            matchList.add(chars[j]);
                        }
                    }
                   }
                   }
            ls.add(builder);

        }


        // The joined lines keep their spans, and this same builder is what the copy action puts on
        // the clipboard.
        final SpannableStringBuilder ssb = new SpannableStringBuilder();

        for (SpannableStringBuilder s: ls){
            ssb.append(s);
        }
        helper
                .setText(R.id.item, ssb);
        helper.getView(R.id.copy_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy happens only after the user confirms in the warning dialog.
                UtilDialog.showWarningDialog(activity,
                        "取消",
                        "继续", "确定要复制吗？",
                        new OnDialogOnclikListener() {
                            @Override
                            public void confirm() {
                                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", ssb);
                                cm.setPrimaryClip(mClipData);
                                Toasty.success(mContext,"复制成功", Toast.LENGTH_SHORT, true).show();
                            }
                        });

            }
        });
        // Credentials are reread on every bind and feed setAppId, setApiKey and InitConfig in
        // initTTs.
        appId = Auth.getInstance(mContext).getAppId();
        appKey = Auth.getInstance(mContext).getAppKey();
        secretKey = Auth.getInstance(mContext).getSecretKey();
        sn = Auth.getInstance(mContext).getSn();

        editor=mContext.getSharedPreferences("speak", Context.MODE_PRIVATE).edit();
        // The "speak" preferences supply the speaker, speed and pitch used in initTTs.
        pref=mContext.getSharedPreferences("speak",Context.MODE_PRIVATE);
        speak_result=helper.getView(R.id.speak_result);
        container=helper.getView(R.id.container);
        UiUtil.gone(((helper.getView(R.id.shoucang))));
        // This must run before initTTs, because it creates the mainHandler that initTTs wraps in
        // the UiMessageListener; otherwise the listener would get null on the first bind.
        speak_result_Method(item.getText());
        initTTs();
        haibao=helper.getView(R.id.haibao);
        haibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, CtsHaiBaoViewPagerActivity.class );
                Bundle bundle=new Bundle();
                bundle.putStringArrayList("data",shiList);
                bundle.putStringArrayList("contentList",contentList);
                // The position is read when the poster is tapped and indexes into the two
                // constructor-built lists.
                bundle.putInt("position",helper.getAdapterPosition());
                bundle.putInt("from",2);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    private void speak_result_Method(final String text) {
        // The text is captured per bind, so each row's button speaks its own poem.
        speak_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak(text);

            }
        });
        /**
         * 内部 TTS 消息回调
         */
        mainHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Messages posted here are only passed to the base class, so nothing reacts to
                // synthesizer events.
                super.handleMessage(msg);



            }

        };

    }

    private void initTTs() {
        LoggerProxy.printable(true); // 日志打印在logcat中
        // 设置初始化参数
        boolean isMix = ttsMode.equals(TtsMode.MIX) || ttsMode.equals(IOfflineResourceConst.DEFAULT_OFFLINE_TTS_MODE);
        // When mixing, unreadable model files end setup before a synthesizer is obtained, so after
        // a first bind speak returns at once.
        if (isMix) {
            boolean isSuccess = checkOfflineResources();

            if (!isSuccess) {
                return;
            } else {
                Log.d(TAG, "离线资源存在并且可读, 目录：" + TEMP_DIR);
            }

        }
        UiMessageListener listener = new UiMessageListener(mainHandler);
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(mContext);
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);
        // Each return code goes through checkResult, which only logs nonzero codes, so setup
        // continues after a failure.
        int result = mSpeechSynthesizer.setAppId(appId);
        checkResult(result, "setAppId");
        result = mSpeechSynthesizer.setApiKey(appKey, secretKey);

        checkResult(result, "setApiKey");
        // 离线引擎使用的文本模型和声学模型文件
        if (isMix) {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }
        // 发音人、语速、语调取自保存的设置
        String speak = pref.getString("speak", "0");
        // Stored values are used when present; otherwise the defaults are speaker "0", speed "5"
        // and pitch "5".
        String speedSpeak=pref.getString("speakSpeed", "5");
        String speakIntonation = pref.getString("speakIntonation", "5");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speak);
        // 设置合成的音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5");

        // 设置合成的语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speedSpeak);
        // 设置合成的语调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, speakIntonation);

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        // The serial number is set only when Auth provides one.
        if (sn != null) {
            mSpeechSynthesizer.setParam(IOfflineResourceConst.PARAM_SN_NAME, sn);
        }

        // 离线资源文件，纯在线合成时为空
        Map<String, String> params = new HashMap<>();
        // params stays empty in pure online mode, so InitConfig gets no model files.
        if (isMix) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }
        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

        // On message 100, the debug message is built while holding the AutoCheck instance's lock,
        // and the returned text is not used.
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
        // Engine initialisation comes after all parameters are set, and it runs again on every
        // bind.
        result = mSpeechSynthesizer.initTts(ttsMode);
        checkResult(result, "initTts");

    }
    /**
     * Returns true only when both model files are readable; the first unreadable file returns
     * false.
     */
    private boolean checkOfflineResources() {
        String[] filenames = {TEXT_FILENAME, MODEL_FILENAME};
        for (String path : filenames) {
            File f = new File(path);
            if (!f.canRead()) {
                return false;

            }
        }
        return true;
    }
    /**
     * 合成
     */
    private void speak(String text) {

        Log.e(">>>",">>>>>>>>>>>>>>>>>>>>>>>>>>  "+mSpeechSynthesizer);
        // Stays null until initTTs has got past its offline check at least once.
        if (mSpeechSynthesizer == null) {
            return;
        }

        TEXT = text.toString();
        // Empty text shows a "refresh data first" toast instead of being synthesized.
        if (TextUtils.isEmpty(TEXT)) {
            Log.e(">>>",">>>>>>>>>>>>>>>>>>>>>>>>>> a ");
            Toasty.info(mContext, "请先刷新数据！", Toast.LENGTH_SHORT, true).show();
            return;
        }
        Log.e(">>>",">>>>>>>>>>>>>>>>>>>>>>>>>> b ");

        Log.d(TAG, TEXT);
        int result = mSpeechSynthesizer.speak(TEXT);
        checkResult(result, "speak");

    }

    /**
     * Zero means success; any other code is only logged with the method name and never thrown.
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            Log.d("MainActivity","error code :" + result + " method:" + method);

        }
    }



}
