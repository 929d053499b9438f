/*
 * Calls MainViewModel directly, without an activity, and reads the results from its LiveData.
 * onErrorMessage must map thrown exceptions to local codes, and a rejected getCode reply must fill
 * only the error LiveData. info(true) must post the VIP flag. The VIP test logs in through
 * MeTest.login, pays with wxPay and BackendServer.markPaid, then stops the server to get the
 * connection error.
 */
package com.galsavan.videomark;

import com.galsavan.videomark.bean.ErrorMesage;
import com.galsavan.videomark.server.BackendServer;
import com.galsavan.videomark.viewModel.home.MainViewModel;

import org.junit.Test;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules of MainViewModel's replies: error codes, the error LiveData and the VIP flag of info(true). */
public class MainViewModelTest extends AppTestSupport {

    @Test
    public void thrownErrorsMapToLocalCodes() {
        MainViewModel vm = new MainViewModel();
        assertEquals(403, vm.onErrorMessage(new ConnectException("refused")).code);
        // The HTTP status is not passed through: a 404 reply comes back as code 500.
        assertEquals(500, vm.onErrorMessage(new HttpException(
                Response.error(404, ResponseBody.create(null, "")))).code);
        assertEquals(405, vm.onErrorMessage(new SocketTimeoutException("timeout")).code);
    }

    @Test
    public void non200ReplyReachesErrorLiveData() {
        MainViewModel vm = new MainViewModel();
        // A 5-digit phone number is sent here. The expected reply is code 400 with the
        // phone-format message, and the result LiveData must stay null.
        vm.getCode("12345");
        waitFor("the reply", 10000, () -> vm.getErrorMesageMutableLiveData().getValue() != null);
        ErrorMesage error = vm.getErrorMesageMutableLiveData().getValue();
        assertEquals(400, error.code);
        assertEquals("手机号格式不正确", error.errorMessage);
        assertEquals(null, vm.getCodeResultBeanMutableLiveData().getValue());
    }

    @Test
    public void infoTruePostsVipFlag() {
        MainViewModel vm = MeTest.login("13800000003");
        assertEquals(false, info(vm, true));

        vm.wxPay(1, "1.0.0");
        waitFor("the pay parameters", 10000, () -> vm.getWxPayInfoMutableLiveData().getValue() != null);
        assertTrue(BackendServer.markPaid(vm.getWxPayInfoMutableLiveData().getValue().prepayid));
        // After payment, info(false) still posts false. Only info(true) posts true, and
        // getUserType() then reads 1.
        assertEquals(false, info(vm, false));
        assertEquals(true, info(vm, true));
        assertEquals(1, InitApp.getUserType());

        // With the server stopped, the call cannot connect, which onErrorMessage maps to 403, as
        // in the first test.
        BackendServer.stop();
        vm.info(true);
        waitFor("the error", 10000, () -> vm.getErrorMesageMutableLiveData().getValue() != null);
        assertEquals(403, vm.getErrorMesageMutableLiveData().getValue().code);
    }

    private static Boolean info(MainViewModel vm, boolean showDialog) {
        // The LiveData is cleared first, so the wait below sees the value from this call and not
        // one left by an earlier call.
        vm.getShowDialogMutableLiveData().setValue(null);
        vm.info(showDialog);
        waitFor("user info", 10000, () -> vm.getShowDialogMutableLiveData().getValue() != null);
        return vm.getShowDialogMutableLiveData().getValue();
    }
}
