/*
 * Hosts three tab fragments in R.id.lay_body and switches them with hide and show, so each keeps
 * its state after it is first added. The RadioGroup listener calls showFragment, and
 * mCurrentFragment remembers which fragment to hide on the next switch. The money tab also has its
 * own click listener that launches MoneyActivity in addition to the fragment switch.
 */
package com.altevik.huibaike.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.altevik.huibaike.R;
import com.altevik.huibaike.base.BaseActivity;
import com.altevik.huibaike.main.home.HomeFragment;
import com.altevik.huibaike.main.me.MeFragment;
import com.altevik.huibaike.main.money.MoneyActivity;
import com.altevik.huibaike.main.money.MoneyFragment;

/**
 * Main screen: the bottom group switches between the home, money and me pages. Each tap on the money
 * tab also opens MoneyActivity, which shows the configured money page.
 */
public class MainActivity extends BaseActivity {

    RadioGroup mrgMain;
    Fragment mCurrentFragment;
    /**
     * Created together with the activity; each fragment is added to the layout only when its tab
     * is first selected.
     */
    HomeFragment mHomeFragment = new HomeFragment();
    MoneyFragment mMoneyFragment = new MoneyFragment();
    MeFragment mMeFragment = new MeFragment();

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mrgMain = findViewById(R.id.rg_main);
        mrgMain.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_home) {
                showFragment(mHomeFragment);
            } else if (checkedId == R.id.rb_money) {
                showFragment(mMoneyFragment);
            } else if (checkedId == R.id.rb_me) {
                showFragment(mMeFragment);
            }
        });
        // 点击时打开，已选中时再次点击也会打开
        findViewById(R.id.rb_money).setOnClickListener(v -> MoneyActivity.start(this));
        // Checking home fires the listener, so the first fragment goes through the same
        // showFragment path; this call must come after the listener is set.
        mrgMain.check(R.id.rb_home);
    }

    // 切换页面，已添加的页面只做显示隐藏
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.lay_body, fragment);
        }
        // commitNow applies the change at once, so isAdded is already true the next time this
        // fragment is chosen.
        transaction.commitNow();
        mCurrentFragment = fragment;
    }
}
