/*
 * Loads the user's collected articles page by page, 20 per request, and publishes each page
 * through list. getList will not start while a request is running or after a page with a count
 * other than 20 has arrived. It advances page only after a page passes the result code check, and
 * it clears isLoading on completion or error. getList uses setValue, so it must be called on the
 * main thread.
 */
package com.altevik.huibaike.main.me;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.altevik.huibaike.api.HBKServiceApi;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.entity.been.HomeBeen;
import com.altevik.huibaike.entity.request.PageRequest;
import com.altevik.huibaike.entity.result.HBKClassifyListResult;
import com.altevik.huibaike.utils.ResultUtil;
import com.altevik.huibaike.utils.RetrofitUtil;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectViewModel extends ViewModel {
    MutableLiveData<List<HomeBeen>> list = new MutableLiveData<>();
    MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    /**
     * Becomes true once a page's article count differs from 20; after that, getList returns at
     * once.
     */
    boolean isLoadMore = false;
    int page = 0;

    public void getList(Context context) {
        // Either guard turns the call into a no-op. For example, page 0 returns 20 articles, so
        // page becomes 1 and the next call goes ahead; page 1 then returns 7, the flag turns true,
        // and every later call does nothing.
        if (isLoading.getValue()) return;
        if (isLoadMore) return;
        isLoading.setValue(true);
        PageRequest request = new PageRequest();
        request.setPage(page);
        request.setSize(20);
        RetrofitUtil.getInstance().create(HBKServiceApi.class)
                .getCollectList(JSONObject.parseObject(JSON.toJSONString(request), new TypeReference<Map<String, String>>() {
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<HBKClassifyListResult>() {
                    @Override
                    public void onCompleted() {
                        // The flag is posted, so the guard stays closed until the posted value is
                        // applied on the main thread.
                        isLoading.postValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.postValue(false);
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HBKClassifyListResult hbkClassifyListResult) {
                        try {
                            if (ResultUtil.checkCode(context, hbkClassifyListResult)) {
                                isLoadMore = hbkClassifyListResult.getData().getArticles().size() != 20;
                                // list holds only this page's articles and replaces the previous
                                // value; earlier pages are not accumulated here.
                                list.setValue(hbkClassifyListResult.getData().getArticles());
                                page++;
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
