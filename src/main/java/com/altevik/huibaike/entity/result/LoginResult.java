package com.altevik.huibaike.entity.result;

/**
 * 登录结果：成功时 data 为 token；code 112 (需要注册)时 data 为微信 openId。
 */
public class LoginResult extends BaseResult {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
