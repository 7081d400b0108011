/*
 * Receives speech-synthesis and playback callbacks from the Baidu TTS client and writes each one
 * as an Android log line under one tag. The start, finish and error callbacks go through
 * sendMessage, which uses a flag to choose between error level and info level. Data arrival logs
 * only the progress value, and progress changes are ignored. No state is kept between callbacks.
 */
package com.fenriro.mypoetry.listener;

import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.fenriro.mypoetry.util.MainHandlerConstant;

public class MessageListener implements SpeechSynthesizerListener, MainHandlerConstant {
    private static final String TAG = "MessageListener";

    public MessageListener() {
    }

    public void onSynthesizeStart(String utteranceId) {
        this.sendMessage("准备开始合成,序列号:" + utteranceId);
    }

    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
        Log.i(TAG, "合成进度回调, progress：" + progress + ";序列号:" + utteranceId);
    }

    /**
     * Drops engineType and delegates, so both overloads log the same progress line and ignore the
     * audio bytes.
     */
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType) {
        this.onSynthesizeDataArrived(utteranceId, audioData, progress);
    }

    public void onSynthesizeFinish(String utteranceId) {
        this.sendMessage("合成结束回调, 序列号:" + utteranceId);
    }

    public void onSpeechStart(String utteranceId) {
        this.sendMessage("播放开始回调, 序列号:" + utteranceId);
    }

    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    public void onSpeechFinish(String utteranceId) {
        this.sendMessage("播放结束回调, 序列号:" + utteranceId);
    }

    /**
     * Reads description and code straight from the error object, so a null error would throw
     * NullPointerException here.
     */
    public void onError(String utteranceId, SpeechError error) {
        this.sendErrorMessage("错误发生：" + error.description + "，错误编码：" + error.code + "，序列号:" + utteranceId);
    }

    private void sendErrorMessage(String message) {
        this.sendMessage(message, true);
    }

    private void sendMessage(String message) {
        this.sendMessage(message, false);
    }

    /**
     * Every other callback and helper funnels into this method, which is protected so a subclass
     * can override it; isError true logs at error level, false at info level.
     */
    protected void sendMessage(String message, boolean isError) {
        if (isError) {
            Log.e(TAG, message);
        } else {
            Log.i(TAG, message);
        }

    }
}
