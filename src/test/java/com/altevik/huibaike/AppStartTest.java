/*
 * Robolectric tests of the launcher start against the test backend. On the first run the agreement
 * dialog appears only after the domain check has answered. Agreeing stores the flag, points
 * Constant's urls at the domain the backend names and opens login; refusing finishes the start
 * screen. A stored token skips to the main screen, and a domain check that fails or names no
 * domain still reaches login. The test that redirects the check url restores it in finally, so
 * later tests reach the backend again.
 */
package com.altevik.huibaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.dialog.AgreementDialog;
import com.altevik.huibaike.login.LoginActivity;
import com.altevik.huibaike.main.MainActivity;
import com.altevik.huibaike.sp.DefaultDataSp;
import com.altevik.huibaike.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The program's start from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends BackendTestBase {

    /**
     * Uses the package manager's launcher intent, so the test starts whichever activity the
     * manifest marks as the launcher.
     */
    private static Activity launchApp() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.altevik.huibaike");
        return launch(intent);
    }

    /** The agreement dialog, shown on first run once the domain check has answered. */
    private static Dialog agreementDialog() {
        // The dialog appears only after a network answer, so the looper is pumped until it is the
        // latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstRunAgreeFindsDomainAndOpensLoginWithServerFlags() throws Exception {
        // A server flag that the login screen is expected to copy into
        // Constant.IMAGE_CODE_REG_ENABLE.
        backend.config().put("image.code.reg.enable", "true");
        Activity start = launchApp();
        Dialog dialog = agreementDialog();
        assertTrue(dialog.isShowing());
        TextView tip = dialog.findViewById(R.id.tv_tip);
        Spanned text = (Spanned) tip.getText();
        // Clicks the span at the first character of the privacy link text. Before agreeing, this
        // must open WebActivity on the backend's privacy page.
        int privacy = text.toString().indexOf("《隐私政策》");
        text.getSpans(privacy, privacy + 1, ClickableSpan.class)[0].onClick(tip);
        Intent web = waitForStarted(start);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://localhost:" + backend.httpsPort() + "/privacy_policy.html", web.getStringExtra("url"));

        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(DefaultDataSp.isShowAgreement());
        Intent next = waitForStarted(start);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The domain the check named becomes both the live base url and the stored one.
        assertEquals(backend.apiUrl(), Constant.Base_Url);
        assertEquals(backend.apiUrl(), DefaultDataSp.getSaveUrl());
        assertEquals("https://localhost:" + backend.httpsPort() + "/contract.html", Constant.USER_AGREEMENT);

        // Cleared, so the wait below can pass only once the launched login screen has set the flag
        // again.
        Constant.IMAGE_CODE_REG_ENABLE = null;
        launch(next);
        waitUntil(() -> "true".equals(Constant.IMAGE_CODE_REG_ENABLE));
    }

    @Test
    public void refusingTheAgreementClosesTheApp() throws Exception {
        Activity start = launchApp();
        agreementDialog().findViewById(R.id.tv_not_agree).performClick();
        assertTrue(start.isFinishing());
        assertTrue(!DefaultDataSp.isShowAgreement());
    }

    @Test
    public void storedTokenOpensTheMainScreen() throws Exception {
        DefaultDataSp.setShowAgreement(true);
        logIn("13800000001");
        Activity start = launchApp();
        assertEquals(MainActivity.class.getName(), waitForStarted(start).getComponent().getClassName());
    }

    @Test
    public void unreachableOrUnreadableDomainCheckStillReachesLogin() throws Exception {
        DefaultDataSp.setShowAgreement(true);
        // Port 1 on loopback refuses connections, which gives a check that cannot be reached.
        System.setProperty("huibaike.check.url", "https://127.0.0.1:1/");
        try {
            Activity start = launchApp();
            assertEquals(LoginActivity.class.getName(), waitForStarted(start).getComponent().getClassName());
        } finally {
            System.setProperty("huibaike.check.url", backend.checkUrl());
        }
        // a domain file whose first line names no domain
        backend.setDomainFile("version=1\n");
        try {
            Activity start = launchApp();
            assertEquals(LoginActivity.class.getName(), waitForStarted(start).getComponent().getClassName());
        } finally {
            backend.setDomainFile(null);
        }
    }
}
