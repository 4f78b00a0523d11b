package com.altevik.huibaike.share;

import com.altevik.huibaike.entity.been.ShareWeiChatBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存当前选中的分享客户端列表，ShareToWXUtil 从中取客户端的 appid。
 */
public class MMessageAct {

    private static List<ShareWeiChatBeen> mShareClient = new ArrayList<>();

    public static void setShareClient(List<ShareWeiChatBeen> shareClient) {
        mShareClient = shareClient;
    }

    public static List<ShareWeiChatBeen> getShareClient() {
        return mShareClient;
    }
}
