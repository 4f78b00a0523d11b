/*
 * Shows an article page from the intent's url in a WebView, with back, collect and share buttons.
 * When BaseRequest.token is non-empty, onCreate asks the server for the collect state and records
 * a read before loading the page. Later collect taps reuse getCollectStatus with action 1 or 2,
 * and each accepted reply updates isCollect and the icon. Sharing fetches share info for the url,
 * loads its picture through Glide with the launcher icon as fallback, and sends a WeChat webpage
 * message to a chat session through the IWXAPI registered in onCreate.
 */
package com.altevik.huibaike.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.altevik.huibaike.R;
import com.altevik.huibaike.api.HBKServiceApi;
import com.altevik.huibaike.base.BaseActivity;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.databinding.ActivityArticleDetailBinding;
import com.altevik.huibaike.entity.been.HomeBeen;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.entity.request.HBKArticleCollectStatusRequest;
import com.altevik.huibaike.entity.request.HBKShareInfoRequest;
import com.altevik.huibaike.entity.result.ArticleCollectResult;
import com.altevik.huibaike.entity.result.HBKShareResult;
import com.altevik.huibaike.login.LoginActivity;
import com.altevik.huibaike.share.ShareToWXUtil;
import com.altevik.huibaike.utils.ResultUtil;
import com.altevik.huibaike.utils.RetrofitUtil;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleDetailActivity extends BaseActivity {

    /**
     * Data binding for the article layout; webContent, ivBack, ivCollect and ivShare are reached
     * only through this field.
     */
    ActivityArticleDetailBinding databinding;
    String url;
    /**
     * Local copy of the server's collect state. It changes only when a getCollectStatus reply
     * passes ResultUtil.checkCode, and it decides whether the next collect tap sends action 1 or
     * 2.
     */
    boolean isCollect = false;
    IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databinding = DataBindingUtil.setContentView(this, R.layout.activity_article_detail);
        // Set by start(); without the extra it is null.
        url = getIntent().getStringExtra("url");
        initView();
        initListener();
        initWechat();
        // Both requests need a token, so guests skip them and the collect icon keeps its initial
        // state.
        if (checkIsLogin()){
            getCollectStatus(0);
            recordHistory();
        }
        // The page loads last, after initView has applied the settings and installed both clients.
        databinding.webContent.loadUrl(url);
    }

    private void initView() {
        WebSettings mWebSetting = databinding.webContent.getSettings();
        //不允许https页面加载http资源
        mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //开启js支持
        mWebSetting.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSetting.setAllowFileAccess(false);
        //开启dom storage
        mWebSetting.setDomStorageEnabled(true);
        //开启缓存
        mWebSetting.setAppCacheEnabled(true);
        // The first page loads without cache; MyWebClient switches to LOAD_DEFAULT once a link is
        // followed, so only the initial article is forced to come fresh from the network.
        mWebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启database storage
        mWebSetting.setDatabaseEnabled(true);
        //设置支持缩放
        mWebSetting.setSupportZoom(true);
        //设置是否显示缩放按钮
        mWebSetting.setBuiltInZoomControls(false);
        //H5适配手机
        mWebSetting.setUseWideViewPort(true);//调整到适合webview大小
        mWebSetting.setLoadWithOverviewMode(true);//设置WebView加载的页面为最大比例
        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // MyWebClient keeps followed links inside this WebView.
        databinding.webContent.setWebViewClient(new MyWebClient());
        databinding.webContent.setWebChromeClient(new MyChromeClient());
    }

    private void initListener() {
        databinding.ivBack.setOnClickListener(view -> finish());
        // A logged-in tap asks for the opposite of isCollect: 2 (uncollect) when collected, 1
        // (collect) otherwise. Without a token it offers the login dialog instead.
        databinding.ivCollect.setOnClickListener(view -> {
            if (checkIsLogin()){
                if (isCollect){
                    getCollectStatus(2);
                }else {
                    getCollectStatus(1);
                }
            }else {
                showLoginView();
            }
        });
        databinding.ivShare.setOnClickListener(view -> {
            // The try only catches exceptions thrown while the request is set up; failures of the
            // request itself arrive in its callbacks.
            try {getShareInfo();
            }catch (Exception e){
                Log.i("gao","error: "+e.toString());
            }
        });
    }

    private void initWechat() {
        // Created and registered with the same app id, so iwxapi is ready before share() can send
        // through it.
        iwxapi = WXAPIFactory.createWXAPI(this, Constant.WEICHAT_APPID);
        iwxapi.registerApp(Constant.WEICHAT_APPID);
    }

    private void showLoginView() {
        // The positive button opens LoginActivity; the negative button has no listener and only
        // closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("提示");
        alertDialogBuilder
                .setMessage("当前操作需要登录，是否去登录？")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginActivity.start(ArticleDetailActivity.this);
                    }
                })
                .setNegativeButton("取消",null)
                .create()
                .show();
    }

    private boolean checkIsLogin(){
        // Login is judged only by the static BaseRequest.token; null and the empty string both
        // count as logged out.
        if (TextUtils.isEmpty(BaseRequest.token)){
            return false;
        }else {
            return true;
        }
    }

    //查询文章是否收藏  0:查询文章状态 1:收藏 2:取消收藏
    public void getCollectStatus(int action) {
        // The request object is turned into a string map by a JSON round trip, the form the
        // service method takes.
        HBKArticleCollectStatusRequest request = new HBKArticleCollectStatusRequest();
        request.setUri(url);
        request.setAction(action);
        RetrofitUtil.getInstance()
                .create(HBKServiceApi.class)
                .getArticleCollectStatus(JSONObject.parseObject(JSON.toJSONString(request), new com.alibaba.fastjson.TypeReference<Map<String, String>>() {
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ArticleCollectResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ArticleCollectResult result) {
                        try {
                            // State changes only when checkCode accepts the reply; otherwise
                            // isCollect and the icon stay as they were.
                            if (ResultUtil.checkCode(ArticleDetailActivity.this,result)){
                                // Worked cases: action 1 sets collected and action 2 clears it.
                                // Action 0 sets it only when data equals "1" and clears it for any
                                // other value; null data throws into the catch, leaving the state
                                // unchanged.
                                if (action==1 || (action==0 && result.getData().equals("1")) ){
                                    isCollect = true;
                                    databinding.ivCollect.setImageResource(R.drawable.ic_article_select);
                                }else{
                                    isCollect = false;
                                    databinding.ivCollect.setImageResource(R.drawable.ic_article_unselect);
                                }
                            }
                        }catch (Exception e){
                            Log.i("gao","error: "+e.toString());
                        }
                    }
                });
    }

    //浏览历史记录
    private void recordHistory() {
        // Reuses the collect-status request type with action 1 to record a read; the reply is
        // ignored, since onNext is empty.
        HBKArticleCollectStatusRequest request = new HBKArticleCollectStatusRequest();
        request.setUri(url);
        request.setAction(1);
        RetrofitUtil.getInstance()
                .create(HBKServiceApi.class)
                .recordArticleReadHistory(JSONObject.parseObject(JSON.toJSONString(request), new com.alibaba.fastjson.TypeReference<Map<String, String>>() {
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ArticleCollectResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ArticleCollectResult result) {
                    }
                });
    }

    private void getShareInfo() {
        Log.i("gao","getShareInfo --------------------------->");
        HBKShareInfoRequest request = new HBKShareInfoRequest();
        request.setUri(url);
        RetrofitUtil.getInstance()
                .create(HBKServiceApi.class)
                .getShareInfo(JSONObject.parseObject(JSON.toJSONString(request), new com.alibaba.fastjson.TypeReference<Map<String, String>>() {
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<HBKShareResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HBKShareResult result) {
                        // An accepted reply with null data gets a retry toast; otherwise its
                        // picture is fetched before sharing.
                        if (ResultUtil.checkCode(ArticleDetailActivity.this,result)){
                            if (result.getData()==null){
                                showToast("未获取到分享信息，请稍后重试");
                            }else {
                                getImageBitmap(result.getData());
                            }
                        }
                    }
                });

    }

    private void getImageBitmap(HomeBeen shareInfo) {
        // The picture is loaded as a bitmap into a 100 by 100 preload target and is never
        // displayed. The listener's callbacks start the share, and returning false leaves Glide's
        // own handling in place.
        Glide.with(this)
                .asBitmap()
                .load(shareInfo.getPicUrl())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        try {
                            Log.i("gao","onLoadFailed-------------->");
                            // On a failed load the launcher icon stands in as the thumbnail, so
                            // the share still goes out.
                            Bitmap bitmap = BitmapFactory.decodeResource(ArticleDetailActivity.this.getResources(), R.mipmap.ic_launcher);
                            share(shareInfo,bitmap);
                        }catch (Exception exception){
                            Log.i("gao","onLoadFailed--------------> error: "+exception.toString());
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            Log.i("gao","onResourceReady-------------->");
                            share(shareInfo,resource);
                        }catch (Exception exception){
                            Log.i("gao","onResourceReady--------------> error: "+exception.toString());
                        }
                        return false;
                    }
                }).preload(100,100);
    }

    private void share(HomeBeen shareInfo, Bitmap resource){
        try {
            WXWebpageObject webpageObject = new WXWebpageObject();
            // The shared page is the share info's link, not this activity's url, and the title
            // fills both the title and the description.
            webpageObject.webpageUrl = shareInfo.getLink();
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title = shareInfo.getTitle(); // 标题
            wxMediaMessage.description = shareInfo.getTitle(); // 描述
            wxMediaMessage.thumbData = ShareToWXUtil.bmpToByteArray(ArticleDetailActivity.this,resource,false); // 设置缩略图
            //将需要分享的内容封在bean中
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // 唯一标识
            req.transaction = System.currentTimeMillis() + "webpage";
            // 设置wxmedia对象
            req.message = wxMediaMessage; // 设置消息
            // 设置分享给好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // Any failure while building or sending the message is only logged.
            iwxapi.sendReq(req);
            Log.i("gao","-------------------------> oppen share");
        }catch (Exception e){
            Log.i("gao","share error: "+e.toString());
        }

    }

    /**
     * Puts the url under the "url" extra that onCreate reads.
     */
    public static void start(Context context,String url){
        Intent intent  = new Intent(context,ArticleDetailActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    public class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // WebViewClient's default for this overload forwards to the String overload above, so
            // both paths reach the same handling.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Both overrides only call through to WebChromeClient's own behavior.
     */
    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
