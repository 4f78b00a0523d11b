/*
 * Tests the app's shared request handling against the test backend. Form bodies built from
 * BaseRequest must carry the login token and a stable device uuid. The app's OkHttp client must
 * add what the server needs to accept a post. Failed or refused requests must close the loading
 * dialog and toast either the network message or the server's own message.
 */
package com.altevik.huibaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altevik.huibaike.application.MyApplication;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.dialog.MyLoadingDialog;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.login.BindCodeActivity;
import com.altevik.huibaike.sp.RequestSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Signed form posts with token and device UUID; loading, toasts and errors. */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest extends BackendTestBase {

    /**
     * Posts the base request fields as a plain form with the given client and returns the code
     * field of the JSON reply.
     */
    private static int post(OkHttpClient client, String endpoint) throws Exception {
        JSONObject fields = JSON.parseObject(JSON.toJSONString(new BaseRequest()));
        FormBody.Builder form = new FormBody.Builder();
        for (String name : fields.keySet()) form.add(name, fields.getString(name));
        Request request = new Request.Builder().url(Constant.Base_Url + endpoint).post(form.build()).build();
        return JSON.parseObject(client.newCall(request).execute().body().string()).getIntValue("code");
    }

    @Test
    public void formPostsAreSignedAndCarryTokenAndDeviceUuid() throws Exception {
        String token = logIn("13900000001");
        String uuid = RequestSp.getUUID();
        // Read twice to show that the uuid stays the same across calls.
        assertEquals(uuid, RequestSp.getUUID());
        JSONObject fields = JSON.parseObject(JSON.toJSONString(new BaseRequest()));
        assertEquals(token, fields.getString("token"));
        assertEquals(uuid, fields.getString("uuid"));

        assertEquals(200, post(MyApplication.getInstance().getOkHttpClient(), "get-user-info"));
        // The same form without the app's signing interceptor is refused.
        assertEquals(403, post(new OkHttpClient(), "get-user-info"));
    }

    @Test
    public void failuresShowTheLoadingDialogThenAToast() {
        // Port 1 refuses connections, so the bind screen's first request fails.
        Constant.Base_Url = "https://localhost:1/api/";
        Robolectric.buildActivity(BindCodeActivity.class).setup();
        // The loading dialog must already be the latest dialog right after setup, before any
        // answer arrives.
        Dialog loading = ShadowDialog.getLatestDialog(); // the last one shown
        assertTrue(loading instanceof MyLoadingDialog);
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the loading dialog goes with the error", loading.isShowing());

        // A server refusal shows the server's message instead.
        Constant.Base_Url = backend.apiUrl();
        // No logIn ran and the token was cleared before the test, so the backend answers with its
        // refusal message.
        Robolectric.buildActivity(BindCodeActivity.class).setup();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
