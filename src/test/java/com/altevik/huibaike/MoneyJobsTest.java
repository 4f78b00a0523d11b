/*
 * Robolectric tests for the money screen, a web screen started from MainActivity's money tab,
 * whose WebView exposes a script bridge named nativeApp. openMoney launches the screen, takes the
 * system WebView out of its wrapper, records the first loaded URL as home, and starts a
 * HandlerThread on which js runs bridge methods, as a page script would; stopBridge quits that
 * thread after each test. visit acts as the WebView starting a page, so the screen sees the
 * current URL. The tests check the token in the URL, title and back handling, that the bridge
 * answers only on the configured host, and sharing through WeChat, a browser, a download dialog or
 * the system chooser.
 */
package com.altevik.huibaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.dialog.DownloadApkDialog;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.login.LoginActivity;
import com.altevik.huibaike.main.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.concurrent.FutureTask;

/** The money page, its JS bridge and its sharing. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends BackendTestBase {

    private Activity money;
    private WebView web; // the system web view inside the X5 wrapper (no X5 core here)
    private String home;
    /**
     * Plays the WebView's script thread; it is created by openMoney and quit by stopBridge.
     */
    private HandlerThread bridgeThread;

    private void openMoney() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_money);
        // The money tab starts a separate activity, so the test waits for that intent and launches
        // it.
        money = launch(waitForStarted(main));
        web = (WebView) ((com.tencent.smtt.sdk.WebView) money.findViewById(R.id.web_content)).getView();
        // The page load happens after the screen is set up, so the first loaded URL is awaited and
        // kept as home.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        home = shadowOf(web).getLastLoadedUrl();
        bridgeThread = new HandlerThread("JavaBridge");
        bridgeThread.start();
    }

    @After
    public void stopBridge() {
        if (bridgeThread != null) bridgeThread.quit();
    }

    /** The web view starting a page, as it does on a load or a followed link. */
    private void visit(String url) {
        // The history entry lets getUrl and going back see this page, and onPageStarted tells the
        // screen which URL is now shown.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }

    /** A call from the page's script into the bridge, made on the web view's own (looper) thread. */
    private Object js(String name, Object... args) throws Exception {
        // Calls the first public method with this name that carries the JavascriptInterface
        // annotation; the arguments must suit its parameters, and a name with no such method fails
        // the test.
        Object bridge = shadowOf(web).getJavascriptInterface("nativeApp");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                FutureTask<Object> call = new FutureTask<>(() -> m.invoke(bridge, args));
                new Handler(bridgeThread.getLooper()).post(call);
                // Blocks the test thread until the call has run on the bridge thread; an exception
                // thrown by the method comes back from get wrapped in an ExecutionException.
                return call.get();
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Registers the package with the shadow package manager so the app's checks for installed
     * clients find it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private String shareData() {
        // Passing true keeps the keys in insertion order; shareType 1 is the link share, whose
        // link carries an inviter query.
        JSONObject s = new JSONObject(true);
        s.put("shareType", 1);
        s.put("title", "慧百科");
        s.put("des", "邀请好友一起学知识");
        s.put("url", backend.articleLink(1) + "?inviter=AB12");
        s.put("pic", "https://localhost:" + backend.httpsPort() + "/pic/5.png");
        return s.toJSONString();
    }

    @Test
    public void loadsConfiguredPageWithTokenFollowsTitleAndGoesBack() throws Exception {
        // The plus, slash and equals signs show that the token is URL-encoded, into tk%2B%2F%3D,
        // before it is added as the token parameter.
        BaseRequest.token = "tk+/=";
        openMoney();
        assertEquals(backend.moneyUrl() + "?token=" + URLEncoder.encode("tk+/=", "UTF-8"), home);
        assertEquals("no http content in an https page", WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        visit(home);
        // A title reported by the chrome client replaces the screen's header text.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "赚钱中心");
        assertEquals("赚钱中心", ((TextView) money.findViewById(R.id.tv_activity_title)).getText().toString());

        visit(backend.articleLink(1));
        // With a page in the history, back goes to the previous page instead of finishing, while
        // the back icon always finishes.
        money.onBackPressed();
        assertFalse(money.isFinishing());
        assertEquals(home, web.getUrl());
        click(money, R.id.iv_back);
        assertTrue(money.isFinishing());
    }

    @Test
    public void bridgeAnswersOnlyOnTheConfiguredHost() throws Exception {
        logIn("13700000001");
        openMoney();
        ClipboardManager cm = (ClipboardManager) money.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", "INVITE42"));
        // Before any page has started, the bridge hands out nothing.
        assertEquals("", js("getClipboardValue"));

        // Same server but another host name, so the bridge must return an empty clipboard and
        // ignore the login call.
        visit("https://127.0.0.1:" + backend.httpsPort() + "/ucenter.jsp");
        assertEquals("", js("getClipboardValue"));
        js("login", 0);
        // Running the main looper lets any start the call posted take place before the test checks
        // that none happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(money).getNextStartedActivity());
        assertFalse(money.isFinishing());

        visit(home);
        // On the home page's host, the clipboard text is returned and the login call opens
        // LoginActivity and finishes this screen.
        assertEquals("INVITE42", js("getClipboardValue"));
        js("login", 0);
        assertEquals(LoginActivity.class.getName(), waitForStarted(money).getComponent().getClassName());
        assertTrue(money.isFinishing());
    }

    @Test
    public void shareGoesThroughAnInstalledClientOrTheBrowser() throws Exception {
        logIn("13700000002");
        openMoney();
        visit(home);
        install("com.tencent.mm");
        // a failed request for the share clients leaves the next share free to ask again
        Constant.Base_Url = "https://localhost:1/api/";
        js("shareArticleToWXGroup", shareData());
        waitUntil(() -> failedRequests() > 0);
        Constant.Base_Url = backend.apiUrl();

        js("shareArticleToWXGroup", shareData());
        Intent sent = waitForStarted(money);
        // The share goes to WeChat's SDK entry activity, and the request read back from its extras
        // is checked field by field.
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(MMessageActV2.MM_MSG_ENTRY_CLASS_NAME, sent.getComponent().getClassName());
        assertEquals("weixin://sendreq?appid=wx5a1e0c3d2b4f6789", sent.getStringExtra("_mmessage_content"));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("慧百科", req.message.title);
        assertEquals("邀请好友一起学知识", req.message.description);
        assertEquals(backend.articleLink(1) + "?inviter=AB12", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The thumbnail is downloaded from the pic URL, so it must be non-empty.
        assertTrue(req.message.thumbData.length > 0);

        js("shareArticleToTimeline", shareData());
        req.fromBundle(waitForStarted(money).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);

        // The WeChat client made optional and a browser installed: the share opens in that browser.
        backend.shareClients().getJSONObject(0).put("optional", 1);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tencent.mm");
            install("com.android.chrome");
            js("shareArticleToWXGroup", shareData());
            Intent browser = waitForStarted(money);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("com.android.chrome", browser.getPackage());
            Uri uri = browser.getData();
            assertTrue(uri.toString().startsWith(backend.articleLink(1) + "?inviter=AB12?shareInfo="));
            // The decoded link carries the title and description between double bars.
            assertTrue(Uri.decode(uri.toString()).contains("||慧百科||邀请好友一起学知识||"));
        } finally {
            // Resets the flag in finally so the changed client list does not outlast a failed
            // assertion.
            backend.shareClients().getJSONObject(0).put("optional", 0);
        }
    }

    @Test
    public void missingClientOffersDownloadAndInstall() throws Exception {
        // With this manufacturer the download dialog shows the market button, as checked below.
        ShadowBuild.setManufacturer("OPPO");
        logIn("13700000003");
        openMoney();
        visit(home);
        js("shareArticleToWXGroup", shareData());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DownloadApkDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("分享需要安装微信，是否现在下载？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        View market = dialog.findViewById(R.id.btn_download_by_market);
        assertEquals(View.VISIBLE, market.getVisibility());
        market.performClick();
        // The market button opens WeChat's market details page.
        assertEquals(Uri.parse("market://details?id=com.tencent.mm"), waitForStarted(money).getData());

        // The submit button downloads the APK into the app's root directory and then starts the
        // install intent.
        dialog.findViewById(R.id.btn_submit).performClick();
        Intent install = waitForStarted(money);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(Constant.APP_ROOT_DIR, "微信.apk").length() > 0);
    }

    @Test
    public void posterIsSharedThroughTheSystemChooser() throws Exception {
        logIn("13700000004");
        openMoney();
        visit(home);
        // shareType 3 shares a poster image: it is downloaded, saved to the gallery and sent
        // through the system chooser as an image stream.
        js("shareArticleToWXGroup", "{\"shareType\":3,\"url\":\"https://localhost:" + backend.httpsPort() + "/pic/9.png\"}");
        Intent chooser = waitForStarted(money);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri poster = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(poster != null);

        // A poster URL the server cannot serve gives the download-failure toast.
        js("shareArticleToTimeline", "{\"shareType\":3,\"url\":\"https://localhost:" + backend.httpsPort() + "/none.png\"}");
        waitUntil(() -> "无法下载海报，请重试".equals(ShadowToast.getTextOfLatestToast()));

        // the gallery can't save the next poster: the folder it saved this one in has become a file
        Cursor saved = money.getContentResolver().query(poster, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        assertTrue(saved.moveToFirst());
        File folder = new File(saved.getString(0)).getParentFile();
        saved.close();
        for (File f : folder.listFiles()) f.delete();
        // Swaps the folder for a plain file of the same name, so the next save fails with the
        // save-failure toast and starts no chooser.
        assertTrue(folder.delete() && folder.createNewFile());
        js("shareArticleToWXGroup", "{\"shareType\":3,\"url\":\"https://localhost:" + backend.httpsPort() + "/pic/9.png\"}");
        waitUntil(() -> "无法保存海报，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(money).getNextStartedActivity());
    }
}
