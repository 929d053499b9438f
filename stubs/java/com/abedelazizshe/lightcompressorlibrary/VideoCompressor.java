// Stand-in for the LightCompressor library (com.abedelazizshe.lightcompressorlibrary): compresses
// with the machine's ffmpeg (the program named by the system property "ffmpeg.path", "ffmpeg" from
// the PATH by default), re-encoding the video at the given bitrate and width and copying the audio.
package com.abedelazizshe.lightcompressorlibrary;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoCompressor {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Runs on the calling thread until ffmpeg ends, so callers start it off the main thread; the
     * listener hears onStart, onProgress, then onSuccess or onFailure on the main thread, or
     * onCancelled when the calling thread is interrupted. bitrate is the video bitrate in bits per
     * second; width is the output's width in pixels, its height following the source's aspect
     * ratio (rounded to even). The two flags are accepted but change nothing here: the compression
     * always runs.
     */
    public static void start(String srcPath, String destPath, final CompressionListener listener, int bitrate,
                             boolean isMinBitRateEnabled, boolean keepOriginalResolution, int width) {
        post(listener::onStart);
        String lastLine = "";
        Process p = null;
        try {
            p = new ProcessBuilder(System.getProperty("ffmpeg.path", "ffmpeg"), "-nostdin", "-y", "-i", srcPath,
                    "-vf", "scale=" + width + ":-2", "-b:v", String.valueOf(bitrate), "-c:a", "copy", destPath)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            double durationMs = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                if (!line.trim().isEmpty()) {
                    lastLine = line.trim();
                }
                Matcher duration = DURATION.matcher(line);
                if (durationMs == 0 && duration.find()) {
                    durationMs = toMs(duration);
                }
                Matcher time = TIME.matcher(line);
                if (durationMs > 0 && time.find()) {
                    final float percent = (float) (toMs(time) * 100 / durationMs);
                    post(() -> listener.onProgress(percent));
                }
            }
            if (p.waitFor() == 0) {
                post(listener::onSuccess);
            } else {
                final String message = lastLine;
                post(() -> listener.onFailure(message));
            }
        } catch (IOException e) {
            final String message = e.toString();
            post(() -> listener.onFailure(message));
        } catch (InterruptedException e) {
            p.destroy();
            post(listener::onCancelled);
        }
    }

    private static double toMs(Matcher m) {
        return (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
