/*
 * Hosts a Tencent X5 WebView that loads a page whose address comes from the server config, and
 * lets that page trigger native actions through a JavaScript bridge. onCreate configures the
 * WebView, registers observers on MainViewModel, and then requests the config. When the config
 * arrives, its URL is loaded with the login token appended. Bridge calls run only while the
 * current page's host and scheme match the config URL. Poster shares download an image and open
 * the system chooser. Other shares store the payload and wait for the share-client reply, which
 * selects a native share, a browser-based share or an app download.
 */
package com.altevik.huibaike.main.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altevik.huibaike.R;
import com.altevik.huibaike.base.BaseActivity;
import com.altevik.huibaike.databinding.ActivityMoneyDetailBinding;
import com.altevik.huibaike.dialog.DownloadApkDialog;
import com.altevik.huibaike.entity.been.MoneyShareBeen;
import com.altevik.huibaike.entity.been.ShareWeiChatBeen;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.entity.request.ConfigRequest;
import com.altevik.huibaike.login.LoginActivity;
import com.altevik.huibaike.share.MMessageAct;
import com.altevik.huibaike.share.ShareToWXUtil;
import com.altevik.huibaike.utils.AppUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MoneyActivity extends BaseActivity {

  ActivityMoneyDetailBinding databinding;
  /**
   * Substring that marks the home page. canFinish closes the activity once the current URL
   * contains it.
   */
  String homeUrl = "ucenter.jsp";
  DownloadApkDialog mDownloadAPK;
  MainViewModel viewModel;
  /**
   * Payload of the latest non-poster share request. share and shareByWeb read it after the
   * share-client reply arrives.
   */
  MoneyShareBeen shareBeen;
  /**
   * Set to true in initView when the X5 settings extension is available.
   */
  boolean isInstallX5  = false;
  // 配置下发的页面地址及当前主框架页面地址
  volatile String configUrl;
  volatile String pageUrl;
  // 需要进行分享至朋友圈
  int shareType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    databinding = DataBindingUtil.setContentView(this, R.layout.activity_money_detail);
    // NewInstanceFactory builds MainViewModel with its no-argument constructor, and the instance
    // is scoped to this activity.
    viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(MainViewModel.class);

    // initListener must run before getConfig so that observers are registered for the reply, and
    // both depend on viewModel being assigned above.
    initView();
    initListener();
    getConfig();
  }


  private void initView() {

    // 获取X5内核扩展设置，存在即表示已安装X5内核
    IX5WebSettingsExtension iX5WebSettingsExtension = databinding.webContent.getSettingsExtension();
    // A non-null extension means the X5 kernel is present. Only then is its content cache enabled.
    if (iX5WebSettingsExtension != null) {
      // 支持缓存
      isInstallX5 = true;
      iX5WebSettingsExtension.setContentCacheEnable(true);
    }

    // 不允许HTTP/HTTPS混合内容
    WebSettings webSettings = databinding.webContent.getSettings();
    webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

    /* 设置支持缓存 */
    webSettings.setAppCacheEnabled(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setAllowFileAccess(true);   //设置可以访问文件
    webSettings.setDomStorageEnabled(true);  //是否使用localStorage
    webSettings.setDatabaseEnabled(true);     //是否开启数据库存储

    webSettings.setSupportZoom(true);         //支持双指放大缩小
    webSettings.setBuiltInZoomControls(false);//是否显示放大缩小按钮
    webSettings.setUseWideViewPort(true);     //支持html标签viewport
    webSettings.setLoadWithOverviewMode(true);//按比例显示访问
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   //设置布局自适应
    databinding.webContent.setWebViewClient(new MyWebClient());
    databinding.webContent.setWebChromeClient(new MyChromeClient());

    // Exposes the bridge to page scripts as the global object nativeApp.
    databinding.webContent.addJavascriptInterface(new MyJavascriptInterface(this), "nativeApp");
  }


  class MyJavascriptInterface {

    Context context;

    public MyJavascriptInterface(Context context) {
      this.context = context;
    }


    /**
     * The type argument is ignored. The method opens LoginActivity and closes this activity.
     */
    @JavascriptInterface
    public void login(int type) {

      if (!isConfigPage()) {
        return;
      }
      Log.i("gao", "js login");
      LoginActivity.start(context);
      finish();
    }


    @JavascriptInterface
    public void shareArticleToWXGroup(String data) {

      if (!isConfigPage()) {
        return;
      }
      Log.i("gao", "share info group: " + data);

      try {
        // Malformed JSON throws here and is caught and logged below. A null parse result does
        // nothing.
        MoneyShareBeen shareBeen = JSON.parseObject(data, MoneyShareBeen.class);
        if (shareBeen != null) {
          // shareType is set before the request so the shareClient observer reads 0, meaning a
          // share to a chat session.
          shareType = 0;
          // Share type 3 treats the payload's url as a poster image to download. This path does
          // not store the payload in the shareBeen field.
          if (shareBeen.getShareType() == 3) {
            getSharePicture(shareBeen);

          } else {
            getShareClient(shareBeen);
          }

        }
      } catch (Exception exception) {

        Log.i("gao", "error: " + exception.toString());

      }

    }


    @JavascriptInterface
    public void shareArticleToTimeline(String data) {
      if (!isConfigPage()) {
        return;
      }
      Log.i("gao", "share info Timelin: " + data);

      try {
        MoneyShareBeen shareBeen = JSON.parseObject(data, MoneyShareBeen.class);
        if (shareBeen != null) {

          // 1 means share to the timeline.
          shareType = 1;
          if (shareBeen.getShareType() == 3) {
            getSharePicture(shareBeen);
          } else {
            getShareClient(shareBeen);
          }

        }
      } catch (Exception exception) {

        Log.i("gao", "error: " + exception.toString());

      }


    }


    @JavascriptInterface
    public String getClipboardValue() {
      if (!isConfigPage()) {
        // Pages that fail the host check get an empty string, never the clipboard content.
        return "";
      }
      String content = AppUtils.getClipboardContent(MoneyActivity.this);
      Log.i("gao", "get clipboard " + content);

      return content;
    }

  }


  private boolean isConfigPage() {
    // Copying the volatile fields into locals makes both checks use a single snapshot. For
    // example, a page on host "A.B" matches a config on host "a.b" with the same scheme, but
    // differs if one uses http and the other https.
    String current = pageUrl;
    String base = configUrl;
    if (current == null || base == null) {
      return false;
    }
    Uri currentUri = Uri.parse(current);
    Uri baseUri = Uri.parse(base);
    String host = currentUri.getHost();
    return host != null && host.equalsIgnoreCase(baseUri.getHost())
            && TextUtils.equals(currentUri.getScheme(), baseUri.getScheme());
  }


  private void initListener() {

    viewModel.getConfigData().observe(this, body -> {
      if (body != null) {
        try {
          // configUrl is stored before loading, so isConfigPage compares against the new address
          // once onPageStarted records pageUrl.
          configUrl = body.getUrl();
          // The token is URL-encoded with UTF-8. An encoding exception is swallowed, and nothing
          // loads.
          String url = body.getUrl() +  "?token=" + URLEncoder.encode(BaseRequest.token, "UTF-8");
          databinding.webContent.loadUrl(url);
        } catch (Exception exception) {

        }


      }
    });


    viewModel.shareClient.observe(this, body -> {
      if (body != null) {

        // Uses whatever shareType the most recent bridge call set at the time the reply arrives.
        shareToWeiChat(body.getList(), shareType);
      }
    });

  }


  // type 0 分享到会话 1分享至朋友圈
  public void shareToWeiChat(List<ShareWeiChatBeen> shareClientList, int type) {

    // The loop walks entries in order. The first installed client either shares natively (type 1)
    // or through its browser (other types). The first missing client marked required (optional 0)
    // opens a download instead. Missing optional entries are skipped. For example, [type 1 missing
    // optional 1, type 2 installed] leads to a browser share via the second entry. If nothing
    // matches, nothing happens.
    for (ShareWeiChatBeen shareBeen : shareClientList) {
      if (shareBeen.getType() == 1) {
        // 已安装则直接原生分享
        if (AppUtils.exitsAppByPackageName(this, shareBeen.getPackageName())) {
          ArrayList<ShareWeiChatBeen> shareWeiChatBeens = new ArrayList<>();
          shareWeiChatBeens.add(shareBeen);
          // Gives MMessageAct a one-element list holding only this client.
          MMessageAct.setShareClient(shareWeiChatBeens);
          share(type);
          return;

        } else {
          // 本地没有对应的apk进行下载
          if (shareBeen.getOptional() == 0) { // 必选
            downloadApp(shareBeen);
            return;
          }
        }

      } else {
        // url 分享打开浏览器，如果支持直接打开，如果不支持去下载他
        if (AppUtils.exitsAppByPackageName(this, shareBeen.getPackageName())) {

          shareByWeb(shareBeen.getPackageName());
          return;
        } else {
          // 如果必选的需要判断optional 0 是必选 1是可选
          if (shareBeen.getOptional() == 0) {
            downloadApp(shareBeen);
            return;
          }
        }

      }

    }

  }


  private void share(int type) {
    // Does nothing if no payload was stored.
    if (shareBeen == null) {
      return;
    }

    String title = shareBeen.getTitle();
    String description = shareBeen.getDes();
    String webUrl = shareBeen.getUrl();
    String picture =shareBeen.getPic();
    ShareToWXUtil.share(this, type, webUrl, title, description, picture);

  }


  // 通过浏览器中转分享网页
  private void shareByWeb(String packageName) {

    if (shareBeen == null) {
      showToast("未获取到分享信息，请重试");
      return;

    }

    try {
      // Joins url, title, des and pic with "||", and URL-encodes the result so it can travel in
      // the shareInfo query parameter of the share URL.
      String info = shareBeen.getUrl() + "||" + shareBeen.getTitle() + "||" + shareBeen.getDes() + "||" + shareBeen.getPic();
      String shareInfo = URLEncoder.encode(info, "UTF-8");
      String url = shareBeen.getUrl() + "?shareInfo=" + shareInfo + "&token=YOUR_SHARE_TOKEN";
      // Opens the built URL using the client whose package name was passed in.
      AppUtils.goWebChorme(this, url, packageName);

    } catch (Exception exception) {

      showToast("编码出错!");
    }
  }


  private void downloadApp(ShareWeiChatBeen shareBeen) {
    // Each call creates a new dialog and replaces the previous reference.
    mDownloadAPK = new DownloadApkDialog(this, shareBeen);
    mDownloadAPK.show();

  }


  @Override
  public void onBack(View v) {
    canFinish();
  }

  @Override
  public void onBackPressed() {
    canFinish();
  }

  private void canFinish() {
    String currentUrl = databinding.webContent.getUrl();
    // A null URL means nothing has loaded, so the activity closes. Otherwise the back action steps
    // back through web history until a URL containing homeUrl is reached.
    if (currentUrl == null || currentUrl.contains(homeUrl)) {
      finish();
    } else {
      databinding.webContent.goBack();
    }
  }


  private void getConfig() {
    ConfigRequest configRequest = new ConfigRequest();
    // Sends the app version code as v. The share-client request sends the version name instead.
    configRequest.setV(AppUtils.getVersionCode(MoneyActivity.this));
    viewModel.getConfig(MoneyActivity.this, configRequest);
  }


  private void getShareClient(MoneyShareBeen moneyShareBeen) {
    // The payload must be stored before the request, because share and shareByWeb read it only
    // once the asynchronous reply arrives.
    this.shareBeen = moneyShareBeen;
    viewModel.getShareClientInfo(MoneyActivity.this);
  }


  public class MyChromeClient extends WebChromeClient {

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      // Shows each page's title in the toolbar.
      databinding.viewBar.tvActivityTitle.setText(title);
    }
  }


  public class MyWebClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Recorded at every page start, including redirects, so bridge checks follow the page
      // currently loading.
      pageUrl = url;
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Every navigation is loaded in this same WebView, and returning true tells the WebView not
      // to handle it again.
      view.loadUrl(url);
      return true;
    }
  }


  // 下载海报
  private void getSharePicture(MoneyShareBeen moneyShareBeen) {
    // The loading view stays up until one of Glide's callbacks dismisses it. preload fetches the
    // bitmap without a view target.
    showLoadingView();
    Glide.with(this)
            .asBitmap()
            .load(moneyShareBeen.getUrl())
            .listener(new RequestListener<Bitmap>() {
              @Override
              public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                dismissLoadingView();
                showToast("无法下载海报，请重试");
                // Returning false lets Glide continue its own failure handling after the toast.
                return false;
              }

              @Override
              public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                dismissLoadingView();
                // 分享海报
                sharePicture(resource);
                // Returning false lets Glide continue normal delivery after the share starts.
                return false;
              }
            })
            .preload();
  }

  private void sharePicture(Bitmap resource) {

    Intent shareIntent = new Intent();

    shareIntent.setAction(Intent.ACTION_SEND);

    // Saves the bitmap to the media store under a timestamped name. A null result means the save
    // failed, and the share is abandoned.
    String poster = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "poster" + System.currentTimeMillis() + ".jpeg", "收徒海报");
    if (poster == null) {
      showToast("无法保存海报，请重试");
      return;
    }
    Uri uri = Uri.parse(poster);

    shareIntent.setType("image/*");
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

    // The content URI is passed as EXTRA_STREAM, and the chooser lets the user pick the target
    // app.
    startActivity(Intent.createChooser(shareIntent, "分享海报"));


  }

  public static void start(Context context) {
    // Starts the activity from any Context. No extras are needed, because the page address comes
    // from the config request.
    Intent intent = new Intent(context, MoneyActivity.class);
    context.startActivity(intent);

  }


}
