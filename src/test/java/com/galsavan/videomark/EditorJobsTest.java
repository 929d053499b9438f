/*
 * Tests two editors end to end under Robolectric: picture mosaic and video compress. openFromHome
 * drives MainActivity through the storage permission and the picture picker to the editor intent.
 * useTrial answers the VipDialog that saving opens. Inputs are real files made with ffmpeg, and
 * results are checked through the media store, ffprobe, the temp directory and pixel rows. stroke
 * and rowDiff let a test draw on a view and measure how much a row of pixels changed. The main
 * looper is paused, so each step is followed by idle or a polling waitFor.
 */
package com.galsavan.videomark;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.videomark.ui.activity.CompressMp4VideoActivity;
import com.galsavan.videomark.ui.activity.MainActivity;
import com.galsavan.videomark.ui.activity.MosaicActivity;
import com.galsavan.videomark.ui.dialog.VipDialog;
import com.galsavan.videomark.utils.FileUtils;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;

import cn.jarlen.photoedit.mosaic.DrawMosaicView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: picture mosaic and video compress, each from its Home tile through the picker. */
public class EditorJobsTest extends AppTestSupport {

    /**
     * Taps a Home tile as a new user: grants storage when asked, picks the one file in the picker and
     * hands its result back to MainActivity; returns the editor Intent MainActivity then starts.
     */
    static Intent openFromHome(int tileId) {
        // Every call builds a fresh MainActivity, so no state carries over from an earlier tile
        // tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(tileId).performClick();
        idle();
        // The tile must ask for storage first. The grant is recorded and the result is then
        // delivered by calling onRequestPermissionsResult directly.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(ask.requestedPermissions);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        // The picker is started for a result; the request code is checked, and receiveResult later
        // matches the result through pick.intent.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        // Views are reached by child index: child 1 of the content root is the file list, and
        // child 1 of child 0 is the button that completes the pick. A layout reorder breaks these
        // casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        // The test put exactly one file on storage beforehand, so the list has one entry.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        ((Button) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // MainActivity opens the editor with a plain start, not for a result.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Takes the free trial in the VipDialog the save opened. */
    static void useTrial() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The save must have opened a VipDialog that is still showing; the to_lookad_bt button
        // takes the trial.
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        dialog.findViewById(R.id.to_lookad_bt).performClick();
        idle();
    }

    static void stroke(View view, float x0, float x1, float y) {
        // Sends one DOWN, ten evenly spaced MOVEs and one UP, with event times rising by 1 ms. For
        // x0=10 and x1=110 the moves land at x=20, 30, … 110.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /** Mean colour distance of two same-sized pictures over row y, from x0 to x1. */
    static double rowDiff(Bitmap a, Bitmap b, int y, int x0, int x1) {
        long sum = 0;
        // Sums the absolute differences of the blue (shift 0), green (8) and red (16) bytes; alpha
        // is ignored.
        for (int x = x0; x < x1; x++) {
            int p = a.getPixel(x, y), q = b.getPixel(x, y);
            for (int s = 0; s <= 16; s += 8) {
                sum += Math.abs(((p >> s) & 0xff) - ((q >> s) & 0xff));
            }
        }
        // Divides by 3 channels times the pixel count. For example, 10 pixels differing by 30 in
        // red only give 300/30 = 10. When x1 equals x0 the result is NaN.
        return sum / (3.0 * (x1 - x0));
    }

    @Test
    public void mosaicStrokeIsSavedToTheMediaStore() throws Exception {
        // makePicture writes 320×240, and the later width and row checks depend on that size.
        File photo = makePicture(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "photo.png"));
        Intent edit = openFromHome(R.id.pic_water);
        assertEquals(MosaicActivity.class.getName(), edit.getComponent().getClassName());
        MosaicActivity mosaic = Robolectric.buildActivity(MosaicActivity.class, edit).setup().get();
        idle();

        mosaic.findViewById(R.id.size_5_iv).performClick();
        DrawMosaicView view = mosaic.findViewById(R.id.mosaic);
        // The view must already be laid out; otherwise the stroke coordinates would all be zero.
        assertTrue(view.getWidth() > 0);
        // a stroke across the middle of the view, which shows the picture fitted and centred
        stroke(view, view.getWidth() * 0.1f, view.getWidth() * 0.9f, view.getHeight() / 2f);
        mosaic.findViewById(R.id.imgSave).performClick();
        useTrial();
        // Taking the trial lets the save go ahead, and the editor finishes afterwards.
        assertTrue(mosaic.isFinishing());

        String saved;
        try (Cursor c = mosaic.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            // The query has no sort order, so the last row is taken as the image just saved.
            assertTrue(c.moveToLast());
            saved = c.getString(0);
            assertEquals("image/jpeg", c.getString(1));
        }
        // the data is what its .jpg name and MIME type say
        assertTrue(saved.endsWith(".jpg"));
        try (InputStream in = new FileInputStream(saved)) {
            // Every JPEG begins with the bytes FF D8, so this checks the contents and not only the
            // name.
            assertArrayEquals(new byte[]{(byte) 0xff, (byte) 0xd8}, in.readNBytes(2));
        }
        Bitmap before = BitmapFactory.decodeFile(photo.getPath());
        Bitmap after = BitmapFactory.decodeFile(saved);
        assertNotNull(saved, after);
        // The image is saved at the source width, not the view's size.
        assertEquals(before.getWidth(), after.getWidth());
        int mid = before.getHeight() / 2;
        // On the middle row, x 40–280 sits inside the stroked span and must change clearly. Row 10
        // was not touched and may differ only by JPEG loss (below 4).
        assertTrue(rowDiff(before, after, mid, 40, 280) > 10);
        assertTrue(rowDiff(before, after, 10, 0, 320) < 4);
    }

