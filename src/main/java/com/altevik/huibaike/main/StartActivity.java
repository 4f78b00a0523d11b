/*
 * Runs the launch sequence. checkUrl starts CheckBaseUrlUtil, and both of its outcomes lead to
 * afterCheck, which shows the agreement the first time and otherwise goes straight to goNext.
 * Agreeing is stored through DefaultDataSp so that later launches skip the dialog, and
 * MyApplication.initLib runs only after that choice. goNext routes by the stored token and
 * finishes this screen in both branches.
 */
package com.altevik.huibaike.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.altevik.huibaike.R;
import com.altevik.huibaike.application.MyApplication;
import com.altevik.huibaike.base.BaseActivity;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.dialog.AgreementDialog;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.login.LoginActivity;
import com.altevik.huibaike.sp.DefaultDataSp;
import com.altevik.huibaike.sp.RequestSp;
import com.altevik.huibaike.utils.CheckBaseUrlUtil;

/**
 * Launcher screen: finds the API domain, asks for the agreement on first run (its links open the
 * found domain's pages), then opens the main screen when a token is stored or the login screen
 * otherwise.
 */
public class StartActivity extends BaseActivity {

    AgreementDialog mAgreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        checkUrl();
    }

    private void showAgreement() {
        // The callback dismisses the dialog first. Refusing finishes the activity without storing
        // anything, so the dialog appears again on the next launch.
        mAgreementDialog = new AgreementDialog(this, isAgree -> {
            mAgreementDialog.dismiss();
            if (isAgree) {
                DefaultDataSp.setShowAgreement(true);
                MyApplication.getInstance().initLib();
                goNext();
            } else {
                finish();
            }
        });
        mAgreementDialog.show();
    }

    private void checkUrl() {
        CheckBaseUrlUtil checkBaseUrlUtil = new CheckBaseUrlUtil();
        checkBaseUrlUtil.setOnCheckUrlListener(new CheckBaseUrlUtil.OnCheckUrlListener() {
            @Override
            public void onCheckFail() {
                // 检测失败时使用上次保存的地址
                String saveUrl = DefaultDataSp.getSaveUrl();
                if (!TextUtils.isEmpty(saveUrl)) {
                    // Only a non-empty saved address replaces Constant.Base_Url; otherwise the
                    // current value stays in use.
                    Constant.Base_Url = saveUrl;
                }
                afterCheck();
            }

            @Override
            public void onCheckSuccess() {
                afterCheck();
            }
        });
        checkBaseUrlUtil.startCheck();
    }

    private void afterCheck() {
        if (DefaultDataSp.isShowAgreement()) {
            goNext();
        } else {
            showAgreement();
        }
    }

    private void goNext() {
        String token = RequestSp.getToken();
        if (TextUtils.isEmpty(token)) {
            LoginActivity.start(this);
        } else {
            // Stored in the static BaseRequest.token before MainActivity opens, so later code that
            // reads it sees the saved token.
            BaseRequest.token = token;
            MainActivity.start(this);
        }
        finish();
    }
}
