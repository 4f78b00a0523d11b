/*
 * Loads the home page content on each getHomeData call and publishes it as LiveData. isLoading
 * turns true before the request and false on completion or error. homeData receives the response
 * body when the result code check passes. The network call runs on the io scheduler, and its
 * callbacks run on the main thread.
 */
package com.altevik.huibaike.main.home;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.altevik.huibaike.api.HBKServiceApi;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.entity.result.HBKHomeBody;
import com.altevik.huibaike.entity.result.HBKHomeResult;
import com.altevik.huibaike.utils.ResultUtil;
import com.altevik.huibaike.utils.RetrofitUtil;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeViewModel extends ViewModel {

    /**
     * Stays empty until the first accepted response; a failed or rejected request leaves the
     * previous value in place.
     */
    MutableLiveData<HBKHomeBody> homeData = new MutableLiveData<>();
    MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    //获取首页文章
    public void getHomeData(Context context) {
        isLoading.postValue(true);
        // The request body is a BaseRequest turned into JSON and back into a flat string map,
        // which getHomeData sends as its parameters.
        RetrofitUtil.getInstance().create(HBKServiceApi.class)
                .getHomeData(JSONObject.parseObject(JSON.toJSONString(new BaseRequest()), new TypeReference<Map<String, String>>() {
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<HBKHomeResult>() {
                    @Override
                    public void onCompleted() {
                        isLoading.postValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted never follows an error, so the loading flag is cleared here too.
                        isLoading.postValue(false);
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HBKHomeResult hbkResult) {
                        try {
                            if (ResultUtil.checkCode(context, hbkResult)) {
                                // Only results accepted by ResultUtil.checkCode reach observers;
                                // anything thrown while checking or reading the result is logged
                                // and dropped.
                                homeData.postValue(hbkResult.getData());
                            }
                        } catch (Exception e) {
                            Log.i("gao", "error: " + e.toString());
                        }
                    }
                });


    }

}
