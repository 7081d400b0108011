// Stand-in for the Baidu TTS SDK's LoggerProxy (com.baidu.tts.chainofresponsibility.logger): the SDK's log switch; the stand-in logs nothing.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    public static void printable(boolean enable) {
    }
}
