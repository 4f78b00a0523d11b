/*
 * Runs the login screen. The user must tick the agreement box, then either opens a one-key phone
 * authorization page or launches WeChat authorization. The one-key path yields a token that is
 * sent to the presenter for login or phone binding. The WeChat path returns a code through an
 * EventBus WXLoginEvent, which the presenter exchanges for a login. Both paths end in
 * showLoginResult, which stores the token and moves on, or, on result code 112, switches
 * mPhoneStatue to register and reopens the one-key page. Startup also fetches server config into
 * static Constant fields.
 */
package com.altevik.huibaike.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.altevik.huibaike.R;
import com.altevik.huibaike.api.OtherServiceApi;
import com.altevik.huibaike.application.MyApplication;
import com.altevik.huibaike.base.BaseActivity;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.entity.event.LoginEvent;
import com.altevik.huibaike.entity.event.WXLoginEvent;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.entity.request.ConfigRequest;
import com.altevik.huibaike.entity.request.RegisterRequest;
import com.altevik.huibaike.entity.request.WechatLoginRequest;
import com.altevik.huibaike.entity.result.LoginResult;
import com.altevik.huibaike.main.MainActivity;
import com.altevik.huibaike.sp.DefaultDataSp;
import com.altevik.huibaike.sp.RequestSp;
import com.altevik.huibaike.utils.AppUtils;
import com.altevik.huibaike.utils.ConfigUtils;
import com.altevik.huibaike.utils.FileUtils;
import com.altevik.huibaike.utils.OnMultiClickUtils;
import com.altevik.huibaike.utils.ResultUtil;
import com.altevik.huibaike.utils.UpdateApkUtil;
import com.altevik.huibaike.web.WebActivity;

