/*
 * Abstract binding base for an item layout that exposes one HomeBeen variable, mInfo, which
 * subclasses store through setInfo and read when rebinding.
 */
package com.altevik.huibaike.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.altevik.huibaike.entity.been.HomeBeen;

public abstract class ItemHomeBannerBinding extends ViewDataBinding {
  protected HomeBeen mInfo;

  protected ItemHomeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setInfo(@Nullable HomeBeen info);
}
