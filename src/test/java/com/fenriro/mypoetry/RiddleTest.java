/*
 * Robolectric tests for the riddle and brain-teaser screens, which read their entries from JSON
 * assets. entries() parses an asset through the POJO class the screens use, and its result gives
 * the expected question and answer text. browse() checks one ordered screen end to end: the
 * first-entry bound, showing an answer, moving on, the position saved on back and restored on
 * reopen, and the last-entry bound. The random screens are checked by entry membership only, since
 * their choice cannot be predicted.
 */
package com.fenriro.mypoetry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.View;
import android.widget.TextView;

import com.fenriro.mypoetry.caiyicai.*;
import com.fenriro.mypoetry.naojin.*;
import com.fenriro.mypoetry.pojo.*;
import com.fenriro.mypoetry.util.FileUtil2;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RiddleTest {

    /** Entries of an asset as {question, answer}, parsed through the screen's own POJO. */
    static List<String[]> entries(String file) {
        String json = FileUtil2.getJson(file, RuntimeEnvironment.getApplication());
        List<String[]> out = new ArrayList<>();
        // Only naojin.json uses the NaoJinPoJo shape; every other asset is read as LaughPoJo,
        // taking the title as the question.
        if (file.equals("naojin.json")) {
            for (NaoJinPoJo.ShowapiResBodyBean.ContentlistBean e : new Gson().fromJson(json, NaoJinPoJo.class).getShowapi_res_body().getContentlist())
                out.add(new String[]{e.getQuestion(), e.getAnswer()});
        } else {
            for (LaughPoJo.Content e : new Gson().fromJson(json, LaughPoJo.class).getShowapi_res_body().getPb().getContentlist())
                out.add(new String[]{e.getTitle(), e.getAnswer()});
        }
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Browses an ordered screen: lower bound, answer, next, saved position, upper bound. */
    static Activity browse(Class<? extends Activity> kind, Intent open, String prefs, String key, String file, int n) {
        List<String[]> list = entries(file);
        Activity a = Robolectric.buildActivity(kind, open).setup().get();
        assertEquals("1/" + n, text(a, R.id.guide_num));
        assertEquals(list.get(0)[0], text(a, R.id.content));
        // At the first entry, "pre" only toasts and the position stays 1/n.
        click(a, R.id.pre);
        assertEquals("没有上一题啦", ShadowToast.getTextOfLatestToast());
        assertEquals("1/" + n, text(a, R.id.guide_num));
        click(a, R.id.show_answer);
        assertEquals(View.VISIBLE, a.findViewById(R.id.answer).getVisibility());
        assertEquals(list.get(0)[1], text(a, R.id.answer));
        // The "last" button moves forward one entry and hides the answer again.
        click(a, R.id.last);
        assertEquals("2/" + n, text(a, R.id.guide_num));
        assertEquals(list.get(1)[0], text(a, R.id.content));
        assertEquals(View.GONE, a.findViewById(R.id.answer).getVisibility());
        // Leaving from the second entry stores its zero-based index, 1, which a new instance
        // restores as "2/n".
        a.onBackPressed();
        SharedPreferences sp = a.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        assertEquals(1, sp.getInt(key, -1));
        a = Robolectric.buildActivity(kind, open).setup().get();
        assertEquals("2/" + n, text(a, R.id.guide_num));
        assertEquals(list.get(1)[0], text(a, R.id.content));
        // commit writes synchronously, so the next instance reads n-2 and opens on entry n-1; one
        // step forward reaches n/n, and a further step only toasts.
        sp.edit().putInt(key, n - 2).commit();
        a = Robolectric.buildActivity(kind, open).setup().get();
        click(a, R.id.last);
        assertEquals(n + "/" + n, text(a, R.id.guide_num));
        assertEquals(list.get(n - 1)[0], text(a, R.id.content));
        click(a, R.id.last);
        assertEquals("没有下一题啦", ShadowToast.getTextOfLatestToast());
        assertEquals(n + "/" + n, text(a, R.id.guide_num));
        return a;
    }

    /**
     * Tapping rand opens the given random-order screen.
     */
    static void randOpens(Activity a, Class<?> twin) {
        click(a, R.id.rand);
        assertEquals(twin.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void riddleTileOpensOrderedBrowsingWithBoundsAndSavedPosition() {
        // The "laugh" tile on the grid opens RiddleActivity with the intent that is then reused to
        // open each instance.
        CaiYiCaiActivity grid = Robolectric.buildActivity(CaiYiCaiActivity.class).setup().get();
        grid.findViewById(R.id.laugh).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(RiddleActivity.class.getName(), open.getComponent().getClassName());
        randOpens(browse(RiddleActivity.class, open, "caiyicai", "riddle_num", "laugh.json", 800), RiddleRandActivity.class);
    }

    @Test
    public void naoJinBrowsesWithBoundsAndSavedPosition() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NaoJinActivity.class);
        randOpens(browse(NaoJinActivity.class, open, "naojin", "naojin_num", "naojin.json", 4000), NaoJinRandActivity.class);
    }

    @Test
    public void randomScreenShowsAnEntryAndHidesItsAnswerOnRand() {
        List<String[]> list = entries("dengmi.json");
        Activity a = Robolectric.buildActivity(DengMiRandActivity.class).setup().get();
        click(a, R.id.show_answer);
        assertEquals(View.VISIBLE, a.findViewById(R.id.answer).getVisibility());
        // The random screen's question and answer must match one asset entry as a pair.
        assertTrue(list.stream().anyMatch(e -> e[0].equals(text(a, R.id.content)) && e[1].equals(text(a, R.id.answer))));
        click(a, R.id.rand);
        // After rand, the content must still be some entry's question; the answer is hidden again.
        assertTrue(list.stream().anyMatch(e -> e[0].equals(text(a, R.id.content))));
        assertEquals(View.GONE, a.findViewById(R.id.answer).getVisibility());
    }

    @Test
    public void everyAssetParsesIntoItsPojoAndHoldsItsCount() {
        String[] files = {"laugh", "chengyu", "zimi", "ciyu", "love", "people", "animal", "address", "dengmi", "yinyue", "wuping", "yingshi", "naojin"};
        // counts[i] is the expected number of entries in files[i]; the two arrays must stay the
        // same length and in the same order.
        int[] counts = {800, 400, 400, 400, 392, 400, 400, 145, 400, 422, 800, 523, 4000};
        for (int i = 0; i < files.length; i++) {
            List<String[]> list = entries(files[i] + ".json");
            assertEquals(files[i], counts[i], list.size());
            // Each entry must have a non-empty question and answer; the file name is the failure
            // message.
            for (String[] e : list) assertTrue(files[i], !e[0].isEmpty() && !e[1].isEmpty());
        }
    }
}
