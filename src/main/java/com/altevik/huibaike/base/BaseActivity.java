/*
 * Gives each activity the IBaseView behaviour: short toasts, and a single loading dialog that is
 * created on first use and reused after that. It also provides an error path that closes the
 * dialog before showing a fixed network-error toast.
 */
package com.altevik.huibaike.base;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altevik.huibaike.dialog.MyLoadingDialog;

/**
 * 所有页面的基类：提示、加载框和网络错误提示。布局里的返回按钮通过 android:onClick="onBack" 调用 onBack。
 */
public class BaseActivity extends AppCompatActivity implements IBaseView {

    MyLoadingDialog mLoadingDialog;

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingView() {
        // No dialog is created or shown once finishing has begun, so a late showLoadingView call
        // cannot open one on a closing page.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new MyLoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingView() {
        // Does nothing when the dialog was never created or is already hidden, so repeated calls
        // are harmless.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showError() {
        // onCompleted 不会在 onError 之后调用，加载框在这里关闭
        dismissLoadingView();
        showToast("网络异常，请稍后重试");
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // 页面销毁时关闭加载框，避免窗口泄漏
        dismissLoadingView();
        super.onDestroy();
    }
}
