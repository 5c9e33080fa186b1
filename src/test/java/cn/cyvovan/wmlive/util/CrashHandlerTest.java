/*
 * Checks that CrashHandler.init installs a default handler that writes the crash into the crash
 * folder and passes the same throwable to the handler that was default before. The test installs a
 * recording handler first, so the one being replaced is known. The JVM-wide default is saved when
 * the test instance is built and put back after each test.
 */
package cn.cyvovan.wmlive.util;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /**
     * Captured at construction, before the test replaces the default handler.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void writesTheCrashAndHandsItToThePreviousHandler() throws Exception {
        // A one-element array lets the anonymous handler hand the throwable back.
        final Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = e;
            }
        });
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        IllegalStateException crash = new IllegalStateException("boom in test");

        // Calling the new default handler directly simulates an uncaught crash without ending any
        // thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        // assertSame requires the very object thrown, not a wrapper.
        assertSame(crash, handedOn[0]);
        // The crash folder may hold crashes of other tests in this JVM: one file holds this one.
        File[] files = CrashHandler.getInstance().getCrashDir().listFiles();
        assertNotNull(files);
        boolean written = false;
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // With |=, one matching file is enough, and later files can't reset the result.
            written |= text.contains("java.lang.IllegalStateException: boom in test");
        }
        assertTrue(written);
    }
}
