/*
 * Declares form-encoded POST calls for the SMS login code, the three login variants and binding a
 * WeChat account's phone by SMS code.
 */
package com.altevik.huibaike.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Every call returns the raw ResponseBody, so callers must read and parse the body themselves and
 * close it after use.
 */
public interface LoginServiceApi {

    /**
     * 获取登录短信验证码
     */
    @FormUrlEncoded
    @POST("sms-send-login")
    Observable<ResponseBody> sendLoginSmsCode(@FieldMap Map<String, String> map);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("reg-login-by-sms-code-pass")
    Observable<ResponseBody> login(@FieldMap Map<String, String> map);

    /**
     * 登录(验证码登录)
     */
    @FormUrlEncoded
    @POST("user-login-by-sms-code")
    Observable<ResponseBody> loginBySmsCode(@FieldMap Map<String, String> map);

    /**
     * 登录(一键登录)
     */
    @FormUrlEncoded
    @POST("user-login-by-phone-one-key")
    Observable<ResponseBody> loginByOneKey(@FieldMap Map<String, String> map);

    /**
     * 绑定微信手机号(短信验证)
     */
    @FormUrlEncoded
    @POST("wechat-user-band-phone-by-sms-code")
    Observable<ResponseBody> bindWechatPhone(@FieldMap Map<String, String> map);
}
