/*
 * Fetches a short text from a web API and shows it, and lets the user refresh it, copy it to the
 * clipboard or have it read aloud by the SpeechSynthesizer. The network call runs on a plain
 * background thread, and every view update goes back through runOnUiThread. onCreate fixes the
 * order: credentials and the speak preferences are loaded before initTTs reads them, and
 * speak_result_Method creates mainHandler before initTTs hands it to the synthesizer listener.
 * getApiName and getSoupTitle are protected so a subclass can point the same screen at another
 * endpoint and heading.
 */
package com.fenriro.mypoetry;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.dqh.basemoudle.adutil.manager.BannerManager;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.fenriro.mypoetry.baseactivity.BaseActivity;
import com.fenriro.mypoetry.listener.UiMessageListener;
import com.fenriro.mypoetry.pojo.SoupPoJo;
import com.fenriro.mypoetry.util.Auth;
import com.fenriro.mypoetry.util.AutoCheck;
import com.fenriro.mypoetry.util.CommonDialog;
import com.fenriro.mypoetry.util.IOfflineResourceConst;
import com.fenriro.mypoetry.util.InitConfig;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SoupActivity extends BaseActivity implements UnifiedBannerADListener {
    private FloatingActionButton refresh;
    private FloatingActionButton copy;
    /**
     * Both fields open the same private speak preferences file. pref is read by initTTs for the
     * saved voice settings.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soup);
        appId = Auth.getInstance(this).getAppId();
        appKey = Auth.getInstance(this).getAppKey();
        secretKey = Auth.getInstance(this).getSecretKey();
        sn = Auth.getInstance(this).getSn();

        editor = getSharedPreferences("speak", MODE_PRIVATE).edit();
        pref = getSharedPreferences("speak", MODE_PRIVATE);

        initView();
        speak_result_Method();
        initTTs();
        getText();
        refresh();
        copy();
        usual();

    }

    private void usual() {
        BannerManager.showAD(this, findViewById(R.id.container));
    }

    private void copy() {
        copy.setOnClickListener(view -> {
            // Copying waits for the confirm dialog. Whatever the content view shows at confirm
            // time, even an empty string, is placed on the clipboard as plain text under the label
            // Label.
            UtilDialog.showWarningDialog(SoupActivity.this, "取消", "确定", "确定要复制吗？", new OnDialogOnclikListener() {
                @Override
                public void confirm() {
                    //获取剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", content.getText().toString());
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    Toasty.success(SoupActivity.this, "复制成功", Toast.LENGTH_SHORT, true).show();
                }
            });
        });
    }

    private void refresh() {
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts a new request thread. A fetch that fails leaves the previous
                // text on screen, since content is only set on success.
                getText();
            }
        });
    }

    private void initView() {
        content = findViewById(R.id.content);
        refresh = findViewById(R.id.refresh);
        copy = findViewById(R.id.copy);
        ((TextView) findViewById(R.id.soup_title)).setText(getSoupTitle());
    }

    /**
     * Appended to the base API path in getText, so overriding it selects a different endpoint for
     * the same screen.
     */
    protected String getApiName() {
        return "soul";
    }

    protected String getSoupTitle() {
        return "心灵鸡汤";
    }

    private void getText() {
        new Thread() {
            @Override
            public void run() {
                // A new OkHttpClient and thread are made for each fetch. execute blocks until the
                // reply arrives, which is why this runs off the main thread, where Android forbids
                // network calls.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url("http://v2.alapi.cn/api/" + getApiName())
                        .addHeader("token", "YOUR_ALAPI_TOKEN")
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // The body is read fully as a string before parsing, so a non-JSON reply
                    // reaches parse and ends in the dialog rather than the IOException toast.
                    String data = response.body().string();
                    // Success needs an answer that parses with code 200 and its data; anything
                    // else gets the retry dialog.
                    SoupPoJo so = parse(data);
                    if (so != null && so.getCode() == 200 && so.getData() != null) {
                        SoupActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The displayed text is the title field of the data object. It is
                                // set on the main thread because views may only be changed there.
                                content.setText(so.getData().getTitle());
                            }
                        });
                    } else {
                        SoupActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonDialog dialog = new CommonDialog(SoupActivity.this);
                                // Both click callbacks only dismiss the dialog. No retry is
                                // started; the message asks the user to press refresh.
                                dialog.setTitle("温馨提示!").setMessage("服务器繁忙，请按刷新按钮重新获取！！！").setPositive("确定").setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {

                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        });
                    }
                } catch (IOException e) {
                    // On a network failure the text stays as it was and a toast says so.
                    e.printStackTrace();
                    SoupActivity.this.runOnUiThread(() -> Toasty.info(SoupActivity.this, "网络异常，请按刷新按钮重新获取", Toast.LENGTH_SHORT, true).show());
                }
            }
        }.start();

    }

    /**
     * Returns null instead of throwing when the text is not valid JSON, so getText treats a
     * malformed reply like a failed one. Gson also returns null for an empty body, which takes the
     * same path.
     */
    private static SoupPoJo parse(String data) {
        try {
            return new Gson().fromJson(data, SoupPoJo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private void speak_result_Method() {
        FloatingActionButton speak = findViewById(R.id.speak);
        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speak();
            }
        });
        // mainHandler is created here, on the UI thread, before initTTs wraps it in
        // UiMessageListener. Its handleMessage adds nothing to the default handling.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

            }

        };
    }

    /**
     * 初始化语音合成，此处在UI线程中调用。
     */
    protected SpeechSynthesizer mSpeechSynthesizer;
    /**
     * These credentials are filled from Auth in onCreate. initTTs passes them to setAppId,
     * setApiKey and InitConfig.
     */
    protected String appId;

    protected String appKey;

    protected String secretKey;

    protected String sn;
    protected Handler mainHandler;

    private void initTTs() {
        boolean isSuccess;
        LoggerProxy.printable(true);
        // With ttsMode set to ONLINE, isMix is false. isOfflineMode is true only if the default
        // offline mode constant equals ttsMode, and only then are the model files checked and set.
        boolean isMix = ttsMode.equals(TtsMode.MIX);
        boolean isOfflineMode = ttsMode.equals(IOfflineResourceConst.DEFAULT_OFFLINE_TTS_MODE);
        if (isMix || isOfflineMode) {
            // 检查2个离线资源是否可读
            isSuccess = checkOfflineResources();
            // initTTs returns here before mSpeechSynthesizer is assigned, which is why speak
            // checks it for null.
            if (!isSuccess) {
                Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> isSuccess   ");
                return;
            } else {
                Log.d(TAG, "离线资源存在并且可读, 目录：" + TEMP_DIR);
            }
        }

        // The listener wraps mainHandler. It is registered with the synthesizer and also placed in
        // InitConfig for the automatic check.
        SpeechSynthesizerListener listener = new UiMessageListener(mainHandler);

        // 1. 获取实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  mSpeechSynthesizerggg  "+mSpeechSynthesizer);
        mSpeechSynthesizer.setContext(this);

        // 2. 设置listener
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);

        // 3. 设置appId，appKey.secretKey
        int result = mSpeechSynthesizer.setAppId(appId);
        // Each setup call returns a status code. checkResult only logs non-zero codes, so
        // initialization carries on after a failure.
        checkResult(result, "setAppId");
        result = mSpeechSynthesizer.setApiKey(appKey, secretKey);
        checkResult(result, "setApiKey");

        // 4. 支持离线的话，需要设置离线模型
        if (isMix || isOfflineMode) {
            // 文本模型文件路径 (离线引擎使用)， 注意TEXT_FILENAME必须存在并且可读
            result = mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            // 声学模型文件路径 (离线引擎使用)， 注意MODEL_FILENAME必须存在并且可读
            result = mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);

        }

        // Saved voice settings are strings because setParam takes string values. Without saved
        // values the speaker is 0 and speed and pitch are 5, while volume is always set to 5.
        String speak = pref.getString("speak", "0");
        String speakSpeed = pref.getString("speakSpeed", "5");
        String speakIntonation = pref.getString("speakIntonation", "5");

        // 发音人
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speak);
        // 音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5");
        // 语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speakSpeed);

        // 语调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, speakIntonation);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        if (sn != null) {
            // 可以设置用自己的序列号[离线SDK用]。
            mSpeechSynthesizer.setParam(IOfflineResourceConst.PARAM_SN_NAME, sn);
        }

        // 集成时不需要以下检验代码
        Map<String, String> params = new HashMap<>();
        if (isMix || isOfflineMode) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            // 声学模型文件路径 （离线引擎使用）
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }
        // InitConfig repeats the credentials, mode, model paths and listener, so AutoCheck checks
        // the same settings applied above.
        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

        // 自动化检查方案。
        AutoCheck.getInstance(getApplicationContext()).check(initConfig, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 100 is handled. It carries the AutoCheck instance, whose debug
                // message is read while holding that instance's lock.
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        autoCheck.obtainDebugMessage();
                    }
                }
            }
        });

        // initTts is called last, after every parameter has been set on the synthesizer.
        result = mSpeechSynthesizer.initTts(ttsMode);
        checkResult(result, "initTts");
    }

    private boolean checkOfflineResources() {
        // Both model files must be readable; the loop returns false at the first one that is not.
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
     * 离线资源所在目录
     */
    private static final String TEMP_DIR = "/sdcard/baiduTTS";
    /**
     * 文本模型文件名
     */
    private static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    /**
     * 声学模型文件名
     */
    private static final String SPEECH_MODEL_NAME = "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
    /**
     * 文本模型文件路径
     */
    private static final String TEXT_FILENAME = TEMP_DIR + "/" + TEXT_MODEL_NAME;
    /**
     * 声学模型文件路径
     */
    private static final String MODEL_FILENAME = TEMP_DIR + "/" + SPEECH_MODEL_NAME;

    private void speak() {
        if (mSpeechSynthesizer == null) {
            return;
        }
        // The text to speak is taken from the content view at click time, so it is whatever
        // getText last displayed. If the view is empty, only a toast is shown and nothing is
        // spoken.
        TEXT = content.getText().toString();
        if (TextUtils.isEmpty(TEXT)) {
            Toasty.info(this, "请先刷新数据！", Toast.LENGTH_SHORT, true).show();
            return;
        }
        Log.d(TAG, TEXT);
        int result = mSpeechSynthesizer.speak(TEXT);
        checkResult(result, "speak");

    }

    /**
     * Logs the failing setup or speak call with its code under the MainActivity tag. A zero code
     * produces nothing.
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            Log.d("MainActivity", "error code :" + result + " method:" + method);
        }
    }

    /**
     * TEXT holds the last string handed to speak. ttsMode is set here before onCreate runs, so
     * initTTs sees ONLINE unless it is changed.
     */
    private String TEXT = "";
    private TtsMode ttsMode = TtsMode.ONLINE;


    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADReceive() {

    }

    @Override
    public void onNoAD(AdError error) {

    }

    private String TAG = "SoupActivity";
}
