package com.altevik.huibaike.share;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.altevik.huibaike.entity.been.ShareWeiChatBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存当前选中的分享客户端，并把微信请求发到该客户端的消息入口（包名和 appid 取自分享客户端列表）。
 */
public class MMessageAct {

    private static List<ShareWeiChatBeen> mShareClient = new ArrayList<>();

    public static void setShareClient(List<ShareWeiChatBeen> shareClient) {
        mShareClient = shareClient;
    }

    public static boolean send(Context context, BaseReq req) {
        if (mShareClient == null || mShareClient.isEmpty()) {
            return false;
        }
        ShareWeiChatBeen client = mShareClient.get(0);
        Bundle bundle = new Bundle();
        req.toBundle(bundle);

        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = client.getPackageName();
        args.targetClassName = MMessageActV2.MM_MSG_ENTRY_CLASS_NAME;
        args.content = "weixin://sendreq?appid=" + client.getAppId();
        args.bundle = bundle;
        Log.i("gao", "share to " + client.getPackageName() + " appId: " + client.getAppId());
        return MMessageActV2.send(context, args);
    }
}
