/*
 * Holds process-wide state and sets up libraries. onCreate stores the instance, restores the saved
 * user from UserSp and calls initLib. initLib starts the X5 web core on every call, but starts
 * one-key login and Bugly only once, after the agreement flag is set. getOkHttpClient and
 * getCircleOptions build their objects on first call and then reuse them; the client signs form
 * POSTs.
 */
package com.altevik.huibaike.application;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.altevik.huibaike.R;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.entity.been.QxzUserBeen;
import com.altevik.huibaike.sp.DefaultDataSp;
import com.altevik.huibaike.sp.UserSp;
import com.altevik.huibaike.utils.SignUtil;
import com.altevik.huibaike.view.GlideCircleTransform;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    static MyApplication instance;

    String mOpenId ;
    public String getOpenId() {
        return mOpenId;
    }
    public void setOpenId(String mOpenId) {
        this.mOpenId = mOpenId;
    }
    /**
     * Stays null when no user is saved or when the saved JSON fails to parse, because the
     * exception is swallowed.
     */
    QxzUserBeen mUserBeen;
    OkHttpClient mOKHttpClient;

    /**
     * Ensures the one-key login SDK and Bugly are initialized at most once per application
     * instance.
     */
    boolean isInit = false; // 是否初始化
    /**
     * Static, so one in-memory code is shared. An empty value makes getInviteCode fall back to the
     * stored copy.
     */
    static String inviteCode = ""; // 分享的 应用内的邀请码

    static RequestOptions mCircleOptions;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String userString = UserSp.getUser();
        if (!TextUtils.isEmpty(userString)){
            try {
                mUserBeen  = JSON.parseObject(userString, QxzUserBeen.class);
            }catch (Exception e){
            }
        }
        initLib();
    } 

    /**
     * Allows the X5 core to download on mobile data and passes loader settings to QbSdk. The
     * listeners only log progress.
     */
    private void initX5() {
        /**允许非WiFi网络下载内核**/
        QbSdk.setDownloadWithoutWifi(true);

        /**监听X5内核状态**/
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.i("gaox5","onDownloadFinish -----> " + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Log.i("gaox5","onInstallFinish -----> " + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.i("gaox5","onDownloadProgress -----> " + i);
            }
        });


        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.i("gaox5","oonCoreInitFinished ");
            }

            @Override
            public void onViewInitFinished(boolean result) {
                Log.i("gaox5","onViewInitFinished result is " + result);
            }
        });
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }

    public void initLib() {
        this.initX5();

        // 是否初始化
        if (DefaultDataSp.isShowAgreement() && !isInit){
            isInit = true;
            // 获取号码认证单例
            OneKeyLoginManager.getInstance().init(this, Constant.SAN_YAN_APPID, new InitListener() {
                @Override
                public void getInitStatus(int code, String result) {
                }
            });
            // 初始化bugly
            CrashReport.initCrashReport(this, Constant.BUGLY_APPID, false);
        }
    }

    /**
     * Prefers the in-memory code. When that is null or empty, it returns the code that
     * setInviteCode saved in DefaultDataSp.
     */
    public String getInviteCode() {
        if (TextUtils.isEmpty(this.inviteCode)){
            return DefaultDataSp.getInviteCode();
        }
        return this.inviteCode;
    }

    /**
     * Stores the code in DefaultDataSp as well as in memory, so getInviteCode can still find it
     * when the in-memory value is empty.
     */
    public void setInviteCode(String inviteCode) {
        DefaultDataSp.setInviteCode(inviteCode);
        this.inviteCode = inviteCode;
    }

    static public MyApplication getInstance() {
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        if (mOKHttpClient == null){
            // Logs only request and response lines at BASIC level. It is a network interceptor, so
            // it runs after the signing interceptor.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor((s) -> Log.i("okhttp","log: " + s));
            // log 打印级别，决定了 log 显示的详细程度
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            mOKHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor((chain) -> {
                        Request request = chain.request();
                        // Only POST requests with a FormBody are signed. GET requests and other
                        // body types pass through unchanged.
                        if (request.method().equals("POST")){
                            RequestBody requestBody = request.body();
                            if (requestBody instanceof FormBody){
                                FormBody formBody = (FormBody) requestBody;
                                // Copies the form fields into a map for SignUtil. A repeated name
                                // keeps its last value, e.g. a=1 followed by a=2 is signed as a=2.
                                Map<String, String> map = new HashMap<String,String>();
                                for (int i = 0; i < formBody.size(); i++) {
                                    map.put(formBody.name(i),formBody.value(i));
                                }
                                // 按表单参数计算签名，放入请求头
                                String sign = SignUtil.getSign(map);
                                // Rebuilds the request with the same body and sets the sign
                                // header, replacing any sign header already present.
                                request = request.newBuilder().post(formBody).header("sign",sign).build();
                            }
                        }
                        return chain.proceed(request);
                    })
                    .addNetworkInterceptor(logging)
                    .build();
        }
        return mOKHttpClient;
    }

    /**
     * Built once into a static field and then reused. It uses center crop, the default head image
     * as both placeholder and error image, high priority and a circle transform.
     */
    public RequestOptions getCircleOptions(){
        if (mCircleOptions==null){
            mCircleOptions = new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_head)
                    .error(R.drawable.ic_default_head)
                    .priority(Priority.HIGH);
            mCircleOptions.transform(new GlideCircleTransform());
        }
        return mCircleOptions;
    }
}
