/*
 * Presents an app update described by a VersionBeen. Callers construct the dialog, call
 * setVersionInfo and optionally setListener, then call show. show calls showInfoView, which fills
 * the text and URL field and wires the buttons only when version info is present. Submit downloads
 * an APK named after the app_name string into Constant.APP_ROOT_DIR while a progress dialog is
 * shown. Cancel notifies the listener and dismisses; copy copies the URL and opens it through
 * AppUtils.
 */
package com.altevik.huibaike.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.altevik.huibaike.R;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.entity.been.VersionBeen;
import com.altevik.huibaike.utils.AppUtils;
import com.altevik.huibaike.utils.DownloadUtil;
import com.altevik.huibaike.utils.UpdateApkUtil;

import java.io.File;

/**
 * 更新对话框
 */
public class UpdateDialog extends Dialog {
TextView mbtnSubmit ;
TextView mbtnCancel;
ProgressDialog mProgressDialog;
TextView mtvContent;
EditText metUrl;
TextView mbtnCopy;
VersionBeen mVersionInfo;
/**
 * This listener is optional; the cancel click checks it for null before calling it.
 */
UpdateApkUtil.OnUpdateListener mListener;

public UpdateDialog(@NonNull Context context) {
        super(context);
        init();
        }

/**
 * Call this before show, because the views are filled only during show.
 */
public void setVersionInfo(VersionBeen versionInfo){
        mVersionInfo = versionInfo;
        }
public void setListener(UpdateApkUtil.OnUpdateListener listener){
        this.mListener = listener;
        }
private void init(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_update);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        mbtnSubmit=findViewById(R.id.btn_submit);
        mbtnCancel=findViewById(R.id.btn_optional_cancel);
        mtvContent=findViewById(R.id.tv_content);
        metUrl= findViewById(R.id.et_url);
        mbtnCopy=findViewById(R.id.btn_copy);
        }

private void showInfoView(){
        // If there is no version info, show leaves the layout's default content and attaches no
        // button listeners.
        if(mVersionInfo==null||mbtnSubmit==null){
        return;
        }
        // With optional equal to 0, cancel is hidden; because the dialog is also not cancelable,
        // the update cannot be declined here. With optional equal to 1, cancel is shown.
        if(mVersionInfo.getOptional()==0){
        mbtnCancel.setVisibility(View.GONE);
        }else{
        mbtnCancel.setVisibility(View.VISIBLE);
        }
        mtvContent.setText(mVersionInfo.getDesc());
        mbtnSubmit.setOnClickListener(v->{
        // Submit does not dismiss this dialog; the progress dialog opens on top of it.
        downloadByApp(mVersionInfo.getUrl());
        });
        mbtnCancel.setOnClickListener(v->{
        if(mListener!=null){
        mListener.cancelUpdate();
        }
        dismiss();
        });
        metUrl.setText(mVersionInfo.getUrl());
        mbtnCopy.setOnClickListener(view->{
        AppUtils.copy(mVersionInfo.getUrl(),getContext());
        AppUtils.goWebChorme(getContext(),mVersionInfo.getUrl());
        });
        }

@Override
public void show(){
        super.show();
        // The views are filled after super.show, and each later show rebinds the listeners with
        // the current version info.
        showInfoView();
        }
private void downloadByApp(String url){
    Handler handler = new Handler();
        // The saved file name is the app_name string followed by ".apk"; any older file of that
        // name in the directory is the same target.
        DownloadUtil.get().download(getContext(), url, Constant.APP_ROOT_DIR, getContext().getResources().getString(R.string.app_name) + ".apk", new DownloadUtil.OnDownloadListener() {
@Override
public void onDownloadSuccess(File file){
        mProgressDialog.dismiss();
        if (file.exists()) {
        AppUtils.installApk(getContext(), file);
        }
        }
@Override
public void onDownloading(int progress){
        mProgressDialog.setProgress(progress);
        }
@Override
public void onDownloadFailed(){
        mProgressDialog.dismiss();
        // The Handler was created on the clicking thread, so the toast is posted to that thread.
        handler.post(() -> Toast.makeText(getContext(), "下载失败", Toast.LENGTH_LONG).show());
        }
        });
        showProgressDialog();
        }
private void showProgressDialog(){
        mProgressDialog=new ProgressDialog(getContext());
        mProgressDialog.setTitle("下载中");
        mProgressDialog.setMessage("正在下载软件，请等待...");
        mProgressDialog.setMax(100);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        }
}
