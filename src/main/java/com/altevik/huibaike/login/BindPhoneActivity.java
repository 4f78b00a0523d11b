/*
 * Lets a user either register by binding a phone number or log in with an SMS code, as chosen by
 * the type extra given to start. The user requests a code, after a picture-code dialog when that
 * is enabled, and a 60-second countdown runs on the code button once the server accepts. The bind
 * button is enabled only while both fields hold text. Submitting builds a RegisterRequest from the
 * form, the app-wide invite code and open ID, the Android ID and the error extra, and sends it
 * through BindPhonePresent. A successful login stores the token, posts a LoginEvent and opens
 * BindCodeActivity after registration or MainActivity otherwise.
 */
package com.altevik.huibaike.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.altevik.huibaike.R;
import com.altevik.huibaike.application.MyApplication;
import com.altevik.huibaike.base.BaseActivity;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.entity.event.LoginEvent;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.entity.request.RegisterRequest;
import com.altevik.huibaike.entity.request.SendSmsRequest;
import com.altevik.huibaike.entity.result.BaseResult;
import com.altevik.huibaike.entity.result.LoginResult;
import com.altevik.huibaike.main.MainActivity;
import com.altevik.huibaike.sp.RequestSp;
import com.altevik.huibaike.utils.AppUtils;
import com.altevik.huibaike.utils.ResultUtil;
import com.altevik.huibaike.validcode.ValidPictureCodeDialog;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity implements IBindPhoneView,TextWatcher{

    @BindView(R.id.et_phone)
    EditText metPhone;
    @BindView(R.id.et_identify)
    EditText metIdentify;
    @BindView(R.id.btn_get_identify)
    Button mbtIdentify;
    @BindView(R.id.btn_bind)
    Button mbtnBind;
    @BindView(R.id.tv_activity_title)
    TextView mtvTitle;

    @BindView(R.id.tv_change_login_tip)
    TextView mtvChangeLoginTip;

    /**
     * Only one timer runs at a time. startCountDown cancels any previous one, and onDestroy
     * cancels it so no ticks arrive after the screen is gone.
     */
    private CountDownTimer mCountDown;
    /**
     * Holds the type extra, one of LoginActivity's PHONE_STATUE constants. It picks the title, the
     * button text, the SMS call and the submit call.
     */
    int mPhoneStatue;
    BindPhonePresent mPresent;
    /**
     * Set by the picture-code dialog's success callback and sent with the SMS request. It stays
     * null if that dialog is never passed.
     */
    String mUUID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        init();
    }

    /**
     * type selects register or login mode, and error is forwarded to the request's onekeyFailMsg.
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context.
     */
    public static void start(Context context,int type,String error){
        Intent intent=new Intent(context,BindPhoneActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("error",error);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void init() {

        // Without a type extra the screen defaults to login mode. Any value other than
        // PHONE_STATUE_REGISTER is also treated as login.
        mPhoneStatue=getIntent().getIntExtra("type",LoginActivity.PHONE_STATUE_LOGIN);
        if (mPhoneStatue==LoginActivity.PHONE_STATUE_REGISTER){
            mtvTitle.setText("绑定手机号");
            mbtnBind.setText("绑定");
        }else {
            mtvTitle.setText("验证码登录");
            mbtnBind.setText("登录");
        }

        mPresent=new BindPhonePresent();
        mPresent.attachView(this);
        // One watcher serves both fields, so afterTextChanged re-checks both whenever either
        // changes.
        metPhone.addTextChangedListener(this);
        metIdentify.addTextChangedListener(this);

        // The tip line is hidden when Constant.CHANGE_LOGIN_APP_TIP is null or empty.
        if (TextUtils.isEmpty(Constant.CHANGE_LOGIN_APP_TIP)){
            mtvChangeLoginTip.setVisibility(View.GONE);
        }else {
            mtvChangeLoginTip.setVisibility(View.VISIBLE);
            mtvChangeLoginTip.setText(Constant.CHANGE_LOGIN_APP_TIP);
        }
    }

    @OnClick({R.id.iv_back,R.id.tv_back})
    void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresent.detachView();
        // Stops the countdown so onTick and onFinish no longer run against this finished screen.
        cancelCountDown();
    }

    @OnClick(R.id.btn_get_identify)
    void getSmsIdentify(){
        // Only an empty trimmed phone is rejected; no format check is made here.
        if (TextUtils.isEmpty(metPhone.getText().toString().trim())){
            showToast("请输入正确手机号码");
            return;
        }

        // Comparing from the literal side means a null flag counts as disabled. Only the exact
        // string true turns on the picture-code step.
        if ("true".equals(Constant.IMAGE_CODE_REG_ENABLE)){
            showPictureValidCodeDialog();
        }else {
            sendSms();
        }
    }

    private void sendSms() {
        String phone = metPhone.getText().toString().trim();

        SendSmsRequest request=new SendSmsRequest();
        request.setPhone(phone);
        // Version 2 is sent with every SMS request made from this screen.
        request.setVer(2);
        request.setImg_uuid(mUUID);
        // Register mode and login mode request the SMS through different presenter calls.
        if (mPhoneStatue==LoginActivity.PHONE_STATUE_REGISTER){
            mPresent.getSmsIdentify(JSON.toJSONString(request));
        }else {
            mPresent.getSmsIdentifyByLogin(JSON.toJSONString(request));
        }
    }

    private void showPictureValidCodeDialog() {
        ValidPictureCodeDialog validPictureCodeDialog=new ValidPictureCodeDialog(this,
                new ValidPictureCodeDialog.onValidCodeListener() {
                    @Override
                    public void validCodeSuccess(String UUID) {
                        // The UUID from the passed picture check is kept for this sendSms call and
                        // for any later resend.
                        mUUID=UUID;
                        sendSms();
                    }
                });
        validPictureCodeDialog.show();
    }

    @OnClick(R.id.btn_bind)
    void bind(){
        String phone = metPhone.getText().toString().trim();
        String identify = metIdentify.getText().toString().trim();

        if (TextUtils.isEmpty(phone)){
            showToast(R.string.please_input_phone);
            return;
        }

        if (TextUtils.isEmpty(identify)){
            showToast(R.string.please_input_identify);
            return;
        }

        // These values come from app-wide state and the device, not from this form. The error
        // extra from start is forwarded as onekeyFailMsg.
        String inviteCode = MyApplication.getInstance().getInviteCode();
        String openId = MyApplication.getInstance().getOpenId();
        String androidId = AppUtils.getAndroidId(BindPhoneActivity.this);

        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        request.setCode(identify);
        request.setInviter(inviteCode);
        request.setOpenId(openId);
        request.setAndroidId(androidId);
        request.setOnekeyFailMsg(getIntent().getStringExtra("error"));

        if (mPhoneStatue==LoginActivity.PHONE_STATUE_REGISTER){
            mPresent.bingPhone(JSON.toJSONString(request));
        }else {
            mPresent.loginByPhone(JSON.toJSONString(request));
        }
    }


    //开启倒计时
    private void startCountDown(){
        cancelCountDown();
        // Runs 60 seconds with one tick a second. onTick shows whole seconds left, so 59400 ms
        // remaining shows 59, and onFinish restores the button.
        mCountDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mbtIdentify.setText(millisUntilFinished/1000+"");
            }

            @Override
            public void onFinish() {
                mbtIdentify.setEnabled(true);
                mbtIdentify.setText("获取验证码");
            }
        };
        // The button stays disabled for the whole countdown, so no second code can be requested
        // meanwhile.
        mbtIdentify.setEnabled(false);
        mCountDown.start();
    }

    private void cancelCountDown() {
        if (mCountDown!=null){
            mCountDown.cancel();
        }
        // Cancelling always re-enables the button and resets its text, even when no timer existed
        // yet.
        mbtIdentify.setEnabled(true);
        mbtIdentify.setText("获取验证码");
    }

    @Override
    public void showSmsIdentifyResult(BaseResult result) {
        if (ResultUtil.checkCode(this,result)){
            // The countdown starts only after the server accepts the request, not when the button
            // is pressed.
            startCountDown();
        }
    }

    @Override
    public void showLoginResult(LoginResult result) {
        if (ResultUtil.checkCode(this, result)) {
            // The token is set on the static BaseRequest.token for later requests and also saved
            // through RequestSp.setToken.
            BaseRequest.token = result.getData();
            RequestSp.setToken(result.getData());
            LoginEvent event = new LoginEvent();
            event.setLogin(true);
            // Posted on the default EventBus so any subscribed screen can react to the login.
            EventBus.getDefault().post(event);
            // New registrations go on to bind a captain, while logins go straight to the main
            // screen.
            if (mPhoneStatue==LoginActivity.PHONE_STATUE_REGISTER){
                BindCodeActivity.start(this);
            }else {
                MainActivity.start(this);
            }
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Enabled only when both the code and phone fields are non-empty. Spaces count as text
        // here, unlike the trimmed checks in bind, so a field holding only spaces enables the
        // button but bind then rejects it.
        if(TextUtils.isEmpty(metIdentify.getText().toString())||
                TextUtils.isEmpty(metPhone.getText().toString())){
            mbtnBind.setEnabled(false);
        }else {
            mbtnBind.setEnabled(true);
        }
    }
}
