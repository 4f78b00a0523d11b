/*
 * Declares the Retrofit calls for the content service: config, home and list data, search,
 * favorites, reading history, user info, account logout and sharing. Each call is a form-encoded
 * POST whose map entries become the form fields. Each returns an RxJava Observable that sends the
 * request only when subscribed and emits the body converted to the named result type. Paths are
 * relative to the Retrofit base URL.
 */
package com.altevik.huibaike.api;

import com.altevik.huibaike.entity.result.ArticleCollectResult;
import com.altevik.huibaike.entity.result.BaseResult;
import com.altevik.huibaike.entity.result.HBKClassifyListResult;
import com.altevik.huibaike.entity.result.HBKClassifyResult;
import com.altevik.huibaike.entity.result.HBKConfigResult;
import com.altevik.huibaike.entity.result.HBKHomeResult;
import com.altevik.huibaike.entity.result.HBKShareResult;
import com.altevik.huibaike.entity.result.HBKUserInfoResult;
import com.altevik.huibaike.entity.result.ShareClientResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Several calls share result types. recordArticleReadHistory reuses ArticleCollectResult, and the
 * classify, favorite, history and search list pages all return HBKClassifyListResult.
 * getSearchFindList returns HBKHomeResult. Changing one of these classes therefore affects every
 * call that shares it. Every call here sends a FormBody, so a client from
 * MyApplication.getOkHttpClient adds a sign header to each.
 */
public interface HBKServiceApi {

    /**
     * 获取配置
     */
    @FormUrlEncoded
    @POST("hbk-fetch-config")
    Observable<HBKConfigResult> getConfig(@FieldMap Map<String, String> map);

    /**
     * 获取首页数据
     */
    @FormUrlEncoded
    @POST("hbk-fetch-index-data")
    Observable<HBKHomeResult> getHomeData(@FieldMap Map<String, String> map);

    /**
     * 获取分栏推荐数据
     */
    @FormUrlEncoded
    @POST("hbk-fetch-list-data")
    Observable<HBKClassifyResult> getClassifyData(@FieldMap Map<String, String> map);

    /**
     * 获取收藏的文章状态
     */
    @FormUrlEncoded
    @POST("hbk-article-favor")
    Observable<ArticleCollectResult> getArticleCollectStatus(@FieldMap Map<String, String> map);

    /**
     * 上传阅读历史
     */
    @FormUrlEncoded
    @POST("hbk-article-history")
    Observable<ArticleCollectResult> recordArticleReadHistory(@FieldMap Map<String, String> map);

    /**
     * 获取分栏列表
     */
    @FormUrlEncoded
    @POST("hbk-list-page")
    Observable<HBKClassifyListResult> getClassifyChannelList(@FieldMap Map<String, String> map);

    /**
     * 获取收藏文章列表
     */
    @FormUrlEncoded
    @POST("hbk-favor-list-page")
    Observable<HBKClassifyListResult> getCollectList(@FieldMap Map<String, String> map);

    /**
     * 获取浏览历史文章列表
     */
    @FormUrlEncoded
    @POST("hbk-history-list-page")
    Observable<HBKClassifyListResult> getHistoryList(@FieldMap Map<String, String> map);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("get-user-info")
    Observable<HBKUserInfoResult> getUserInfo(@FieldMap Map<String, String> map);

    /**
     * 取消账号
     */
    @FormUrlEncoded
    @POST("user-logout")
    Observable<BaseResult> cancelAccount(@FieldMap Map<String, String> map);

    /**
     * 获取搜索recyclerview数据
     */
    @FormUrlEncoded
    @POST("hbk-fetch-search")
    Observable<HBKHomeResult> getSearchFindList(@FieldMap Map<String, String> map);

    /**
     * 获取搜索界面列表
     */
    @FormUrlEncoded
    @POST("hbk-search-page")
    Observable<HBKClassifyListResult> getSearchList(@FieldMap Map<String, String> map);

    /**
     * 获取邀请码
     */
    @FormUrlEncoded
    @POST("qxz-share-client-info-v3")
    Observable<ShareClientResult> getShareClient(@FieldMap Map<String, String> map);

    /**
     * 获取分享口令
     */
    @FormUrlEncoded
    @POST("hbk-share-article")
    Observable<HBKShareResult> getShareInfo(@FieldMap Map<String, String> map);
}
