/*
 * Runs the app's network calls for login, user info, watermark config, link parsing, WeChat
 * payment and membership, and publishes their results as LiveData for the UI. Each request method
 * follows the same path. It puts the current time under "requestTime", adds its parameters to the
 * map, signs the map with NetUtil.getRequestSign, and calls the Api singleton on the io scheduler.
 * Results are observed on the main thread. A code of 200 posts the data to that method's LiveData.
 * Any other code, and most errors, go to errorMesageMutableLiveData, with thrown errors first
 * mapped by onErrorMessage. Login and info also save the user as JSON under "user_bean" through
 * InitApp.
 */
package com.galsavan.videomark.viewModel.home;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.azhon.basic.lifecycle.BaseViewModel;
import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.api.Api;
import com.galsavan.videomark.api.Result;
import com.galsavan.videomark.bean.ErrorMesage;
import com.galsavan.videomark.bean.MemberOrder;
import com.galsavan.videomark.bean.UserBean;
import com.galsavan.videomark.bean.VideoBean;
import com.galsavan.videomark.bean.VipBean;
import com.galsavan.videomark.utils.GsonUtils;
import com.galsavan.videomark.utils.LogUtils;
import com.galsavan.videomark.utils.NetUtil;
import com.galsavan.videomark.utils.SystemUtil;
import com.galsavan.videomark.wxpay.WXPayInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.HttpException;

public class MainViewModel extends BaseViewModel {

    /**
     * Set to true only when getCode succeeds. Failures arrive on the error LiveData instead, never
     * as false here.
     */
    protected MutableLiveData<Boolean> codeResultBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Filled by both video() and image(), so an observer can't tell from the value alone which
     * request produced it.
     */
    protected MutableLiveData<VideoBean> videoBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Receives waterConfig results only when type is "video". Every other type goes to
     * listImageMutableLiveData.
     */
    protected MutableLiveData<List<String>> listMutableLiveData = new MutableLiveData<>();
    protected MutableLiveData<List<String>> listImageMutableLiveData = new MutableLiveData<>();
    protected MutableLiveData<UserBean> userBeanMutableLiveData = new MutableLiveData<>();     //用户
    protected MutableLiveData<WXPayInfo> wxPayInfoMutableLiveData = new MutableLiveData<>();     //微信信息
    protected MutableLiveData<Boolean> showDialogMutableLiveData = new MutableLiveData<>();     //是否显示对话框
    protected MutableLiveData<List<VipBean>> listvipMutableLiveData = new MutableLiveData<>();     //vip信息
    protected MutableLiveData<List<MemberOrder>> listMemberOrderMutableLiveData = new MutableLiveData<>();
    protected MutableLiveData<Boolean> closeAccountResultBeanMutableLiveData = new MutableLiveData<>();     //注销

    public MutableLiveData<Boolean> getCodeResultBeanMutableLiveData() {
        return codeResultBeanMutableLiveData;
    }

    public MutableLiveData<VideoBean> getVideoBeanMutableLiveData() {
        return videoBeanMutableLiveData;
    }

    public MutableLiveData<List<String>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public MutableLiveData<List<String>> getListImageMutableLiveData() {
        return listImageMutableLiveData;
    }

    public MutableLiveData<UserBean> getUserBeanMutableLiveData() {
        return userBeanMutableLiveData;
    }

    public MutableLiveData<WXPayInfo> getWxPayInfoMutableLiveData() {
        return wxPayInfoMutableLiveData;
    }

    public MutableLiveData<Boolean> getShowDialogMutableLiveData() {
        return showDialogMutableLiveData;
    }

    public MutableLiveData<List<VipBean>> getListvipMutableLiveData() {
        return listvipMutableLiveData;
    }

    public MutableLiveData<List<MemberOrder>> getListMemberOrderMutableLiveData() {
        return listMemberOrderMutableLiveData;
    }

    public MutableLiveData<Boolean> getCloseAccountResultBeanMutableLiveData() {
        return closeAccountResultBeanMutableLiveData;
    }

    /**
     * Single error channel for every request method. It carries either the server's code and
     * message or a local code from onErrorMessage.
     */
    private MutableLiveData<ErrorMesage> errorMesageMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<ErrorMesage> getErrorMesageMutableLiveData() {
        return errorMesageMutableLiveData;
    }

