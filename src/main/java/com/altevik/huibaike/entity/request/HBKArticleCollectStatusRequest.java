/*
 * Request object adding a uri string and an integer action to BaseRequest's token and uuid; action
 * reads 0 when never set.
 */
package com.altevik.huibaike.entity.request;

/**
 * 文章收藏/浏览记录：uri 为文章地址，action 0 查询 1 收藏(记录) 2 取消收藏。
 */
public class HBKArticleCollectStatusRequest extends BaseRequest {

    String uri;
    int action;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
