/*
 * Holds the three views of the title bar layout: a back image, a title text and a menu text.
 * Static factories either inflate R.layout.view_title_bar or bind a view that was already
 * inflated. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads. Those overloads call ViewDataBinding's inflateInternal or bind with the
 * layout id.
 */
package com.altevik.huibaike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.altevik.huibaike.R;

public abstract class ViewTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvActivityTitle;

  @NonNull
  public final TextView tvTitleMenu;

  /**
   * A subclass supplies the three views after mapping them from the layout; _localFieldCount is
   * the number of observed fields, and the shown subclass passes 0.
   */
  protected ViewTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvActivityTitle, TextView tvTitleMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvActivityTitle = tvActivityTitle;
    this.tvTitleMenu = tvTitleMenu;
  }

  @NonNull
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the parent only supplies layout params and the returned root is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTitleBarBinding>inflateInternal(inflater, R.layout.view_title_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must add getRoot() to
    // a container itself.
    return ViewDataBinding.<ViewTitleBarBinding>inflateInternal(inflater, R.layout.view_title_bar, null, false, component);
  }

  public static ViewTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create, and the cast expects the view to
    // have been inflated from view_title_bar.
    return (ViewTitleBarBinding)bind(component, view, R.layout.view_title_bar);
  }
}
