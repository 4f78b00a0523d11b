/*
 * Declares the single call that sends the inviting teacher's code after registration, returning
 * the raw ResponseBody.
 */
package com.altevik.huibaike.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserServiceApi {

    /**
     * 注册后录入邀请老师
     */
    @FormUrlEncoded
    @POST("input-teacher-after-reg")
    Observable<ResponseBody> updateInviteCode(@FieldMap Map<String, String> map);
}
