/*
 * Sends the installed version code to the server and, when the reply carries version data, shows
 * UpdateDialog with it. The no-argument check is the silent daily path: it returns at once when
 * the stored check date equals today, and otherwise runs check(false). The date is stored only
 * after a successful reply, so a failed or unreadable reply leaves the next silent check free to
 * try again the same day. Results reach the OnUpdateListener on the main thread, and the same
 * listener is also handed to the dialog.
 */
package com.altevik.huibaike.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.altevik.huibaike.api.OtherServiceApi;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.dialog.UpdateDialog;
import com.altevik.huibaike.entity.request.ConfigRequest;
import com.altevik.huibaike.entity.result.VersionResult;
import com.altevik.huibaike.sp.DefaultDataSp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查更新：把当前版本号发给服务器，服务器有更新版本时返回其信息（data），没有时 data 为空。
 * 有新版本弹出 UpdateDialog。
 */
public class UpdateApkUtil {

    /**
     * Used to read the version code and as the context the dialog is built with.
     */
    Context mContext;
    /**
     * May stay null; each callback below checks it before calling it.
     */
    OnUpdateListener mListener;

    public interface OnUpdateListener {
        // 已是最新版
        void needNotUpdate();

        // 用户取消更新
        void cancelUpdate();

        // 检查失败
        void checkError();
    }

    public UpdateApkUtil(Context context) {
        this.mContext = context;
    }

    public void setListener(OnUpdateListener listener) {
        this.mListener = listener;
    }

    /**
     * 静默检查，每天最多一次，已是最新版时不提示
     */
    public void check() {
        // Compares yyyy-MM-dd strings. For example, a 09:00 check that got an answer makes a 21:00
        // check the same day return at once, while a 09:00 check that failed does not.
        if (today().equals(DefaultDataSp.getCheckUpdateDate())) {
            return;
        }
        check(false);
    }

    /**
     * @param isShowNeedNotUpdate 已是最新版时是否通过 needNotUpdate 告知
     */
    public void check(boolean isShowNeedNotUpdate) {
        ConfigRequest request = new ConfigRequest();
        request.setV(AppUtils.getVersionCode(mContext));
        // Turns the request bean into a flat string map by a JSON round-trip, so the form fields
        // carry the bean's JSON property names.
        Map<String, String> map = JSONObject.parseObject(JSON.toJSONString(request), new TypeReference<Map<String, String>>() {
        });

        RetrofitUtil.getInstance().create(OtherServiceApi.class)
                .checkUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mListener != null) {
                            mListener.checkError();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String s = body.string();
                            Log.i("gao", "checkUpdate : " + s);
                            VersionResult result = JSON.parseObject(s, VersionResult.class);
                            // A null parse result or a code other than ResultUtil.SUCCESS_CODE
                            // counts as a failed check, and the date is not recorded.
                            if (result == null || result.getCode() != ResultUtil.SUCCESS_CODE) {
                                if (mListener != null) {
                                    mListener.checkError();
                                }
                                return;
                            }
                            // 服务器已答复，记下今天的日期，静默检查当天不再进行
                            DefaultDataSp.setCheckUpdateDate(today());
                            // No data means the installed version is current; the listener hears
                            // of it only when the caller passed true.
                            if (result.getData() == null) {
                                if (isShowNeedNotUpdate && mListener != null) {
                                    mListener.needNotUpdate();
                                }
                                return;
                            }
                            UpdateDialog dialog = new UpdateDialog(mContext);
                            dialog.setVersionInfo(result.getData());
                            dialog.setListener(mListener);
                            dialog.show();
                        } catch (Exception e) {
                            // Reached when reading, parsing or showing throws. If that happens
                            // after the date was stored, for example while the dialog is built,
                            // the silent check stays skipped for the rest of the day.
                            Log.i("gao", "checkUpdate Exception:" + e.toString());
                            if (mListener != null) {
                                mListener.checkError();
                            }
                        }
                    }
                });
    }

    private static String today() {
        // Locale.CHINA fixes the digit form of the key; the day itself follows the device's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
