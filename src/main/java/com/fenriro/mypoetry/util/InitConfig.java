/*
 * Keeps the credentials, mode and parameter map in package-private final fields, so AutoCheck in
 * the same package reads them directly. The map reference is stored as passed, so later changes
 * the caller makes to it are seen by checks.
 */
package com.fenriro.mypoetry.util;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * The speech setup that AutoCheck checks.
 */
public class InitConfig {
    final String appId;
    final String appKey;
    final String secretKey;
    final TtsMode ttsMode;
    final Map<String, String> params;

    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode,
                      Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.params = params;
    }
}
