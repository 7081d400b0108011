// Stand-in for the Baidu TTS SDK's LoggerProxy (com.baidu.tts.chainofresponsibility.logger): switches the stand-in's log lines.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    private static volatile boolean printable;

    public static void printable(boolean enable) {
        printable = enable;
    }

    public static boolean isPrintable() {
        return printable;
    }
}
