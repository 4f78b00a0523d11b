/*
 * Robolectric tests of the main screen, the home lists, article search and the article page
 * against the test backend, which supplies the article counts, titles and links checked here.
 * Helpers find a list item by its visible title, wait for an article page to be started with the
 * backend's link, and build the article page for a given id. Login state comes from logIn. The
 * share test registers a WeChat package entry whose signature the SDK accepts, so the SDK's
 * request shows up as an activity start the test can read.
 */
package com.altevik.huibaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.dialog.MyLoadingDialog;
import com.altevik.huibaike.login.LoginActivity;
import com.altevik.huibaike.main.ArticleDetailActivity;
import com.altevik.huibaike.main.MainActivity;
import com.altevik.huibaike.main.home.HomeFragment;
import com.altevik.huibaike.main.me.MeFragment;
import com.altevik.huibaike.main.money.MoneyActivity;
import com.altevik.huibaike.main.search.SearchArticleActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Main screen tabs, home, article search and the article page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough to show every list's items
public class HomeJobsTest extends BackendTestBase {

    /** The item view that shows this title, found in the screen's views. */
    private static View item(View view, String title) {
        // A depth-first search: a TextView showing the title returns its parent, which is the view
        // the tests click.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) return (View) view.getParent();
        if (view instanceof ViewGroup) {
            // Children are searched in order and the first match wins, so a title shown twice
            // resolves to the earliest one in view order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = item(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Asserts that the next started activity is the article page and that its url extra holds the
     * backend's link for this id.
     */
    private static void openedArticle(Activity from, int id) {
        Intent next = waitForStarted(from);
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.articleLink(id), next.getStringExtra("url"));
    }

    /**
     * Counts adapter items, not laid-out views, so the count can reach the expected number before
     * the items are on screen.
     */
    private static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Starts the article page directly, with the same url extra that openedArticle checks.
     */
    private static ArticleDetailActivity article(int id) {
        return Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("url", backend.articleLink(id))).setup().get();
    }

