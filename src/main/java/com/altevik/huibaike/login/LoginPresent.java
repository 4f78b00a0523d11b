/*
 * Sends three login-related requests (WeChat login, one-key phone binding and one-key login) and
 * shows the parsed LoginResult on the attached ILoginView. Each method shows a loading view,
 * builds a Retrofit service on the application's shared OkHttpClient with the RxJava adapter,
 * turns its JSON string argument into a string map for the service call, runs the call on the IO
 * scheduler and handles the reply on the main thread. Every subscription goes through
 * BasePresent's addSubscription, and each callback checks getView() for null before touching the
 * view.
 */
package com.altevik.huibaike.login;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altevik.huibaike.api.LoginServiceApi;
import com.altevik.huibaike.api.QxzServiceApi;
import com.altevik.huibaike.application.MyApplication;
import com.altevik.huibaike.base.BasePresent;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.entity.result.LoginResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresent extends BasePresent<ILoginView> {
    /**
     * The JSON is parsed here, on the calling thread, before the subscription exists, so a
     * malformed string throws out of this method instead of reaching onError.
     */
    void loginByWechat(String loginJson) {
        getView().showLoadingView();
        // A new Retrofit instance is built for every call from Constant.Base_Url; only the
        // OkHttpClient is shared between calls.
        QxzServiceApi serviceApi = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(QxzServiceApi.class);
        Log.i("gao", " login wechat request");
        addSubscription(serviceApi.loginByWechat(JSONObject.parseObject(loginJson, new com.alibaba.fastjson.TypeReference<Map<String, String>>(){}))
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody o) {
                        // With no attached view the reply is dropped and nothing on screen
                        // changes.
                        if (getView()==null){
                            return;
                        }
                        // Dismissed before parsing so the loading view goes away on both the
                        // success path and the exception path below.
                        getView().dismissLoadingView();
                        try {
                            // string() reads the whole body at once and can throw an IOException,
                            // which lands in the same catch as fastjson parse errors.
                            String result = o.string();
                            Log.i("gao","loginByWechat : response received");
                            // A reply whose JSON cannot be mapped onto LoginResult throws into the
                            // catch instead of reaching showLoginResult.
                            LoginResult loginResult = JSON.parseObject(result, LoginResult.class);
                            getView().showLoginResult(loginResult);
                        } catch (Exception e) {
                            // Unlike the other two methods, this path also toasts the exception
                            // text after showError.
                            getView().showError();
                            if(!TextUtils.isEmpty(e.toString())){
                                getView().showToast(e.toString());
                            }
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged before the view check, so failures are recorded even when no view
                        // is attached.
                        Log.i("gaotongyi", "loginByWechat onError: "+e.toString());
                        if (getView()==null){
                            return;
                        }
                        // RXCallBack's own error handling runs first; then the view shows the
                        // error and hides the loading view, since onNext never ran to hide it.
                        super.onError(e);
                        getView().showError();
                        getView().dismissLoadingView();
                    }

                    // Left empty because all handling happens in onNext or onError.
                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    /**
     * Same flow as loginByWechat but sends the token map to bindWechatPhoneV4, and a parse failure
     * only calls showError, with no toast.
     */
    void bindPhoneByOneKey(String token) {
        getView().showLoadingView();
        QxzServiceApi serviceApi = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(QxzServiceApi.class);
        addSubscription(serviceApi.bindWechatPhoneV4(JSONObject.parseObject(token, new com.alibaba.fastjson.TypeReference<Map<String, String>>(){}))
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new RXCallBack<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody o) {
                        if (getView()==null){
                            return;
                        }
                        getView().dismissLoadingView();
                        try {
                            String result = o.string();
                            Log.i("gao","bindPhoneBySms : response received");
                            LoginResult loginResult = JSON.parseObject(result, LoginResult.class);
                            getView().showLoginResult(loginResult);
                        } catch (Exception e) {
                            Log.i("gao", "bind onNext Exception:" + e.toString());
                            getView().showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView()==null){
                            return;
                        }
                        super.onError(e);
                        getView().showError();
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    /**
     * Same flow again, but through LoginServiceApi rather than QxzServiceApi, with the same base
     * URL and client.
     */
    void loginByOneKey(String token) {
        getView().showLoadingView();
        Log.i("gao", "LoginByOneKey---------------");
        LoginServiceApi serviceApi = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(LoginServiceApi.class);
        addSubscription( serviceApi.loginByOneKey(JSONObject.parseObject(token, new com.alibaba.fastjson.TypeReference<Map<String, String>>(){}))
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new RXCallBack<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody o) {
                        if (getView()==null){
                            return;
                        }
                        getView().dismissLoadingView();
                        try {
                            String result = o.string();
                            Log.i("gao","loginByOneKey : response received");
                            LoginResult loginResult = JSON.parseObject(result, LoginResult.class);
                            getView().showLoginResult(loginResult);
                        } catch (Exception e) {
                            Log.i("gao", "loginByOneKey Exception:" + e.toString());
                            getView().showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView()==null){
                            return;
                        }
                        super.onError(e);
                        getView().showError();
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));

    }
}
