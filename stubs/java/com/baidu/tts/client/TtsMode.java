// Stand-in for the Baidu TTS SDK's TtsMode (com.baidu.tts.client): online or mixed online/offline synthesis.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX
}
