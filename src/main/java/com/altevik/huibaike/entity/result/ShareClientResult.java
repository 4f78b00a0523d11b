/*
 * Typed envelope whose data object holds the share-client list one level further down, in
 * ShareClientBody.
 */
package com.altevik.huibaike.entity.result;

/**
 * 分享客户端列表，data 为 ShareClientBody。
 */
public class ShareClientResult extends BaseResult {

    ShareClientBody data;

    public ShareClientBody getData() {
        return data;
    }

    public void setData(ShareClientBody data) {
        this.data = data;
    }
}
