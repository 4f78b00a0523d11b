// Stand-in for the one-key login SDK (com.chuanglan.shanyan_sdk, not served here): the look of the
// auth page, with the builder methods the app calls. The stand-in opens no page, so nothing reads it.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

/**
 * Every builder setter here ignores its arguments and returns the same builder so calls can chain,
 * and build returns a new config that holds none of the values passed in.
 */
public class ShanYanUIConfig {

    private ShanYanUIConfig() {
    }

    public static class Builder {
        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) { return this; }
        public Builder setNavText(String navText) { return this; }
        public Builder setLogoImgPath(Drawable logo) { return this; }
        public Builder setLogoWidth(int width) { return this; }
        public Builder setLogoHeight(int height) { return this; }
        public Builder setLogoOffsetY(int offsetY) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumFieldOffsetBottomY(int offsetBottomY) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setNumFieldHeight(int height) { return this; }
        public Builder setNumberBold(boolean bold) { return this; }
        public Builder setSloganOffsetBottomY(int offsetBottomY) { return this; }
        public Builder setSloganTextSize(int size) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnTextSize(int size) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setLogBtnOffsetBottomY(int offsetBottomY) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder addCustomView(View view, boolean finish, boolean landscape, ShanYanCustomInterface listener) { return this; }
        public Builder setPrivacyState(boolean state) { return this; }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
