/*
 * Robolectric tests for the "我的" tab and the screens it opens: login and logout, the VIP payment
 * path, font download and choice, the terms and privacy screens, the no-network screen and the
 * back-press confirmation. Most tests call mine() to start MainActivity and switch to that tab.
 * They then tap views and follow each started intent with next(), which builds the target activity
 * so the test can act on it. The tests use the shared helpers from PoemTest (idle, tap, str,
 * toast, confirm, row), and rows() reads the stored UserInfo records back through a Bmob query.
 */
package com.fenriro.mypoetry;

import static com.fenriro.mypoetry.PoemTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.net.*;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import com.dqh.basemoudle.bmobdata.UserInfo;
import com.dqh.basemoudle.privacy.*;
import com.dqh.basemoudle.util.*;
import com.fenriro.mypoetry.baseactivity.App;
import com.fenriro.mypoetry.fragment.MineFragment;
import com.fenriro.standin.StandInServer;
import java.io.File;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Set by mine() or StartTest.start(); next() reads the started intents from this activity, so
     * it must be assigned before next() is called.
     */
    private MainActivity main;

    private View mine() {
        main = StartTest.start();
        StartTest.tab(main, "我的").performClick();
        idle();
        return view(main, MineFragment.class);
    }

    /**
     * Pops the next intent started from main, fails unless it targets kind, and then builds and
     * sets up that activity from the same intent. Each call consumes one intent, so calls must
     * match the order in which the screens were started.
     */
    private <T extends Activity> T next(Class<T> kind) {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(kind.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(kind, i).setup().get();
    }

    /**
     * Returns null for a hidden view instead of its text, so an assertEquals against a string also
     * proves the view is visible.
     */
    private static String shown(View v, int id) {
        return v.findViewById(id).isShown() ? str(v, id) : null;
    }

    /**
     * The query answers through a callback, so results are gathered into out; idle() lets a
     * callback posted to the main looper run before the list is returned.
     */
    private static List<UserInfo> rows() {
        List<UserInfo> out = new ArrayList<>();
        new BmobQuery<UserInfo>().findObjects(new FindListener<UserInfo>() {
            public void done(List<UserInfo> list, BmobException e) {
                out.addAll(list);
            }
        });
        idle();
        return out;
    }

    @Test // login shows the nickname, stores one row; logout: 未登录; a second login updates the row
    public void loginLogoutAndSecondLoginUpdatesRow() {
        View mine = mine();
        assertEquals("未登录", shown(mine, R.id.un_login));
        tap(mine, R.id.rl_user_info);
        String nick = "ID：" + UserUtil.getUserInfo().getNickName();
        assertEquals(nick, shown(mine, R.id.tv_nick_name));
        assertEquals("会员状态：未开通", shown(mine, R.id.tv_vip_status));
        List<UserInfo> first = rows();
        assertEquals(1, first.size());

        tap(mine, R.id.rl_user_info);
        View exit = next(ExitLoginActivity.class).getWindow().getDecorView();
        assertEquals(nick, str(exit, R.id.tv_nick_name));
        tap(exit, R.id.tv_exit);
        confirm();
        assertEquals("未登录", shown(mine, R.id.un_login));

        tap(mine, R.id.rl_user_info);
        List<UserInfo> again = rows();
        assertEquals(1, again.size());
        // The objectId is unchanged, so the second login updated the existing row instead of
        // inserting a new one; together with the size of 1, this rules out a duplicate.
        assertEquals(first.get(0).getObjectId(), again.get(0).getObjectId());
        assertEquals(nick, shown(mine, R.id.tv_nick_name));
    }

    @Test // the VIP row logs in first; paying records an order that stays unpaid: no VIP
    public void payingLeavesUserWithoutVip() throws Exception {
        View mine = mine();
        tap(mine, R.id.rl_vip);
        // While logged out, the first tap on the VIP row only logs in and starts no activity; the
        // second tap opens OpenVipActivity.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(mine, R.id.rl_vip);
        tap(next(OpenVipActivity.class).getWindow().getDecorView(), R.id.tv_pay);
        // Polls at most 150 times with 20 ms real sleeps (about 3 s) and idles the looper on each
        // pass, until the payment result posts a toast.
        for (int i = 0; i < 150 && toast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("支付未完成", toast());
        // An order code was saved even though payment did not finish; the empty-string default is
        // returned only when the key is absent.
        assertNotEquals("", SPUtil.get("ORDER_CODE", ""));
        assertFalse(UserUtil.isVIP());
    }

    @Test // a font downloads after a confirm, is chosen, and App takes its path on the next start
    public void fontDownloadsIsChosenAndAppliedOnNextStart() throws Exception {
        StandInServer.start();
        File font = new File(MainActivity.DOC_PATH, "夏行楷.ttf");
        // Deleting the file first makes the download start from scratch, so the length check below
        // cannot pass on a leftover file.
        font.delete();
        // With the storage permissions already granted, the font screen can write to DOC_PATH
        // without waiting on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(mine(), R.id.setting);
        SetFontActivity set = next(SetFontActivity.class);
        RecyclerView rc = set.findViewById(R.id.rc_view);
        assertEquals(9, rc.getAdapter().getItemCount());
        row(rc, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // set.pd stays showing while the download runs. Each pass sleeps 20 ms of real time for
        // the download thread and advances the main looper by 100 ms, for at most 250 passes.
        for (int i = 0; i < 250 && set.pd.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The assertion holds only if the saved file has exactly as many bytes as this host font
        // file, which shows the whole served body was written.
        assertEquals(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").length(), font.length());
        // A second click on an already downloaded row selects it rather than downloading it again.
        row(rc, 1).performClick();
        assertEquals("重启APP,即可生效", toast());
        assertTrue(row(rc, 1).findViewById(R.id.iv_check).isShown());
        App app = (App) RuntimeEnvironment.getApplication();
        // Calling onCreate again acts as the next app start, when App reads the saved font choice.
        app.onCreate();
        assertEquals(font.getPath(), app.getFontPath());
    }

    @Test // 用户协议 and 隐私政策 open their screens with their text
    public void termsAndPrivacyShowTheirText() {
        View mine = mine();
        ArrayList<View> found = new ArrayList<>();
        tap(mine, R.id.user);
        next(TermsActivity.class).getWindow().getDecorView().findViewsWithText(found, "本应用提供藏头诗", View.FIND_VIEWS_WITH_TEXT);
        tap(mine, R.id.yingshi);
        next(PrivacyPolicyActivity.class).getWindow().getDecorView().findViewsWithText(found, "我们不会向第三方出售", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText appends to the same list, so a count of 2 means each screen showed its
        // phrase once.
        assertEquals(2, found.size());
    }

    @Test // losing the network opens NetActivity, whose retry closes it once a network is back
    public void lostNetworkOpensNetActivity() {
        main = StartTest.start();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored before the second retry.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        NetActivity net = next(NetActivity.class);
        View retry = net.findViewById(R.id.btn_retry);
        retry.performClick();
        // Retry with no active network leaves NetActivity open.
        assertFalse(net.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        retry.performClick();
        assertTrue(net.isFinishing());
    }

    @Test // notifications off: reminder, 不在提醒 stores false; back asks, confirm finishes
    public void reminderThenBackAndConfirmFinishes() {
        // Notifications are disabled before start, so MainActivity shows its reminder dialog on
        // launch.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        main = StartTest.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(false, SPUtil.get("notice", true));
        // The first back press only raises a confirmation dialog; the activity finishes after its
        // positive button.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        confirm();
        assertTrue(main.isFinishing());
    }
}
