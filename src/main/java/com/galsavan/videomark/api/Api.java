/*
 * Builds and caches one Retrofit Service for the backend, with Gson for response bodies and
 * RxJava2 Observables as return types. getInstance rebuilds it whenever Config.BASE_URL no longer
 * matches the url it was built with. An OkHttp interceptor adds the stored token as a header when
 * one is saved. Callers supply the sign and requestTime values themselves.
 */
package com.galsavan.videomark.api;

import android.text.TextUtils;

import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.bean.MemberOrder;
import com.galsavan.videomark.bean.UserBean;
import com.galsavan.videomark.bean.VideoBean;
import com.galsavan.videomark.bean.VipBean;
import com.galsavan.videomark.config.Config;
import com.galsavan.videomark.wxpay.WXPayInfo;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 后台接口。地址取自 Config.BASE_URL，地址改变后下次 getInstance 会重建客户端。
 * 所有请求都是 POST 表单，带 sign 和 requestTime；已登录时请求头带 token。
 */
public class Api {

    private static Service service;
    private static String serviceUrl;

    /**
     * Synchronized so two threads cannot build clients at the same time or read a half-updated
     * service and serviceUrl pair.
     */
    public static synchronized Service getInstance() {
        if (service == null || !Config.BASE_URL.equals(serviceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String token = InitApp.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            // header() replaces any token header already on the request.
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            // Retrofit requires a base url ending in "/"; the relative paths such as "api/login"
            // are resolved against it.
            service = new Retrofit.Builder()
                    .baseUrl(Config.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class);
            // Recorded only after the build succeeds, so a failed build is tried again on the next
            // call.
            serviceUrl = Config.BASE_URL;
        }
        return service;
    }

    public interface Service {

        /**
         * Each Observable is cold: every subscription sends its own POST, with fields form-encoded
         * in parameter order.
         */
        @FormUrlEncoded
        @POST("api/getCode")
        Observable<Result> getCode(@Field("sign") String sign, @Field("requestTime") String requestTime,
                                   @Field("phone") String phone);

        @FormUrlEncoded
        @POST("api/login")
        Observable<Result<UserBean>> login(@Field("sign") String sign, @Field("requestTime") String requestTime,
                                           @Field("phone") String phone, @Field("code") String code,
                                           @Field("phone_id") String phone_id);

        @FormUrlEncoded
        @POST("api/close_account")
        Observable<Result> close_account(@Field("sign") String sign, @Field("requestTime") String requestTime);

        @FormUrlEncoded
        @POST("api/info")
        Observable<Result<UserBean>> info(@Field("sign") String sign, @Field("requestTime") String requestTime);

        @FormUrlEncoded
        @POST("api/waterConfig")
        Observable<Result<List<String>>> waterConfig(@Field("sign") String sign, @Field("requestTime") String requestTime,
                                                     @Field("type") String type);

        @FormUrlEncoded
        @POST("api/video")
        Observable<Result<VideoBean>> video(@Field("sign") String sign, @Field("requestTime") String requestTime,
                                            @Field("url") String url);

        @FormUrlEncoded
        @POST("api/image")
        Observable<Result<VideoBean>> image(@Field("sign") String sign, @Field("requestTime") String requestTime,
                                            @Field("url") String url);

        /**
         * The only endpoint that takes an int field, the id, along with device and app version
         * fields.
         */
        @FormUrlEncoded
        @POST("api/getPayParams")
        Observable<Result<WXPayInfo>> getPayParams(@Field("sign") String sign, @Field("id") int id,
                                                   @Field("requestTime") String requestTime,
                                                   @Field("unit_type") String unit_type,
                                                   @Field("system_version") String system_version,
                                                   @Field("app_version") String app_version);

        @FormUrlEncoded
        @POST("api/getMemberConfig")
        Observable<Result<List<VipBean>>> getMemberConfig(@Field("sign") String sign, @Field("requestTime") String requestTime);

        @FormUrlEncoded
        @POST("api/getMemberOrderList")
        Observable<Result<List<MemberOrder>>> getMemberOrderList(@Field("sign") String sign, @Field("requestTime") String requestTime);
    }
}
