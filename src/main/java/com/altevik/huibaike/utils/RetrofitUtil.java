/*
 * Caches one Retrofit instance built on the app's shared OkHttp client, with an RxJava call
 * adapter and a fastjson converter. It rebuilds the instance whenever Constant.Base_Url differs
 * from the address it was last built with.
 */
package com.altevik.huibaike.utils;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.altevik.huibaike.application.MyApplication;
import com.altevik.huibaike.base.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 返回类型化结果的 Retrofit（fastjson 解析）。Constant.Base_Url 改变后重新创建。
 */
public class RetrofitUtil {

    private static Retrofit mRetrofit;
    private static String mBaseUrl;

    /**
     * synchronized stops two threads from building separate instances at the same time.
     */
    public static synchronized Retrofit getInstance() {
        // Comparing with the saved address means a change made by StartActivity after the URL
        // check is picked up on the next call; Base_Url must not be null here.
        if (mRetrofit == null || !Constant.Base_Url.equals(mBaseUrl)) {
            mBaseUrl = Constant.Base_Url;
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(MyApplication.getInstance().getOkHttpClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
