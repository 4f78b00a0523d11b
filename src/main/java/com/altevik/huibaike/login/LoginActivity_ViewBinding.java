/*
 * Connects LoginActivity's views to its fields and handlers: the constructor finds each required
 * view under a root view, fills three fields, and attaches one checked-change and two click
 * listeners that call back into the activity. unbind() reverses this and may run only once per
 * binding, since a second call throws.
 */
package com.altevik.huibaike.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevik.huibaike.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View cbCheckView;

  private View loginByPhoneView;

  private View loginByWechatView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mtvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mtvErrorTip'", TextView.class);
    // One lookup serves both the mcb field and the agreeAgreement listener, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.cb_check, "field 'mcb' and method 'agreeAgreement'");
    target.mcb = Utils.castView(view, R.id.cb_check, "field 'mcb'", CheckBox.class);
    // Kept so unbind can detach this listener later.
    cbCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the button is forwarded, cast back to CheckBox; the new checked state p1 is
        // dropped, so agreeAgreement must read it from the box.
        target.agreeAgreement(Utils.<CheckBox>castParam(p0, "onCheckedChanged", 0, "agreeAgreement", 0, CheckBox.class));
      }
    });
    target.mtvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mtvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_by_phone, "method 'loginByPhone'");
    loginByPhoneView = view;
    // The debouncing listener drops a tap that arrives right after another, so a quick double tap
    // is not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_login_weichat, "method 'loginByWechat'");
    loginByWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWechat();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mtvErrorTip = null;
    target.mcb = null;
    target.mtvAgreement = null;

    ((CompoundButton) cbCheckView).setOnCheckedChangeListener(null);
    cbCheckView = null;
    // The anonymous listeners hold the final target, so they are removed to stop the views keeping
    // the activity reachable after unbinding.
    loginByPhoneView.setOnClickListener(null);
    loginByPhoneView = null;
    loginByWechatView.setOnClickListener(null);
    loginByWechatView = null;
  }
}
