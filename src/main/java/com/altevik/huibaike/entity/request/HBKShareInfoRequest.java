/*
 * Request object adding a single uri string to the inherited token and uuid.
 */
package com.altevik.huibaike.entity.request;

/**
 * 获取文章分享信息：uri 为文章地址。
 */
public class HBKShareInfoRequest extends BaseRequest {

    String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
