/*
 * Fetches the server configuration and the share-client list over Retrofit with RxJava, and
 * publishes each result through LiveData for an activity to observe. Each request object is turned
 * into a string map with fastjson. The call runs on the io scheduler and delivers on the main
 * thread. A result is published only when ResultUtil.checkCode accepts it. Otherwise observers see
 * no change. The isLoading flag makes getShareClientInfo return early while an earlier
 * share-client request is still marked as running.
 */
package com.altevik.huibaike.main.money;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.altevik.huibaike.api.HBKServiceApi;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.entity.request.ConfigRequest;
import com.altevik.huibaike.entity.request.ShareClientInfoRequest;
import com.altevik.huibaike.entity.result.HBKConfigResult;
import com.altevik.huibaike.entity.result.ShareClientBody;
import com.altevik.huibaike.entity.result.ShareClientResult;
import com.altevik.huibaike.utils.AppUtils;
import com.altevik.huibaike.utils.ResultUtil;
import com.altevik.huibaike.utils.RetrofitUtil;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainViewModel extends ViewModel {


    /**
     * Latest accepted config body. It stays unchanged when checkCode rejects a result, when the
     * callback throws, or when the request errors.
     */
    MutableLiveData<HBKConfigResult.HBKConfigBody> configData = new MutableLiveData<>();


    public MutableLiveData<HBKConfigResult.HBKConfigBody> getConfigData() {
        return configData;
    }

    /**
     * Must start as false, not null, because getShareClientInfo unboxes getValue() directly and a
     * null would throw a NullPointerException.
     */
    MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    /**
     * Package-private, so MoneyActivity observes it directly instead of through a getter.
     */
    MutableLiveData<ShareClientBody> shareClient = new MutableLiveData<>();


    public void getConfig(Context context, ConfigRequest request) {
        // Serializing the request to JSON and parsing it back as Map<String, String> hands the API
        // the request's fields as string key-value pairs.
        RetrofitUtil.getInstance().create(HBKServiceApi.class).getConfig(JSONObject.parseObject(JSON.toJSONString(request), new TypeReference<Map<String, String>>() {
        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<HBKConfigResult>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left to RXCallBack, and configData is not touched.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HBKConfigResult result) {
                        // onNext is delivered on the main thread, so setValue is allowed here. Any
                        // exception from checkCode or getData is swallowed, and configData keeps
                        // its old value.
                        try {
                            if (ResultUtil.checkCode(context, result)) {
                                configData.setValue(result.getData());
                            }
                        } catch (Exception exception) {


                        }
                    }
                });
    }


    // 中转一下分享信息
    public void getShareClientInfo(Context context) {
        // Skips the request while the flag reads true. Because the flag is set with postValue, the
        // new value is applied later on the main thread, so a second call made before then can
        // still read false.
        if (isLoading.getValue()) {
            return;
        }
        isLoading.postValue(true);

        ShareClientInfoRequest shareClientInfoRequest = new ShareClientInfoRequest();
        shareClientInfoRequest.setV(AppUtils.getVersionName(context));

        RetrofitUtil.getInstance().create(HBKServiceApi.class).getShareClient(JSONObject.parseObject(JSON.toJSONString(shareClientInfoRequest), new TypeReference<Map<String, String>>() {
        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ShareClientResult>() {
                    @Override
                    public void onCompleted() {
                        // Cleared on both completion and error so that later share requests can
                        // run. onNext does not clear it.
                        isLoading.postValue(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.postValue(false);
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ShareClientResult result) {
                        try {
                            if (ResultUtil.checkCode(context, result)) {
                                // postValue queues the body for the main thread. The activity's
                                // observer then decides which share path to use.
                                shareClient.postValue(result.getData());
                            }
                        } catch (Exception exception) {
                            Log.i("gao", "share client error: " + exception.toString());

                        }

                    }
                });
    }

}
