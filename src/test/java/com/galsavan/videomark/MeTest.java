/*
 * Exercises the Me tab of MainActivity and the screens it starts, against the local test backend.
 * login() runs the real SMS flow by capturing System.out, where the backend prints the code, and
 * MainViewModelTest uses it too. meTab(), next() and text() open the tab, follow the next started
 * intent into a real activity, and read a TextView. The tests cover the user name and VIP button,
 * logout with cancel then confirm, the agreement and about pages, account closing that needs a
 * ticked box, and feedback that needs text before it builds a mail intent.
 */
package com.galsavan.videomark;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galsavan.videomark.config.Config;
import com.galsavan.videomark.ui.activity.AboutActivity;
import com.galsavan.videomark.ui.activity.CancelActivity;
import com.galsavan.videomark.ui.activity.FeedBackActivity;
import com.galsavan.videomark.ui.activity.H5WebActivity;
import com.galsavan.videomark.ui.activity.MainActivity;
import com.galsavan.videomark.viewModel.home.MainViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the Me page (user and VIP state, logout) and the screens it opens. */
public class MeTest extends AppTestSupport {

    /** Logs in through the app's own calls; the backend prints the SMS code it "sends". */
    static MainViewModel login(String phone) {
        MainViewModel vm = new MainViewModel();
        // System.out is swapped only around getCode, so the log holds the printed code. The
        // finally block restores it even if waitFor fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            vm.getCode(phone);
            waitFor("the SMS code", 10000, () -> vm.getCodeResultBeanMutableLiveData().getValue() != null);
        } finally {
            System.setOut(out);
        }
        // The pattern expects a 6-digit code after "code for <phone>: ". For example, the line
        // "code for 13800000001: 123456" yields 123456. The phone is put into the regex unescaped,
        // which works because digits have no special meaning.
        Matcher code = Pattern.compile("code for " + phone + ": (\\d{6})").matcher(log.toString());
        assertTrue(code.find());
        // Callers often ignore the returned view model: later activities see the logged-in user
        // through InitApp, which the Me tests read.
        vm.login(phone, code.group(1), "test-device");
        waitFor("login", 10000, () -> vm.getUserBeanMutableLiveData().getValue() != null);
        return vm;
    }

    private ActivityController<MainActivity> meTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // idle() lets the tab switch finish before the caller reads views on the Me page.
        controller.get().findViewById(R.id.navigation_me).performClick();
        idle();
        return controller;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes one intent from the shadow's queue, so the order of clicks and next()
        // calls must match.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The target is built from the captured intent, so it gets exactly what the caller put
        // there.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void userAndVipStateThenLogout() {
        login("13800000001");
        ActivityController<MainActivity> controller = meTab();
        MainActivity main = controller.get();
        // The phone number is shown masked, keeping the first 3 and last 4 digits: 13800000001
        // becomes 138****0001.
        assertEquals("138****0001", text(main, R.id.user_name));
        assertEquals("开通VIP", text(main, R.id.to_vip_bt));
        assertTrue(main.findViewById(R.id.logout_tv).isShown());

        // This overwrites the stored user bean with vip 1 and a far expiry date. pause/resume
        // makes the page show it, so the button switches to the renewal text.
        InitApp.saveString("user_bean", "{\"name\":\"138****0001\",\"vip\":1,\"vip_expire\":\"2099-01-01\"}");
        controller.pause().resume();
        idle();
        assertEquals("去续费", text(main, R.id.to_vip_bt));

        main.findViewById(R.id.logout_tv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The left button cancels, so the user bean must still be there. The right button below
        // confirms the logout.
        ask.findViewById(R.id.left_btn).performClick();
        assertTrue(InitApp.getUserBean() != null);
        main.findViewById(R.id.logout_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        idle();
        assertNull(InitApp.getUserBean());
        // After logout the token reads as an empty string, the name falls back to app_name, and
        // the logout and account-closing rows are gone.
        assertEquals("", InitApp.getToken());
        assertEquals(main.getString(R.string.app_name), text(main, R.id.user_name));
        assertEquals("开通VIP", text(main, R.id.to_vip_bt));
        assertEquals(View.GONE, main.findViewById(R.id.logout_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.zhuxiao_ment).getVisibility());
    }

    @Test
    public void aboutShowsVersionAndPagesOpen() throws Exception {
        MainActivity main = meTab().get();
        main.findViewById(R.id.user_privacy).performClick();
        H5WebActivity page = next(main, H5WebActivity.class);
        assertEquals("用户协议", text(page, R.id.title_tv));
        // The loaded URL is compared with Config's value for the same context, so the test does
        // not depend on the URL itself.
        assertEquals(Config.getUserAgree(main), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // agree_ment opens the privacy page, while user_privacy above opened the user agreement.
        main.findViewById(R.id.agree_ment).performClick();
        assertEquals(Config.getPravacy(main), shadowOf((WebView) next(main, H5WebActivity.class)
                .findViewById(R.id.web_view)).getLastLoadedUrl());

        main.findViewById(R.id.set_about_us).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertTrue(version != null && !version.isEmpty());
        // The version line is built from the package's versionName, which must not be empty.
        assertEquals("版本号：V" + version, text(about, R.id.app_version));
        about.findViewById(R.id.user_tv).performClick();
        page = next(about, H5WebActivity.class);
        assertEquals(Config.getUserAgree(about), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        about.findViewById(R.id.private_tv).performClick();
        page = next(about, H5WebActivity.class);
        assertEquals("隐私政策", text(page, R.id.title_tv));
        assertEquals(Config.getPravacy(about), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void cancelNeedsTickThenClosesAccountAndLogsOut() {
        login("13800000002");
        MainActivity main = meTab().get();
        main.findViewById(R.id.zhuxiao_ment).performClick();
        // peek leaves the for-result entry in the queue, so next() can still take it. The kept
        // intent is used later to deliver the result back to MainActivity.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        CancelActivity cancel = next(main, CancelActivity.class);

        cancel.findViewById(R.id.cancel_acc).performClick();
        // Without the box ticked, the click only shows a toast and the screen stays open.
        assertEquals("请先勾选并同意账号注销协议！", ShadowToast.getTextOfLatestToast());
        assertFalse(cancel.isFinishing());

        ((CheckBox) cancel.findViewById(R.id.cancel_box)).setChecked(true);
        cancel.findViewById(R.id.cancel_acc).performClick();
        // isFinishing serves as the completion signal, and the finished screen must leave
        // RESULT_OK for its caller.
        waitFor("the account closed", 10000, cancel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());

        // The old token no longer opens the account on the backend.
        MainViewModel vm = new MainViewModel();
        vm.getMemberOrderList();
        waitFor("the reply", 10000, () -> vm.getErrorMesageMutableLiveData().getValue() != null);
        assertEquals(401, vm.getErrorMesageMutableLiveData().getValue().code);

        // The local logout is checked only after MainActivity gets the result: the toast, the
        // cleared user bean and app_name as the name.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast());
        assertNull(InitApp.getUserBean());
        assertEquals(main.getString(R.string.app_name), text(main, R.id.user_name));
    }

    @Test
    public void feedbackNeedsTextThenGoesToMail() {
        MainActivity main = meTab().get();
        main.findViewById(R.id.help_control).performClick();
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        feedback.findViewById(R.id.send_btn).performClick();
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        // With empty text there is only a toast, and no activity is started.
        assertNull(shadowOf(feedback).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("保存后的视频没有声音");
        feedback.findViewById(R.id.send_btn).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT. That inner intent is a
        // SENDTO with a mailto data URI and the typed feedback as EXTRA_TEXT.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("保存后的视频没有声音", mail.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.email_ry).performClick();
        mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The email row both starts the mail intent and copies the bare address, without the
        // mailto prefix, to the clipboard.
        assertEquals("feedback@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
