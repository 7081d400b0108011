package com.fenriro.mypoetry.listener;

import android.os.Handler;

/**
 * Logs each speech message as MessageListener does and forwards it to the UI handler
 * (what PRINT or ERROR, obj the message text).
 */
public class UiMessageListener extends MessageListener {
    private final Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    protected void sendMessage(String message, boolean isError) {
        super.sendMessage(message, isError);
        mainHandler.obtainMessage(isError ? ERROR : PRINT, message).sendToTarget();
    }
}
