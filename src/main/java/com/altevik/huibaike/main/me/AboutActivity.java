/*
 * Shows the About screen: a fixed title, the app's version name read through AppUtils, and a back
 * button that closes the activity.
 */
package com.altevik.huibaike.main.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altevik.huibaike.R;
import com.altevik.huibaike.base.BaseActivity;
import com.altevik.huibaike.utils.AppUtils;

/**
 * @Desc:     关于我们
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_activity_title)
    TextView mtvTitle;
    @BindView(R.id.tv_right_version)
    TextView mtvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);
        // Binding must come after setContentView because it looks up the title, version and back
        // views in the layout just set; init then writes into those views.
        ButterKnife.bind(this);
        this.init();
    }

    private void init() {
        this.mtvTitle.setText("关于我们");
        String version = AppUtils.getVersionName(this);
        this.mtvVersion.setText("当前版本: " + version);
    }


    @OnClick(R.id.iv_back)
    void back() {
        this.finish();
    }

    /**
     * Opens this screen from the given context, with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }


}
