/*
 * Drives HomeActivity under Robolectric with a shadow ActivityManager whose kill requests raise
 * the reported free memory, so each boost gain is set exactly. Most tests start from
 * launchLaterRun, which stores a total of 4,000,000 kB and a free amount. They then check the RAM
 * text, the dial percentage, toasts, the rate dialog on Back, the settings popup and the ad logs
 * written under the tag "Ads". Each launch goes through launch, which keeps the controller so that
 * tearDown can pause it.
 */
package boost.ram.boosterfree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupMenu;

import boost.ram.boosterfree.R;
import boost.ram.boosterfree.database.SharDatabase;
import boost.ram.boosterfree.utility.GlobalVariables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeActivityTest.FreeingActivityManager.class)
public class HomeActivityTest {

    /** Each kill request frees 40,000 kB, 1% of the 4,000,000 kB total that the tests store. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // Reads what the shadow reports now and writes it back raised, so repeated requests
            // add up; availMem is in bytes, hence the 1024.
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            getMemoryInfo(mi);
            mi.availMem += 40000L * 1024;
            setMemoryInfo(mi);
        }
    }

    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Pausing stops the activity's timed refresh, as the refresh test shows, so the
            // refresh does not run on after the test.
            controller.pause();
        }
    }

    private SharedPreferences prefs() {
        // Uses the same store name as SharDatabase, so the tests read and write the app's own
        // entries.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(GlobalVariables.strShareDataName, Context.MODE_PRIVATE);
    }

    /** A later run: the total of 4,000,000 kB is stored. */
    private HomeActivity launchLaterRun(long freeKb) throws Exception {
        // A first launch stores the total and sets FIRST_RUN to true, so setting it here keeps the
        // stored 4,000,000 kB from being replaced; commit writes before the launch reads it.
        prefs().edit().putBoolean(SharDatabase.FIRST_RUN, true)
                .putString(SharDatabase.TOTAL_MEMORY, "4000000").commit();
        TestSupport.setFreeKb(freeKb);
        return launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    private HomeActivity launch(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        // setup returns before the RAM text is filled, so the looper runs until the text appears.
        TestSupport.waitFor(() -> home.tvRam.getText().length() > 0);
        return home;
    }

    private void boost(HomeActivity home) throws Exception {
        home.btnBoost.performClick();
        // The button stays disabled while a boost runs and is enabled again when it ends.
        assertFalse(home.btnBoost.isEnabled());
        TestSupport.waitFor(() -> home.btnBoost.isEnabled());
    }

    @Test
    public void launchStoresTotalOnFirstRunAndShowsFreeMemory() throws Exception {
        String firstLine = Files.readAllLines(Paths.get("/proc/meminfo")).get(0);
        // Keeps only the digits of the first line of /proc/meminfo, the total in kB, as the text
        // the app should store.
        String total = firstLine.replaceAll("\\D", "");
        launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertEquals(total, prefs().getString(SharDatabase.TOTAL_MEMORY, null));
        assertTrue(prefs().getBoolean(SharDatabase.FIRST_RUN, false));
        controller.pause();

        // 1,000,000 of the stored 4,000,000 kB free: 25%, shown as 26.
        HomeActivity home = launchLaterRun(1000000);
        // 1,000,000 kB is 976.56 MB, cut to 976MB; 4,000,000 kB is 3.81 GB.
        assertEquals("Free: 976MB / 3.81GB", home.tvRam.getText().toString());
        assertEquals(26, home.rpCenterPercentage.getCurrentValue());
    }

    @Test
    public void boostKillsBackgroundAppsAndShowsTheGain() throws Exception {
        HomeActivity home = launchLaterRun(1000000);
        // The process stays open until the boost has finished.
        try (TestSupport.AppProcess app = new TestSupport.AppProcess("boost.test.home")) {
            boost(home);
        }
        // Four kill passes over one app free 4%: 25% before, 29% after, shown as 30.
        assertEquals("Memory boosted: 4%", ShadowToast.getTextOfLatestToast());
        assertEquals(30, home.rpCenterPercentage.getCurrentValue());
        Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void boostThatFreesNothingSaysMemoryIsAlreadyGood() throws Exception {
        // 1% free and no app process opened; the test expects no gain to be reported.
        HomeActivity home = launchLaterRun(40000);
        boost(home);
        assertEquals("Memory is already good", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveRefreshStartsAfterTenSecondsAndStopsOnPause() throws Exception {
        long start = System.currentTimeMillis();
        HomeActivity home = launchLaterRun(1000000);
        // Changed after launch, so only a refresh can show it: 2,000,000 of 4,000,000 kB is 50%,
        // shown as 51 and as 1.91GB in the text.
        TestSupport.setFreeKb(2000000);
        TestSupport.waitFor(() -> home.rpCenterPercentage.getCurrentValue() == 51);
        // The refresh first runs ten seconds after launch; 9,500 ms leaves room for clock timing.
        assertTrue(System.currentTimeMillis() - start >= 9500);
        assertEquals("Free: 1.91GB / 3.81GB", home.tvRam.getText().toString());

        controller.pause();
        // After the pause, a further change must not reach the dial, which stays at 51.
        TestSupport.setFreeKb(3000000);
        Thread.sleep(2000);
        TestSupport.waitFor(() -> true);
        assertEquals(51, home.rpCenterPercentage.getCurrentValue());
    }

    @Test
    public void backAsksForARatingUntilRated() throws Exception {
        HomeActivity home = launchLaterRun(1000000);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_alertrate_ok).performClick();
        // OK opens the app's store page and leaves the activity running.
        assertEquals(GlobalVariables.strAppURL, shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());

        // Rated: Back closes at once.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backRateDialogCancelCloses() throws Exception {
        HomeActivity home = launchLaterRun(1000000);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alertrate_cancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateWithoutAStoreAppKeepsAsking() throws Exception {
        HomeActivity home = launchLaterRun(1000000);
        // With activity checking on, an intent that no activity resolves is refused, so the store
        // page cannot open.
        shadowOf(home.getApplication()).checkActivities(true);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alertrate_ok).performClick();
        // Because the read's default is true, the check passes only if the entry is stored as
        // false.
        assertFalse(prefs().getBoolean(SharDatabase.RATE_BUTTON_CLICK, true));
    }

    @Test
    public void menuKeyAndSettingsImageOpenThePopup() throws Exception {
        HomeActivity home = launchLaterRun(1000000);
        home.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(R.id.menu_more_apps, 0);
        assertEquals(GlobalVariables.strMoreAppsURL, shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.imgHomeScreenSettings).performClick();
        // The settings image opens a new popup rather than reusing the one from the Menu key.
        assertTrue(ShadowPopupMenu.getLatestPopupMenu() != popup);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_exit, 0);
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Paused first because launch replaces controller, and tearDown pauses only the newest
        // one.
        controller.pause();
        // Launched with the EXIT extra, HomeActivity finishes during setup.
        assertTrue(launch(exit).isFinishing());
    }

    @Test
    public void adsShowTheBannerAndAnInterstitialEveryThirdBoost() throws Exception {
        HomeActivity home = launchLaterRun(40000);
        // The one log at launch is the banner's load.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        boost(home);
        boost(home);
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        boost(home);
        // Only the third boost shows an interstitial, logged with the unit id from the app's
        // resources.
        assertEquals("interstitial shown: " + home.getString(R.string.homeactivity_interstitial_ad_unit_id),
                ShadowLog.getLogsForTag("Ads").get(1).msg);
    }

    @Test
    public void removedAdsHideTheBannerAndShowNoInterstitial() throws Exception {
        prefs().edit().putBoolean(SharDatabase.AD_REMOVED, true).commit();
        HomeActivity home = launchLaterRun(40000);
        // With AD_REMOVED set, the banner is hidden and never loads, so no ad log appears at all.
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        boost(home);
        boost(home);
        boost(home);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }
}
