/*
 * Declares form-encoded POST calls for WeChat login, phone binding and its SMS code, teacher info
 * and share reporting. Each returns the raw ResponseBody.
 */
package com.altevik.huibaike.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * bindWechatPhoneV4 here and bindWechatPhone in LoginServiceApi hit separate endpoints, so check
 * which one a screen uses before changing either.
 */
public interface QxzServiceApi {

    /**
     * 绑定微信手机号
     */
    @FormUrlEncoded
    @POST("wechat-user-band-phone-v4")
    Observable<ResponseBody> bindWechatPhoneV4(@FieldMap Map<String, String> map);

    /**
     * 获取教师信息
     */
    @FormUrlEncoded
    @POST("get-teacher-info")
    Observable<ResponseBody> getTeacherInfo(@FieldMap Map<String, String> map);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("user-login-by-wechat-v2")
    Observable<ResponseBody> loginByWechat(@FieldMap Map<String, String> map);

    /**
     * 发送微信绑定手机号的短信验证码(V3接口)
     */
    @FormUrlEncoded
    @POST("sms-send-wechat-band-phone-code-v3")
    Observable<ResponseBody> sendWechatSmsV3(@FieldMap Map<String, String> map);

    /**
     * 上报分享信息
     */
    @FormUrlEncoded
    @POST("rec-client-share-info")
    Observable<ResponseBody> reportShareInfo(@FieldMap Map<String, String> map);
}
