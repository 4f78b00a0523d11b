/*
 * Body of the share-client reply; it wraps the ShareWeiChatBeen list in its own object instead of
 * placing it directly in data.
 */
package com.altevik.huibaike.entity.result;

import com.altevik.huibaike.entity.been.ShareWeiChatBeen;

import java.util.List;

/**
 * 分享客户端列表。
 */
public class ShareClientBody {

    List<ShareWeiChatBeen> list;

    public List<ShareWeiChatBeen> getList() {
        return list;
    }

    public void setList(List<ShareWeiChatBeen> list) {
        this.list = list;
    }
}
