/*
 * Request object adding seven strings to the inherited token and uuid: phone and code, phoneToken,
 * inviter, openId, androidId and onekeyFailMsg. Nothing here checks which fields are filled, so
 * any combination can be set and the rest read as null.
 */
package com.altevik.huibaike.entity.request;

/**
 * 登录/绑定手机号：短信验证码(phone、code)或一键登录(phoneToken)，附带邀请码、openId 和 androidId。
 */
public class RegisterRequest extends BaseRequest {

    String phone;
    String code;
    /**
     * Independent of phone and code; setting one leaves the others as they were.
     */
    String phoneToken;
    String inviter;
    String openId;
    String androidId;
    String onekeyFailMsg;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhoneToken() {
        return phoneToken;
    }

    public void setPhoneToken(String phoneToken) {
        this.phoneToken = phoneToken;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getOnekeyFailMsg() {
        return onekeyFailMsg;
    }

    public void setOnekeyFailMsg(String onekeyFailMsg) {
        this.onekeyFailMsg = onekeyFailMsg;
    }
}
