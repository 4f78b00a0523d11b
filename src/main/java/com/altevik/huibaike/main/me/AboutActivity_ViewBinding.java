/*
 * Wires AboutActivity's views for Butter Knife. It fills the two TextView fields from a root view
 * and routes clicks on the back button to back(); unbind releases all of it.
 */
package com.altevik.huibaike.main.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevik.huibaike.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View ivBackView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // When only the activity is given, the window's decor view is the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised if the view is missing or has the wrong
    // type.
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mtvTitle'", TextView.class);
    target.mtvVersion = Utils.findRequiredViewAsType(source, R.id.tv_right_version, "field 'mtvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvTitle = null;
    target.mtvVersion = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
