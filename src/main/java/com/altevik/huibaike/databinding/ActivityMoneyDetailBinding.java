/*
 * Gives typed access to the money detail screen: viewBar is the nested binding of the included
 * title bar, and webContent is the WebView from the imported SDK package rather than
 * android.webkit.
 */
package com.altevik.huibaike.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

public abstract class ActivityMoneyDetailBinding extends ViewDataBinding {
  @NonNull
  public final ViewTitleBarBinding viewBar;

  @NonNull
  public final WebView webContent;

  protected ActivityMoneyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewTitleBarBinding viewBar, WebView webContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBar = viewBar;
    this.webContent = webContent;
  }
}
