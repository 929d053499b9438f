package com.galsavan.videomark;

import android.os.Environment;
import android.os.Looper;

import com.galsavan.videomark.config.Config;
import com.galsavan.videomark.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.BindException;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in on a free loopback port with Config.BASE_URL pointed at
 * it, shared storage mounted, and helpers to wait for background work and to make real media files.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestSupport {

    protected int port;

    @Before
    public void startBackend() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A port of four digits: the app's link pattern takes no longer one (share links carry none).
        for (port = 2000 + new Random().nextInt(7000); ; port++) {
            try {
                BackendServer.start(port);
                break;
            } catch (BindException e) {
                // taken, try the next one
            }
        }
        Config.BASE_URL = "http://127.0.0.1:" + port + "/";
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Runs the main looper until the condition holds; fails after the given time. */
    protected static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A real mp4 (test pattern and a tone) of the given length, made with the machine's ffmpeg. */
    protected static File makeVideo(File file, int seconds, boolean audio) throws Exception {
        file.getParentFile().mkdirs();
        String len = String.valueOf(seconds);
        ProcessBuilder pb = audio
                ? new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=15:duration=" + len, "-f", "lavfi", "-i", "sine=duration=" + len,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getPath())
                : new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=15:duration=" + len, "-c:v", "libx264", "-pix_fmt", "yuv420p",
                file.getPath());
        assertEquals(0, pb.inheritIO().start().waitFor());
        return file;
    }

    /** A real picture (test pattern) made with the machine's ffmpeg. */
    protected static File makePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=320x240", "-frames:v", "1", file.getPath()).inheritIO().start().waitFor());
        return file;
    }

    /** Media duration in ms by ffprobe, to check what a job wrote. */
    protected static long durationMs(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Math.round(Double.parseDouble(out) * 1000);
    }
}
