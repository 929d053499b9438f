/*
 * Drives StartUpActivity under Robolectric through a first launch. The FirstDialog must show, the
 * clickable span in its text must open H5WebActivity, and its right button must store
 * "first_dialog_tag", start MainActivity and finish the screen. A second StartUpActivity built in
 * the same test must go straight to MainActivity without showing a new dialog. The last part
 * checks that setTitleText called before show() ends up in the title view.
 */
package com.galsavan.videomark;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.galsavan.videomark.ui.activity.H5WebActivity;
import com.galsavan.videomark.ui.activity.MainActivity;
import com.galsavan.videomark.ui.activity.StartUpActivity;
import com.galsavan.videomark.ui.dialog.FirstDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the agreement on the first launch, and later launches that skip it. */
public class LaunchTest extends AppTestSupport {

    @Test
    public void agreeOpensMainAndIsRemembered() {
        StartUpActivity first = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FirstDialog && dialog.isShowing());
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // Only the first ClickableSpan in the content is clicked, so if the spans were reordered,
        // a different page could open and the H5WebActivity assert would test the wrong link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent privacy = shadowOf(first).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), privacy.getComponent().getClassName());
        dialog.findViewById(R.id.right_btn).performClick();
        // The flag and the started activity are read only after idle(), so work queued by the
        // click has already run.
        idle();
        assertTrue(InitApp.getBoolean("first_dialog_tag", false));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        ActivityController<StartUpActivity> later = Robolectric.buildActivity(StartUpActivity.class).setup();
        assertEquals(MainActivity.class.getName(),
                shadowOf(later.get()).getNextStartedActivity().getComponent().getClassName());
        // This compares identity, not type: any dialog shown by the second launch would become the
        // latest one and fail here.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        // A title given before showing replaces the layout's.
        FirstDialog titled = new FirstDialog(later.get());
        titled.setTitleText("温馨提示");
        titled.show();
        assertEquals("温馨提示", ((TextView) titled.findViewById(R.id.title)).getText().toString());
    }
}
