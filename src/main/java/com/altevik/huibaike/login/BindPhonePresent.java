/*
 * Sends the phone-binding screen's network requests: SMS codes for two flows, phone binding, and
 * SMS-code login. Each method takes a JSON object string and turns it into a string map. It then
 * builds a Retrofit service on the app's shared OkHttp client, runs the call on the IO scheduler
 * and delivers the callbacks on the main thread. The subscription is passed to addSubscription.
 * Each response body is parsed with fastjson into a BaseResult or a LoginResult and handed to the
 * attached IBindPhoneView, which is shown a loading state before the request and has it dismissed
 * on completion.
 */
package com.altevik.huibaike.login;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.altevik.huibaike.api.LoginServiceApi;
import com.altevik.huibaike.api.QxzServiceApi;
import com.altevik.huibaike.application.MyApplication;
import com.altevik.huibaike.base.BasePresent;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.entity.result.BaseResult;
import com.altevik.huibaike.entity.result.LoginResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhonePresent extends BasePresent<IBindPhoneView> {

  /**
   * Requests an SMS code through QxzServiceApi.sendWechatSmsV3 and reports the parsed BaseResult
   * through showSmsIdentifyResult. getView() must be non-null when this is called, because the
   * next line uses it without a check.
   */
  void getSmsIdentify(String json) {
    getView().showLoadingView();
    // The JSON object's keys become map entries, so a string such as {"phone":"x"} yields one
    // entry mapping phone to x.
    Map<String, String> map = JSONObject.parseObject(json, new TypeReference<Map<String, String>>() {});
    addSubscription(new Retrofit.Builder().baseUrl(Constant.Base_Url)
        .client(MyApplication.getInstance().getOkHttpClient())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()
        .create(QxzServiceApi.class)
        .sendWechatSmsV3(map)
        .subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
        .observeOn(AndroidSchedulers.mainThread())// 指定 Subscriber 的回调发生在主线程
        .subscribe(new RXCallBack<ResponseBody>() {
          @Override
          public void onCompleted() {
            // Every callback returns early when getView() is null, so a response that arrives with
            // no view has no effect.
            if (getView() == null) {
              return;
            }
            getView().dismissLoadingView();
          }

          @Override
          public void onError(Throwable e) {
            if (getView() == null) {
              return;
            }
            // The base callback's error handling runs first, and then the view shows its error
            // state.
            super.onError(e);
            getView().showError();
          }

          @Override
          public void onNext(ResponseBody body) {
            if (getView() == null) {
              return;
            }
            try {
              // The body can be read only once. A read or parse failure falls into the catch block
              // and shows the error state instead of a result.
              String s = body.string();
              Log.i("gao", "onNext :" + s);
              BaseResult result = JSON.parseObject(s, BaseResult.class);
              getView().showSmsIdentifyResult(result);
            } catch (Exception e) {
              getView().showError();
              Log.i("gao", "onNext Exception:" + e.toString());
            }
          }
        }));
  }

  /**
   * Follows the same flow as getSmsIdentify but calls LoginServiceApi.sendLoginSmsCode. Both
   * methods deliver through showSmsIdentifyResult, so the view cannot tell which request produced
   * a result.
   */
  void getSmsIdentifyByLogin(String json) {
    getView().showLoadingView();
    Map<String, String> map = JSONObject.parseObject(json, new TypeReference<Map<String, String>>() {});
    addSubscription(new Retrofit.Builder().baseUrl(Constant.Base_Url)
        .client(MyApplication.getInstance().getOkHttpClient())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()
        .create(LoginServiceApi.class)
        .sendLoginSmsCode(map)
        .subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
        .observeOn(AndroidSchedulers.mainThread())// 指定 Subscriber 的回调发生在主线程
        .subscribe(new RXCallBack<ResponseBody>() {
          @Override
          public void onCompleted() {
            if (getView() == null) {
              return;
            }
            getView().dismissLoadingView();
          }

          @Override
          public void onError(Throwable e) {
            if (getView() == null) {
              return;
            }
            super.onError(e);
            getView().showError();
          }

          @Override
          public void onNext(ResponseBody body) {
            if (getView() == null) {
              return;
            }
            try {
              String s = body.string();
              Log.i("gao", "onNext :" + s);
              BaseResult result = JSON.parseObject(s, BaseResult.class);
              getView().showSmsIdentifyResult(result);
            } catch (Exception e) {
              getView().showError();
              Log.i("gao", "onNext Exception:" + e.toString());
            }
          }
        }));
  }

  /**
   * 绑定手机号
   */
  void bingPhone(String json) {
    // Binds a phone through LoginServiceApi.bindWechatPhone. The response is parsed as a
    // LoginResult and goes to showLoginResult, the same path loginByPhone uses.
    getView().showLoadingView();
    Map<String, String> map = JSONObject.parseObject(json, new TypeReference<Map<String, String>>() {});
    addSubscription(new Retrofit.Builder().baseUrl(Constant.Base_Url)
        .client(MyApplication.getInstance().getOkHttpClient())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()
        .create(LoginServiceApi.class)
        .bindWechatPhone(map)
        .subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
        .observeOn(AndroidSchedulers.mainThread())// 指定 Subscriber 的回调发生在主线程
        .subscribe(new RXCallBack<ResponseBody>() {
          @Override
          public void onCompleted() {
            if (getView() == null) {
              return;
            }
            getView().dismissLoadingView();
          }

          @Override
          public void onError(Throwable e) {
            if (getView() == null) {
              return;
            }
            super.onError(e);
            getView().showError();
          }

          @Override
          public void onNext(ResponseBody body) {
            if (getView() == null) {
              return;
            }
            try {
              String s = body.string();
              Log.i("gao", "bind onNextV2");
              // Only a thrown exception reaches showError. A parsed result, whatever its code,
              // goes to showLoginResult for the view to judge.
              LoginResult result = JSON.parseObject(s, LoginResult.class);
              getView().showLoginResult(result);
            } catch (Exception e) {
              Log.i("gao", "bind onNext Exception:" + e.toString());
              getView().showError();
            }
          }
        }));
  }

  /**
   * 验证码登陆接口
   */
  void loginByPhone(String json) {
    // Logs in with an SMS code through LoginServiceApi.loginBySmsCode. Apart from the service
    // method, it matches bingPhone, down to its log messages.
    getView().showLoadingView();
    Map<String, String> map = JSONObject.parseObject(json, new TypeReference<Map<String, String>>() {});
    addSubscription(new Retrofit.Builder().baseUrl(Constant.Base_Url)
        .client(MyApplication.getInstance().getOkHttpClient())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()
        .create(LoginServiceApi.class)
        .loginBySmsCode(map)
        .subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
        .observeOn(AndroidSchedulers.mainThread())// 指定 Subscriber 的回调发生在主线程
        .subscribe(new RXCallBack<ResponseBody>() {
          @Override
          public void onCompleted() {
            if (getView() == null) {
              return;
            }
            getView().dismissLoadingView();
          }

          @Override
          public void onError(Throwable e) {
            if (getView() == null) {
              return;
            }
            super.onError(e);
            getView().showError();
          }

          @Override
          public void onNext(ResponseBody body) {
            if (getView() == null) {
              return;
            }
            try {
              String s = body.string();
              Log.i("gao", "bind onNextV2");
              LoginResult result = JSON.parseObject(s, LoginResult.class);
              getView().showLoginResult(result);
            } catch (Exception e) {
              Log.i("gao", "bind onNext Exception:" + e.toString());
              getView().showError();
            }
          }
        }));
  }
}
