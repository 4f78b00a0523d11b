/*
 * Request body for WeChat login: it adds the authorization code and the invite code to the
 * BaseRequest fields, and both stay null until set.
 */
package com.altevik.huibaike.entity.request;

/**
 * 微信登录：code 为微信授权码，inviter 为邀请码。
 */
public class WechatLoginRequest extends BaseRequest {

    String code;
    String inviter;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }
}
