/*
 * Typed envelope that binds the user-info reply's data object to HBKUserInfoBody.
 */
package com.altevik.huibaike.entity.result;

/**
 * 用户信息，data 为 HBKUserInfoBody。
 */
public class HBKUserInfoResult extends BaseResult {

    HBKUserInfoBody data;

    public HBKUserInfoBody getData() {
        return data;
    }

    public void setData(HBKUserInfoBody data) {
        this.data = data;
    }
}
