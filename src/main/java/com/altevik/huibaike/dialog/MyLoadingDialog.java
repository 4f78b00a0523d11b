/*
 * Shows a non-cancellable, wrap-content dialog holding a loading image. Each call to show starts
 * the anim resource named roat_anim on that image.
 */
package com.altevik.huibaike.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.altevik.huibaike.R;

public class MyLoadingDialog extends Dialog {
    ImageView iv;
    Animation animation;
    public MyLoadingDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MyLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);

    }

    private void init(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_my_loading);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        iv = findViewById(R.id.iv_loading);
        // The animation id is resolved by name at runtime with getIdentifier, so an anim resource
        // called roat_anim must exist in this package.
        animation = AnimationUtils.loadAnimation(context, context.getResources().getIdentifier("roat_anim", "anim", context.getPackageName()));
    }

    @Override
    public void show() {
        // The dialog is shown first and the animation started after; the null check covers a
        // layout that has no iv_loading view.
        super.show();
        if (iv!=null){
            iv.startAnimation(animation);
        }
    }

}
