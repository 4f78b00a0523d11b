/*
 * Gives typed access to the agreement dialog's three TextViews: tvTip and the two choices, tvAgree
 * and tvNotAgree. The layout binds no data, so any text or listener is set on these fields
 * directly.
 */
package com.altevik.huibaike.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogShowAgreementBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvNotAgree;

  @NonNull
  public final TextView tvTip;

  protected DialogShowAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAgree, TextView tvNotAgree, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvNotAgree = tvNotAgree;
    this.tvTip = tvTip;
  }
}
