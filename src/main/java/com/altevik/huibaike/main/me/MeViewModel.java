/*
 * Holds the profile screen's state and sends its two requests: fetching the user info and
 * cancelling the account. Both calls turn a fresh BaseRequest into a string map with fastjson,
 * send it through the Retrofit service on the IO scheduler and handle the reply on the main
 * thread. A reply counts only when ResultUtil.checkCode accepts it; the user info then goes into
 * data, and a successful cancel sets isCancelAccount to true, which MeFragment observes.
 */
package com.altevik.huibaike.main.me;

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
import com.altevik.huibaike.entity.result.BaseResult;
import com.altevik.huibaike.entity.result.HBKUserInfoBody;
import com.altevik.huibaike.entity.result.HBKUserInfoResult;
import com.altevik.huibaike.utils.ResultUtil;
import com.altevik.huibaike.utils.RetrofitUtil;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeViewModel extends ViewModel {
    /**
     * Bound to the fragment's layout; it stays empty until a fetch succeeds.
     */
    MutableLiveData<HBKUserInfoBody> data = new MutableLiveData<>();

    /**
     * Starts at false so observers always get a defined value; only a successful cancel request
     * sets it to true, and nothing here resets it.
     */
    MutableLiveData<Boolean> isCancelAccount = new MutableLiveData<>(false);

    public MutableLiveData<HBKUserInfoBody> getData() {
        return data;
    }

    public void setData(MutableLiveData<HBKUserInfoBody> data) {
        this.data = data;
    }

    public void getUserInfo(Context context) {
        BaseRequest request = new BaseRequest();
        // Round-trips the request through JSON to get its fields as a String-to-String map, the
        // form the service method takes; fields that fastjson leaves out, such as null ones by
        // default, do not appear in the map.
        Map<String, String> jsonObject = JSONObject.parseObject(JSON.toJSONString(request), new TypeReference<Map<String, String>>() {
        });

        RetrofitUtil.getInstance().create(HBKServiceApi.class)
                .getUserInfo(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<HBKUserInfoResult>() {


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HBKUserInfoResult result) {
                        try {
                            // A failed check leaves data unchanged, and any exception raised while
                            // checking or publishing is caught and logged here.
                            if (ResultUtil.checkCode(context, result)) {
                                //成功
                                data.setValue(result.getData());
                            }
                        } catch (Exception e) {
                            Log.i("gao", "error: " + e.toString());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    public void cancelAccount(Context context) {
        BaseRequest request = new BaseRequest();
        Map<String, String> jsonObject = JSONObject.parseObject(JSON.toJSONString(request), new TypeReference<Map<String, String>>() {
        });

        RetrofitUtil.getInstance().create(HBKServiceApi.class)
                .cancelAccount(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<BaseResult>() {


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        try {
                            // Only an accepted reply changes the flag; a rejected one leaves it
                            // false.
                            if (ResultUtil.checkCode(context, result)) {
                                // postValue hands the update to the main thread, and the fragment
                                // shows the success dialog when it sees true.
                                isCancelAccount.postValue(true);
                            }
                        } catch (Exception e) {
                            Log.i("gao", "error: " + e.toString());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
