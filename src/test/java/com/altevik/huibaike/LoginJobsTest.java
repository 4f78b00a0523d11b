/*
 * Robolectric tests that drive the login, phone-binding and captain-binding screens against the
 * test backend, and check toasts, started intents and the backend's records. Before each test,
 * reset puts back the picture-code flag, the agreement flag, an empty token and the static
 * double-tap guard, so no test depends on an earlier one. The helpers launch screens, type into
 * fields, act as the WeChat app's reply, and request an SMS code before typing the code the
 * backend recorded. Most tests chain screens: they take the intent one screen started and launch
 * it as the next screen.
 */
package com.altevik.huibaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.entity.event.LoginEvent;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.login.BindCodeActivity;
import com.altevik.huibaike.login.BindPhoneActivity;
import com.altevik.huibaike.login.LoginActivity;
import com.altevik.huibaike.main.MainActivity;
import com.altevik.huibaike.sp.DefaultDataSp;
import com.altevik.huibaike.sp.RequestSp;
import com.altevik.huibaike.utils.OnMultiClickUtils;
import com.altevik.huibaike.validcode.ValidPictureCodeDialog;
import com.altevik.huibaike.web.WebActivity;
import com.altevik.huibaike.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login screen, one-key fallback, WeChat login, SMS login and phone binding, captain. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends BackendTestBase {

    /**
     * Set by openLogin so that a test can wait on this screen for an intent it starts after a
     * later event, such as the WeChat reply.
     */
    private LoginActivity login;
    /**
     * Stays null until a LoginEvent is posted while this test object is registered on the default
     * EventBus.
     */
    private LoginEvent loginEvent;

    /**
     * Receives events only between register and unregister, which only the SMS login test calls.
     */
    @Subscribe
    public void onLogin(LoginEvent event) { loginEvent = event; }

    @Before
    public void reset() throws Exception {
        // The flag is set both on the server and in the static constant, because the constant
        // keeps its value from earlier tests in the same JVM.
        backend.config().put("image.code.reg.enable", "false");
        Constant.IMAGE_CODE_REG_ENABLE = "false";
        // Restores the flag that the first test clears and then expects ticking the checkbox to
        // set again.
        DefaultDataSp.setShowAgreement(true);
        // An empty token starts each test logged out; tests that need a user call logIn
        // themselves.
        RequestSp.setToken("");
        // The double-tap guard is static; an earlier test's tap must not swallow this one's.
        java.lang.reflect.Field lastClick = OnMultiClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so the target object is null; zero puts the last tap long before
        // any current time.
        lastClick.setLong(null, 0);
    }

    /**
     * Stores the screen in the login field; with agree set, it ticks the agreement box so later
     * taps are not stopped by the agreement toast.
     */
    private LoginActivity openLogin(boolean agree) throws Exception {
        login = launch(intent(LoginActivity.class));
        if (agree) click(login, R.id.cb_check);
        return login;
    }

    private static Intent intent(Class<?> screen) { return new Intent(RuntimeEnvironment.getApplication(), screen); }

    /**
     * Compares only the class name of the explicit component, so it throws if the intent is null
     * or has no component.
     */
    private static void opens(Class<?> screen, Intent started) { assertEquals(screen.getName(), started.getComponent().getClassName()); }

    private static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** As the WeChat app answers an auth request: it starts WXEntryActivity with the SDK's extras. */
    private static void wechatAnswers(String code) throws Exception {
        // The reply carries only the auth code; the backend turns it into a WeChat id through the
        // pairs registered with addWechatCode.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes the SDK's own keys, which the handling in WXEntryActivity reads back.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + Constant.WEICHAT_APPID, pkg = "com.tencent.mm";
        int sdk = 0x28000000;
        // The result of this activity shows up on the login screen, and callers then wait on that
        // screen for the next started intent.
        launch(intent(WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg)));
    }

    /**
     * Works only while the picture-code flag is off; with it on, a dialog opens first and the
     * button is not disabled.
     */
    private static void fillPhoneAndCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.btn_get_identify);
        // the stand-in stores the code before its answer reaches the screen, which then starts the countdown
        waitUntil(() -> !screen.findViewById(R.id.btn_get_identify).isEnabled());
        // Types whatever code the backend stored for this phone; the caller may type over it, as
        // the wrong-code check does.
        type(screen, R.id.et_identify, backend.lastSmsCode(phone));
    }

    @Test
    public void loginScreenGatesOnAgreementLoadsFlagsAndOpensLinks() throws Exception {
        // With the flag cleared, the checkbox tap later in this test must set it again.
        DefaultDataSp.setShowAgreement(false);
        backend.config().put("image.code.reg.enable", "true");
        // Null makes the wait show that the screen fetched the value from the server, not that it
        // kept the value a previous test left.
        Constant.IMAGE_CODE_REG_ENABLE = null;
        LoginActivity a = openLogin(false);
        waitUntil(() -> "true".equals(Constant.IMAGE_CODE_REG_ENABLE));

        for (int id : new int[] {R.id.tv_login_by_phone, R.id.lay_login_weichat}) {
            // Resetting before each tap stops the second check from passing on the first tap's
            // toast.
            ShadowToast.reset();
            click(a, id);
            assertEquals("请先勾选同意协议", toast());
        }
        // Neither blocked tap may have started a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.cb_check);
        assertTrue(DefaultDataSp.isShowAgreement());

        Spanned text = (Spanned) ((TextView) a.findViewById(R.id.tv_agreement)).getText();
        // Clicks the first clickable span in the agreement text, which must lead to the user
        // agreement URL.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(null);
        Intent web = shadowOf(a).getNextStartedActivity();
        opens(WebActivity.class, web);
        assertEquals(Constant.USER_AGREEMENT, web.getStringExtra("url"));
    }

    @Test
    public void smsLoginAfterOneKeyFallbackStoresTokenAndOpensMain() throws Exception {
        EventBus.getDefault().register(this);
        // One-key login can't run under Robolectric, so the screen falls back to BindPhoneActivity
        // and passes the failure text in the error extra.
        click(openLogin(true), R.id.tv_login_by_phone);
        Intent next = waitForStarted(login);
        opens(BindPhoneActivity.class, next);
        assertEquals("本环境无法使用一键登录", next.getStringExtra("error"));
        BindPhoneActivity phone = launch(next);

        // Bind is refused first for an empty phone and then for an empty code, each with its own
        // string resource toast.
        click(phone, R.id.btn_bind);
        assertEquals(phone.getString(R.string.please_input_phone), toast());
        type(phone, R.id.et_phone, "13900000001");
        click(phone, R.id.btn_bind);
        assertEquals(phone.getString(R.string.please_input_identify), toast());

        fillPhoneAndCode(phone, "13900000001");
        String right = backend.lastSmsCode("13900000001");
        // A wrong code that always differs from the right one: if the right one is 000000, 111111
        // is typed, otherwise 000000.
        type(phone, R.id.et_identify, right.equals("000000") ? "111111" : "000000");
        click(phone, R.id.btn_bind);
        // The rejection comes from the server after an asynchronous request, so the test waits for
        // the toast instead of checking it at once.
        waitUntil(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(phone).getNextStartedActivity());

        type(phone, R.id.et_identify, right);
        click(phone, R.id.btn_bind);
        opens(MainActivity.class, waitForStarted(phone));
        // The new token must belong to this phone on the server, be saved in RequestSp, and have
        // been announced with a LoginEvent whose isLogin is true.
        assertEquals("13900000001", backend.phoneOfToken(BaseRequest.token));
        assertEquals(BaseRequest.token, RequestSp.getToken());
        assertTrue(loginEvent != null && loginEvent.isLogin());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void captchaFlagPutsPictureCodeBeforeTheSms() throws Exception {
        backend.config().put("image.code.reg.enable", "true");
        Constant.IMAGE_CODE_REG_ENABLE = "true";
        // The type extra opens the phone screen for login directly, without going through
        // LoginActivity.
        BindPhoneActivity phone = launch(intent(BindPhoneActivity.class).putExtra("type", LoginActivity.PHONE_STATUE_LOGIN));
        type(phone, R.id.et_phone, "13900000002");
        click(phone, R.id.btn_get_identify);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ValidPictureCodeDialog && dialog.isShowing());
        ImageView picture = dialog.findViewById(R.id.iv_picture_code);
        EditText code = dialog.findViewById(R.id.et_code);
        waitUntil(() -> picture.getDrawable() != null);

        dialog.findViewById(R.id.btn_valid).performClick();
        assertEquals("请输入图片验证码", toast());
        // Kept so that the wait below can tell a new picture from the old one by identity.
        Drawable first = picture.getDrawable();
        // Same trick with four digits: 1111 when the real captcha is 0000, otherwise 0000.
        code.setText(backend.lastCaptcha().equals("0000") ? "1111" : "0000");
        dialog.findViewById(R.id.btn_valid).performClick();
        // A wrong entry shows the server's message and a new picture.
        waitUntil(() -> "图形验证码错误".equals(toast()) && picture.getDrawable() != first);
        // No SMS may be sent while the captcha has not passed.
        assertNull(backend.lastSmsCode("13900000002"));

        code.setText(backend.lastCaptcha());
        dialog.findViewById(R.id.btn_valid).performClick();
        // The stand-in sends the SMS only with the UUID of a captcha that passed its check.
        waitUntil(() -> backend.lastSmsCode("13900000002") != null);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownWechatUserBindsAPhoneThenReachesCaptainScreen() throws Exception {
        // The auth code maps to a WeChat id that no phone owns yet, so the login screen asks for a
        // phone in register mode.
        backend.addWechatCode("auth-new", "wx-new");
        click(openLogin(true), R.id.lay_login_weichat);
        wechatAnswers("auth-new");
        Intent next = waitForStarted(login);
        opens(BindPhoneActivity.class, next);
        // The -1 default makes a missing type extra fail the comparison.
        assertEquals(LoginActivity.PHONE_STATUE_REGISTER, next.getIntExtra("type", -1));
        BindPhoneActivity bind = launch(next);

        fillPhoneAndCode(bind, "13900000003");
        click(bind, R.id.btn_bind);
        opens(BindCodeActivity.class, waitForStarted(bind));
        // Binding the phone also links the WeChat id to it on the backend.
        assertEquals("wx-new", backend.wechatOf("13900000003"));
    }

    @Test
    public void knownWechatUserLandsOnMainScreen() throws Exception {
        // The WeChat id is already bound to a phone, so the login goes straight to the main screen
        // with that phone's token.
        backend.bindWechat("wx-old", "13900000004");
        backend.addWechatCode("auth-old", "wx-old");
        click(openLogin(true), R.id.lay_login_weichat);
        wechatAnswers("auth-old");
        opens(MainActivity.class, waitForStarted(login));
        assertEquals("13900000004", backend.phoneOfToken(RequestSp.getToken()));
    }

    @Test
    public void captainScreenSkipsBindsAndShowsTheCaptain() throws Exception {
        // The first user is the captain whose invite code the logged-in second user enters.
        backend.addUser("13900000005", "队长");
        logIn("13900000006");
        // The same intent is launched three times, and each screen reads the current binding state
        // from the server.
        Intent intent = intent(BindCodeActivity.class);

        BindCodeActivity skip = launch(intent);
        // The skip link shows only after the screen has loaded its state, hence the wait.
        waitUntil(() -> skip.findViewById(R.id.tv_next_time).getVisibility() == View.VISIBLE);
        click(skip, R.id.tv_next_time);
        opens(MainActivity.class, shadowOf(skip).getNextStartedActivity());

        BindCodeActivity bind = launch(intent);
        waitUntil(() -> bind.findViewById(R.id.lay_has_no_code).getVisibility() == View.VISIBLE);
        // An empty code gets a toast and no request.
        click(bind, R.id.btn_update_code);
        assertEquals("请输入队长ID或者邀请码", toast());
        type(bind, R.id.et_code, backend.inviteCode("13900000005"));
        click(bind, R.id.btn_update_code);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        opens(MainActivity.class, waitForStarted(bind));
        // The captain's user id is now stored as the teacher of the logged-in user.
        assertEquals(backend.userId("13900000005"), backend.teacherId("13900000006"));

        BindCodeActivity shown = launch(intent);
        waitUntil(() -> shown.findViewById(R.id.lay_has_code).getVisibility() == View.VISIBLE);
        // Once bound, the screen shows the captain's layout, whose ID label uses a full-width
        // colon.
        assertEquals("ID：" + backend.userId("13900000005"), ((TextView) shown.findViewById(R.id.tv_ID)).getText().toString());
    }
}
