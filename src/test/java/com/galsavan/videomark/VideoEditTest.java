/*
 * Drives three video editors end to end under Robolectric. A clip is made in the public Movies
 * folder, picked through MainActivity's picker, and opened in VideoToGifActivity,
 * ChangeSpeedActivity or BackRunVideoActivity, then saved through VipDialog's trial button. listen
 * collects player states into states, and idleFor pushes the main looper's clock forward so
 * playback and progress ticks happen in test time. Saved files are found as the newest file with a
 * given suffix in FileUtils' folders and are measured with durationMs. The reverse test also
 * compares frames decoded with an external ffmpeg.
 */
package com.galsavan.videomark;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsavan.dkplayer.VideoView;
import com.galsavan.videomark.ui.activity.BackRunVideoActivity;
import com.galsavan.videomark.ui.activity.ChangeSpeedActivity;
import com.galsavan.videomark.ui.activity.MainActivity;
import com.galsavan.videomark.ui.activity.VideoToGifActivity;
import com.galsavan.videomark.ui.view.ThumbnailView;
import com.galsavan.videomark.utils.FileUtils;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 to 8: a video picked from the Home tile's picker, made into a GIF, sped up or down, and reversed. */
public class VideoEditTest extends AppTestSupport {

    /** The play states the editor's player reports after the test starts listening. */
    private final List<Integer> states = new ArrayList<>();

