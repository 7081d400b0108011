/*
 * Robolectric tests for the music screens: moving from the "情感" tab through a category and a play
 * list to PlayDetailActivity, the player controls, the VIP limit on songs, the sleep timer and
 * notification taps. Playback goes through the StarrySky PlayerControl (sky()), while
 * ShadowMediaPlayer supplies each track's duration from the media info that @Before registers.
 * Time is moved forward on the main looper with idle(ms), so timers, progress and track ends
 * happen in virtual time. list(), player() and open() chain the started intents into built
 * activities; player() returns null when a tap starts nothing.
 */
package com.fenriro.mypoetry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dqh.basemoudle.util.SPUtil;
import com.fenriro.mypoetry.fragment.ShuiQianYinYueFragment;
import com.fenriro.standin.StandInServer;
import com.lzx.starrysky.PlayerControl;
import com.lzx.starrysky.StarrySky;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Toast text expected whenever a song past the free range is refused.
     */
    static final String VIP_TOAST = "开通VIP即可观看";

    @Before
    public void media() {
        // Registers media info for audio URLs 1 to 27, each lasting 60 000 ms, so the shadow media
        // player can prepare those sources and report their length.
        for (int i = 1; i <= 27; i++) media(i, 60000);
    }

    static void media(int n, int ms) {
        // MediaInfo takes the duration in ms and a 100 ms preparation delay; calling again for the
        // same URL replaces the earlier info, as sleepTimerPauses does.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/audio/" + n + ".mp3"), new ShadowMediaPlayer.MediaInfo(ms, 100));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static PlayerControl sky() {
        return StarrySky.with();
    }

    static View row(RecyclerView rc, int pos) {
        // Measuring and laying out at 1080×1920 makes the RecyclerView bind its holders.
        // findViewHolderForAdapterPosition finds only rows that were laid out, so positions beyond
        // the visible area come back null.
        rc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 1080, 1920);
        return rc.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int tag(RecyclerView rc, int pos) {
        // Visibility of the row's play marker, VISIBLE for the song now playing.
        return row(rc, pos).findViewById(R.id.iv_play_tag).getVisibility();
    }

    /** 情感 tab → category cat (or none when -1) → play list item. */
    static MusicListActivity list(MainActivity main, int cat, int item) {
        StartTest.tab(main, "情感").performClick();
        idle(0);
        View page = null;
        // If several ShuiQianYinYueFragment instances were attached, the last one in the manager's
        // list would be used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ShuiQianYinYueFragment) page = f.getView();
        Activity from = main;
        // With cat at 0 or above, the category row opens MusicGroupActivity and the play list row
        // is taken from there; with -1, the play list row is taken directly from the tab page.
        if (cat >= 0) {
            row(page.findViewById(R.id.menu_rc_view), cat).performClick();
            from = Robolectric.buildActivity(MusicGroupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        }
        row((cat >= 0 ? from.findViewById(R.id.rc_view) : page.findViewById(R.id.rc_view)), item).performClick();
        return Robolectric.buildActivity(MusicListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static PlayDetailActivity player(Activity list, int song) {
        row(list.findViewById(R.id.rc_view), song).performClick();
        ActivityController<PlayDetailActivity> play = open(shadowOf(list).getNextStartedActivity());
        return play == null ? null : play.get();
    }

    /**
     * A null intent means the tap started no activity, so the null is passed through for player().
     */
    static ActivityController<PlayDetailActivity> open(Intent p) {
        if (p == null) return null;
        ActivityController<PlayDetailActivity> play = Robolectric.buildActivity(PlayDetailActivity.class, p).setup();
        // 500 ms of virtual time passes the 100 ms preparation delay, so the track is prepared and
        // playing before the test continues.
        idle(500);
        return play;
    }

    /** The share of the floating button's ring, in percent. */
    static int ring(MainActivity main) {
        // Reads the floating view's private "progress" field by reflection, because the test has
        // no public accessor for it.
        return ReflectionHelpers.getField(main.findViewById(R.id.floating_view), "progress");
    }

    /** Back from the player: it finishes and is destroyed. */
    static void back(ActivityController<PlayDetailActivity> play) {
        play.get().onBackPressed();
        assertTrue(play.get().isFinishing());
        // onBackPressed only marks the activity as finishing; the controller then drives it
        // through pause, stop and destroy, as the system would.
        play.pause().stop().destroy();
    }

    @Test // tab → category → list → player: the song and its served cover show; after back the floating button names it and its ring grows
    public void tabToListToPlayerPlaysTheSong() throws Exception {
        StandInServer.start();
        MainActivity main = StartTest.start();
        MusicListActivity l = list(main, 1, 0);
        assertEquals("清晨能量", text(l, R.id.tv_title));
        row(l.findViewById(R.id.rc_view), 0).performClick();
        ActivityController<PlayDetailActivity> play = open(shadowOf(l).getNextStartedActivity());
        PlayDetailActivity p = play.get();
        assertTrue(sky().isPlaying());
        assertEquals("早安，少年", text(p, R.id.songName));
        assertEquals("早安，少年", text(main, R.id.tv_song_name));
        ImageView cover = p.findViewById(R.id.iv_img);
        // The cover is loaded asynchronously, so the test waits for a drawable before counting
        // requests to the served image path.
        TextScreensTest.await(() -> cover.getDrawable() != null);
        assertTrue(StandInServer.requestCount("/img/") > 0);
        idle(3000);
        // The seek bar's maximum equals the 60 000 ms registered in @Before, and 60 000 ms formats
        // as "01:00".
        assertEquals(60000, ((android.widget.SeekBar) p.findViewById(R.id.seekBar)).getMax());
        assertEquals("01:00", text(p, R.id.timeText));

        back(play);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_drag).getVisibility());
        assertEquals("早安，少年", text(main, R.id.tv_song_name));
        // The ring's progress is read before 6 s of virtual time and again after; a larger value
        // shows that playback kept advancing after the player was closed.
        int before = ring(main);
        idle(6000);
        assertTrue(ring(main) > before);
        // Tapping the floating button reopens the player, and after a second back the ring must
        // still grow.
        main.findViewById(R.id.floating_view).performClick();
        back(open(shadowOf(main).getNextStartedActivity()));
        before = ring(main);
        idle(6000);
        assertTrue(ring(main) > before);
    }

    @Test // play/pause button, the repeat-mode cycle, and the list dialog marking the playing song
    public void playerControlsAndListDialog() {
        PlayDetailActivity p = player(list(StartTest.start(), -1, 0), 0);
        p.findViewById(R.id.btnPlayState).performClick();
        assertFalse(sky().isPlaying());
        idle(5000);
        p.findViewById(R.id.btnPlayState).performClick();
        assertTrue(sky().isPlaying());
        // Each click moves to the next repeat mode and toasts its name, so the five toasts must
        // come in this order.
        for (String m : new String[]{"列表循环", "单曲播放（不循环）", "单曲循环", "随机播放", "顺序播放"}) {
            p.findViewById(R.id.btnPlayMode).performClick();
            assertEquals(m, ShadowToast.getTextOfLatestToast());
        }
        p.findViewById(R.id.btnList).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rc = d.findViewById(R.id.rc_view);
        assertEquals(View.VISIBLE, tag(rc, 0));
        assertEquals(View.GONE, tag(rc, 1));
        row(rc, 1).performClick();
        idle(500);
        assertFalse(d.isShowing());
        assertEquals(1, sky().getNowPlayingIndex());
        assertEquals("枕边的月光", text(p, R.id.songName));
        p.findViewById(R.id.btnList).performClick();
        // rc still belongs to the first dialog, so these checks expect the same dialog and adapter
        // to be shown again with the marker moved to row 1.
        assertEquals(View.GONE, tag(rc, 0));
        assertEquals(View.VISIBLE, tag(rc, 1));
    }

    @Test // without VIP no song past the second (list, next button, list dialog, auto-advance); a VIP goes on
    public void vipRule() {
        MusicListActivity l = list(StartTest.start(), -1, 0);
        // Index 2 is the third song; without VIP the tap starts no player and only toasts.
        assertNull(player(l, 2));
        assertEquals(VIP_TOAST, ShadowToast.getTextOfLatestToast());
        PlayDetailActivity p = player(l, 1);
        ShadowToast.reset();
        p.findViewById(R.id.btnNextSong).performClick();
        assertEquals(VIP_TOAST, ShadowToast.getTextOfLatestToast());
        // Without VIP the next button only toasts and shows no confirmation dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        p.findViewById(R.id.btnList).performClick();
        ShadowToast.reset();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rc_view), 2).performClick();
        assertEquals(VIP_TOAST, ShadowToast.getTextOfLatestToast());
        assertEquals(1, sky().getNowPlayingIndex());
        // 61 000 ms runs past the 60 000 ms track, and playback stops at index 1 instead of moving
        // on to the locked song.
        idle(61000);
        assertEquals(1, sky().getNowPlayingIndex());
        assertFalse(sky().isPlaying());

        // Storing a VIP user with a due time far ahead is enough for the next-song button to offer
        // a confirmation that moves on to index 2.
        SPUtil.put("USER_INFO", "{\"vip\":true,\"dueTime\":\"2099-01-01 00:00:00\"}");
        p.findViewById(R.id.btnNextSong).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
        assertEquals(2, sky().getNowPlayingIndex());
        assertTrue(sky().isPlaying());
        assertEquals("慢慢睡吧", text(p, R.id.songName));
        assertNotNull(player(l, 2));
    }

    @Test // sleep timer: a new choice replaces the running one; the chosen time pauses playback when it is up
    public void sleepTimerPauses() {
        // Gives the first URL 30 minutes, so a track using it plays past the 20-minute timer
        // instead of ending at 60 s.
        media(1, 30 * 60000);
        PlayDetailActivity p = player(list(StartTest.start(), -1, 0), 0);
        p.findViewById(R.id.btnTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_10).performClick();
        p.findViewById(R.id.btnTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_20).performClick();
        // At 11 minutes the replaced 10-minute choice would already have fired, so playback still
        // running shows it was cancelled.
        idle(11 * 60000);
        assertTrue(sky().isPlaying());
        // Timeline: 11 min plus 9 min less 2 s puts playback 2 s before the 20-minute mark, where
        // it must still be playing; 4 s later it must have paused.
        idle(9 * 60000 - 2000);
        assertTrue(sky().isPlaying());
        idle(4000);
        assertFalse(sky().isPlaying());
        assertEquals(0, sky().getNowPlayingIndex());
    }

    @Test // with the app alive, a notification tap opens only the player, for the notified song
    public void notificationTapOpensPlayer() throws Exception {
        player(list(StartTest.start(), -1, 0), 1);
        Intent next = tapNotification("枕边的月光");
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        // songId is a string extra; for the song at list index 1 it is "2".
        assertEquals("2", next.getStringExtra("songId"));
        // With MainActivity alive, the tap starts only the player, so no second intent is queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("枕边的月光", text(Robolectric.buildActivity(PlayDetailActivity.class, next).setup().get(), R.id.songName));
    }

    @Test // with no activity alive, the tap starts MainActivity and then the player (intents come back last-first)
    public void notificationTapWithNoActivityStartsMainFirst() throws Exception {
        Intent g = new Intent(RuntimeEnvironment.getApplication(), MusicGroupActivity.class).putExtra("id", 1).putExtra("title", "治愈");
        ActivityController<MusicGroupActivity> group = Robolectric.buildActivity(MusicGroupActivity.class, g).setup();
        row(group.get().findViewById(R.id.rc_view), 0).performClick();
        ActivityController<MusicListActivity> list = Robolectric.buildActivity(MusicListActivity.class, shadowOf(group.get()).getNextStartedActivity()).setup();
        row(list.get().findViewById(R.id.rc_view), 0).performClick();
        ActivityController<PlayDetailActivity> play = Robolectric.buildActivity(PlayDetailActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        idle(500);
        // Destroying every activity empties StarrySky's activity stack, which the tap then treats
        // as the app having no live screen.
        play.pause().stop().destroy();
        list.pause().stop().destroy();
        group.pause().stop().destroy();
        assertTrue(StarrySky.INSTANCE.getActivityStack().isEmpty());
        Intent next = tapNotification("星星说晚安");
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("songId"));
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
    }

    /**
     * Checks the title of the first posted notification, fires its content PendingIntent, runs the
     * main looper once, and returns the next activity the application started.
     */
    static Intent tapNotification(String title) throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        n.contentIntent.send();
        idle(0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
