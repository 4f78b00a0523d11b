/*
 * Gives typed access to the article detail screen's views: the back, collect and share ImageViews
 * and the android.webkit WebView that shows the content. The fields are final and non-null, set
 * once by the constructor from views the subclass found.
 */
package com.altevik.huibaike.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityArticleDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final WebView webContent;

  protected ActivityArticleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivCollect, ImageView ivShare, WebView webContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.ivShare = ivShare;
    this.webContent = webContent;
  }
}
