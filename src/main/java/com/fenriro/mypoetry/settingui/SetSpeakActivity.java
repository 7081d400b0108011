/*
 * Shows the read-aloud settings and writes each change straight to the private "speak"
 * preferences. onCreate checks the radio button whose tag equals the saved speaker and saves the
 * clicked button's tag on change; bindLevel wires each seek bar to its label and key the same way.
 * All values are stored as strings, so whatever reads them must parse them.
 */
package com.fenriro.mypoetry.settingui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenriro.mypoetry.R;

/**
 * Read-aloud settings, saved as Strings in the "speak" preferences: "speak" (speaker 0/1/3/4),
 * "speakSpeed" and "speakIntonation" (0..9, 5 = normal).
 */
public class SetSpeakActivity extends AppCompatActivity {
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_speak);
        pref = getSharedPreferences("speak", MODE_PRIVATE);

        RadioGroup speaker = findViewById(R.id.speaker);
        // The saved value must equal one button's tag, since findViewWithTag compares tags with
        // equals; with nothing saved "0" is used.
        RadioButton current = speaker.findViewWithTag(pref.getString("speak", "0"));
        current.setChecked(true);
        speaker.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton button = group.findViewById(checkedId);
            // The tag, not the view id, is what gets saved, so the layout's tags define the stored
            // speaker codes.
            pref.edit().putString("speak", (String) button.getTag()).apply();
        });
        bindLevel(R.id.speed, R.id.speed_value, "speakSpeed");
        bindLevel(R.id.intonation, R.id.intonation_value, "speakIntonation");
    }

    private void bindLevel(int seekBarId, int valueId, final String key) {
        SeekBar bar = findViewById(seekBarId);
        final TextView value = findViewById(valueId);
        // Absent keys default to "5", the middle level; the stored string must be an integer for
        // parseInt.
        bar.setProgress(Integer.parseInt(pref.getString(key, "5")));
        // The label is read back from the bar, so it shows the clamped progress if a stored number
        // exceeds the bar's maximum.
        value.setText(String.valueOf(bar.getProgress()));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value.setText(String.valueOf(progress));
                // Saves on every progress step, including changes not made by the user; apply
                // writes in the background.
                pref.edit().putString(key, String.valueOf(progress)).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
