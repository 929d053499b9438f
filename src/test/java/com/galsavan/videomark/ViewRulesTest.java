/*
 * Checks three view rules outside any editor screen. VoiceTimelineView must highlight a recorded
 * dubbing block only while the position is inside it, and ExtractThumbThread must keep thumbnails
 * of same-named videos in different folders apart. RenameDialog's field must keep its cursor on a
 * tap. Each test builds its view on a bare Activity or calls the worker directly, then inspects
 * fields, selection or files.
 */
package com.galsavan.videomark;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galsavan.videomark.ui.dialog.RenameDialog;
import com.galsavan.videomark.ui.view.VoiceTimelineView;
import com.galsavan.videomark.ui.view.thumbnail.ExtractThumbThread;
import com.galsavan.videomark.ui.view.thumbnail.VideoFrameModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Rules of the editing views and dialogs: dubbing highlight, thumbnail cache folders, the rename field. */
public class ViewRulesTest extends AppTestSupport {

    @Test
    public void highlightedDubbingGoesBackToNormalWhenThePositionLeavesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceTimelineView timeline = new VoiceTimelineView(activity);
        // The recorded block carries the Long tag 1000L; findViewWithTag compares with equals, so
        // an int 1000 would not find it.
        timeline.startDubbing(0, 1000);
        timeline.stopDubbing(true, 2000, "dub.aac");
        View block = timeline.findViewWithTag(1000L);

        // The checks run in this order: a position inside the block switches it to the highlight
        // drawable, and 5000, outside it, switches it back.
        assertTrue(timeline.hasDubbingAt(2000));
        assertSame(ReflectionHelpers.getField(timeline, "mHighLightDrawable"), block.getBackground());
        assertFalse(timeline.hasDubbingAt(5000));
        assertSame(ReflectionHelpers.getField(timeline, "mNormalDrawable"), block.getBackground());
    }

    @Test
    public void videosWithTheSameNameInOtherFoldersGetTheirOwnThumbnails() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Same file name in two folders; the second run comes after the first, so the first
        // video's thumbnails already exist when the second asks.
        List<String> first = thumbnails(makeVideo(new File(movies, "a/clip.mp4"), 2, false));
        List<String> second = thumbnails(makeVideo(new File(movies, "b/clip.mp4"), 2, false));
        assertEquals(2, second.size());
        // Different paths and a non-empty file show the second video got thumbnails of its own.
        assertNotEquals(first.get(0), second.get(0));
        assertTrue(new File(second.get(0)).length() > 0);
    }

    private static List<String> thumbnails(File video) {
        List<String> paths = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                paths.add(((VideoFrameModel) msg.obj).path);
            }
        };
        // run is called on the test thread rather than started as a thread, so extraction finishes
        // before idle delivers the handler's messages on the main looper.
        new ExtractThumbThread(80, 60, handler, video.getPath(), 0, 1000, 2).run();
        idle();
        return paths;
    }

    @Test
    public void tapInTheRenameFieldKeepsTheCursor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RenameDialog rename = new RenameDialog(activity);
        rename.setContentText("我的视频");
        rename.show();
        idle();
        EditText name = rename.findViewById(R.id.content);
        // The cursor is set inside the four-character name, so a jump to either end would show.
        name.setSelection(2);
        long t = SystemClock.uptimeMillis();
        // the finger going down on the text leaves the cursor where it was
        name.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(2, name.getSelectionStart());
    }
}
