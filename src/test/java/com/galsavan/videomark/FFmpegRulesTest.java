/*
 * Runs FunctionWrapper jobs with the machine's ffmpeg on real files and checks three things: the
 * command logged under "-main-", the output's length and streams through ffprobe, and the messages
 * sent to onFail. run turns the listener into a blocking call that returns "ok" or the failure
 * text. Progress values from every run collect in one shared list.
 */
package com.galsavan.videomark;

import com.galsavan.videomark.ffmpeg.FunctionResultListener;
import com.galsavan.videomark.ffmpeg.FunctionWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** FFmpegCmdManager's commands and FunctionWrapper's checks, run with the machine's ffmpeg on real files. */
public class FFmpegRulesTest extends AppTestSupport {

    /**
     * Shared by all runs in a test, so its last element belongs to the most recent job.
     */
    private final List<Integer> progress = new ArrayList<>();

    /** Runs one FunctionWrapper job to its end: "ok", or what it failed with. */
    private String run(Consumer<FunctionResultListener> job) {
        String[] result = new String[1];
        job.accept(new FunctionResultListener() {
            @Override
            public void onSuccess(String path) {
                // The path passed to onSuccess is not needed, since each test already knows its
                // output file.
                result[0] = "ok";
            }

            @Override
            public void onProgressUpdated(int percent, String message) {
                progress.add(percent);
            }

            @Override
            public void onFail(String message) {
                result[0] = message;
            }
        });
        // Polls up to 60 s while running the main looper, so callbacks posted there are delivered.
        waitFor("ffmpeg", 60000, () -> result[0] != null);
        return result[0];
    }

    /** The command FFmpegCmdManager logged last. */
    private static String command() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("-main-");
        return logs.get(logs.size() - 1).msg;
    }

    /** The output's stream types, e.g. "video,audio". */
    private static String streams(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", file.getPath()).start();
        // One type per line becomes a comma list, e.g. "video,audio".
        String out = new String(p.getInputStream().readAllBytes()).trim().replace('\n', ',');
        p.waitFor();
        return out;
    }

    private static File out(String name) {
        // Files go under the app cache's out/ folder; makeVideo creates the parent directory.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "out/" + name);
    }

    @Test
    public void speedChainsAtempoPastOneStageAndKeepsOrDropsTheAudio() throws Exception {
        File in = makeVideo(out("in.mp4"), 2, true);
        File slow = out("slow.mp4");
        assertEquals("ok", run(l -> FunctionWrapper.speed(app(), in.getPath(), slow.getPath(), 0.25f, true, l)));
        // At speed 0.25 the video PTS scale is 1/0.25 = 4.0, and the audio slowdown is split into
        // two 0.5 atempo stages. The 2 s clip becomes 8 s.
        assertTrue(command().contains("[0:v]setpts=4.0*PTS[v];[0:a]atempo=0.5,atempo=0.5[a] -map [v] -map [a]"));
        assertEquals(8000, durationMs(slow), 200);
        assertEquals("video,audio", streams(slow));
        // The last progress, at the full length, stays below 100 until onSuccess.
        assertEquals(99, (int) progress.get(progress.size() - 1));

        assertEquals("ok", run(l -> FunctionWrapper.speed(app(), in.getPath(), out("fast.mp4").getPath(), 4f, true, l)));
        // At speed 4 the audio speed-up is split into two 2.0 stages.
        assertTrue(command().contains("[0:a]atempo=2.0,atempo=2.0[a]"));

        File mute = out("mute.mp4");
        assertEquals("ok", run(l -> FunctionWrapper.speed(app(), in.getPath(), mute.getPath(), 2f, false, l)));
        // With audio turned off, the command carries -an and the output has only a video stream.
        assertTrue(command().contains("[0:v]setpts=0.5*PTS -an"));
        assertEquals("video", streams(mute));
    }

    @Test
    public void reverseMapsTheAudioItKeepsForwardAndNoneWhenThereIsNone() throws Exception {
        String in = makeVideo(out("in.mp4"), 2, true).getPath();
        File forward = out("forward.mp4");
        assertEquals("ok", run(l -> FunctionWrapper.reverseVideo(app(), in, forward.getPath(), false, l)));
        // When the audio is not reversed, it is mapped forward from input 0.
        assertTrue(command().contains("[0:v]reverse[v] -map [v] -map 0:a "));
        assertEquals("video,audio", streams(forward));

        String mute = makeVideo(out("mute.mp4"), 2, false).getPath();
        File silent = out("silent.mp4");
        assertEquals("ok", run(l -> FunctionWrapper.reverseVideo(app(), mute, silent.getPath(), true, l)));
        // The input has no audio, so only the reversed video is mapped.
        assertTrue(command().contains("[0:v]reverse[v] -map [v] -preset"));
        assertEquals("video", streams(silent));
    }

    @Test
    public void missingFilesAndSpeedsOutOf025To4AreRefused() throws Exception {
        String dest = out("x.mp4").getPath();
        // speed and reverseVideo word the missing-file failure differently.
        assertEquals("文件不存在:missing.mp4", run(l -> FunctionWrapper.speed(app(), "missing.mp4", dest, 1f, true, l)));
        assertEquals("file not exists:missing.mp4", run(l -> FunctionWrapper.reverseVideo(app(), "missing.mp4", dest, true, l)));
        // These arguments fail with "params err", even though the file is also missing.
        assertEquals("params err", run(l -> FunctionWrapper.videoToGif(app(), "missing.mp4", dest, 0, 1, l)));
        String in = makeVideo(out("in.mp4"), 1, false).getPath();
        // Speeds outside 0.25–4 are refused, and the rejected value is echoed back.
        assertEquals("err speed:0.2", run(l -> FunctionWrapper.speed(app(), in, dest, 0.2f, true, l)));
        assertEquals("err speed:4.5", run(l -> FunctionWrapper.speed(app(), in, dest, 4.5f, true, l)));
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
