/*
 * Puts a plain-text clip with a link to the local test server on the clipboard before MainActivity
 * starts. It then checks the path from a window focus gain to an ExitDialog that shows the whole
 * clip, and from its right button to NetVideoActivity with that text in address_et. A second focus
 * gain must not offer the same clip again. The test then switches the ViewPager2 between the Me
 * and Home tabs, and ends with Back, whose ExitOutDialog right button closes the dialog without
 * finishing the activity.
 */
package com.galsavan.videomark;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.galsavan.videomark.ui.activity.MainActivity;
import com.galsavan.videomark.ui.activity.NetVideoActivity;
import com.galsavan.videomark.ui.dialog.ExitDialog;
import com.galsavan.videomark.ui.dialog.ExitOutDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the bottom tabs, a copied link offered once and opened for extraction, Back asking first. */
public class MainTest extends AppTestSupport {

    @Test
    public void tabsClipboardLinkAndBack() {
        // The link sits between other words, and the asserts below expect the dialog and the
        // address field to keep the full clip text, not just the URL. port comes from
        // AppTestSupport.
        String link = "看看这个视频 http://127.0.0.1:" + port + "/pages/video.html 复制此链接";
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", link));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The test looks for the offer only after this explicit focus gain, so this call is what
        // brings up the clipboard dialog.
        controller.windowFocusChanged(true);
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ExitDialog && offer.isShowing());
        assertEquals(link, ((TextView) offer.findViewById(R.id.content)).getText().toString());
        offer.findViewById(R.id.right_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NetVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is replayed into a real NetVideoActivity, which checks that the clip
        // text reaches the address field through the intent.
        NetVideoActivity net = Robolectric.buildActivity(NetVideoActivity.class, intent).setup().get();
        assertEquals(link, ((TextView) net.findViewById(R.id.address_et)).getText().toString());

        // The same clip is not offered again on the next focus gain.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        idle();
        // A new offer would be a different Dialog object and would replace the latest one, so
        // assertSame shows that nothing new was shown.
        assertSame(offer, ShadowDialog.getLatestDialog());

        ViewPager2 pager = main.findViewById(R.id.viewPager);
        main.findViewById(R.id.navigation_me).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // getGlobalVisibleRect returns false for a view that is off screen. It therefore tells
        // which pager page is displayed, not merely which one was inflated.
        assertTrue(main.findViewById(R.id.set_about_us).getGlobalVisibleRect(new Rect()));
        main.findViewById(R.id.navigation_home).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.findViewById(R.id.set_about_us).getGlobalVisibleRect(new Rect()));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ExitOutDialog && ask.isShowing());
        ask.findViewById(R.id.right_btn).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
    }
}
