package com.altevik.huibaike;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.sp.RequestSp;
import com.altevik.huibaike.stub.BackendStub;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in for a test class and gives the waiting and launching tests need. */
public abstract class BackendTestBase {

    protected static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendStub();
        backend.start();
        System.setProperty("huibaike.check.url", backend.checkUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAtBackend() {
        // Robolectric puts Conscrypt first again for each test; the stand-in's TLS needs the JDK's.
        java.security.Security.removeProvider("Conscrypt");
        // Base_Url and the token are statics that tests change. Resetting them before each test
        // keeps one test's values out of the next.
        Constant.Base_Url = backend.apiUrl();
        BaseRequest.token = "";
        // Each test has its own storage, while the app dir and FileProvider's roots were taken
        // from the storage of the first test that used them.
        Constant.APP_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HuiBaiKe/";
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs the main looper until the condition holds, as responses arrive from the network. */
    public static void waitUntil(BooleanSupplier condition) {
        // Allows 20 seconds at most. Each pass runs queued main-thread tasks, then sleeps 10 ms so
        // network threads can post their results.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // A final idle runs whatever the last response posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many requests have failed so far, as RXCallBack logs them. */
    public static long failedRequests() {
        // Counts by log tag and message prefix, so this depends on RXCallBack's exact wording.
        return ShadowLog.getLogsForTag("gao").stream().filter(l -> l.msg.startsWith("RXCallBack onError")).count();
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in the array; a lambda cannot
        // assign a local.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so closeLaunched can destroy it after the test.
        launched.add(controller);
        return controller.get();
    }

    /** What launch started; destroyed after each test so none stays subscribed to events in later tests. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @After
    public void closeLaunched() {
        for (ActivityController<?> controller : launched) controller.close();
        launched.clear();
    }

    /** Logs a new user in on the stand-in, as the login screen stores it. */
    public static String logIn(String phone) {
        // The display name uses the last four digits: 13800000001 gives 用户0001.
        backend.addUser(phone, "用户" + phone.substring(phone.length() - 4));
        String token = backend.issueToken(phone);
        BaseRequest.token = token;
        // Stored in both BaseRequest.token and RequestSp, as the login screen does.
        RequestSp.setToken(token);
        return token;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Runs the click's posted main-thread work before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
