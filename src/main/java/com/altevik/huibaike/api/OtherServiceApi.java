/*
 * Declares the heartbeat, base config, image verification code, code check and upgrade check
 * calls.
 */
package com.altevik.huibaike.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * testAlive is a GET with no parameters, so MyApplication's signing interceptor leaves it
 * unsigned. The form POST calls are signed, and all calls return raw bodies.
 */
public interface OtherServiceApi {

    /**
     * 心跳
     */
    @GET("rep/app/zctt/config.txt")
    Observable<ResponseBody> testAlive();

    /**
     * 获取网络请求的基础信息
     */
    @FormUrlEncoded
    @POST("fetch-config")
    Observable<ResponseBody> getConfig(@FieldMap Map<String,String> map);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("image-valid-code")
    Observable<ResponseBody> getPictureCode(@FieldMap Map<String, String> map);

    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("image-valid-code-check")
    Observable<ResponseBody> validPictureCode(@FieldMap Map<String, String> map);

    /**
     * 检测升级
     */
    @FormUrlEncoded
    @POST("check-upgrade")
    Observable<ResponseBody> checkUpdate(@FieldMap Map<String, String> map);
}
