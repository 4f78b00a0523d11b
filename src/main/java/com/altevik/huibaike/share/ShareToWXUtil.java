package com.altevik.huibaike.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.altevik.huibaike.R;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.entity.been.ShareWeiChatBeen;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 分享网页到微信：type 0 分享到会话，1 分享到朋友圈。用 MMessageAct 中所选分享客户端的 appid 发送。
 */
public class ShareToWXUtil {

    public static void share(Context context, int type, String url, String title, String description, String picture) {
        // 先取缩略图，取不到时用应用图标
        Glide.with(context)
                .asBitmap()
                .load(picture)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                        send(context, type, url, title, description, bitmap);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        send(context, type, url, title, description, resource);
                        return false;
                    }
                }).preload(100, 100);
    }

    private static void send(Context context, int type, String url, String title, String description, Bitmap thumb) {
        try {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title = title;
            wxMediaMessage.description = description;
            wxMediaMessage.thumbData = bmpToByteArray(context, thumb, false);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = System.currentTimeMillis() + "webpage";
            req.message = wxMediaMessage;
            req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

            String appId = getShareAppId();
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
            boolean result = api.sendReq(req);
            Log.i("gao", "share to wx appId: " + appId + " scene: " + req.scene + " result: " + result);
        } catch (Exception e) {
            Log.i("gao", "share error: " + e.toString());
        }
    }

    // 所选分享客户端的 appid，没有时用应用自己的 appid
    private static String getShareAppId() {
        List<ShareWeiChatBeen> clients = MMessageAct.getShareClient();
        if (clients != null && !clients.isEmpty() && !TextUtils.isEmpty(clients.get(0).getAppId())) {
            return clients.get(0).getAppId();
        }
        return Constant.WEICHAT_APPID;
    }

    /**
     * 缩略图转字节数组（JPEG）
     */
    public static byte[] bmpToByteArray(Context context, Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
