// Stand-in for the one-key login SDK (com.chuanglan.shanyan_sdk, not served here). One-key login
// asks the carrier for the phone number, which cannot be done here, so this stand-in opens no
// auth page: init and openLoginAuth report a code other than 1000 with a JSON result whose
// "innerDesc" says why, and the app falls back to SMS login.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** Any code but 1000 tells the app the page did not open. */
    private static final int CODE_UNAVAILABLE = 1023;
    private static final String RESULT_UNAVAILABLE =
            "{\"innerCode\":" + CODE_UNAVAILABLE + ",\"innerDesc\":\"本环境无法使用一键登录\"}";

    private static final OneKeyLoginManager sInstance = new OneKeyLoginManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OneKeyLoginManager getInstance() {
        return sInstance;
    }

    public void init(Context context, String appId, InitListener listener) {
        Log.i("gao", "一键登录在本环境不可用");
        mainHandler.post(() -> listener.getInitStatus(CODE_UNAVAILABLE, RESULT_UNAVAILABLE));
    }

    /** The page's look; there is no page here to apply it to. */
    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
    }

    /** Answers on the main thread, as the SDK does, that the auth page could not open. */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        mainHandler.post(() -> openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, RESULT_UNAVAILABLE));
    }

    /** Hides the auth page's loading view; there is none here. */
    public void setLoadingVisibility(boolean visibility) {
    }
}
