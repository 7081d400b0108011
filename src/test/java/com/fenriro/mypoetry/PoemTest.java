/*
 * Robolectric tests for the acrostic poem flow: generating poems from the heads the user types on
 * MainFragment, the red marking of each line's head, favourites stored with LitePal behind a VIP
 * check, and the poster screen with its saved state and background choice. The static helpers here
 * (idle, view, tap, str, text, toast, row, confirm) are also imported by MineTest. make() submits
 * a word and waits until the RecyclerView gets a new adapter, while StandInServer's request count
 * shows how many generation requests were sent.
 */
package com.fenriro.mypoetry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dqh.basemoudle.util.SPUtil;
import com.fenriro.mypoetry.bean.ShiSave;
import com.fenriro.mypoetry.fragment.*;
import com.fenriro.standin.StandInServer;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PoemTest {
    /**
     * Runs only the tasks already due on the main looper and does not advance its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds an attached fragment of the given class and returns its view, or null if there is
     * none.
     */
    static View view(MainActivity m, Class<?> kind) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (kind.isInstance(f)) return f.getView();
        return null;
    }

    static void tap(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    static String str(View v, int id) {
        return text(v, id).toString();
    }

    static CharSequence text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Lays the list out at 9000×9000 so that every row is bound and
     * findViewHolderForAdapterPosition can return it.
     */
    static View row(RecyclerView rc, int i) {
        idle();
        int big = View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY);
        rc.measure(big, big);
        rc.layout(0, 0, 9000, 9000);
        return rc.findViewHolderForAdapterPosition(i).itemView;
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Types the word, taps make and polls until the list's adapter is replaced, at most 250 times
     * with 20 ms sleeps. A blank word skips the wait, because no result is expected.
     */
    private static RecyclerView make(MainActivity m, String word) throws Exception {
        View v = view(m, MainFragment.class);
        ((EditText) v.findViewById(R.id.et_word)).setText(word);
        RecyclerView rc = v.findViewById(R.id.rc_view);
        Object old = rc.getAdapter();
        tap(v, R.id.btn_make);
        for (int i = 0; i < 250 && !word.isBlank() && rc.getAdapter() == old; i++) {
            idle();
            Thread.sleep(20);
        }
        return rc;
    }

    /**
     * Returns the start offsets of every pure-red foreground span, sorted, so they can be compared
     * with the expected line starts.
     */
    private static List<Integer> reds(CharSequence s) {
        List<Integer> at = new ArrayList<>();
        Spanned sp = (Spanned) s;
        for (ForegroundColorSpan c : sp.getSpans(0, s.length(), ForegroundColorSpan.class)) if (c.getForegroundColor() == Color.RED) at.add(sp.getSpanStart(c));
        at.sort(null);
        return at;
    }

    @Test // empty input: toast, no request; "春夏秋冬" and "春夏?冬": rows whose lines start with the red heads
    public void headsComeBackRedAndEmptyInputSendsNothing() throws Exception {
        StandInServer.start();
        MainActivity m = StartTest.start();
        int before = StandInServer.requestCount("/api/cangtou");
        assertNull(make(m, " ").getAdapter());
        assertEquals("请输入藏头的字", toast());
        for (String word : List.of("春夏秋冬", "春夏?冬")) { // a regex metacharacter is marked as itself
            RecyclerView rc = make(m, word);
            // before is incremented once per word, so the blank input above must have sent no
            // request at all.
            assertEquals(++before, StandInServer.requestCount("/api/cangtou"));
            for (int r = 0; r < rc.getAdapter().getItemCount(); r++) {
                CharSequence poem = text(row(rc, r), R.id.item);
                List<Integer> starts = new ArrayList<>();
                for (int k = 0, at = 0; k < 4; at = poem.toString().indexOf('\n', at) + 1, k++) {
                    assertEquals(word.charAt(k), poem.charAt(at));
                    starts.add(at);
                }
                // The red spans must start exactly at the four line starts, including for "春夏?冬",
                // where the "?" is marked as a literal character.
                assertEquals(starts, reds(poem));
                assertEquals("未收藏", str(row(rc, r), R.id.shoucang_status));
            }
        }
    }

    @Test // favourite: VIP gate, one row, 已收藏, saved already; 我的收藏 counts and clears
    public void favouriteNeedsVipSavesOnceAndSavedListClears() throws Exception {
        StandInServer.start();
        MainActivity m = StartTest.start();
        RecyclerView rc = make(m, "春夏秋冬");
        tap(row(rc, 0), R.id.shoucang);
        assertEquals("开通VIP才可以收藏哦！", toast());
        // The refused favourite wrote no ShiSave row.
        assertEquals(0, LitePal.findAll(ShiSave.class).size());
        StartTest.tab(m, "我的").performClick();
        idle();
        View mine = view(m, MineFragment.class);
        tap(mine, R.id.shoucang);
        assertEquals("会员才可以查看收藏哦！", toast());

        // Saving a VIP user object with a due time far ahead lets the favourite and saved-list
        // taps pass the VIP check.
        SPUtil.put("USER_INFO", "{\"nickName\":\"v\",\"vip\":true,\"dueTime\":\"2099-01-01 00:00:00\"}");
        tap(row(rc, 0), R.id.shoucang);
        assertEquals("收藏成功！", toast());
        assertEquals("已收藏", str(row(rc, 0), R.id.shoucang_status));
        // A second tap on the same poem only toasts; the row count below stays 1.
        tap(row(rc, 0), R.id.shoucang);
        assertEquals("您已收藏过此诗", toast());
        assertEquals(1, LitePal.findAll(ShiSave.class).size());

        tap(mine, R.id.shoucang);
        View root = Robolectric.buildActivity(ShiSaveActivity.class, shadowOf(m).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        assertEquals("已有 1条收藏记录：", str(root, R.id.count));
        tap(root, R.id.save);
        // The clear button asks first, and the rows are deleted only after the positive button.
        confirm();
        assertEquals("已有 0条收藏记录：", str(root, R.id.count));
        assertEquals(0, LitePal.findAll(ShiSave.class).size());
    }

    /**
     * The pager must open on item 1; the view of the resumed fragment, taken last if several, is
     * the page shown.
     */
    private static View page(CtsHaiBaoViewPagerActivity p) {
        idle();
        assertEquals(1, ((ViewPager) p.findViewById(R.id.view_pager)).getCurrentItem());
        View page = null;
        for (Fragment f : p.getSupportFragmentManager().getFragments()) if (f.isResumed()) page = f.getView();
        return page;
    }

    private static void poster(Intent i, CharSequence expected) {
        ActivityController<CtsHaiBaoViewPagerActivity> c = Robolectric.buildActivity(CtsHaiBaoViewPagerActivity.class, i).setup().visible();
        CtsHaiBaoViewPagerActivity p = c.get();
        View page = page(p);
        assertEquals(expected.toString(), str(page, R.id.tv_content));
        // Comparing red offsets as well as text checks that the head colouring reached the poster,
        // not just the characters.
        assertEquals(reds(expected), reds(text(page, R.id.tv_content)));
        // Writing the bundle to a Parcel and reading it back makes the spans go through real
        // serialisation, so the restored page must still carry red spans at the same offsets.
        Bundle saved = new Bundle(); // state saved and parcelled, as when the process is gone
        c.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(PoemTest.class.getClassLoader());
        View again = page(Robolectric.buildActivity(CtsHaiBaoViewPagerActivity.class, i).setup(restored).get());
        assertEquals(reds(expected), reds(text(again, R.id.tv_content)));
        p.findViewById(R.id.iv_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_bg02).performClick();
        // Choosing iv_bg02 in the edit dialog sets drawable bg1 on the page's background view.
        assertEquals(R.drawable.bg1, shadowOf(((ImageView) page.findViewById(R.id.iv_bg)).getDrawable()).getCreatedFromResId());
    }

    @Test // poster opens on the tapped poem (rows and saved list); the dialog's background reaches it
    public void posterOpensOnTappedPoemAndTakesDialogBackground() throws Exception {
        StandInServer.start();
        MainActivity m = StartTest.start();
        RecyclerView rc = make(m, "春夏秋冬");
        tap(row(rc, 1), R.id.haibao);
        poster(shadowOf(m).getNextStartedActivity(), text(row(rc, 1), R.id.item));

        // Two saved poems let the test open the poster from row 1 of the saved list, not just row
        // 0.
        new ShiSave("春风拂面，夏日炎炎。秋月无边，冬雪皑皑。", "春夏秋冬").save();
        new ShiSave("山高路远，水阔天长。", "山水").save();
        ShiSaveActivity s = Robolectric.buildActivity(ShiSaveActivity.class).setup().get();
        RecyclerView saved = s.findViewById(R.id.recycler_view);
        tap(row(saved, 1), R.id.haibao);
        poster(shadowOf(s).getNextStartedActivity(), text(row(saved, 1), R.id.item));
    }
}
