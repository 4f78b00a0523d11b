/*
 * Request body for the share-client list, adding one field to what BaseRequest carries.
 */
package com.altevik.huibaike.entity.request;

/**
 * 获取分享客户端列表：v 为应用 versionName。
 */
public class ShareClientInfoRequest extends BaseRequest {

    String v;

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
