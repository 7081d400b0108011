/*
 * Checks speech and background music through Robolectric's shadows. A fetched soup line and a
 * generated poem are compared with the last text given to Android's TextToSpeech, along with the
 * rate and pitch it received. The 我的 tab's music toggle is followed into the service intents it
 * starts, and those intents are replayed on a hand-built BgmService to watch its MediaPlayer. The
 * rating and contact rows are checked for the intents they start, and for the toasts shown when no
 * activity can take those intents. The last test stops plain activities to show that the music
 * stops when the last started one stops. The helpers tts() and app() only read shadow state, so
 * they can be called at any point.
 */
package com.fenriro.mypoetry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;

import com.fenriro.mypoetry.adapter.PoetryAdapter;
import com.fenriro.mypoetry.fragment.*;
import com.fenriro.mypoetry.service.BgmService;
import com.fenriro.mypoetry.settingui.SetSpeakActivity;
import com.fenriro.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    /**
     * The most recent TextToSpeech constructed in the test, whoever built it; its shadow's
     * getLastSpokenText is what the app last passed to speak.
     */
    private static TextToSpeech tts() {
        return ShadowTextToSpeech.getLastTextToSpeechInstance();
    }

    /**
     * The application shadow records every service started or stopped in its queues, and it holds
     * the checkActivities switch that the row tests flip.
     */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    // A fetched soup line is spoken as shown, at the speed and pitch chosen in SetSpeakActivity.
    @Test
    public void soupSpeaksFetchedLineAtSavedSettings() throws Exception {
        StandInServer.start();
        // SetSpeakActivity is driven first, so the speed, pitch and speaker it saves are in place
        // before SoupActivity's speak click reads them.
        SetSpeakActivity set = Robolectric.buildActivity(SetSpeakActivity.class).setup().get();
        ((SeekBar) set.findViewById(R.id.speed)).setProgress(8);
        ((SeekBar) set.findViewById(R.id.intonation)).setProgress(2);
        set.findViewById(R.id.speaker_3).performClick();
        // Clicking speaker_3 stores the string "3" under key "speak" in the "speak" preferences
        // file.
        assertEquals("3", set.getSharedPreferences("speak", 0).getString("speak", null));
        SoupActivity soup = Robolectric.buildActivity(SoupActivity.class).setup().get();
        // loaded blocks until the content view is non-empty, so text is the fetched line and not
        // the empty initial view.
        String text = TextScreensTest.loaded(soup).getText().toString();
        soup.findViewById(R.id.speak).performClick();
        assertEquals(text, shadowOf(tts()).getLastSpokenText());
        // TextToSpeech keeps the values given to setSpeechRate and setPitch in its private mParams
        // bundle as int(value × 100), under "rate" and "pitch". The shadow exposes no getter for
        // them, so the test reads the bundle by reflection.
        Bundle params = ReflectionHelpers.getField(tts(), "mParams");
        // 160 and 40 are 1.6 and 0.4 times 100. Under the SpeechSynthesizer mapping value / 5,
        // they come from speed "8" and pitch "2", matching the seek-bar positions set above.
        assertEquals(160, params.getInt("rate"));
        assertEquals(40, params.getInt("pitch"));
    }

    // The speak button of a generated poem row speaks that row's poem.
    @Test
    public void poemRowSpeaksItsPoem() throws Exception {
        StandInServer.start();
        MainActivity main = StartTest.start();
        Fragment f = null;
        // Keeps the last MainFragment attached. If there is none, f stays null and the next line
        // throws.
        for (Fragment g : main.getSupportFragmentManager().getFragments()) if (g instanceof MainFragment) f = g;
        ((EditText) f.getView().findViewById(R.id.et_word)).setText("春夏秋冬");
        f.getView().findViewById(R.id.btn_make).performClick();
        RecyclerView rv = f.getView().findViewById(R.id.rc_view);
        // Poem generation finishes off the main thread, so await pumps the looper until row 0 is
        // bound, or fails after about five seconds.
        TextScreensTest.await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.speak_result).performClick();
        // Item 0 of the adapter is the poem text that the row's speak button should have spoken.
        String poem = ((PoetryAdapter) rv.getAdapter()).getItem(0);
        // With the head word 春夏秋冬, the poem begins with its first character.
        assertTrue(poem.startsWith("春"));
        assertEquals(poem, shadowOf(tts()).getLastSpokenText());
    }

    // MeFragment below the 我的 tab's rows: the music toggle, its service, the settings, rating and contact rows.
    @Test
    public void meFragmentRows() {
        MainActivity host = StartTest.start();
        StartTest.tab(host, "我的").performClick();
        // Runs the fragment transaction posted by the tab click, so the 我的 rows exist before the
        // isShown check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(host.findViewById(R.id.rangdu).isShown());
        SharedPreferences pref = host.getSharedPreferences("bg_void_status", 0);
        View toggle = host.findViewById(R.id.bg_image);
        // The toggle is driven with real touch events through press, not performClick; the first
        // press turns music off and saves "0".
        TextScreensTest.press(toggle);
        assertEquals("0", pref.getString("bg_void_status", null));
        // Each press starts BgmService with an intent; this first one is kept so the pause can be
        // replayed on the service below.
        Intent pause = app().getNextStartedService();
        TextScreensTest.press(toggle);
        assertEquals("1", pref.getString("bg_void_status", null));
        Intent play = app().getNextStartedService();
        // The second press saves "1" and starts BgmService again; that start intent is the play
        // command.
        assertEquals(BgmService.class.getName(), play.getComponent().getClassName());

        // Robolectric's MediaPlayer cannot prepare a source unless media info is registered for
        // it. Here that is the raw bgm URI, with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + host.getPackageName() + "/" + R.raw.bgm),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The started-service queue only records intents, so the service is built by hand and
        // given the play intent as start id 1.
        ServiceController<BgmService> bgm = Robolectric.buildService(BgmService.class, play).create().startCommand(0, 1);
        // The service's player field is read by reflection; play must leave it both playing and
        // looping.
        MediaPlayer mp = ReflectionHelpers.getField(bgm.get(), "mediaPlayer");
        assertTrue(mp.isPlaying() && mp.isLooping());
        // The same service then receives the pause intent as start id 2, which must stop that same
        // player.
        bgm.withIntent(pause).startCommand(0, 2);
        assertFalse(mp.isPlaying());

        host.findViewById(R.id.rangdu).performClick();
        assertEquals(SetSpeakActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.encourage).performClick();
        // The rating row opens a dialog, and only its positive button starts the market intent for
        // this package.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("market://details?id=" + host.getPackageName(), shadowOf(host).getNextStartedActivity().getDataString());
        host.findViewById(R.id.contact).performClick();
        // The contact row starts a deep link whose scheme is mqqopensdkapi.
        assertTrue(shadowOf(host).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr"));

        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent. That failure path is how the two toasts below are reached.
        app().checkActivities(true);
        host.findViewById(R.id.encourage).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.positive).performClick();
        // The dialog is dismissed even though the market intent could not start.
        assertFalse(d.isShowing());
        assertEquals("您的手机没有安装对应的应用市场", ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.contact).performClick();
        assertEquals("请先安装手机QQ哦！", ShadowToast.getTextOfLatestToast());
    }

    // The app stops the music when its last started activity stops, and again after coming back.
    @Test
    public void lastActivityStoppingStopsMusic() {
        // Plain FragmentActivity instances carry none of the app's screen code, so any stop of
        // BgmService recorded here comes from application-wide handling of activity starts and
        // stops.
        ActivityController<FragmentActivity> a = Robolectric.buildActivity(FragmentActivity.class).setup();
        ActivityController<FragmentActivity> b = Robolectric.buildActivity(FragmentActivity.class).setup();
        a.pause().stop();
        // While b is still started, stopping a records no stop.
        assertNull(app().getNextStoppedService());
        b.pause().stop();
        assertEquals(BgmService.class.getName(), app().getNextStoppedService().getComponent().getClassName());
        // After b restarts, nothing is stopped until b stops a second time, which must stop the
        // service again.
        b.restart();
        assertNull(app().getNextStoppedService());
        b.stop();
        assertNotNull(app().getNextStoppedService());
    }
}