    /**
     * The signature covers both requestTime and phone. The timestamp sent is read back from the
     * map, so the signed value and the sent value are always the same string.
     */
    public void getCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        map.put("phone", phone);
        final String sign = NetUtil.getRequestSign(map);

        Api.getInstance().getCode(sign, map.get("requestTime"), phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.code==200){
                            getCodeResultBeanMutableLiveData().postValue(true);
                        }else {
                            // A non-200 reply is passed to the UI with the server's own code and
                            // message.
                            getErrorMesageMutableLiveData().postValue(new ErrorMesage(result.code,result.message));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("-main-", "Throwable==>" + e.getMessage());
                        getErrorMesageMutableLiveData().postValue(onErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Signs requestTime, phone, code and phone_id together, and sends the same four values to the
     * Api.
     */
    public void login(String phone,String code,String phone_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        map.put("phone", phone);
        map.put("code", code);
        map.put("phone_id", phone_id);
        final String sign = NetUtil.getRequestSign(map);

        Api.getInstance().login(sign, map.get("requestTime"), phone,code,phone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<UserBean> result) {
                        if (result.code==200){
                            LogUtils.i("登录 onSuccess");
                            // The user JSON and the token are stored before the LiveData is
                            // posted, so observers that read InitApp in response already see the
                            // new login state.
                            InitApp.saveString("user_bean",GsonUtils.beanToJSONString(result.data));//保存用户信息
                            InitApp.setToken(result.data.getToken());

                            getUserBeanMutableLiveData().postValue(result.data);
                        }else {
                            getErrorMesageMutableLiveData().postValue(new ErrorMesage(result.code,result.message));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getErrorMesageMutableLiveData().postValue(onErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only requestTime is signed. The session appears to come from the token stored at login
     * rather than from any parameter here.
     */
    public void closeAccount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        final String sign = NetUtil.getRequestSign(map);

        Api.getInstance().close_account(sign, map.get("requestTime"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.code==200){
                            getCloseAccountResultBeanMutableLiveData().postValue(true);
                        }else {
                            getErrorMesageMutableLiveData().postValue(new ErrorMesage(result.code,result.message));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getErrorMesageMutableLiveData().postValue(onErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On a 200 reply it refreshes the stored user and posts it. A non-200 reply or a thrown error
     * posts nothing at all, so observers of the error LiveData are not told.
     */
    public void info() {
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        final String sign = NetUtil.getRequestSign(map);

        Api.getInstance().info(sign, map.get("requestTime"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<UserBean> result) {
                        // Logs the whole reply before the code is checked, so failed replies are
                        // logged as well.
                        Log.e("-main-","result==>"+result.toString());
                        if (result.code==200){
                            InitApp.saveString("user_bean",GsonUtils.beanToJSONString(result.data));
                            getUserBeanMutableLiveData().postValue(result.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Like info(), but it also decides the dialog flag and reports thrown errors. A non-200 reply
     * still posts nothing.
     */
    public void info(boolean showDialog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        final String sign = NetUtil.getRequestSign(map);

        Api.getInstance().info(sign, map.get("requestTime"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<UserBean> result) {
                        if (result.code==200){
                            InitApp.saveString("user_bean",GsonUtils.beanToJSONString(result.data));
                            getUserBeanMutableLiveData().postValue(result.data);
                            // With showDialog true, the flag is getVip() > 0: a vip value of 2
                            // posts true and 0 posts false. With showDialog false it always posts
                            // false, so observers get a value on every successful call.
                            if (showDialog) {
                                getShowDialogMutableLiveData().postValue(result.data.getVip()>0);
                            }else {
                                getShowDialogMutableLiveData().postValue(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getErrorMesageMutableLiveData().postValue(onErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The type goes into both the signature and the request. Errors and non-200 replies are
     * dropped silently, and neither list LiveData changes.
     */
    public void waterConfig(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        map.put("type", type);
        final String sign = NetUtil.getRequestSign(map);

        Api.getInstance().waterConfig(sign, map.get("requestTime"),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<String>> result) {
                        if (result.code==200){
                            // The literal "video" picks the video list. Any other value, including
                            // a different case such as "Video", goes to the image list.
                            if (type.equals("video")){
                                getListMutableLiveData().postValue(result.data);
                            }else {
                                getListImageMutableLiveData().postValue(result.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a link to parse as video. Success and failure are reported the same way as in image(),
     * which shares the same result LiveData.
     */
    public void video(String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        map.put("url", url);
        final String sign = NetUtil.getRequestSign(map);

        Api.getInstance().video(sign, map.get("requestTime"),url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<VideoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<VideoBean> result) {
                        if (result.code==200){
                            getVideoBeanMutableLiveData().postValue(result.data);
                        }else {
                            getErrorMesageMutableLiveData().postValue(new ErrorMesage(result.code,result.message));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getErrorMesageMutableLiveData().postValue(onErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as video() but on the image endpoint. Its result overwrites the same
     * videoBeanMutableLiveData.
     */
    public void image(String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        map.put("url", url);
        final String sign = NetUtil.getRequestSign(map);

        Api.getInstance().image(sign, map.get("requestTime"),url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<VideoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<VideoBean> result) {
                        if (result.code==200){
                            getVideoBeanMutableLiveData().postValue(result.data);
                        }else {
                            getErrorMesageMutableLiveData().postValue(new ErrorMesage(result.code,result.message));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getErrorMesageMutableLiveData().postValue(onErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The id is signed as its decimal string but sent as an int, so both must render the same. The
     * signed unit_type, system_version and app_version are exactly the values sent.
     */
    public void wxPay(int id,String app_version) {
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        map.put("id", String.valueOf(id));
        // Joins brand and model with an underscore: brand B and model M give "B_M".
        String unitType = SystemUtil.getDeviceBrand()+"_"+SystemUtil.getSystemModel();
        String system_version = SystemUtil.getSystemVersion();
        map.put("unit_type", unitType);
        map.put("system_version", system_version);
        map.put("app_version", app_version);
        final String sign = NetUtil.getRequestSign(map);

        Api.getInstance().getPayParams(sign,id, map.get("requestTime"), unitType, system_version, app_version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<WXPayInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<WXPayInfo> result) {
                        if (result.code==200) {
                            // The payment parameters are only posted here. Starting the payment
                            // itself is left to whoever observes this LiveData.
                            getWxPayInfoMutableLiveData().postValue(result.data);
                        }else {
                            getErrorMesageMutableLiveData().postValue(new ErrorMesage(result.code,result.message));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getErrorMesageMutableLiveData().postValue(onErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only requestTime is signed. A 200 reply is sorted before it is published.
     */
    public void getMemberConfig() {
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        final String sign = NetUtil.getRequestSign(map);

        Api.getInstance().getMemberConfig(sign, map.get("requestTime"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<VipBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<VipBean>> result) {
                        if (result.code==200) {
                            // Sorts the server's list in place with VipBean.OrderSortUtil before
                            // posting, so observers get it already in that comparator's order.
                            Collections.sort(result.data, new VipBean.OrderSortUtil());
                            getListvipMutableLiveData().postValue(result.data);
                        }else {
                            getErrorMesageMutableLiveData().postValue(new ErrorMesage(result.code,result.message));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getErrorMesageMutableLiveData().postValue(onErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the member's order list on a 200 reply. Non-200 replies and thrown errors go to the
     * error LiveData like the other methods.
     */
    public void getMemberOrderList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        final String sign = NetUtil.getRequestSign(map);

        Api.getInstance().getMemberOrderList(sign, map.get("requestTime"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<MemberOrder>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<MemberOrder>> result) {
                        if (result.code==200) {
                            getListMemberOrderMutableLiveData().postValue(result.data);
                        }else {
                            getErrorMesageMutableLiveData().postValue(new ErrorMesage(result.code,result.message));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getErrorMesageMutableLiveData().postValue(onErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Maps a thrown error to a local code, not to the server's HTTP status. ConnectException gives
     * 403 with a network-check message. Any Retrofit HttpException gives 500, so a 404 reply also
     * becomes 500. Anything else, such as a timeout or a parsing error, falls to 405 with an
     * internal-error message.
     */
    public ErrorMesage onErrorMessage(Throwable e){
        int code = 405;
        String message = "内部错误";
        if (e instanceof ConnectException) {
            code = 403;
            message = "请检查网络！";
        }else if (e instanceof HttpException) {
            code = 500;
            message = "服务器异常";
        }
        return new ErrorMesage(code,message);
    }
}