    /** Taps the Home tile, picks the one video in the picker and returns the editor Intent MainActivity starts. */
    private Intent openEditor(int tile, int seconds, boolean audio) throws Exception {
        // The clip is made before MainActivity starts, so the picker lists it as its only video.
        File video = makeVideo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "clip.mp4"), seconds, audio);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(tile).performClick();
        idle();
        // The tile starts the picker for a result; this recorded request is reused below so that
        // receiveResult matches it.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        // Views are reached by position: child 1 of the content root is the list whose item 0 is
        // picked, and child 1 of child 0 is then clicked; a change to the picker's layout breaks
        // these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // The picker's result Intent goes back to MainActivity, which answers by starting the
        // editor for the chosen path.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(video.getPath(), editor.getStringExtra("path"));
        return editor;
    }

    private VideoView<?> listen(Activity editor) {
        VideoView<?> player = editor.findViewById(R.id.exo_video);
        player.addOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                states.add(playState);
            }
        });
        return player;
    }

    /** Taps save and takes a free trial in VipDialog, then lets the work run until the editor closes. */
    private static void saveWithTrial(Activity editor, long millis) {
        editor.findViewById(R.id.save_btn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.to_lookad_bt).performClick();
        // Each check advances the main looper by 200 ms, so the editor's posted and delayed work
        // keeps running until the editor finishes itself.
        waitFor("the saved file", millis, () -> {
            idleFor(200);
            return editor.isFinishing();
        });
        // RESULT_OK shows the save went through, not only that the screen closed.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    private static void idleFor(long millis) {
        // Runs every main-looper task that falls due within millis of fake time; playback ticks
        // and delayed posts happen only through this or idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static File newest(String dir, String suffix) {
        // Picks the file with the latest modification time; when nothing matches, get throws and
        // the test fails.
        return Arrays.stream(new File(dir).listFiles((d, name) -> name.endsWith(suffix)))
                .max(Comparator.comparingLong(File::lastModified)).get();
    }

    @Test
    public void gifOfTheSecondsChosenByDraggingTheFrame() throws Exception {
        // A 12 s silent clip; the waits in both GIF tests expect as many thumbnails as the clip
        // has seconds.
        VideoToGifActivity gif = Robolectric.buildActivity(VideoToGifActivity.class,
                openEditor(R.id.video_to_gif_iv, 12, false)).setup().get();
        VideoView<?> player = listen(gif);
        waitFor("thumbnails", 60000, () -> gif.mThumbAdapter.getItemCount() == 12);
        idle();
        // The editor starts playing on its own once the clip is loaded.
        assertTrue(states.contains(VideoView.STATE_PLAYING));
        ViewGroup strip = gif.findViewById(R.id.local_recycler_view);
        assertTrue(((ImageView) strip.getChildAt(0).findViewById(R.id.thumb_image)).getDrawable() instanceof BitmapDrawable);

        // The right border dragged to the middle of the frame: half of the 10 s.
        ThumbnailView frame = gif.findViewById(R.id.local_thumb_view);
        // The right border is dragged from its place to half that x; the label then reads 10 s at
        // most with 5 s chosen, so the frame spans 10 s of the 12 s clip.
        float right = frame.getRightInterval();
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, right / 2, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, right / 2, 10, 0));
        assertEquals("最多可生成10秒GIF，已选取5秒", ((TextView) gif.findViewById(R.id.local_select_time)).getText());

        // The preview plays the chosen seconds: the progress tick at 5 s takes it back to the start, paused.
        states.clear();
        // 6 s passes the 5 s end of the selection; the only state reported is PAUSED, and the
        // position is back under 1 s.
        idleFor(6000);
        assertEquals(Arrays.asList(VideoView.STATE_PAUSED), states);
        assertTrue(player.getCurrentPosition() < 1000);

        saveWithTrial(gif, 60000);
        // The GIF must last 5000 ms, within 300 ms.
        assertEquals(5000, durationMs(newest(FileUtils.CAPTURER_DIR, ".gif")), 300);
    }

    /** Saved as opened, the GIF is the whole short clip, and the media store gets its time in seconds. */
    @Test
    public void gifOfTheWholeShortClipWhenTheFrameIsLeftAlone() throws Exception {
        VideoToGifActivity gif = Robolectric.buildActivity(VideoToGifActivity.class,
                openEditor(R.id.video_to_gif_iv, 4, false)).setup().get();
        // A 4 s clip is shorter than the 10 s frame, so the whole clip is already chosen when the
        // screen opens.
        waitFor("thumbnails", 60000, () -> gif.mThumbAdapter.getItemCount() == 4);
        assertEquals("最多可生成10秒GIF，已选取4秒", ((TextView) gif.findViewById(R.id.local_select_time)).getText());
        saveWithTrial(gif, 60000);
        File out = newest(FileUtils.CAPTURER_DIR, ".gif");
        assertEquals(4000, durationMs(out), 300);
        // The last row added to the media store is the GIF; DATE_ADDED is in seconds, so
        // currentTimeMillis is divided by 1000 and 60 s of slack is allowed.
        try (Cursor c = gif.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED}, null, null, null)) {
            assertTrue(c.moveToLast());
            assertEquals(out.getPath(), c.getString(0));
            assertEquals(System.currentTimeMillis() / 1000, c.getLong(1), 60);
        }
    }

    @Test
    public void speedTwiceHalvesTheLengthAndHalfDoublesIt() throws Exception {
        Intent intent = openEditor(R.id.video_speed_iv, 4, true);
        ChangeSpeedActivity fast = Robolectric.buildActivity(ChangeSpeedActivity.class, intent).setup().get();
        // The screen opens paused; choosing 2x plays it on at that rate, to its end.
        VideoView<?> player = listen(fast);
        // 600 ms after opening, PAUSED is the only state reported.
        idleFor(600);
        assertEquals(Arrays.asList(VideoView.STATE_PAUSED), states);
        states.clear();
        fast.findViewById(R.id.rb_most_quick_speed).performClick();
        // The speed is read straight from the player's private MediaPlayer and must be exactly 2.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "mMediaPlayer");
        assertEquals(2f, mediaPlayer.getPlaybackParams().getSpeed(), 0f);
        // At 2x the 4 s clip plays through in 2 s, well inside 5 s, giving PLAYING and then
        // PLAYBACK_COMPLETED.
        idleFor(5000);
        assertEquals(Arrays.asList(VideoView.STATE_PLAYING, VideoView.STATE_PLAYBACK_COMPLETED), states);
        saveWithTrial(fast, 60000);
        // 2x halves 4 s to 2000 ms, within 200 ms, and the result Intent hands back that same
        // path.
        File output = newest(FileUtils.TEMP_DIR, ".mp4");
        assertEquals(2000, durationMs(output), 200);
        assertEquals(output.getPath(), shadowOf(fast).getResultIntent().getStringExtra("path"));

        // A second editor is opened on the same Intent and clip; with rb_normal_speed chosen, the
        // saved video must last 8000 ms, twice the input, within 400 ms.
        ChangeSpeedActivity slow = Robolectric.buildActivity(ChangeSpeedActivity.class, intent).setup().get();
        slow.findViewById(R.id.rb_normal_speed).performClick();
        saveWithTrial(slow, 60000);
        assertEquals(8000, durationMs(newest(FileUtils.TEMP_DIR, ".mp4")), 400);
    }

    @Test
    public void reverseWritesTheVideoBackwardsAndShowsSave() throws Exception {
        // A 3 s clip with audio.
        Intent intent = openEditor(R.id.inverted_iv, 3, true);
        File input = new File(intent.getStringExtra("path"));
        BackRunVideoActivity back = Robolectric.buildActivity(BackRunVideoActivity.class, intent).setup().get();
        listen(back);
        ViewGroup strip = (ViewGroup) ((ViewGroup) back.findViewById(R.id.video_preview)).getChildAt(0);
        // Waits until the strip has a second child whose thumbnail shows a bitmap.
        waitFor("thumbnails", 30000, () -> strip.getChildCount() > 1 && ((ImageView) strip.getChildAt(1)
                .findViewById(R.id.thumbnail_view)).getDrawable() instanceof BitmapDrawable);
        List<String> times = new ArrayList<>();
        ((TextView) back.findViewById(R.id.current_time)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every text the current-time label shows, in order.
            public void afterTextChanged(Editable s) {
                times.add(s.toString());
            }
        });

        idleFor(600);
        // States are cleared after the screen settles, so the list holds only what the preview
        // does.
        states.clear();
        View save = back.findViewById(R.id.save_btn);
        // Save stays hidden until a reversed video exists.
        assertEquals(View.GONE, save.getVisibility());
        back.findViewById(R.id.preview_btn).performClick();
        // The preview starts the reversal; the wait polls in 200 ms steps until save appears.
        waitFor("the reversed video", 60000, () -> {
            idleFor(200);
            return save.getVisibility() == View.VISIBLE;
        });
        // 4 s covers the 3 s reversed playback.
        idleFor(4000);
        // The reversed video plays from its start, with progress ticks, to its end.
        assertEquals(Arrays.asList(VideoView.STATE_IDLE, VideoView.STATE_PREPARING, VideoView.STATE_PREPARED,
                VideoView.STATE_PLAYING, VideoView.STATE_PLAYBACK_COMPLETED), states);
        // The label climbs from 00:01 to 00:03, so the progress ticks ran through the whole video.
        assertEquals("00:01", times.get(0));
        assertEquals("00:03", times.get(times.size() - 1));

        File output = newest(FileUtils.TEMP_DIR, ".mp4");
        // The reversed file's name starts with back-, and the file keeps the input's length within
        // 100 ms.
        assertTrue(output.getName().startsWith("back-"));
        assertEquals(durationMs(input), durationMs(output), 100);
        // Its first frame is the input's last.
        byte[] first = grayFrame(output, "");
        // Applying reverse before taking the first frame gives the input's last frame. The output
        // must differ from it by under 2 grey levels on average, and from the input's first frame
        // by over 5, so the match is not just two alike frames.
        assertTrue(meanDifference(first, grayFrame(input, "reverse,")) < 2);
        assertTrue(meanDifference(first, grayFrame(input, "")) > 5);

        // The reversed file is already written, so 10 s is enough; the result Intent returns that
        // same path.
        saveWithTrial(back, 10000);
        assertEquals(output.getPath(), shadowOf(back).getResultIntent().getStringExtra("path"));
    }

    /** The first frame after the filter, as 80x60 grey bytes. */
    private static byte[] grayFrame(File video, String filter) throws Exception {
        // ffmpeg must be on the PATH. The filter text goes before scale, so "reverse," or ""
        // selects the input's last or first frame, and one 80x60 grey frame of 4800 bytes is
        // written to stdout.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-vf",
                filter + "scale=80:60,format=gray", "-frames:v", "1", "-f", "rawvideo", "-").start();
        // Output is read fully before waitFor, so the process cannot stall on a full pipe; exit
        // code 0 is required.
        byte[] frame = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return frame;
    }

    private static double meanDifference(byte[] a, byte[] b) {
        long sum = 0;
        // Bytes are masked to 0..255 before subtracting, so 250 (stored as -6) minus 10 gives 240.
        // b must be at least as long as a, and the sum is divided by a's length.
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return (double) sum / a.length;
    }
}
