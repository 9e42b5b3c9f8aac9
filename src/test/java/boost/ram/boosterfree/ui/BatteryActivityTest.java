/*
 * Runs BatteryActivity under Robolectric, with real host processes or a faked process list, and
 * checks the count it shows. The first test reaches the screen through HomeActivity's launch
 * intent and opens two processes named like packages. It expects only the non-system one to be
 * counted, plus a 100 ms vibration. The second test fakes an older Android version and checks that
 * a process name with a colon suffix is stopped by the package part before the colon.
 */
package boost.ram.boosterfree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {

    @Test
    public void boostStopsTheRunningAppsButSystemOnesAndShowsTheCount() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.startBatteryBooster(null);
        Intent next = shadowOf(home).getNextStartedActivity();
        BatteryActivity battery = Robolectric.buildActivity(BatteryActivity.class, next).setup().get();

        // Both processes stay open until the button is enabled again, so they are listed while the
        // kill runs.
        try (TestSupport.AppProcess app = new TestSupport.AppProcess("boost.test.battery");
             TestSupport.AppProcess settings = new TestSupport.AppProcess("com.android.settings")) {
            battery.btnBatteryBoost.performClick();
            assertFalse(battery.btnBatteryBoost.isEnabled());
            TestSupport.waitFor(() -> battery.btnBatteryBoost.isEnabled());
        }

        assertEquals("1 apps stopped", battery.tvBattery.getText().toString());
        Vibrator vibrator = (Vibrator) battery.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void beforeLollipopAServiceProcessIsStoppedByItsPackage() throws Exception {
        BatteryActivity battery = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        ActivityManager am = (ActivityManager) battery.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = "boost.test.battery:service";
        shadowOf(am).setProcesses(Collections.singletonList(info));

        int sdk = Build.VERSION.SDK_INT;
        // KITKAT is below Lollipop; the finally block restores the real SDK_INT so later tests see
        // it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            battery.btnBatteryBoost.performClick();
            TestSupport.waitFor(() -> battery.btnBatteryBoost.isEnabled());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // The shadow records the package passed to killBackgroundProcesses: "boost.test.battery",
        // with the ":service" suffix dropped.
        assertEquals("boost.test.battery", shadowOf(am).getBackgroundPackage());
        assertEquals("1 apps stopped", battery.tvBattery.getText().toString());
    }
}
