/*
 * Tests the launch path and the bottom navigation, and provides the helpers that other test
 * classes call. start follows SplashActivity through the consent dialog and any SplashActivity1
 * steps until an intent names MainActivity, then builds that activity visible and idles the
 * looper. Robolectric only records started intents, so each next activity is built here from the
 * recorded one. tab and find locate a bottom-bar tab by the exact text of its label.
 */
package com.fenriro.mypoetry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenriro.mypoetry.fragment.DuiFragment;
import com.fenriro.mypoetry.fragment.MainFragment;
import com.fenriro.mypoetry.fragment.MineFragment;
import com.fenriro.mypoetry.fragment.ShuiQianYinYueFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Follows the launcher through the consent dialog and the splash screens to MainActivity. */
    static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The consent dialog appears only on a first start, so a missing or closed dialog means
        // consent was already given.
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.btn_enter).performClick();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Each SplashActivity1 is built from the previous intent and its own next intent is read,
        // until MainActivity is named. A step that starts nothing gives null here and throws.
        while (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(Robolectric.buildActivity(SplashActivity1.class, next).setup().get()).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Runs posted work, such as fragment transactions, so the first screen's fragments are
        // attached before callers use them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static View tab(MainActivity main, String title) {
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        // Labels are searched only under the bar's last child, and the matched TextView's parent
        // is returned as the clickable tab. A title with no match makes find return null, and this
        // line throws.
        return (View) find(bar.getChildAt(bar.getChildCount() - 1), title).getParent();
    }

    /**
     * Returns the first TextView in depth-first child order whose text equals text exactly, or
     * null.
     */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void firstStartAsksConsentLaterStartSkipsIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Nothing is started while consent is still pending.
        assertNull(shadowOf(splash).getNextStartedActivity());
        consent.findViewById(R.id.btn_enter).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity1.class.getName(), next.getComponent().getClassName());
        SplashActivity1 splash1 = Robolectric.buildActivity(SplashActivity1.class, next).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash1).getNextStartedActivity().getComponent().getClassName());

        // Clears the recorded dialog so the next assertion can tell whether the second launch
        // showed one; whatever the first click saved still applies.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // On a later start, SplashActivity skips SplashActivity1, goes straight to MainActivity
        // and finishes itself.
        assertTrue(again.isFinishing());
    }

    @Test
    public void exitInConsentDialogCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void eachBottomTabShowsItsFragment() {
        MainActivity main = start();
        String[] titles = {"藏头诗", "猜谜语", "情感", "我的"};
        Class<?>[] kinds = {MainFragment.class, DuiFragment.class, ShuiQianYinYueFragment.class, MineFragment.class};
        // Walks the tabs from last to first; titles[i] and kinds[i] must stay in the same order.
        for (int i = titles.length - 1; i >= 0; i--) {
            tab(main, titles[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A fragment that was never shown has no view yet, so it is skipped.
                if (f.getView() == null) continue;
                boolean shown = f.isVisible() && f.getView().isShown();
                // A fragment must be visible and on screen exactly when it is of the clicked tab's
                // class; every other fragment with a view must be hidden.
                assertEquals(f.getClass().getSimpleName(), kinds[i].isInstance(f), shown);
            }
        }
    }
}
