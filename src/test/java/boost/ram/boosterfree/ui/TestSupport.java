package boost.ram.boosterfree.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers shared by the screen tests. */
class TestSupport {

    /** Runs the main looper until the condition holds, for work that worker threads post to it. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What ActivityManager.getMemoryInfo reports as free, in kB. */
    static void setFreeKb(long kb) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = kb * 1024;
        shadowOf(am).setMemoryInfo(mi);
    }

    /**
     * A real process of this host under a package-like name, with the /data/data folder that the
     * process library looks for, so that it is listed as a running app until closed.
     */
    static class AppProcess implements AutoCloseable {
        private final Process process;
        private final List<Path> made = new ArrayList<>();

        AppProcess(String name) throws Exception {
            for (Path p = Paths.get("/data/data", name); !Files.exists(p); p = p.getParent()) {
                made.add(0, p);
            }
            for (Path p : made) {
                Files.createDirectory(p);
            }
            process = new ProcessBuilder("bash", "-c", "exec -a " + name + " cat").start();
            Path cmdline = Paths.get("/proc", String.valueOf(process.pid()), "cmdline");
            while (!new String(Files.readAllBytes(cmdline)).startsWith(name)) {
                Thread.sleep(5);
            }
        }

        @Override
        public void close() throws IOException {
            process.destroy();
            Collections.reverse(made);
            for (Path p : made) {
                Files.delete(p);
            }
        }
    }
}
