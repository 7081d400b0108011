/*
 * Offers 10, 20, 30 and 60 minute buttons that post one pause task on a main-thread Handler and
 * close the dialog. The handler and the task are static, so they are shared by every TimeDialog:
 * any new choice cancels the timer set by an earlier dialog, and a timer keeps running after its
 * dialog is gone.
 */
package com.fenriro.mypoetry.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lzx.starrysky.StarrySky;
import com.fenriro.mypoetry.R;

/**
 * Sleep timer: playback pauses when the chosen time is up. A new choice replaces the running
 * timer.
 */
public class TimeDialog extends Dialog {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * removeCallbacks matches by identity, so this one shared Runnable instance is what lets a new
     * choice find and cancel the old one.
     */
    private static final Runnable pauseTask = () -> StarrySky.with().pauseMusic();

    public TimeDialog(Activity activity) {
        super(activity, R.style.dialog_no_anim);
        View view = View.inflate(activity, R.layout.dialog_time, null);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        int[] ids = {R.id.tv_10, R.id.tv_20, R.id.tv_30, R.id.tv_60};
        int[] minutes = {10, 20, 30, 60};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a local so each lambda captures its own minute value instead of the loop
            // index.
            int minute = minutes[i];
            view.findViewById(ids[i]).setOnClickListener(v -> {
                handler.removeCallbacks(pauseTask);
                // The L makes the product a long. For example, 30 minutes gives 30 * 60 * 1000 =
                // 1,800,000 ms before pauseMusic runs.
                handler.postDelayed(pauseTask, minute * 60 * 1000L);
                dismiss();
            });
        }
    }
}
