/*
 * Request object adding a single code string to the token and uuid inherited from BaseRequest.
 */
package com.altevik.huibaike.entity.request;

/**
 * 注册后录入队长：code 为队长ID或邀请码。
 */
public class InviteCodeRequest extends BaseRequest {

    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
