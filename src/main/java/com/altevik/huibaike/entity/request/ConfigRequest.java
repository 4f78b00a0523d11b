/*
 * Request object adding one integer, v, to the token and uuid inherited from BaseRequest.
 */
package com.altevik.huibaike.entity.request;

/**
 * 获取配置：v 为应用 versionCode。
 */
public class ConfigRequest extends BaseRequest {

    int v;

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }
}
