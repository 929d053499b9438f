/*
 * Walks MosaicActivity's save through VipDialog until the free trials run out, then through the
 * VIP purchase path. The count of trials left carries over between activity instances, so each
 * pass of the loop builds a fresh MosaicActivity from the same Intent. After the purchase, a
 * stored VIP user makes the returned result save at once. The end checks the media store for every
 * image saved.
 */
package com.galsavan.videomark;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.galsavan.videomark.ui.activity.MosaicActivity;
import com.galsavan.videomark.ui.activity.VipActivity;
import com.galsavan.videomark.ui.dialog.VipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The save gate: VipDialog's free trials count down, then only VIP is offered; a VIP user saves at once. */
public class VipTrialTest extends AppTestSupport {

    @Test
    public void trialsRunOutThenOnlyVipThenVipSaves() throws Exception {
        File photo = makePicture(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "photo.png"));
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MosaicActivity.class)
                .putExtra("camera_path", photo.getPath());
        // The dialog's tips2 text names the trials left, 3, then 2, then 1; taking one saves the
        // picture and finishes the screen.
        for (int left = 3; left > 0; left--) {
            MosaicActivity mosaic = Robolectric.buildActivity(MosaicActivity.class, edit).setup().get();
            mosaic.findViewById(R.id.imgSave).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("可免费试用" + left + "次", ((TextView) dialog.findViewById(R.id.tips2)).getText().toString());
            dialog.findViewById(R.id.to_lookad_bt).performClick();
            idle();
            assertTrue(mosaic.isFinishing());
        }

        // A fourth save finds no trials left, so the trial button and its tip are hidden.
        MosaicActivity mosaic = Robolectric.buildActivity(MosaicActivity.class, edit).setup().get();
        mosaic.findViewById(R.id.imgSave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.to_lookad_bt).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tips2).getVisibility());
        dialog.findViewById(R.id.to_vip_bt).performClick();
        ShadowActivity.IntentForResult vip = shadowOf(mosaic).getNextStartedActivityForResult();
        assertEquals(VipActivity.class.getName(), vip.intent.getComponent().getClassName());
        // Going to VipActivity leaves the editor open, waiting for the result.
        assertFalse(mosaic.isFinishing());

        // the purchase made the stored user a VIP (as MainViewModel stores it); coming back saves at once
        InitApp.saveString("user_bean", "{\"token\":\"t1\",\"name\":\"13800000000\",\"vip\":1,\"vip_expire\":\"2099-12-31\"}");
        // With a VIP user stored, the returned result saves straight away.
        shadowOf(mosaic).receiveResult(vip.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(mosaic.isFinishing());
        // No new dialog was shown: the latest is still the one from before the purchase.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        try (Cursor c = mosaic.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            // Four images in all: three trial saves and the VIP save.
            assertEquals(4, c.getCount());
        }
    }
}
