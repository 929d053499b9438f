/*
 * Tests login and buying through Robolectric-built activities against BackendServer. The server's
 * printed lines (SMS codes, order ids) are read from a captured System.out, which captureOut
 * installs before each test and restoreOut removes after it. Background work is awaited with
 * waitFor, which runs the paused main looper while polling a condition. Logged-in state is checked
 * through InitApp's static user, token and user type, and activity results are handed back by hand
 * with receiveResult.
 */
package com.galsavan.videomark;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.videomark.server.BackendServer;
import com.galsavan.videomark.ui.activity.LoginActivity;
import com.galsavan.videomark.ui.activity.MemberInfoActivity;
import com.galsavan.videomark.ui.activity.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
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

/** Jobs 9 and 10: SMS login, the VIP centre's plans and purchase, and the order records. */
public class AccountTest extends AppTestSupport {

    /**
     * Holds everything printed during one test. It is never cleared, so logged searches the whole
     * text and earlier lines can still match.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @Before
    public void captureOut() {
        // the stand-in prints the SMS codes and orders it makes
        systemOut = System.out;
        // Autoflush makes each println reach the buffer at once, so polling in logged sees it
        // without delay.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOut() {
        // Puts the real stdout back so that output after this test is not captured.
        System.setOut(systemOut);
    }

    /** The first group of the stand-in's log line, waited for. */
    private String logged(String regex) {
        // find() returns the earliest match in the buffer, so a pattern that occurs twice yields
        // its first occurrence.
        Pattern pattern = Pattern.compile(regex);
        String[] found = new String[1];
        waitFor(regex, 10000, () -> {
            Matcher m = pattern.matcher(out.toString());
            // The assignment inside the condition stores group 1. If that group took no part in
            // the match, it is null and polling goes on until the 10 s timeout.
            return m.find() && (found[0] = m.group(1)) != null;
        });
        return found[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // count.
        waitFor(text, 10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the login screen the way the caller asked for it and fills in a number. */
    private static LoginActivity openLogin(ShadowActivity.IntentForResult started, String phone) {
        // The caller must have launched LoginActivity. Building from that same intent keeps its
        // extras, and the helper also ticks the agreement box so the login checks can pass.
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        ((CheckBox) login.findViewById(R.id.check_iv)).setChecked(true);
        return login;
    }

    private void logIn(LoginActivity login, String phone) {
        // Requesting a code makes the server print it; logged reads it back for this phone.
        login.findViewById(R.id.get_code).performClick();
        ((EditText) login.findViewById(R.id.verify_code)).setText(logged("\\[sms\\] code for " + phone + ": (\\d{6})"));
        login.findViewById(R.id.login).performClick();
        // LoginActivity finishing is the sign that login completed; its result code is checked
        // next.
        waitFor("login", 10000, login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void smsLoginStoresAndShowsTheUser() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // With no user logged in, the name field shows the login prompt, and tapping it opens
        // LoginActivity for a result.
        assertEquals("立即登录", text(vip, R.id.user_name));
        vip.findViewById(R.id.user_name).performClick();
        ShadowActivity.IntentForResult started = shadowOf(vip).getNextStartedActivityForResult();
        // "1380013800" has only ten digits, so the first code request is refused with a toast
        // before any request is sent.
        LoginActivity login = openLogin(started, "1380013800");

        login.findViewById(R.id.get_code).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.phone_number)).setText("13800138000");
        login.findViewById(R.id.get_code).performClick();
        waitForToast("验证码已发送");
        String code = logged("\\[sms\\] code for 13800138000: (\\d{6})");

        EditText codeField = login.findViewById(R.id.verify_code);
        // Picks a six-digit code that cannot equal the real one: 654321 if the server happened to
        // send 123456, otherwise 123456.
        codeField.setText(code.equals("123456") ? "654321" : "123456");
        login.findViewById(R.id.login).performClick();
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        // A rejected code leaves the activity open and no user stored.
        assertNull(InitApp.getUserBean());

        codeField.setText(code);
        login.findViewById(R.id.login).performClick();
        waitFor("login", 10000, login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The stored name masks the middle four digits: 13800138000 becomes 138****8000.
        assertEquals("138****8000", InitApp.getUserBean().getName());
        assertFalse(InitApp.getToken().isEmpty());

        // VipActivity updates only when the login result is handed back to it; it then shows the
        // success toast and the masked name.
        shadowOf(vip).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("138****8000", text(vip, R.id.user_name));
    }

    @Test
    public void loginChecksComeBeforeTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.phone_number);
        EditText code = login.findViewById(R.id.verify_code);
        // Each row holds a phone, a code and the expected toast. The checks are read
        // synchronously, with no waitFor, so every one fires before anything reaches the server.
        String[][] cases = {
                {"13800138000", "123456", "请先勾选并同意用户协议和隐私政策！"},
                {"12800138000", "123456", "请输入正确的手机号码！"},
                {"13800138000", " ", "验证码不能为空！"},
                {"13800138000", "12345", "请输入正确的验证码！"}};
        for (String[] c : cases) {
            ((CheckBox) login.findViewById(R.id.check_iv)).setChecked(c != cases[0]);
            phone.setText(c[0]);
            code.setText(c[1]);
            login.findViewById(R.id.login).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void buyingWithoutWeChatEndsUnpaidAndRecordsListPaidOrders() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The plans load from the server; the yearly price appearing marks the load as done.
        waitFor("plans", 10000, () -> "98.0".equals(text(vip, R.id.nian_tv2)));
        assertEquals("月会员 18.0 年会员", text(vip, R.id.yue_tv) + " " + text(vip, R.id.yue_tv2) + " " + text(vip, R.id.nian_tv));

        vip.findViewById(R.id.buy_tv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(vip).getNextStartedActivityForResult();
        // Buying while logged out sends the user to login first, the same way the name field does.
        logIn(openLogin(started, "13900139000"), "13900139000");
        shadowOf(vip).receiveResult(started.intent, Activity.RESULT_OK, null);

        // the yearly tile chooses the second plan; buying submits it and reaches WeChat, which is missing here
        vip.findViewById(R.id.nian_ly).performClick();
        vip.findViewById(R.id.buy_tv).performClick();
        // Dialog shown while the order is submitted; it must close once the payment attempt ends.
        Dialog submitting = ShadowDialog.getLatestDialog();
        assertTrue(submitting.isShowing());
        waitForToast("未安装微信");
        assertFalse(submitting.isShowing());
        // The order is still recorded, unpaid, for plan 2 (yearly) and this phone.
        String yearly = logged("\\[order\\] (wx\\d+) plan 2 for 13900139000, unpaid");
        assertEquals("支付结果：4;;FAILURE", ShadowLog.getLogsForTag("XHXDEBUG").get(0).msg.replace("XHXDEBUG", ""));
        // With nothing paid, the user type stays 0 and the user id stays hidden.
        assertEquals(0, InitApp.getUserType());
        assertEquals(View.GONE, vip.findViewById(R.id.user_id).getVisibility());

        vip.findViewById(R.id.yue_ly).performClick();
        vip.findViewById(R.id.buy_tv).performClick();
        String monthly = logged("\\[order\\] (wx\\d+) plan 1 for 13900139000, unpaid");

        // records: only paid orders, newest first
        vip.findViewById(R.id.menu_tv).performClick();
        Intent records = shadowOf(vip).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), records.getComponent().getClassName());
        MemberInfoActivity none = Robolectric.buildActivity(MemberInfoActivity.class, records).setup().get();
        // No order is paid yet, so the empty view shows and the list is hidden.
        waitFor("empty view", 10000, () -> none.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.recyclerview).getVisibility());

        // markPaid returns true for each known order id.
        assertTrue(BackendServer.markPaid(yearly));
        assertTrue(BackendServer.markPaid(monthly));
        // A new activity from the same intent loads the records again, now with both orders paid.
        MemberInfoActivity two = Robolectric.buildActivity(MemberInfoActivity.class, records).setup().get();
        RecyclerView list = two.findViewById(R.id.recyclerview);
        waitFor("records", 10000, () -> list.getChildCount() == 2);
        assertEquals(View.GONE, two.findViewById(R.id.empty_container).getVisibility());
        // The monthly order was made last and is listed first: newest first.
        assertEquals("微信充值月会员 -18.0", row(list, 0));
        assertEquals("微信充值年会员 -98.0", row(list, 1));
    }

    private static String row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out; the
        // child-count wait above ensures both rows exist.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.title_tv)).getText() + " "
                + ((TextView) item.findViewById(R.id.member_price)).getText();
    }
}
