/*
 * Checks DeviceMemory.formatSize, which takes kB. 1,000,000 kB is 976.5625 MB, cut to 976MB unless
 * the flag is true. 1,572,864 kB shows as 1.5GB even with the flag off.
 */
package boost.ram.boosterfree.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceMemoryTest {

    @Test
    public void formatSizeTruncatesOnlyMbOutsideTheCacheFormat() {
        assertEquals("1000KB", DeviceMemory.formatSize(1000, false));
        assertEquals("976MB", DeviceMemory.formatSize(1000000, false));
        assertEquals("976.56MB", DeviceMemory.formatSize(1000000, true));
        assertEquals("1.5GB", DeviceMemory.formatSize(1572864, false));
    }
}
