/*
 * Reports when the app as a whole comes to the foreground or goes to the background, using one
 * Application's activity lifecycle callbacks. register stores the listener and installs the
 * callbacks; of these, only onActivityStarted and onActivityStopped do work, both on one shared
 * counter. The listener must be set through register before any activity starts, since both
 * callbacks call it directly.
 */
package com.fenriro.mypoetry.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities: onFront when the count rises from 0, onBack when it drops to 0.
 */
public class AppFrontBackHelper {
    private OnAppStatusListener mOnAppStatusListener;
    /**
     * Activities between onStart and onStop. Moving from A to B gives B started (2), then A
     * stopped (1), so neither callback fires.
     */
    private int activityStartCount;

    public void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Kept as a field so the same callbacks object is the one registered.
     */
    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            if (activityStartCount == 1) {
                mOnAppStatusListener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            if (activityStartCount == 0) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
