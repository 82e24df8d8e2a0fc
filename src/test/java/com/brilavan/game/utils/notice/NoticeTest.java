/*
 * Robolectric tests of the login notices, where a JSON config under data.loginNotice becomes a
 * chain of dialogs, one after another as each is confirmed. Each show is reported through the
 * statistics service. The helpers reset the Notice singleton to act as a fresh login and let a
 * second of main-looper time pass for the delayed dialog. They walk the chain by pressing confirm
 * until no dialog stays open. How often a notice has shown is kept somewhere that survives that
 * reset.
 */
package com.brilavan.game.utils.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.integrate.game.manager.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dordaza.w.ExitTrap;
import org.dordaza.w.Start;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private final List<String> reported = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Start.launch();
        // Replaces the statistics service so each reported event is recorded as its id and its
        // notice_id parameter.
        ManagerService.TjManagerServiceImp = (context, eventId, params) -> reported.add(eventId + " " + params.get("notice_id"));
    }

    private static String notice(String id, int index, int popType, int actionType) {
        // Every field, numbers included, is written as a JSON string. %1$s is reused for the id,
        // title and content, so notice 7 gets title7 and content7, and popTimes is always 2.
        return String.format("{\"noticeId\":\"%1$s\",\"title\":\"title%1$s\",\"content\":\"content%1$s\",\"index\":\"%2$d\","
                + "\"popType\":\"%3$d\",\"popTimes\":\"2\",\"actionType\":\"%4$d\"}", id, index, popType, actionType);
    }

    private static String config(String... notices) {
        return "{\"data\":{\"loginNotice\":[" + String.join(",", notices) + "]}}";
    }

    /** Shows the notices of the config as a new login does, and gives the first dialog. */
    private static Dialog login(String json) {
        // A new Notice instance acts as a new login, while anything saved outside it stays.
        Notice.instance = null;
        Notice.getInstance().showNoticeDialog(json);
        return shown();
    }

    /** The dialog that is open once the notice's delay has passed, or null. */
    private static Dialog shown() {
        // Advances main-looper time by a second so a dialog posted with a delay gets shown. A
        // latest dialog that was dismissed counts as none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static Dialog confirm(Dialog dialog) {
        dialog.findViewById(R.id.login_notice_confirm).performClick();
        return shown();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static List<String> titlesAtLogin(String json) {
        List<String> titles = new ArrayList<>();
        // Confirming the current dialog and waiting gives the next one, until none is open.
        for (Dialog dialog = login(json); dialog != null; dialog = confirm(dialog)) {
            titles.add(text(dialog, R.id.login_notice_title));
        }
        return titles;
    }

    @Test
    public void noticesShowOneAtATimeHighestIndexFirst() {
        // Notice 9 has index 5 and notice 7 index 2, so 9 comes first.
        Dialog first = login(config(notice("7", 2, 1001, 2), notice("9", 5, 1001, 2)));
        assertEquals("title9", text(first, R.id.login_notice_title));
        assertEquals("content9", text(first, R.id.login_notice_tip));
        // actionType 2 gives the close label on the confirm button.
        assertEquals("关闭", text(first, R.id.login_notice_confirm));
        Dialog second = confirm(first);
        assertEquals("title7", text(second, R.id.login_notice_title));
        // After the last notice nothing is shown.
        assertEquals(null, confirm(second));
        // Each show reports notice_pop with its id, in show order.
        assertEquals(Arrays.asList("notice_pop 9", "notice_pop 7"), reported);
    }

    @Test
    public void noticesThatAreNotDueArePassedOver() {
        // All three have popTimes 2 and differ only in popType and index.
        String json = config(notice("1", 3, 1001, 2), notice("2", 2, 1002, 2), notice("3", 1, 1003, 2));
        // The first login shows all three by index, the second only the popType 1003 notice, and
        // the third none.
        assertEquals(Arrays.asList("title1", "title2", "title3"), titlesAtLogin(json));
        assertEquals(Collections.singletonList("title3"), titlesAtLogin(json));
        assertEquals(Collections.emptyList(), titlesAtLogin(json));
    }

    @Test
    public void quitButtonEndsTheApp() {
        Dialog dialog = login(config(notice("5", 1, 1001, 1)));
        // actionType 1 gives the quit label.
        assertEquals("退出游戏", text(dialog, R.id.login_notice_confirm));
        // The click ends the app; the test expects exit status 0 and a finishing Activity.
        assertEquals(0, ExitTrap.statusOf(() -> dialog.findViewById(R.id.login_notice_confirm).performClick()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configWithoutNoticesShowsNothing() {
        // An empty string, a data object without loginNotice, a loginNotice outside data, and the
        // word appearing only as a string value all give no dialog.
        assertEquals(Collections.emptyList(), titlesAtLogin(""));
        assertEquals(Collections.emptyList(), titlesAtLogin("{\"data\":{}}"));
        assertEquals(Collections.emptyList(), titlesAtLogin("{\"loginNotice\":[]}"));
        assertEquals(Collections.emptyList(), titlesAtLogin("{\"data\":{\"text\":\"loginNotice\"}}"));
    }

    @Test
    public void nonNumericFieldsTakeTheirDefaults() {
        // Notice 6 has a non-numeric index and popType. Notice 8 has no title and no index,
        // popType 1003, and a non-numeric popTimes and actionType.
        String json = config("{\"noticeId\":\"6\",\"index\":\"x\",\"popType\":\"x\",\"actionType\":\"2\"}",
                notice("7", 1, 1001, 2), "{\"noticeId\":\"8\",\"popType\":\"1003\",\"popTimes\":\"x\",\"actionType\":\"x\"}");
        // Notice 6 is not shown. Notice 8 shows with the default title after notice 7, so its
        // default index sorts below 1.
        assertEquals(Arrays.asList("title7", "公告"), titlesAtLogin(json));
    }

    @Test
    public void aRepeatedNoticeIdShowsTheLastEntryOnce() {
        // Notice 8 takes index 2 from its last entry, so notice 3 with index 4 comes first, and 8
        // shows only once.
        assertEquals(Arrays.asList("title3", "title8"),
                titlesAtLogin(config(notice("8", 5, 1001, 2), notice("3", 4, 1001, 2), notice("8", 2, 1001, 2))));
    }

    private int paddingOf(int layout) {
        // Inflates a layout alone to read its left padding, which tells which layout a dialog
        // used.
        return activity.getLayoutInflater().inflate(layout, null).getPaddingLeft();
    }

    private static int paddingAtLogin() {
        // The parent of ll_container carries the padding that is compared with each layout's.
        return ((View) login(config(notice("4", 1, 1003, 2))).findViewById(R.id.ll_container).getParent()).getPaddingLeft();
    }

    @Test
    public void layoutFollowsTheActivityOrientation() throws Exception {
        // With the Activity's declared orientation unchanged, the landscape layout is used.
        assertEquals(paddingOf(R.layout.dialog_login_notice_landscape), paddingAtLogin());
        ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Rewriting the ActivityInfo in the package manager changes the orientation that the next
        // login reads.
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
        // A portrait declaration gives the portrait layout.
        assertEquals(paddingOf(R.layout.dialog_login_notice_portrait), paddingAtLogin());
    }
}
