package com.fenriro.mypoetry.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Pauses and resumes the cover rotation. pause() keeps the animator where it is, so play() goes on
 * from the same angle.
 */
public class MyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ObjectAnimator anim;
    private boolean paused = false;

    public MyAnimatorUpdateListener(ObjectAnimator anim) {
        this.anim = anim;
    }

    public boolean isPlay() {
        return !paused;
    }

    public boolean isPause() {
        return paused;
    }

    public void play() {
        paused = false;
        anim.resume();
    }

    public void pause() {
        paused = true;
        anim.pause();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
