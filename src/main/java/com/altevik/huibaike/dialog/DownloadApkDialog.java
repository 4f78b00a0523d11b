/*
 * Offers to download and install another app described by a ShareWeiChatBeen. init builds the
 * dialog and shows a market button only when either RomUtil check passes. It then wires the
 * buttons. Confirm dismisses this dialog, creates the app directory and calls download. download
 * passes the URL to DownloadUtil and opens a horizontal ProgressDialog. The download callbacks
 * update and close that dialog, then either install the file or show a failure toast.
 */
package com.altevik.huibaike.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.altevik.huibaike.R;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.entity.been.ShareWeiChatBeen;
import com.altevik.huibaike.utils.AppUtils;
import com.altevik.huibaike.utils.DownloadUtil;
import com.altevik.huibaike.utils.FileUtils;
import com.altevik.huibaike.utils.RomUtil;

import java.io.File;

public class DownloadApkDialog extends Dialog {

    /**
     * This must be non-null when the dialog is built, because init reads getShowTip from it
     * without a check.
     */
    ShareWeiChatBeen mShareBeen;
    ProgressDialog mProgressDialog;

    Context mContext;

    public DownloadApkDialog(@NonNull Context context, ShareWeiChatBeen share) {
        super(context);
        mShareBeen = share;
        mContext = context;
        init();
    }

    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_download_app);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        TextView tvContent = findViewById(R.id.tv_content);
        Button btnSubmit = findViewById(R.id.btn_submit);
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnDownloadByMarket = findViewById(R.id.btn_download_by_market);
        // If both RomUtil checks are false, the market button is removed from the layout.
        if (RomUtil.isOppo() || RomUtil.isVivo()){
            btnDownloadByMarket.setVisibility(View.VISIBLE);
        }else {
            btnDownloadByMarket.setVisibility(View.GONE);
        }

        tvContent.setText(mShareBeen.getShowTip());

        btnCancel.setOnClickListener(v -> dismiss());

        btnSubmit.setOnClickListener(v -> {
            dismiss();
            // The directory is created through FileUtils before the download starts writing into
            // it.
            FileUtils.createDir(Constant.APP_ROOT_DIR);
            download();
        });
        btnDownloadByMarket.setOnClickListener(v -> {
            if (mShareBeen != null){
                AppUtils.goToMarket(getContext(), mShareBeen.getPackageName());
            }
        });
    }

    /**
     * 下载apk
     */
    private void download() {
        // A null or empty URL stops here with a toast, so no progress dialog is opened.
        if (TextUtils.isEmpty(mShareBeen.getDownloadUrl())) {
            Toast.makeText(getContext(), "当前下载地址为空,无法下载", Toast.LENGTH_LONG).show();
            return;
        }

        // The Handler is created on the thread that handles the click, so the failure toast is
        // posted back to that thread.
        Handler handler = new Handler();
        // Wrapping the name in File and calling getName keeps only its last path segment; for
        // example, an app name "x/Demo" gives "Demo.apk".
        String apkName = new File(mShareBeen.getAppName() + ".apk").getName();
        DownloadUtil.get().download(getContext(), mShareBeen.getDownloadUrl(), Constant.APP_ROOT_DIR, apkName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                mProgressDialog.dismiss();
                if (file.exists()) {
                    AppUtils.installApk(getContext(), file);
                }
            }

            @Override
            public void onDownloading(int progress) {
                // Progress is on the 0 to 100 scale set by setMax(100) in showProgressDialog.
                mProgressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                mProgressDialog.dismiss();
                handler.post(() -> Toast.makeText(getContext(), "下载失败", Toast.LENGTH_LONG).show());
            }
        });
        // mProgressDialog is assigned here, after the download has been started, and the callbacks
        // above use this field.
        showProgressDialog();
    }
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle("下载中");
        mProgressDialog.setMessage("正在下载软件，请等待...");
        mProgressDialog.setMax(100);//设置进度条最大长度
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条的样式
        mProgressDialog.setIndeterminate(false);//设置进度条是否显示不确定
        mProgressDialog.show();
    }

}
