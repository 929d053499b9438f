// Device stand-in for Robolectric: reads a real media file or URL with the machine's ffprobe and
// ffmpeg (the programs named by the system properties "ffprobe.path" and "ffmpeg.path", from the
// PATH by default). Used by the media shadows beside it.
package com.galsavan.shadows;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class RealMedia {

    private RealMedia() {
    }

    /**
     * ffprobe's answer as flat keys without quotes, e.g. "format.duration" = "3.000000",
     * "streams.stream.0.codec_type" = "video"; null when ffprobe cannot read the source.
     */
    static Map<String, String> probe(String source) {
        String out = run(System.getProperty("ffprobe.path", "ffprobe"), "-v", "error",
                "-show_entries", "format=duration,bit_rate:stream=codec_type,width,height,nb_frames"
                        + ":stream_tags=rotate:stream_side_data=rotation",
                "-of", "flat", source);
        if (out == null) {
            return null;
        }
        Map<String, String> info = new HashMap<>();
        for (String line : out.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                info.put(line.substring(0, eq), line.substring(eq + 1).replace("\"", ""));
            }
        }
        return info;
    }

    /** The duration in ms, 0 when ffprobe gives none. */
    static long durationMs(Map<String, String> info) {
        String duration = info.get("format.duration");
        return duration == null || duration.equals("N/A") ? 0 : Math.round(Double.parseDouble(duration) * 1000);
    }

    /** The key prefix of the first stream of this type ("video" or "audio"), e.g. "streams.stream.0.", or null. */
    static String stream(Map<String, String> info, String type) {
        for (int i = 0; info.containsKey("streams.stream." + i + ".codec_type"); i++) {
            if (type.equals(info.get("streams.stream." + i + ".codec_type"))) {
                return "streams.stream." + i + ".";
            }
        }
        return null;
    }

    /** The decoded frame at timeUs (rotation applied, as ffmpeg does), or null when there is none. */
    static Bitmap frameAt(String source, long timeUs) {
        try {
            File png = File.createTempFile("frame", ".png");
            try {
                String out = run(System.getProperty("ffmpeg.path", "ffmpeg"), "-nostdin", "-v", "error", "-y",
                        "-ss", String.valueOf(Math.max(timeUs, 0) / 1_000_000.0), "-i", source,
                        "-frames:v", "1", "-f", "image2", png.getAbsolutePath());
                return out == null || png.length() == 0 ? null : BitmapFactory.decodeFile(png.getAbsolutePath());
            } finally {
                png.delete();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The program's output (stderr included), or null when it cannot start or exits non-zero. */
    private static String run(String... command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            p.getOutputStream().close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return p.waitFor() == 0 ? out.toString(StandardCharsets.UTF_8.name()) : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
