/*
 * Builds the screen configuration for the ShanYanUIConfig one-key phone login page, with its
 * labels switched between binding and logging in by phoneStatus. getCJSConfig inflates a custom
 * "other number" view, pins it bottom-centre with a 120dp margin and wires its click through
 * otherLogin. It then passes that view to the builder along with the logo, number, slogan and
 * button sizes and offsets. Clicking the view opens BindPhoneActivity with the same phoneStatus.
 */
package com.altevik.huibaike.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.altevik.huibaike.R;
import com.altevik.huibaike.login.BindPhoneActivity;
import com.altevik.huibaike.login.LoginActivity;

public class ConfigUtils {

    /**
     * 设置自定义样式
     */
    public static ShanYanUIConfig getCJSConfig(Context context, int phoneStatus) {
        //获取logo图片
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
        //跳转到其他手机号登录的自定义视图
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_login_other, null);
        // Wrap-content size, horizontal centring and bottom alignment with a 120dp bottom margin
        // keep the link centred just above the screen's bottom edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, AbScreenUtils.dp2px(context, 120));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.setLayoutParams(layoutParams);
        otherLogin(context, layout, phoneStatus);

        ShanYanUIConfig.Builder config = new ShanYanUIConfig.Builder();
        // Any phoneStatus other than PHONE_STATUE_REGISTER gets the login wording, both here and
        // on the button text.
        config.setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                .setNavText(phoneStatus == LoginActivity.PHONE_STATUE_REGISTER? " 绑定手机号码":" 登录本机号码")
                .setLogoImgPath(drawable)
                .setLogoWidth(120).setLogoHeight(120).setLogoOffsetY(60)
                .setNumberColor(Color.parseColor("#333333"))
                .setNumFieldOffsetBottomY(280)
                .setNumberSize(25)
                .setNumFieldHeight(50)
                .setNumberBold(true)
                .setSloganOffsetBottomY(250)
                .setSloganTextSize(13)
                .setLogBtnText(phoneStatus == LoginActivity.PHONE_STATUE_REGISTER? " 绑定本机号码":" 登录本机号码")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(16)
                .setLogBtnHeight(45)
                .setLogBtnOffsetBottomY(180)
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(context, true) - 50)
                .addCustomView(layout, false, false, null)
                .setPrivacyState(false);
        return config.build();
    }

    private static void otherLogin(Context context, RelativeLayout layout, int phoneStatus) {
        // The inflated layout must contain tv_login_other; otherwise findViewById returns null and
        // setText throws.
        TextView tvOther = layout.findViewById(R.id.tv_login_other);
        tvOther.setText(phoneStatus == LoginActivity.PHONE_STATUE_REGISTER? " 绑定其他手机号码 >> ":" 登录其他手机号码 >> ");
        // The lambda captures context and phoneStatus, so the opened screen gets the same status
        // this config was built with; a failed start is only logged.
        tvOther.setOnClickListener(v -> {
            try {
                BindPhoneActivity.start(context, phoneStatus, "手动跳转");
            } catch (Exception e) {
                Log.i("gao", "error: 跳转错误" + e.toString());
            }
        });
    }

}
