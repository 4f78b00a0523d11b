/*
 * Abstract binding base for an item layout that has a HomeBeen variable, mInfo, set through
 * setInfo. Its constructor also stores one ImageView, ivMore, as a public final field, so callers
 * can reach that view directly.
 */
package com.altevik.huibaike.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.altevik.huibaike.entity.been.HomeBeen;

public abstract class ItemSearchFindBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMore;

  protected HomeBeen mInfo;

  protected ItemSearchFindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
  }

  public abstract void setInfo(@Nullable HomeBeen info);
}
