/*
 * Validates a speech configuration off the UI thread and returns the outcome through a Handler.
 * check starts a thread that rebuilds the shared report under the instance lock. It adds one line
 * per missing credential and, in any mode but ONLINE, one per unreadable offline model file, then
 * posts the AutoCheck itself as message 100. The receiver reads the text with obtainDebugMessage,
 * which takes the same lock, so it never sees a half-built report.
 */
package com.fenriro.mypoetry.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;

import java.io.File;

/**
 * Checks a speech setup on a worker thread and posts itself (what = 100) to the given handler;
 * obtainDebugMessage() then returns the report.
 */
public class AutoCheck {
    private static AutoCheck instance;
    private final StringBuilder report = new StringBuilder();

    /**
     * The context argument is not used; one instance serves all callers, and each check rewrites
     * the same report.
     */
    public static synchronized AutoCheck getInstance(Context context) {
        if (instance == null) {
            instance = new AutoCheck();
        }
        return instance;
    }

    public void check(final InitConfig config, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                synchronized (AutoCheck.this) {
                    report.setLength(0);
                    need("appId", config.appId);
                    need("appKey", config.appKey);
                    need("secretKey", config.secretKey);
                    // Modes other than ONLINE, such as MIX, need both model paths from params; a
                    // missing path is appended as the text "null".
                    if (!TtsMode.ONLINE.equals(config.ttsMode)) {
                        readable(config.params.get(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE));
                        readable(config.params.get(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE));
                    }
                    // An empty report means every check passed, so the success text takes its
                    // place.
                    if (report.length() == 0) {
                        report.append("检查通过");
                    }
                }
                // The message carries the checker rather than the text, so the handler must call
                // obtainDebugMessage to read the result.
                handler.obtainMessage(100, AutoCheck.this).sendToTarget();
            }
        }.start();
    }

    private void need(String name, String value) {
        if (TextUtils.isEmpty(value)) {
            report.append(name).append(" 未设置\n");
        }
    }

    private void readable(String path) {
        if (path == null || !new File(path).canRead()) {
            report.append("离线资源不可读：").append(path).append('\n');
        }
    }

    public synchronized String obtainDebugMessage() {
        return report.toString();
    }
}
