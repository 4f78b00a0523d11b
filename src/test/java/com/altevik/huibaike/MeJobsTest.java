/*
 * Robolectric tests for the me tab of MainActivity and the screens and dialogs it opens, run
 * against the test backend. openMe logs in a fixed phone and taps the tab. texts flattens a view
 * tree into one string so tests can check what is shown, and latestAlert checks the newest alert's
 * message. The tests cover the profile, about and web pages, paged favourites and history, the
 * update check and APK download, logging out and cancelling the account.
 */
package com.altevik.huibaike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.dialog.UpdateDialog;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.login.LoginActivity;
import com.altevik.huibaike.main.MainActivity;
import com.altevik.huibaike.sp.DefaultDataSp;
import com.altevik.huibaike.sp.RequestSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.IntConsumer;

/** The me page, its lists, about, web pages, update, log out and account cancelling. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends BackendTestBase {

    /**
     * The user every test here logs in as; the name the me page shows ends in its last four
     * digits.
     */
    private static final String PHONE = "13900000006";

    /** Logs in, opens the main screen and taps the me tab, as the user does. */
    private static MainActivity openMe() {
        logIn(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_me);
        return main;
    }

    /**
     * Depth-first: each TextView gives its text followed by a bar, groups join their children in
     * order, and other views give an empty string; a group holding "a" and a group holding "b"
     * gives "a|b|".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /**
     * Casts to the androidx AlertDialog, so it fails if the newest dialog is of another type;
     * startsWith lets the message carry more text after the expected start.
     */
    private static AlertDialog latestAlert(String message) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith(message));
        return d;
    }

    @Test
    public void mePageShowsUserInfoAndOpensAboutAndWebPages() throws Exception {
        MainActivity main = openMe();
        View me = main.findViewById(R.id.lay_body);
        String id = backend.userId(PHONE);
        // The profile loads from the server asynchronously; the check needs the name, the ID line
        // and the days-joined line, in that order.
        waitUntil(() -> texts(me).contains("用户0006|ID：" + id + "|已加入1天|"));
        assertTrue(texts(me).contains("当前版本：1.0.0"));

        click(main, R.id.lay_about);
        Activity about = launch(shadowOf(main).getNextStartedActivity());
        assertEquals("当前版本: 1.0.0", ((TextView) about.findViewById(R.id.tv_right_version)).getText().toString());

        // The static URLs are pointed at the backend's HTTPS port so the web screen loads local
        // pages; they keep these values for later tests in the same JVM.
        Constant.USER_AGREEMENT = "https://localhost:" + backend.httpsPort() + "/contract.html";
        Constant.PRIVACY_POLICY_URL = "https://localhost:" + backend.httpsPort() + "/privacy_policy.html";
        assertEquals(Constant.USER_AGREEMENT, openWeb(main, R.id.lay_user_agreement_url));
        assertEquals(Constant.PRIVACY_POLICY_URL, openWeb(main, R.id.lay_private_policy_url));
    }

    /**
     * Returns the last URL the opened screen's WebView was asked to load.
     */
    private static String openWeb(MainActivity main, int entry) throws Exception {
        click(main, entry);
        Activity web = launch(shadowOf(main).getNextStartedActivity());
        return shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl();
    }

    @Test
    public void collectionsAndHistoryPageTwentyAtATimeAndStopAfterAShortPage() throws Exception {
        MainActivity main = openMe();
        // Each list is filled and paged the same way, through its own backend method.
        pageThrough(main, R.id.lay_my_collect, "我的收藏", id -> backend.addFavourites(PHONE, id));
        pageThrough(main, R.id.lay_my_history, "我的足迹", id -> backend.addHistory(PHONE, id));
    }

    private void pageThrough(MainActivity main, int entry, String title, IntConsumer add) throws Exception {
        // 25 items give a full first page of 20 and a short second page of 5.
        for (int id = 1; id <= 25; id++) add.accept(id);
        click(main, entry);
        Activity list = launch(shadowOf(main).getNextStartedActivity());
        assertEquals(title, ((TextView) list.findViewById(R.id.tv_activity_title)).getText().toString());
        RecyclerView rcy = list.findViewById(R.id.rcy_list);
        waitUntil(() -> rcy.getAdapter().getItemCount() == 20);
        // a page that fails to load is asked for again on the next scroll
        Constant.Base_Url = "https://localhost:1/api/";
        long failed = failedRequests();
        scrollToEnd(rcy);
        waitUntil(() -> failedRequests() > failed);
        Constant.Base_Url = backend.apiUrl();
        // Scrolling back to the top and then to the end again makes the list reach its end a
        // second time, which triggers the retry.
        rcy.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        scrollToEnd(rcy);
        waitUntil(() -> rcy.getAdapter().getItemCount() == 25);
        // after the short page of 5, more items on the server are not asked for
        for (int id = 1; id <= 20; id++) add.accept(id);
        scrollToEnd(rcy);
        // The pause gives any wrongly issued request time to finish before the count is checked.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(25, rcy.getAdapter().getItemCount());
    }

    private static void scrollToEnd(RecyclerView rcy) {
        // Aims at the last item, so the list has to contain at least one item.
        rcy.smoothScrollToPosition(rcy.getAdapter().getItemCount() - 1);
        // Runs up to five seconds of queued main-looper time so the smooth scroll and its scroll
        // callbacks finish.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void newerVersionDownloadsTheApkWithProgressAndAsksToInstall() throws Exception {
        // A version above the app's own, marked not required, so the optional cancel button is
        // shown.
        backend.setLatestVersion(2, "1. 修复已知问题", false);
        MainActivity main = openMe();
        click(main, R.id.lay_check_update);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1. 修复已知问题", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(backend.apkUrl(), ((TextView) update.findViewById(R.id.et_url)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_optional_cancel).getVisibility());

        // Submitting starts the download behind a ProgressDialog, which must reach 100 and close
        // before the install intent is started.
        update.findViewById(R.id.btn_submit).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Intent install = waitForStarted(main);
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.altevik.huibaike.fileprovider", install.getData().getAuthority());
        // The FileProvider path maps the app's root directory, so the APK is named after the app.
        assertEquals("/external/HuiBaiKe/" + main.getString(R.string.app_name) + ".apk", install.getData().getPath());
        File apk = new File(Constant.APP_ROOT_DIR, main.getString(R.string.app_name) + ".apk");
        // Downloads the APK again with a fresh OkHttp client and compares its bytes with the saved
        // file.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.apkUrl()).build()).execute();
        assertArrayEquals(r.body().bytes(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void latestVersionToastRequiredUpdateAndSilentCheckOnceADay() throws Exception {
        // A latest version equal to the app's own gives the up-to-date toast and no dialog.
        backend.setLatestVersion(1, "当前版本", false);
        MainActivity main = openMe();
        click(main, R.id.lay_check_update);
        waitUntil(() -> "已经是最新版".equals(ShadowToast.getTextOfLatestToast()));

        backend.setLatestVersion(3, "必须更新", true);
        click(main, R.id.lay_check_update);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog required = ShadowDialog.getLatestDialog();
        // A required update hides the optional cancel button.
        assertEquals(View.GONE, required.findViewById(R.id.btn_optional_cancel).getVisibility());
        required.dismiss();

        // the login screen's silent check: checked today already, so it stays quiet until another day
        launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The pause and the idle give a silent check time to show a dialog; assertSame then proves
        // that none appeared.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertSame(required, ShadowDialog.getLatestDialog());
        // A stored date in the past no longer matches today, so the next login screen checks
        // again.
        DefaultDataSp.setCheckUpdateDate("2000-01-01");
        launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != required);
    }

    @Test
    public void logOutClearsTheTokenAndOpensLogin() {
        MainActivity main = openMe();
        click(main, R.id.lay_exit);
        // Only the positive button logs out; the main screen then clears the token in memory and
        // in storage, opens login and finishes.
        latestAlert("是否退出登录").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", BaseRequest.token);
        assertEquals("", RequestSp.getToken());
        assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelAccountAsksFirstThenTellsTheServer() {
        MainActivity main = openMe();
        click(main, R.id.lay_cancel_account);
        AlertDialog ask = latestAlert("是否注销账号");
        // Opening the question alone must not reach the server.
        assertFalse(backend.cancelRequested(PHONE));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success alert replaces the question once the server answers.
        waitUntil(() -> ShadowDialog.getLatestDialog() != ask);
        latestAlert("注销成功！");
        assertTrue(backend.cancelRequested(PHONE));
    }
}
