/*
 * Probes candidate server addresses one at a time to find a working host, then switches the app's
 * API and web page addresses to it. The constructor builds an OkHttp client with 3-second timeouts
 * and a one-entry candidate list. startCheck removes the head of that list and checkUrl sends
 * testAlive on an io thread, delivering results on the main thread. A reply whose first line names
 * a domain updates the Constant fields, saves the base URL through DefaultDataSp and calls
 * onCheckSuccess. Any error or unusable reply calls startCheck again, which calls onCheckFail once
 * the list is empty.
 */
package com.altevik.huibaike.utils;

import android.util.Log;

import com.altevik.huibaike.api.OtherServiceApi;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.sp.DefaultDataSp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckBaseUrlUtil {

    /**
     * Candidates still to try; startCheck consumes them from the front, so each address is tried
     * at most once per instance.
     */
    List<String>   mUrls;
    OkHttpClient   mOkHttpClient;
    OnCheckUrlListener onCheckUrlListener;



    public interface OnCheckUrlListener{
        void onCheckFail();
        void onCheckSuccess();
    }

    public CheckBaseUrlUtil() {
        init();
    }

    public void setOnCheckUrlListener(OnCheckUrlListener onCheckUrlListener){
        this.onCheckUrlListener = onCheckUrlListener;
    }

    /**
     * 初始化
     */
    private void init() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .build();
        mUrls = new ArrayList<>();
        // 检测地址可由系统属性 huibaike.check.url 设置
        mUrls.add(System.getProperty("huibaike.check.url", "https://203.0.113.10/"));
    }

    public void startCheck(){
        if (!mUrls.isEmpty()) {
            // Removing before checking means a retry after a failure moves on to the next address
            // instead of repeating this one.
            checkUrl(mUrls.remove(0));
        } else {
            // Requires a listener, because onCheckFail is called here without a null check.
            onCheckUrlListener.onCheckFail();
        }
    }

    /**
     * 检测url是否可用，从返回内容首行的domain解析出域名，并据此切换baseUrl及协议页面地址。
     * 失败时继续检测下一个url。
     */
    private void checkUrl(final String url) {
        Log.i("gao", "check url: " + url);
        // A new Retrofit is built for each candidate but reuses the shared client, so its 3-second
        // timeouts apply to every probe.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        OtherServiceApi otherServiceApi = retrofit.create(OtherServiceApi.class);
        otherServiceApi.testAlive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            Log.i("gao", "check url  Exception:" + e.toString());
                            startCheck();
                            super.onError(e);
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String result = body.string();
                            String array[] = result.split("\n");
                            if (!array[0].contains("domain")) {
                                startCheck();
                                return;
                            }
                            array = array[0].replace(" ", "").split("=");
                            String domain = array[1];
                            String baseUrl = "https://" + domain + "/api/";
                            String user_agreement_url = "https://" + domain + "/contract.html";
                            String privacy_policy_url = "https://" + domain + "/privacy_policy.html";
                            String human_auth_url = "https://" + domain + "/humanAuth.html";
                            Constant.Base_Url = baseUrl;
                            Constant.USER_AGREEMENT = user_agreement_url;
                            Constant.PRIVACY_POLICY_URL = privacy_policy_url;
                            Constant.AUTH_HUMAN = human_auth_url;
                            DefaultDataSp.setSaveUrl(baseUrl);
                            if(onCheckUrlListener != null){
                                onCheckUrlListener.onCheckSuccess();
                            }
                        }catch (Exception e){
                            startCheck();
                            Log.i("gao","check url onNext Exception:" + e.toString());
                        }
                    }

                });
    }


}
