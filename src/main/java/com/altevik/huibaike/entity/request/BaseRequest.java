package com.altevik.huibaike.entity.request;

import com.altevik.huibaike.sp.RequestSp;

/**
 * 所有请求的公共参数：登录后的 token 和设备 uuid。请求对象经 JSON.toJSONString 转成表单字段，
 * 所以这里通过 getter 输出 token 和 uuid。token 为静态值，登录成功时设置，退出登录时清空。
 */
public class BaseRequest {

    /**
     * Static, so every request object sends whatever token is current at the moment it is
     * serialized.
     */
    public static String token = "";

    public String getToken() {
        return token;
    }

    /**
     * Read afresh from RequestSp on each call, not cached here.
     */
    public String getUuid() {
        return RequestSp.getUUID();
    }
}
