/*
 * Checks the pay package's outcome routing and its WeChat request path under Robolectric. One
 * shared listener records each outcome it hears as a string in heard, and both tests assert that
 * list in order. JUnit builds a new test object for each test, so each test starts with an empty
 * list. The first test drives a PayController directly. The second swaps Pay's static WeChat
 * handle for a recording proxy, sends a request, then replays WeChat answers through
 * WXPayEntryActivity.
 */
package com.galsavan.videomark;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.galsavan.videomark.bean.WXPayParams;
import com.galsavan.videomark.pay.Pay;
import com.galsavan.videomark.pay.PayController;
import com.galsavan.videomark.pay.PaymentError;
import com.galsavan.videomark.pay.PaymentParams;
import com.galsavan.videomark.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay package's rules: who handles an outcome, the WeChat request and the one answer it gets. */
public class PayTest extends AppTestSupport {

    /**
     * Outcomes in arrival order, as "success", "failure <type>" or "cancel <type>", so one
     * assertEquals can compare the whole sequence.
     */
    private final List<String> heard = new ArrayList<>();

    private final Pay.PayListener listener = new Pay.PayListener() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onFailure(PaymentError paymentError) {
            heard.add("failure " + paymentError.errorType);
        }

        @Override
        public void onCancel(PaymentError paymentError) {
            heard.add("cancel " + paymentError.errorType);
        }
    };

    @Test
    public void controllerListenerClaimsTheOutcome() {
        List<String> hooks = new ArrayList<>();
        PayController controller = new PayController(Robolectric.buildActivity(Activity.class).get()) {
            @Override
            protected void paySuccess() {
                hooks.add("success");
            }

            @Override
            protected void payFailure(PaymentError paymentError) {
                hooks.add("failure " + paymentError.errorType);
            }

            @Override
            protected void payCancel(PaymentError paymentError) {
                hooks.add("cancel " + paymentError.errorType);
            }
        };
        // No listener is set yet, so the controller's own paySuccess hook runs; this is the first
        // "success" in hooks.
        controller.onSuccess();
        // A one-element array lets the anonymous listener read a value the test changes later;
        // true means the listener claims the outcome.
        boolean[] claim = {true};
        controller.setPayControllerListener(new PayController.PayControllerListener() {
            @Override
            public boolean onSuccess() {
                listener.onSuccess();
                return claim[0];
            }

            @Override
            public boolean onFailure(PaymentError paymentError) {
                listener.onFailure(paymentError);
                return claim[0];
            }

            @Override
            public boolean onCancel(PaymentError paymentError) {
                listener.onCancel(paymentError);
                return claim[0];
            }
        });
        // While the listener returns true, these three outcomes reach heard only and the hooks
        // stay silent; -1 arrives as FAILURE and -2 as CANCEL.
        controller.onSuccess();
        controller.onCancel(PaymentError.weixinPayError(-2));
        controller.onFailure(PaymentError.weixinPayError(-1));
        // From here the listener declines, so each outcome reaches both heard and the matching
        // hook: the cancel below, and the MISS_PARAMS failure that pay(null) reports.
        claim[0] = false;
        controller.onCancel(PaymentError.weixinPayError(-2));
        controller.pay(null);

        assertEquals(Arrays.asList("success", "cancel CANCEL", "failure MISS_PARAMS"), hooks);
        assertEquals(Arrays.asList("success", "cancel CANCEL", "failure FAILURE", "cancel CANCEL",
                "failure MISS_PARAMS"), heard);
        // -5 maps to FAILURE, as -1 does.
        assertEquals(PaymentError.PaymentErrorType.FAILURE, PaymentError.weixinPayError(-5).errorType);
    }

    /**
     * Every field is filled, so weixinPay accepts it; the values differ from each other, so the
     * joined string below shows each one landed in its own PayReq field.
     */
    private static WXPayParams params() {
        WXPayParams wx = new WXPayParams();
        wx.appid = "app";
        wx.partnerid = "partner";
        wx.prepayid = "wx1";
        wx._package = "Sign=WXPay";
        wx.noncestr = "nonce";
        wx.timestamp = "1700000000";
        wx.sign = "SIGN";
        return wx;
    }

    /** WeChat hands its answer to the app's entry screen, as the SDK sends between apps. */
    private static void weChatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is packed into a Bundle, the form the SDK carries it in, and sent to
        // WXPayEntryActivity by class name.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records the activity start instead of launching it; the recorded Intent
        // builds the entry activity, which must be finishing right after it handles the answer.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void weChatRequestNeedsEveryFieldAndGetsOneAnswer() throws Exception {
        // WeChat is not installed here: a handle that says it is stands in just long enough to send the request
        List<PayReq> sent = new ArrayList<>();
        // Every sendReq call is recorded and answers true, isWXAppInstalled answers true, and
        // every other method answers false.
        IWXAPI installed = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? sent.add((PayReq) args[0])
                        : method.getName().equals("isWXAppInstalled"));
        // Pay keeps its handle in a static field, so the real one is read first and put back in
        // finally, even when an assertion fails, so that later tests see it again.
        Field wxapi = Pay.class.getDeclaredField("wxapi");
        wxapi.setAccessible(true);
        IWXAPI real = Pay.getWxapi();
        Pay pay = new Pay(Robolectric.buildActivity(Activity.class).setup().get());
        pay.setPayListener(listener);
        // The swap comes after the Pay is built, so only the two weixinPay calls see the proxy.
        wxapi.set(null, installed);
        try {
            WXPayParams blank = params();
            // One empty field is enough to stop the request: the listener hears MISS_PARAMS and
            // nothing is sent.
            blank.noncestr = "";
            pay.weixinPay(new PaymentParams(blank));
            assertEquals(Arrays.asList("failure MISS_PARAMS"), heard);
            assertTrue(sent.isEmpty());
            pay.weixinPay(new PaymentParams(params()));
        } finally {
            wxapi.set(null, real);
        }
        PayReq req = sent.get(0);
        // _package arrives as packageValue; the other fields keep their order.
        assertEquals("app partner wx1 Sign=WXPay nonce 1700000000 SIGN", String.join(" ", req.appId, req.partnerId,
                req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign));

        // The first answer, a cancel, reaches the listener; the failure after it is not heard,
        // because the payment takes only one answer.
        weChatAnswers(-2);
        weChatAnswers(-1);
        assertEquals(Arrays.asList("failure MISS_PARAMS", "cancel CANCEL"), heard);
    }
}
