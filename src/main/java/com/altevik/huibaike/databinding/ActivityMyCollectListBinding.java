/*
 * Gives typed access to the collection list screen: includeTitle is the nested binding of the
 * included title bar, and rcyList is the RecyclerView that holds the list. Both fields are final
 * and non-null.
 */
package com.altevik.huibaike.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityMyCollectListBinding extends ViewDataBinding {
  @NonNull
  public final ViewTitleBarBinding includeTitle;

  @NonNull
  public final RecyclerView rcyList;

  protected ActivityMyCollectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewTitleBarBinding includeTitle, RecyclerView rcyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitle = includeTitle;
    this.rcyList = rcyList;
  }
}
