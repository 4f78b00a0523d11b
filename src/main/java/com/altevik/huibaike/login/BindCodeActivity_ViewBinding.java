/*
 * Connects BindCodeActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view under a root view, casts it to the field's type and
 * wires debounced click listeners: tv_next_time and btn_next_time both call goNext, and
 * btn_update_code calls updateCode. unbind reverses this once, clearing the fields and the
 * listeners.
 */
package com.altevik.huibaike.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevik.huibaike.R;

public class BindCodeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind, so a null here marks the binding as already cleared.
   */
  private BindCodeActivity target;

  /**
   * Click-source views are kept so unbind can remove their listeners.
   */
  private View tvNextTimeView;
  private View btnUpdateCodeView;
  private View btnNextTimeView;

  public BindCodeActivity_ViewBinding(BindCodeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public BindCodeActivity_ViewBinding(final BindCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field or method description when the id is
    // missing or the view has the wrong type. Layout mismatches therefore surface here, at bind
    // time.
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mtvTitle'", TextView.class);
    target.mViewBody = Utils.findRequiredView(source, R.id.lay_body, "field 'mViewBody'");
    target.mLayHasCode = Utils.findRequiredView(source, R.id.lay_has_code, "field 'mLayHasCode'");
    target.mivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mivHead'", ImageView.class);
    target.mtvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mtvName'", TextView.class);
    target.mtvID = Utils.findRequiredViewAsType(source, R.id.tv_ID, "field 'mtvID'", TextView.class);
    target.mtvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mtvCode'", TextView.class);
    target.mLayHasNoCode = Utils.findRequiredView(source, R.id.lay_has_no_code, "field 'mLayHasNoCode'");
    target.metCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'metCode'", EditText.class);
    // tv_next_time is both a bound field and a click source, so it is looked up once and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.tv_next_time, "field 'mtvNextTime' and method 'goNext'");
    target.mtvNextTime = Utils.castView(view, R.id.tv_next_time, "field 'mtvNextTime'", TextView.class);
    tvNextTimeView = view;
    // Debounced listeners drop a further click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_code, "method 'updateCode'");
    btnUpdateCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_time, "method 'goNext'");
    btnNextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
  }

  @Override
  public void unbind() {
    BindCodeActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvTitle = null;
    target.mViewBody = null;
    target.mLayHasCode = null;
    target.mivHead = null;
    target.mtvName = null;
    target.mtvID = null;
    target.mtvCode = null;
    target.mLayHasNoCode = null;
    target.metCode = null;
    target.mtvNextTime = null;

    // Removing the listeners stops these views from holding a reference back to the activity.
    tvNextTimeView.setOnClickListener(null);
    tvNextTimeView = null;
    btnUpdateCodeView.setOnClickListener(null);
    btnUpdateCodeView = null;
    btnNextTimeView.setOnClickListener(null);
    btnNextTimeView = null;
  }
}
