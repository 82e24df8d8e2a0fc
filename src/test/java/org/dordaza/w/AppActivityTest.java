/*
 * Robolectric tests of the launched AppActivity: the channel log at start, toast replacement, the
 * game-center link, how a new intent marks the app as opened from the game center, and exiting.
 */
package org.dordaza.w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = (AppActivity) Start.launch();
    }

    private static long count(String tag, String msg) {
        // Counts the log entries of the tag whose message equals msg exactly.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(msg)).count();
    }

    @Test
    public void startLogsTheChannelOfTheManifest() {
        // Starting the Activity logs the manifest's channel exactly once.
        assertEquals(1, count("unity", "fromPackage vivo"));
    }

    @Test
    public void showToastCancelsTheToastBefore() {
        activity.ShowToast("first");
        Toast first = activity.toast;
        activity.ShowToast("second");
        // Showing a second toast cancels the one still kept in the toast field.
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openVivoGameCenterViewsTheLinkToThisPackage() {
        activity.OpenVivoGameCenter();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The Activity views a link with the game center's scheme, this package's name as pkgName,
        // and exactly the CLEAR_TOP and NEW_TASK flags.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("vivogame", intent.getData().getScheme());
        assertEquals(activity.getPackageName(), intent.getData().getQueryParameter("pkgName"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void newIntentFromTheVivoGameCenterTellsUnityOnceAndStays() {
        // A plain intent and one from another package both leave the flag at "0".
        activity.onNewIntent(new Intent());
        assertEquals("0", activity.IsOpenFromVivoCenter());
        activity.onNewIntent(new Intent().putExtra("fromPackage", "com.other.store"));
        assertEquals("0", activity.IsOpenFromVivoCenter());
        Intent fromVivo = new Intent().putExtra("fromPackage", "com.vivo.game");
        // Only the matching fromPackage sets the flag to "1". A second such intent does not call
        // back again, and a later plain intent does not reset it.
        activity.onNewIntent(fromVivo);
        activity.onNewIntent(fromVivo);
        activity.onNewIntent(new Intent());
        assertEquals("1", activity.IsOpenFromVivoCenter());
        // The callback message is logged just once for the two matching intents.
        assertEquals(1, count("UnityPlayer", "SDKManager.FromPackageCallBack()"));
    }

    @Test
    public void exitGameFinishesAndEndsTheProcess() {
        // ExitGame finishes the Activity and ends the process with status 0, which the trap
        // catches.
        assertEquals(0, ExitTrap.statusOf(activity::ExitGame));
        assertTrue(activity.isFinishing());
    }
}
