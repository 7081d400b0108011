/*
 * Tests the seven text screens and the grid that opens them, and provides helpers shared with the
 * other test classes. await pumps the main looper while background work finishes, loaded waits for
 * a screen's content, answer clicks an AlertDialog button, and press sends real touch events. The
 * @Before method starts StandInServer ahead of each test. Shown lines are checked against UTF-8
 * classpath resources named after each screen's list.
 */
package com.fenriro.mypoetry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.media.SoundPool;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenriro.mypoetry.fragment.DuiFragment;
import com.fenriro.standin.StandInServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TextScreensTest {
    /**
     * The order is relied on in two places. Its first six entries line up with names and titles in
     * the first test and are cast to SoupActivity there, and all seven line up with the grid
     * button ids in the last test.
     */
    static final Class<? extends Activity>[] SCREENS = new Class[]{SoupActivity.class, TuWeiActivity.class,
            TianGouActivity.class, XiaoHuaActivity.class, MingYanActivity.class, YiYanActivity.class, XyhActivity.class};

    /**
     * A SoupActivity whose getApiName returns "busy"; the busy-dialog test relies on the answer
     * for that name lacking 200. It is a public static nested class so Robolectric can construct
     * it like any activity.
     */
    public static class Busy extends SoupActivity {
        @Override
        protected String getApiName() {
            return "busy";
        }
    }

    static void await(BooleanSupplier ok) throws InterruptedException {
        // Makes up to 250 rounds, each moving the looper clock 20 ms and sleeping 20 ms of real
        // time so background threads can post back. That is about five seconds before the final
        // assertion fails.
        for (int i = 0; i < 250 && !ok.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(ok.getAsBoolean());
    }

    static TextView loaded(SoupActivity a) throws InterruptedException {
        TextView c = a.findViewById(R.id.content);
        await(() -> c.length() > 0);
        return c;
    }

    /**
     * Reads the classpath resource /<name>.txt as UTF-8 lines. A missing resource gives a null
     * stream, and InputStreamReader then throws NullPointerException.
     */
    private static List<String> lines(String name) {
        return new BufferedReader(new InputStreamReader(TextScreensTest.class.getResourceAsStream("/" + name + ".txt"),
                StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * which is one of the AlertDialog.BUTTON_* constants. Idling afterwards runs whatever the
     * click posted, such as a dismiss or an activity start.
     */
    static void answer(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    static void press(View v) {
        // Sends a down and an up event at (0, 0) with zero times. View handles the up by posting
        // its click, which idle then runs, so both touch and click listeners fire.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    @Before
    public void server() {
        StandInServer.start();
    }

    // Each of the six screens shows its title and a line of its own list; refresh fetches another.
    @Test
    public void eachTextScreenShowsItsListAndRefreshChangesIt() throws Exception {
        // Only six names are listed, so the loop stops before XyhActivity, the seventh screen,
        // which has no fetched line.
        String[] names = {"soul", "tuwei", "tiangou", "xiaohua", "mingyan", "yiyan"};
        String[] titles = {"心灵鸡汤", "土味情话", "舔狗日记", "笑话", "名言", "一言"};
        for (int i = 0; i < names.length; i++) {
            SoupActivity a = (SoupActivity) Robolectric.buildActivity(SCREENS[i]).setup().get();
            assertEquals(titles[i], ((TextView) a.findViewById(R.id.soup_title)).getText().toString());
            TextView c = loaded(a);
            String first = c.getText().toString();
            // The message starts with the list name, so a failure shows which screen and which
            // line were involved.
            assertTrue(names[i] + ": " + first, lines(names[i]).contains(first));
            a.findViewById(R.id.refresh).performClick();
            // Waits until refresh replaces the first line; the new line must also come from the
            // same list.
            await(() -> !first.equals(c.getText().toString()));
            assertTrue(lines(names[i]).contains(c.getText().toString()));
        }
    }

    // Copy asks first: cancel leaves the clipboard empty, confirm puts the shown text on it.
    @Test
    public void copyPutsTextOnClipboardOnlyAfterConfirm() throws Exception {
        SoupActivity a = Robolectric.buildActivity(SoupActivity.class).setup().get();
        String text = loaded(a).getText().toString();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        a.findViewById(R.id.copy).performClick();
        // The negative answer must leave the clipboard without any primary clip.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(cm.hasPrimaryClip());
        a.findViewById(R.id.copy).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(text, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // An answer without 200 opens the 服务器繁忙 dialog and leaves the text empty; speak then asks for data.
    @Test
    public void answerWithout200OpensBusyDialog() throws Exception {
        Busy a = Robolectric.buildActivity(Busy.class).setup().get();
        // The busy dialog appears only once the request has been answered, so the test polls for
        // it.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(((TextView) d.findViewById(R.id.dialog_message)).getText().toString().contains("服务器繁忙"));
        // The negtive button is GONE, leaving positive as the only way to close the dialog.
        assertEquals(View.GONE, d.findViewById(R.id.negtive).getVisibility());
        d.findViewById(R.id.positive).performClick();
        assertFalse(d.isShowing());
        assertEquals("", ((TextView) a.findViewById(R.id.content)).getText().toString());
        // With the content still empty, speak shows a toast instead of speaking.
        a.findViewById(R.id.speak).performClick();
        assertEquals("请先刷新数据！", ShadowToast.getTextOfLatestToast());
    }

    // The 歇后语 list holds the asset's twenty entries; tapping a row shows its answer.
    @Test
    public void xyhListsEntriesAndTapShowsAnswer() {
        XyhActivity x = Robolectric.buildActivity(XyhActivity.class).setup().visible().get();
        RecyclerView rv = x.findViewById(R.id.xyh_list);
        // visible() attached the window; idling lets RecyclerView lay out its rows so view holders
        // exist.
        idle();
        assertEquals(20, rv.getAdapter().getItemCount());
        // Position 1 is the second entry of the asset list.
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("外甥打灯笼", ((TextView) row.findViewById(R.id.xyh_content)).getText().toString());
        row.performClick();
        // Tapping a row shows the answer part of its entry as the dialog message.
        assertEquals("照旧（舅）", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // Each grid button clicks, asks 确定继续吗？; cancel opens nothing, confirm opens its screen.
    @Test
    public void gridConfirmOpensScreenCancelOpensNothing() {
        MainActivity main = StartTest.start();
        StartTest.tab(main, "猜谜语").performClick();
        idle();
        Fragment f = null;
        for (Fragment g : main.getSupportFragmentManager().getFragments()) if (g instanceof DuiFragment) f = g;
        // The fragment's SoundPool is read by reflection so its shadow can report which sounds
        // were played.
        SoundPool pool = ReflectionHelpers.getField(f, "soundPool");
        while (shadowOf(main).getNextStartedActivity() != null) ;
        int[] ids = {R.id.soup, R.id.tuwei, R.id.tiangou, R.id.xiaohua, R.id.tv_mingyan, R.id.tv_yiyan, R.id.xyh};
        for (int i = 0; i < ids.length; i++) {
            View b = f.getView().findViewById(ids[i]);
            // Clears the played record before each button, so the sound check belongs to this
            // press alone.
            shadowOf(pool).clearPlayed();
            press(b);
            assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click));
            assertEquals("确定继续吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            answer(AlertDialog.BUTTON_NEGATIVE);
            assertNull(shadowOf(main).getNextStartedActivity());
            press(b);
            answer(AlertDialog.BUTTON_POSITIVE);
            // ids[i] lines up with SCREENS[i], so the i-th button must open the i-th screen.
            assertEquals(SCREENS[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