    @Test
    public void compressAtLowerBitrateWritesSmallerMp4() throws Exception {
        File src = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4");
        src.getParentFile().mkdirs();
        // noise keeps its bitrate (some 11 Mbps) well above the lowest the screen offers
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=640x360:rate=15:duration=3", "-vf", "noise=alls=30:allf=t", "-c:v", "libx264",
                "-pix_fmt", "yuv420p", src.getPath()).inheritIO().start().waitFor());
        Intent edit = openFromHome(R.id.commpress_iv);
        assertEquals(CompressMp4VideoActivity.class.getName(), edit.getComponent().getClassName());
        CompressMp4VideoActivity compress = Robolectric.buildActivity(CompressMp4VideoActivity.class, edit)
                .setup().get();
        idle();

        SeekBar bitrate = compress.findViewById(R.id.birate_seek);
        // The bar's range is above 1000, so a progress of 300 is a low setting.
        assertTrue(bitrate.getMax() > 1000);
        bitrate.setProgress(300);
        compress.findViewById(R.id.small_type).performClick(); // 480P
        // Listed before saving so that exactly one new mp4 can be detected; listFiles returns null
        // when the directory does not exist yet.
        File[] old = new File(FileUtils.TEMP_DIR).listFiles((d, n) -> n.endsWith(".mp4"));
        compress.findViewById(R.id.save_video).performClick();
        useTrial();
        View save = compress.findViewById(R.id.save_btn);
        // Each poll also advances the paused clock 100 ms, so delayed posts from the compression
        // run. save_btn becoming visible marks the end.
        waitFor("compression", 60000, () -> {
            shadowOf(compress.getMainLooper()).idleFor(Duration.ofMillis(100));
            return save.getVisibility() == View.VISIBLE;
        });

        File[] now = new File(FileUtils.TEMP_DIR).listFiles((d, n) -> n.endsWith(".mp4"));
        // The newest file by modification time is taken as the output.
        File out = now[0];
        for (File f : now) {
            if (f.lastModified() > out.lastModified()) out = f;
        }
        assertEquals((old == null ? 0 : old.length) + 1, now.length);
        // Compared with the noisy source, the output must be under a quarter of its size.
        assertTrue(out.length() > 0 && out.length() < src.length() / 4);
        // The durations may differ by at most 200 ms.
        assertEquals(durationMs(src), durationMs(out), 200);
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=p=0", out.getPath()).start();
        // 480P keeps the 16:9 shape of 640×360: 360 × 480 / 640 = 270.
        assertEquals("480,270", new String(probe.getInputStream().readAllBytes()).trim());
        save.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(compress).getResultCode());
        // The result intent carries the output path under "path".
        assertEquals(out.getPath(), shadowOf(compress).getResultIntent().getStringExtra("path"));
        assertTrue(compress.isFinishing());
    }

    /** A compression that fails (the source went away) closes the progress dialog and says so. */
    @Test
    public void failedCompressionClosesTheDialogAndSaysSo() throws Exception {
        File src = makeVideo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "clip.mp4"), 2, false);
        CompressMp4VideoActivity compress = Robolectric.buildActivity(CompressMp4VideoActivity.class,
                openFromHome(R.id.commpress_iv)).setup().get();
        idle();
        // Deleting the source after the editor has opened makes the later compression fail.
        assertTrue(src.delete());
        compress.findViewById(R.id.save_video).performClick();
        useTrial();
        waitFor("the failure", 30000, () -> {
            shadowOf(compress.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "视频压缩失败！".equals(ShadowToast.getTextOfLatestToast());
        });
        // The progress dialog must close and the save button must stay hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, compress.findViewById(R.id.save_btn).getVisibility());
    }

    /** The colour-texture brush at full and at the lowest opacity (20%), and the eraser taking a stroke off. */
    @Test
    public void textureBrushOpacityAndEraser() throws Exception {
        File photo = makePicture(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "photo.png"));
        // Opens MosaicActivity directly with the photo path extra, skipping Home and the picker.
        MosaicActivity mosaic = Robolectric.buildActivity(MosaicActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MosaicActivity.class).putExtra("camera_path", photo.getPath()))
                .setup().get();
        idle();
        DrawMosaicView view = mosaic.findViewById(R.id.mosaic);
        // The 320×240 picture is fitted and centred, so picture row r sits at view y = top + r ×
        // scale. A 1080×1500 view gives scale 3.375 and top 345.
        float scale = Math.min(view.getWidth() / 320f, view.getHeight() / 240f);
        float top = (view.getHeight() - 240 * scale) / 2;
        RecyclerView colours = mosaic.findViewById(R.id.shape_colors);
        // Scrolling creates a holder for position 8, and the short idle lets the list lay it out
        // before the click.
        colours.scrollToPosition(8);
        shadowOf(mosaic.getMainLooper()).idleFor(Duration.ofMillis(50));
        colours.findViewHolderForAdapterPosition(8).itemView.performClick(); // red texture
        stroke(view, 0, view.getWidth(), top + 60 * scale);

        SeekBar opacity = mosaic.findViewById(R.id.shape_opacity);
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP at x=0 drag the bar to its minimum, which the label shows as 20%.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            opacity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 0, opacity.getHeight() / 2f, 0));
        }
        assertEquals("20%", ((TextView) mosaic.findViewById(R.id.touming_tv)).getText().toString());
        stroke(view, 0, view.getWidth(), top + 180 * scale);

        Bitmap before = BitmapFactory.decodeFile(photo.getPath());
        Bitmap red = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // At full opacity, row 60 must match this solid red almost exactly (below 2).
        red.eraseColor(Color.rgb(237, 10, 63));
        Bitmap tinted = before.copy(Bitmap.Config.ARGB_8888, true);
        // Alpha 51 is 20% of 255, so this is the expected blend of the red over the photo at the
        // lowest opacity.
        new Canvas(tinted).drawColor(Color.argb(51, 237, 10, 63));
        Bitmap drawn = view.getMosaicBitmap();
        assertTrue(rowDiff(red, drawn, 60, 0, 320) < 2);
        assertTrue(rowDiff(tinted, drawn, 180, 0, 320) < 3);
        // Row 180 must also differ from the untouched photo, so a match with the tint is not
        // merely an empty stroke.
        assertTrue(rowDiff(before, drawn, 180, 0, 320) > 5);

        mosaic.findViewById(R.id.eraser_iv).performClick();
        stroke(view, 0, view.getWidth(), top + 60 * scale);
        // After the eraser passes over row 60, the row matches the original photo again.
        assertTrue(rowDiff(before, view.getMosaicBitmap(), 60, 0, 320) < 1);
    }
}
