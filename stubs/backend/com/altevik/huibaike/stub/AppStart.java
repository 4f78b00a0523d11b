package com.altevik.huibaike.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevik.huibaike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (not a test): boots the backend stand-in on loopback, points the
 * app's domain check at it, launches the app from its launcher intent under Robolectric as a user
 * opening it (accepting the agreement on first run) and prints the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStub backend = new BackendStub();
        backend.start();
        System.setProperty("huibaike.check.url", backend.checkUrl());
        java.security.Security.removeProvider("Conscrypt");
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = launch(intent);
            Intent next = null;
            for (int i = 0; i < 1000 && next == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
                // On first run the agreement shows once the domain check has answered.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("[start] agreement shown, agreeing");
                    dialog.findViewById(R.id.tv_agree).performClick();
                }
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                activity = launch(next);
                for (int i = 0; i < 200; i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(10);
                }
            }
            System.out.println("[start] landed on " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
        } finally {
            backend.stop();
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start]   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
