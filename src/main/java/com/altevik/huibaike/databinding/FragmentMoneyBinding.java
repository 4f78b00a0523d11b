/*
 * Abstract base for a variable-free layout binding; its constructor only forwards its arguments to
 * ViewDataBinding.
 */
package com.altevik.huibaike.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentMoneyBinding extends ViewDataBinding {
  protected FragmentMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
