// Stand-in for the Baidu TTS SDK's SpeechSynthesizer (com.baidu.tts.client): speaks through Android's TextToSpeech.
package com.baidu.tts.client;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The credentials are accepted but not needed: the device's own engine does the work. Speaker,
 * speed and pitch ("0".."9", 5 = normal) are applied to the engine before each speak.
 */
public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "MIX_MODE_DEFAULT";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private TextToSpeech tts;
    private Context ttsContext;
    private int generation;
    private boolean ready;
    private String pending;
    private int nextId;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String appKey, String secretKey) {
        return 0;
    }

    /**
     * The vol value is stored but never applied to the engine, so volume stays at the engine's own
     * level. The Baidu SDK uses vol to set the synthesis volume.
     */
    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    /**
     * The mode is ignored here, and the model-file parameters are only stored. The Baidu SDK uses
     * MIX to fall back on those offline model files.
     */
    public int initTts(TtsMode mode) {
        if (context == null) {
            return -1;
        }
        if (tts == null || ttsContext != context) {
            if (tts != null) {
                tts.shutdown();
            }
            final int made = ++generation;
            ready = false;
            ttsContext = context;
            tts = new TextToSpeech(context, status -> {
                if (made == generation) {
                    onInit(status);
                }
            });
            tts.setOnUtteranceProgressListener(new Progress());
        }
        return 0;
    }

    public int speak(String text) {
        if (tts == null) {
            return -1;
        }
        tts.setSpeechRate(level(PARAM_SPEED));
        tts.setPitch(level(PARAM_PITCH));
        chooseVoice();
        int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(nextId++));
        if (result != TextToSpeech.SUCCESS && !ready) {
            // The engine is not bound yet: speak it once onInit reports success.
            pending = text;
            return 0;
        }
        return result == TextToSpeech.SUCCESS ? 0 : -1;
    }

    private void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            listener.onError(null, new SpeechError(status, "TextToSpeech init failed"));
            return;
        }
        ready = true;
        if (pending != null) {
            String text = pending;
            pending = null;
            speak(text);
        }
    }

    private float level(String key) {
        String value = params.get(key);
        return Math.max(0.1f, Integer.parseInt(value == null ? "5" : value) / 5f);
    }

    /** The speaker number picks one of the engine's Chinese voices. */
    private void chooseVoice() {
        Set<Voice> all = tts.getVoices();
        List<Voice> voices = new ArrayList<>();
        if (all != null) {
            for (Voice v : all) {
                if ("zh".equals(v.getLocale().getLanguage())) {
                    voices.add(v);
                }
            }
        }
        if (voices.isEmpty()) {
            tts.setLanguage(Locale.CHINA);
            return;
        }
        Collections.sort(voices, (a, b) -> a.getName().compareTo(b.getName()));
        String speaker = params.get(PARAM_SPEAKER);
        tts.setVoice(voices.get(Integer.parseInt(speaker == null ? "0" : speaker) % voices.size()));
    }

    private class Progress extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
            listener.onSynthesizeStart(utteranceId);
            listener.onSpeechStart(utteranceId);
        }

        @Override
        public void onDone(String utteranceId) {
            listener.onSynthesizeFinish(utteranceId);
            listener.onSpeechFinish(utteranceId);
        }

        @Override
        public void onError(String utteranceId) {
            onError(utteranceId, TextToSpeech.ERROR);
        }

        @Override
        public void onError(String utteranceId, int errorCode) {
            listener.onError(utteranceId, new SpeechError(errorCode, "TextToSpeech error"));
        }
    }
}