    @Test
    public void mainScreenShowsHomeThenMeAndMoneyTabs() {
        logIn("13700000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.lay_body);
        assertTrue(home instanceof HomeFragment && home.isVisible());

        click(main, R.id.rb_me);
        Fragment me = null;
        // Searched by type among all the fragments; the last MeFragment found is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MeFragment) me = f;
        assertTrue(me != null && me.isVisible() && !home.isVisible());

        // The money tab opens a separate activity instead of showing a fragment.
        click(main, R.id.rb_money);
        assertEquals(MoneyActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        // Back from the money page, the still checked tab opens it again.
        controller.pause().stop().restart().start().resume();
        click(main, R.id.rb_money);
        assertEquals(MoneyActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeListsOpenArticlesAndSearchBarOpensSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the knowledge list's 18 items from the backend, then checks that the banner
        // has 3 items and the video pager 4.
        waitUntil(() -> count(main, R.id.rcy_knowledge) == 18);
        assertEquals(3, ((Banner) main.findViewById(R.id.banner)).getRealCount());
        assertEquals(4, ((ViewPager2) main.findViewById(R.id.viewpager_video)).getAdapter().getItemCount());
        View root = main.findViewById(R.id.lay_body);
        // Three titles, one of them a video, must open article ids 1, 4 and 8.
        item(root, "春季养生：健康饮食的五个习惯").performClick();
        openedArticle(main, 1);
        item(root, "视频：三分钟学会正确洗手").performClick();
        openedArticle(main, 4);
        item(root, "每天喝多少水才算健康").performClick();
        openedArticle(main, 8);

        click(main, R.id.lay_search);
        assertEquals(SearchArticleActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void homeRequestFailureDropsTheLoadingView() {
        // Port 1 refuses connections, so the home request fails; the loading dialog must be gone
        // once RXCallBack's error log appears.
        Constant.Base_Url = "https://localhost:1/api/";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyLoadingDialog);
        waitUntil(() -> failedRequests() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone screen
    public void searchShowsSuggestionsFindsByKeywordAndRefusesEmpty() {
        // The phone-size config overrides the class's tall screen, so the layout check below
        // proves the results fit a phone's height.
        SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class).setup().get();
        // Suggestions load when the screen opens; 10 are expected from the backend.
        waitUntil(() -> count(search, R.id.rcy_search_find) == 10);
        item(search.findViewById(R.id.rcy_search_find), "春季养生：健康饮食的五个习惯").performClick();
        openedArticle(search, 1);

        EditText keyword = search.findViewById(R.id.et_search);
        // Input made only of whitespace must be refused with a toast and no request, which the
        // absence of any dialog confirms.
        keyword.setText("  ");
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull("no request, no loading view", ShadowDialog.getLatestDialog());

        keyword.setText("健康");
        click(search, R.id.tv_search);
        RecyclerView results = search.findViewById(R.id.rcy_search_result);
        // Waits for 5 adapter items and also for 5 laid-out child views, because the position
        // check below needs real views.
        waitUntil(() -> count(search, R.id.rcy_search_result) == 5 && results.getChildCount() == 5);
        View last = results.getChildAt(4);
        int[] at = new int[2];
        last.getLocationInWindow(at);
        // The fifth result's bottom edge, its window y plus its height, must not pass the bottom
        // of the decor view.
        assertTrue("results laid out on the screen", at[1] + last.getHeight() <= search.getWindow().getDecorView().getHeight());
        item(search.findViewById(R.id.rcy_search_result), "健康体检要注意什么").performClick();
        openedArticle(search, 14);
    }

    @Test
    public void articleLoadsCollectsAndRecordsHistoryWhenLoggedIn() {
        String phone = "13700000002";
        logIn(phone);
        // Article 9 is marked as a favourite on the backend first, so the page must show the
        // selected icon once it loads.
        backend.addFavourites(phone, 9);
        ArticleDetailActivity page = article(9);
        WebView web = page.findViewById(R.id.web_content);
        assertEquals(backend.articleLink(9), shadowOf(web).getLastLoadedUrl());
        assertEquals("no http content in an https page", WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Opening the page while logged in must add its link to the user's history on the backend.
        waitUntil(() -> backend.history(phone).contains(backend.articleLink(9)));
        ImageView collect = page.findViewById(R.id.iv_collect);
        waitUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.ic_article_select);

        // Two taps turn the favourite off and then on again; each tap is checked both on the icon
        // and on the backend's list.
        click(page, R.id.iv_collect);
        waitUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.ic_article_unselect);
        assertFalse(backend.favourites(phone).contains(backend.articleLink(9)));
        click(page, R.id.iv_collect);
        waitUntil(() -> backend.favourites(phone).contains(backend.articleLink(9)));
        waitUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.ic_article_select);
    }

    @Test
    public void collectAsksToLogInWhenLoggedOut() {
        ArticleDetailActivity page = article(10);
        click(page, R.id.iv_collect);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(page).getComponent().getClassName());
    }

    @Test
    public void shareFetchesShareInfoAndSendsWechatRequest() throws Exception {
        String phone = "13700000003";
        logIn(phone);
        // Registers the package before the page is built, so the share path finds WeChat
        // installed.
        installWechat();
        ArticleDetailActivity page = article(11);
        click(page, R.id.iv_share);
        // The SDK's request arrives as an activity start aimed at the WeChat package, and its
        // extras are read back into a SendMessageToWX.Req.
        Intent sent = waitForStarted(page);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("weixin://sendreq?appid=" + Constant.WEICHAT_APPID, sent.getStringExtra("_mmessage_content"));
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("运动后能马上洗澡吗", req.message.title);
        // The shared link is the article link with the user's invite code as the inviter query.
        assertEquals(backend.articleLink(11) + "?inviter=" + backend.inviteCode(phone),
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }

    /** A WeChat package signed with the certificate the SDK checks for (read from the SDK's own class). */
    private static void installWechat() throws Exception {
        // Reads the bytes of the SDK's class file as a resource found next to IWXAPI.
        byte[] sdk = IWXAPI.class.getResourceAsStream("WXApiImplComm.class").readAllBytes();
        // ISO-8859-1 maps each byte to one char, so the regex can scan the binary for hex text
        // starting with the given prefix and take the whole run of hex digits after it.
        Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(sdk, StandardCharsets.ISO_8859_1));
        assertTrue(cert.find());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(cert.group())};
        // Registers the package with Robolectric's package manager, so lookups for it succeed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }
}
