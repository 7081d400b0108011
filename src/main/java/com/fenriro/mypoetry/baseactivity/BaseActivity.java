package com.fenriro.mypoetry.baseactivity;

import android.media.SoundPool;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenriro.mypoetry.R;

/**
 * Base of the quiz screens: loads the click sound once and plays it on playSound().
 */
public class BaseActivity extends AppCompatActivity {
    private SoundPool soundPool;
    private int soundID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soundPool = new SoundPool.Builder().build();
        soundID = soundPool.load(this, R.raw.click, 1);
    }

    protected void playSound() {
        soundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);
    }
}
