/*
 * Robolectric tests that drive the couplet screens through their real views: each test opens a
 * screen, clicks as a user would, and checks list sizes, titles, toasts and started intents.
 * Helpers open activities, follow a menu entry to the intent it starts, wait for asynchronous
 * lists by idling the main looper, pick entries in the latest list dialog, and check that a detail
 * screen builds one view per character. The AI test starts StandInServer so the xialian request
 * has an endpoint, and counts the requests that reach it.
 */
package com.fenriro.mypoetry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.fenriro.mypoetry.RiddleTest.text;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenriro.mypoetry.duilian.*;
import com.fenriro.mypoetry.pojo.DuiLianBean;
import com.fenriro.standin.StandInServer;
import com.google.gson.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CoupletTest {

    /**
     * Polls up to 250 times, idling the main looper before each check and sleeping 20 ms after a
     * miss, so background work gets about 250 × 20 = 5000 ms before the test fails.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static <T extends Activity> T open(Class<T> kind, Intent intent) {
        // setup runs create, start and resume, and visible attaches the window so the views get
        // laid out and have children.
        return Robolectric.buildActivity(kind, intent).setup().visible().get();
    }

    static Intent menu(int id) {
        // A null intent makes Robolectric supply a default one; the click's intent is recorded and
        // returned without launching the next screen.
        DuiLianDaQuanTypeActivity menu = open(DuiLianDaQuanTypeActivity.class, null);
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    static RecyclerView list(Activity a) throws InterruptedException {
        RecyclerView rc = a.findViewById(R.id.rc_view);
        // Waits for both adapter items and laid-out child views, since the tests click children
        // directly.
        await(() -> rc.getAdapter().getItemCount() > 0 && rc.getChildCount() > 0);
        return rc;
    }

    static void pick(String type) {
        // Takes the latest dialog to be an AppCompat list dialog and clicks every entry whose text
        // equals type.
        ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < lv.getCount(); i++)
            if (type.equals(lv.getItemAtPosition(i))) lv.performItemClick(null, i, i);
    }

    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static DuiLianDetailActivity detail(Intent intent, DuiLianBean bean) {
        DuiLianDetailActivity d = open(DuiLianDetailActivity.class, intent);
        // One child per character: a seven-character shanglian such as 青山不语千年翠 gives seven
        // children in ll_shanglian.
        assertEquals(bean.getShanglian().length(), ((LinearLayout) d.findViewById(R.id.ll_shanglian)).getChildCount());
        assertEquals(bean.getXialian().length(), ((LinearLayout) d.findViewById(R.id.ll_xialian)).getChildCount());
        return d;
    }

    @Test
    public void flatListTapOpensDetailWithOneViewPerCharacterAndNoEmptyHengpi() throws Exception {
        DuiLianDaquanListActivity a = open(DuiLianDaquanListActivity.class, menu(R.id.tv_jingdian));
        RecyclerView rc = list(a);
        assertEquals("经典对联", text(a, R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.tv_select).getVisibility());
        assertEquals(3, rc.getAdapter().getItemCount());
        rc.getChildAt(0).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertFalse(intent.hasExtra("position"));
        DuiLianBean bean = (DuiLianBean) intent.getSerializableExtra("duiLianBean");
        assertEquals("青山不语千年翠", bean.getShanglian());
        assertEquals(View.GONE, detail(intent, bean).findViewById(R.id.fl_hengpi).getVisibility());
        intent.putExtra("position", 2); // the settings dialog still edits the one couplet shown
        detail(intent, bean).findViewById(R.id.iv_setting).performClick();
        // The settings dialog lays out the same xialian, one view per character.
        assertEquals(bean.getXialian().length(), ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_xialian)).getChildCount());
    }

    @Test
    public void groupedListPickerKeepsOneGroupAndSelectAllReloads() throws Exception {
        DuiLianDaquanListActivity a = open(DuiLianDaquanListActivity.class, menu(R.id.tv_jiehun));
        RecyclerView rc = list(a);
        // The picker gets its listener only after loading, so the test waits for it before
        // clicking.
        await(() -> a.findViewById(R.id.tv_select).hasOnClickListeners());
        assertEquals(4, rc.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_select).getVisibility());
        a.findViewById(R.id.tv_select).performClick();
        pick("新房婚联");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新房婚联", text(a, R.id.tv_title));
        assertEquals(2, rc.getAdapter().getItemCount());
        assertNotNull(StartTest.find(rc, "上联：喜气盈门添福寿"));
        assertNull(StartTest.find(rc, "上联：红烛高照同心影"));
        a.findViewById(R.id.tv_select).performClick();
        pick("选择全部");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, rc.getAdapter().getItemCount());
    }

    @Test
    public void industryFreeEntryOpensItsListVipOnlyEntryToasts() throws Exception {
        DuiLianHangYeTypeActivity a = open(DuiLianHangYeTypeActivity.class, menu(R.id.tv_duilian_hangye));
        RecyclerView groups = a.findViewById(R.id.recyclerView);
        assertEquals(5, groups.getAdapter().getItemCount());
        row(StartTest.find(groups, "林业对联")).performClick();
        assertEquals("开通VIP才可查看", ShadowToast.getTextOfLatestToast());
        // The locked entry starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        row(StartTest.find(groups, "农业对联")).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("104", intent.getStringExtra("typeId"));
        DuiLianDaquanListActivity l = open(DuiLianDaquanListActivity.class, intent);
        assertEquals(2, list(l).getAdapter().getItemCount());
        assertEquals("农业对联", text(l, R.id.tv_title));
        assertNotNull(StartTest.find(l.findViewById(R.id.rc_view), "上联：风调雨顺禾苗壮"));
    }

    @Test
    public void bothStoryTabsListTheirTexts() throws Exception {
        DuiLianStoryActivity a = open(DuiLianStoryActivity.class, menu(R.id.tv_duilian_zhishi));
        ViewPager vp = a.findViewById(R.id.viewpager);
        // The knowledge menu entry opens the pager on tab 1.
        assertEquals(1, vp.getCurrentItem());
        for (int i = 0; i < 2; i++) {
            JsonArray texts = JsonParser.parseReader(new InputStreamReader(a.getAssets().open(i == 0 ? "duilian_story.json" : "duilian_zhishi.json"), "UTF-8")).getAsJsonArray();
            RecyclerView rc = ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.rc_view);
            assertEquals(texts.size(), rc.getAdapter().getItemCount());
            assertNotNull(StartTest.find(rc, texts.get(0).getAsJsonObject().get("title").getAsString()));
        }
    }

    @Test
    public void aiTurnsShanglianIntoCandidatesAndHengpiIntoDetail() throws Exception {
        StandInServer.start();
        AIDuiLianAtivity a = open(AIDuiLianAtivity.class, null);
        // Counted before both clicks, so before + 1 afterwards shows the empty-input click sent
        // nothing.
        int before = StandInServer.requestCount("/api/xialian");
        a.findViewById(R.id.btn_create).performClick();
        assertEquals("请输入上联", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_shanglian)).setText("春风送暖");
        a.findViewById(R.id.btn_create).performClick();
        RecyclerView rc = list(a);
        assertEquals(before + 1, StandInServer.requestCount("/api/xialian"));
        // Child 0 is not a candidate row; candidates start at child 1, each as long as the
        // four-character shanglian.
        TextView first = rc.getChildAt(1).findViewById(R.id.tv_data);
        for (int i = 1; i < rc.getChildCount(); i++)
            assertEquals(4, ((TextView) rc.getChildAt(i).findViewById(R.id.tv_data)).length());
        rc.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView hengpis = dialog.findViewById(R.id.rc_view);
        // Idling lets the hengpi list inside the dialog lay out before its first row is read.
        shadowOf(Looper.getMainLooper()).idle();
        String hengpi = ((TextView) hengpis.getChildAt(0).findViewById(R.id.tv_hengpi)).getText().toString();
        hengpis.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(a).getNextStartedActivity();
        DuiLianBean bean = (DuiLianBean) intent.getSerializableExtra("duiLianBean");
        assertEquals("春风送暖", bean.getShanglian());
        assertEquals(first.getText().toString(), bean.getXialian());
        assertEquals(hengpi, bean.getHengpi());
        DuiLianDetailActivity d = detail(intent, bean);
        // With a hengpi present the frame is shown, unlike in the flat-list test.
        assertEquals(View.VISIBLE, d.findViewById(R.id.fl_hengpi).getVisibility());
        assertEquals(hengpi, text(d, R.id.hengpi));
    }
}
