/*
 * Runs the two network calls behind the captain-binding screen and hands parsed results back to
 * the attached IBindCodeView. Each call shows the loading view and builds a Retrofit client on the
 * application's OkHttp client. It turns the JSON string request into a string map for the API,
 * runs the request on the IO scheduler and delivers results on the main thread. The raw body is
 * parsed with fastjson into TeacherResult or InviteCodeResult, and both transport and parse
 * failures end in showError. Every callback first checks that a view is still attached.
 */
package com.altevik.huibaike.login;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.altevik.huibaike.api.QxzServiceApi;
import com.altevik.huibaike.api.UserServiceApi;
import com.altevik.huibaike.application.MyApplication;
import com.altevik.huibaike.base.BasePresent;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.entity.result.InviteCodeResult;
import com.altevik.huibaike.entity.result.TeacherResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindCodePresent extends BasePresent<IBindCodeView> {

    /**
     * Expects a view to be attached when called, since the first line uses getView() without a
     * null check.
     */
    void getTeacherInfo(String request) {

        getView().showLoadingView();
        // A new Retrofit instance is built for each call. The base URL comes from Constant and the
        // client from the application, so whatever that shared client is configured with applies
        // here.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // The JSON string is parsed back into a Map<String, String> used as the API arguments. For
        // example, a request serialized with a code property becomes a map with a code entry.
        Observable observable = retrofit.create(QxzServiceApi.class)
                .getTeacherInfo(JSONObject
                        .parseObject(request, new TypeReference<Map<String, String>>(){}));

        // subscribeOn(io) keeps the HTTP work off the main thread, and observeOn(mainThread) lets
        // the callbacks touch views directly.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // The view may be detached while the request is in flight, so each
                        // callback returns early in that case.
                        if (getView() == null) return;
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) return;
                        // RXCallBack's own error handling runs first, and then the view shows its
                        // error state.
                        super.onError(e);
                        getView().showError();

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) return;
                        try {
                            // string() reads the whole body once. Both that read and the fastjson
                            // parse can throw, and either failure is reported through showError.
                            String result = responseBody.string();
                            Log.i("gao", "TeacherResult  :" + result);
                            TeacherResult bean = JSON.parseObject(result, TeacherResult.class);
                            getView().showTeacherResult(bean);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                });

        // Passed to the base presenter's addSubscription; this method keeps no reference to it.
        addSubscription(subscription);
    }

    /**
     * Same pipeline as getTeacherInfo, but it calls UserServiceApi.updateInviteCode and delivers
     * the parsed InviteCodeResult to showInputCodeResult.
     */
    public void inputInviteCode(String request){
        getView().showLoadingView();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Observable observable = retrofit.create(UserServiceApi.class)
                .updateInviteCode(JSONObject
                        .parseObject(request, new TypeReference<Map<String, String>>(){}));

        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if (getView() == null) return;
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) return;
                        super.onError(e);
                        getView().showError();

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) return;
                        try {
                            String result = responseBody.string();
                            Log.i("gao", "red bag  " + result);

                            InviteCodeResult bean = JSON.parseObject(result, InviteCodeResult.class);
                            getView().showInputCodeResult(bean);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                });

        addSubscription(subscription);
    }
}
