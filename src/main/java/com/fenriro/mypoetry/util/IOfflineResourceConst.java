package com.fenriro.mypoetry.util;

import com.baidu.tts.client.TtsMode;

/**
 * Offline speech constants. Only the mixed mode needs the offline model files.
 */
public interface IOfflineResourceConst {
    TtsMode DEFAULT_OFFLINE_TTS_MODE = TtsMode.MIX;
    String PARAM_SN_NAME = "sn";
}
