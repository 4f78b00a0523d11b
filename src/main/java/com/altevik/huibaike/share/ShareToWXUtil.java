/*
 * Loads a thumbnail through Glide, then builds a WeChat web-page message and hands it to
 * MMessageAct.send. share only starts the image load. The send happens later in Glide's callback:
 * on success with the loaded bitmap, on failure with the launcher icon, so a message is built in
 * both cases. Errors while building or sending are only logged.
 */
package com.altevik.huibaike.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.altevik.huibaike.R;

import java.io.ByteArrayOutputStream;

/**
 * 分享网页到微信：type 0 分享到会话，1 分享到朋友圈。请求经 MMessageAct 发到所选的分享客户端。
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
                        // Uses the app's launcher icon as the thumbnail so a failed picture load
                        // still produces a share.
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                        send(context, type, url, title, description, bitmap);
                        // Returning false lets Glide go on with its normal handling after this
                        // listener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The bitmap comes from preload at 100 by 100 with no view target, so it
                        // arrives only through this callback.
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
            // Compressed to JPEG at quality 80 without recycling, because on the success path the
            // bitmap is managed by Glide.
            wxMediaMessage.thumbData = bmpToByteArray(context, thumb, false);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time plus a fixed suffix gives each request its own transaction string,
            // for example 12345webpage.
            req.transaction = System.currentTimeMillis() + "webpage";
            req.message = wxMediaMessage;
            // Only type 1 selects the timeline; 0 and any other value send to a chat session.
            req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

            // The returned flag is only logged; callers of share receive no result.
            boolean result = MMessageAct.send(context, req);
            Log.i("gao", "share to wx scene: " + req.scene + " result: " + result);
        } catch (Exception e) {
            Log.i("gao", "share error: " + e.toString());
        }
    }

    /**
     * 缩略图转字节数组（JPEG）
     */
    public static byte[] bmpToByteArray(Context context, Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
        // Recycling is optional because the caller may not own the bitmap; send passes false.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
