/*
 * Opens CacheActivity from HomeActivity's cleaner intent with faked storage statistics and checks
 * the free-storage text before and after a clean.
 */
package boost.ram.boosterfree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {

    @Test
    public void cleanShowsWhatWasFreedAndTheFreeStorage() throws Exception {
        // 1,000 free blocks of 4,096 bytes: 4,000 kB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2000, 1000, 1000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.startCleaner(null);
        Intent next = shadowOf(home).getNextStartedActivity();
        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class, next).setup().get();
        // 4,000 kB divided by 1024 is 3.906 MB, shown to two places.
        assertEquals("Free storage: 3.91MB", cache.tvCache.getText().toString());

        cache.btnClean.performClick();
        assertFalse(cache.btnClean.isEnabled());
        TestSupport.waitFor(() -> cache.btnClean.isEnabled());

        // The faked statistics do not change during the clean, so the gain is zero and the free
        // storage is unchanged.
        assertEquals("Cleaned: 0KB\nFree storage: 3.91MB", cache.tvCache.getText().toString());
    }
}
