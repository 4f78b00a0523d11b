/*
 * Receives results from the WeChat SDK. Each intent, whether at creation or when the activity is
 * reused, goes to api.handleIntent, which calls back onReq or onResp. A login-auth response is
 * posted on the default EventBus as a WXLoginEvent carrying its code. onReq, onResp and an
 * unhandled intent each finish the activity.
 */
package com.altevik.huibaike.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.entity.event.WXLoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页面：把登录授权结果中的 code 通过 WXLoginEvent 交给登录页，然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WEICHAT_APPID);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent for any later read.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // 不是微信发来的数据时直接关闭
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("gao", "wx onResp type: " + baseResp.getType() + " errCode: " + baseResp.errCode);
        // Other response types are only logged, and the activity still finishes.
        if (baseResp instanceof SendAuth.Resp) {
            WXLoginEvent event = new WXLoginEvent();
            event.setCode(((SendAuth.Resp) baseResp).code);
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