import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements ILoginView {


    @BindView(R.id.cb_check)
    CheckBox mcb;
    @BindView(R.id.tv_error_tip)
    TextView mtvErrorTip;
    @BindView(R.id.tv_agreement)
    TextView mtvAgreement;
    /**
     * Never assigned here, so it holds 0. mPhoneStatue is compared against it to pick the bind
     * request and the next screen.
     */
    public static int PHONE_STATUE_REGISTER;
    public static int PHONE_STATUE_LOGIN = 1;
    //用户的登陆状态 注册 or 登陆
    int mPhoneStatue = -1;
    //闪验是否开始使用
    int mOpenAuthStatue = 0;

    /**
     * Attached in init and detached in onDestroy. The WeChat and one-key flows both send their
     * requests through it.
     */
    LoginPresent mPresent;
    UpdateApkUtil updateApkUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before init, which writes into mtvAgreement.
        ButterKnife.bind(this);
        // Registration lets onWXEventLogin receive the WeChat result. onDestroy undoes it.
        EventBus.getDefault().register(this);
        init();

    }


    private void init() {
        mPresent = new LoginPresent();
        mPresent.attachView(this);

        updateApkUtil = new UpdateApkUtil(this);

        FileUtils.createDir(Constant.APP_ROOT_DIR);
        updateApkUtil.check();

        mtvAgreement.setText(getClickableSpan());
        mtvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // The config request carries the app's version code, and getConfig handles the reply.
        ConfigRequest configRequest = new ConfigRequest();
        configRequest.setV(AppUtils.getVersionCode(this));
        getConfig(JSON.toJSONString(configRequest));
    }

    /**
     * 设置可单击的SpannableString
     */
    private SpannableStringBuilder getClickableSpan() {
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
        // The spans cover character offsets: 《用户协议》 occupies 7 to 12 and 《隐私政策》 occupies 14 to 19,
        // with the end bounds 13 and 20 exclusive. Editing this text means moving the offsets too.
        String str = "我已阅读并同意《用户协议》和《隐私政策》";
        spanableInfo.append(str);
        int colorOne = Color.parseColor("#00CF83");

        ForegroundColorSpan colorOneSpan = new ForegroundColorSpan(colorOne);
        ForegroundColorSpan colorPrivacySpan = new ForegroundColorSpan(colorOne);

        // Each span opens WebActivity with its own address constant. The LinkMovementMethod set in
        // init is what makes these taps work.
        ClickableSpan OneSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(LoginActivity.this,Constant.USER_AGREEMENT);
            }
        };

        ClickableSpan PrivacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(LoginActivity.this,Constant.PRIVACY_POLICY_URL);
            }
        };

        spanableInfo.setSpan(colorOneSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(OneSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spanableInfo.setSpan(colorPrivacySpan, 14, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(PrivacySpan, 14, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spanableInfo;
    }

    private void getConfig(String param) {
        Map<String, String> map = JSONObject.parseObject(param, new TypeReference<Map<String, String>>() {
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        OtherServiceApi service = retrofit.create(OtherServiceApi.class);
        service.getConfig(map)
                .subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())// 指定 Subscriber 的回调发生在主线程
                .subscribe(new RXCallBack<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String s = body.string();
                            Log.i("gao", "getConfig : " + s);
                            // Only the data object is read. If it is absent, the earlier Constant
                            // values stay as they were, and a failure to read or parse shows a
                            // toast with the exception text.
                            JSONObject obj = JSON.parseObject(s).getJSONObject("data");
                            if (obj != null) {
                                // These static fields are shared app-wide, so other screens see
                                // whatever this response last wrote.
                                Constant.IMAGE_CODE_ENABLE = obj.getString("image.code.enable");
                                Constant.IMAGE_CODE_REG_ENABLE = obj.getString("image.code.reg.enable");
                                Constant.SHARE_TYPE = obj.getString("android.share.type");
                                Constant.ANDROID_SHARE_MOCK_TYPE = obj.getString("android.share.mock.type");
                                Constant.MONEY_UNIT = obj.getString("money.unit");
                            }

                        } catch (Exception e) {
                            showToast("获取配置失败 " + e.toString());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresent.detachView();
        // Checked first so that unregistering runs only for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @OnCheckedChanged(R.id.cb_check)
    void agreeAgreement(CheckBox cb) {
        // Only ticking has an effect: it records that the agreement was accepted and calls
        // initLib. Unticking changes neither, and each new tick calls initLib again.
        if (cb.isChecked()) {
            DefaultDataSp.setShowAgreement(true);
            MyApplication.getInstance().initLib();
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.tv_login_by_phone)
    void loginByPhone() {
        if (!mcb.isChecked()) {
            showToast("请先勾选同意协议");
            return;
        }

        // Ignored while mOpenAuthStatue is 1, which openLoginActivity keeps until its first
        // callback runs, so repeated taps do not reopen the page.
        if (mOpenAuthStatue == 1) {
            return;
        }

        mPhoneStatue = PHONE_STATUE_LOGIN;
        bindPhoneBySms();
    }

    @OnClick(R.id.lay_login_weichat)
    void loginByWechat() {

        if (!mcb.isChecked()) {
            showToast("请先勾选同意协议");
            return;
        }

        if (mOpenAuthStatue == 1) {
            return;
        }
        //拉起微信登陆
        mPhoneStatue = PHONE_STATUE_LOGIN;
        // The WeChat response is not handled here. onWXEventLogin receives it as a WXLoginEvent on
        // the main thread.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, Constant.WEICHAT_APPID);
        wxApi.registerApp(Constant.WEICHAT_APPID);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXEventLogin(WXLoginEvent event) {
        String code = event.getCode();

        // An empty code sends no request. Otherwise the code and the stored invite code go to the
        // presenter.
        if (!TextUtils.isEmpty(code)) {
            WechatLoginRequest request = new WechatLoginRequest();
            request.setCode(code);
            request.setInviter(MyApplication.getInstance().getInviteCode());
            mPresent.loginByWechat(JSON.toJSONString(request));
        } else {
            showToast("未获取到微信信息，请重新登录");
        }
    }


    //防重复点击，设置闪验界面后拉起授权页
    private void bindPhoneBySms() {
        // Proceeds only when OnMultiClickUtils.isMultiClickClick() returns true. The theme config
        // is built from mPhoneStatue, so the login and register passes get different pages.
        if (OnMultiClickUtils.isMultiClickClick()) {
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext(),mPhoneStatue), null);
            openLoginActivity();
        }
    }

    private void openLoginActivity() {
        showLoadingView();
        // mOpenAuthStatue is 1 while the page opens and becomes 2 once the first callback runs,
        // which lets the two login buttons work again.
        mOpenAuthStatue = 1;
        OneKeyLoginManager.getInstance().openLoginAuth(true, (code, result) -> {
            mOpenAuthStatue = 2;
            dismissLoadingView();
            // Any code other than 1000 falls back to BindPhoneActivity with innerDesc from the
            // result JSON, or with an empty string when that cannot be read.
            if (1000 != code) {
                String innerDesc = "";
                try {
                    JSONObject data = JSONObject.parseObject(result);
                    innerDesc = data.getString("innerDesc");
                } catch (Exception e) {}
                //如果状态不是通过 则启动验证码界面
                BindPhoneActivity.start(LoginActivity.this,mPhoneStatue,innerDesc);
            }
        }, (code, result) -> {
            // In this second listener, 1011 does nothing and 1000 reads the token from the result
            // JSON. Any other code passes the raw result to BindPhoneActivity.
            if (1011 == code) {
                return;
            } else if (1000 == code) {
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                try {
                    JSONObject data = JSONObject.parseObject(result);
                    bindPhoneToken(data.getString("token"));
                } catch (Exception e) {
                    // A result that cannot be parsed still reaches BindPhoneActivity, carrying the
                    // exception text.
                    BindPhoneActivity.start(LoginActivity.this,mPhoneStatue,e.toString());
                }

            } else {
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                //如果状态不是通过 则启动验证码界面
                BindPhoneActivity.start(LoginActivity.this,mPhoneStatue,result);
            }
        });
    }

    private void bindPhoneToken(String token) {
        String inviteCode = MyApplication.getInstance().getInviteCode();
        String openId = MyApplication.getInstance().getOpenId();
        String android_id = AppUtils.getAndroidId(this);
        RegisterRequest request = new RegisterRequest();

        request.setPhoneToken(token);
        request.setInviter(inviteCode);
        request.setOpenId(openId);
        request.setAndroidId(android_id);

        // Only the register state, which showLoginResult sets on code 112, sends the bind request.
        // Every other value of mPhoneStatue logs in.
        if (mPhoneStatue == PHONE_STATUE_REGISTER) {
            mPresent.bindPhoneByOneKey(JSON.toJSONString(request));
        } else {
            mPresent.loginByOneKey(JSON.toJSONString(request));
        }
    }

    @Override
    public void showLoginResult(LoginResult result) {

        // On success, the token is kept both in the static BaseRequest.token and in RequestSp, and
        // a LoginEvent is posted before the screen closes.
        if (ResultUtil.checkCode(this, result)) {
            //成功
            BaseRequest.token = result.getData();
            RequestSp.setToken(result.getData());
            LoginEvent event = new LoginEvent();
            event.setLogin(true);
            EventBus.getDefault().post(event);
            // A user who just registered goes to BindCodeActivity first. A returning user goes
            // straight to MainActivity.
            if (mPhoneStatue == PHONE_STATUE_REGISTER) {
                BindCodeActivity.start(this);
            } else {
                MainActivity.start(this);
            }
            finish();

        } else if (result.getCode() == 112) {
            //需要注册
            mPhoneStatue = PHONE_STATUE_REGISTER;
            //存储openid
            String openId = result.getData();
            // Without an openId, the register pass stops here. Otherwise the openId is saved and
            // bindPhoneBySms reopens the one-key page in register state, and the token from that
            // page then goes to bindPhoneByOneKey.
            if (TextUtils.isEmpty(openId)) {
                showToast("未获取到openId,请重试登录");
                return;
            }
            MyApplication.getInstance().setOpenId(openId);
            bindPhoneBySms();
        } else {
            // Any other code shows the server's message in the error tip.
            mtvErrorTip.setVisibility(View.VISIBLE);
            mtvErrorTip.setText(result.getMsg());
        }
    }

}
