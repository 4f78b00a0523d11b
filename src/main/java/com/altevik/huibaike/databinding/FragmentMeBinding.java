/*
 * Gives typed access to the 'me' screen: ten views with ids, of which layCheckUpdate is a
 * LinearLayout and the others are TextViews, plus the MeViewModel variable the layout reads. The
 * views are final and non-null. mViewModel starts null and changes only through setViewModel,
 * which the implementing class defines to store it and schedule a rebind.
 */
package com.altevik.huibaike.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.altevik.huibaike.main.me.MeViewModel;

public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final TextView layAbout;

  @NonNull
  public final TextView layCancelAccount;

  @NonNull
  public final LinearLayout layCheckUpdate;

  @NonNull
  public final TextView layClearCache;

  @NonNull
  public final TextView layExit;

  @NonNull
  public final TextView layMyCollect;

  @NonNull
  public final TextView layMyHistory;

  @NonNull
  public final TextView layPrivatePolicyUrl;

  @NonNull
  public final TextView layUserAgreementUrl;

  @NonNull
  public final TextView tvCurrentVersion;

  /**
   * Read by the implementing class on each executeBindings pass; while it is null, the bound user
   * texts are set to null.
   */
  protected MeViewModel mViewModel;

  /**
   * The view parameters are ordered alphabetically by field name, not by their order in the
   * layout; the implementing class maps slots onto this order.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView layAbout, TextView layCancelAccount, LinearLayout layCheckUpdate,
      TextView layClearCache, TextView layExit, TextView layMyCollect, TextView layMyHistory,
      TextView layPrivatePolicyUrl, TextView layUserAgreementUrl, TextView tvCurrentVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layAbout = layAbout;
    this.layCancelAccount = layCancelAccount;
    this.layCheckUpdate = layCheckUpdate;
    this.layClearCache = layClearCache;
    this.layExit = layExit;
    this.layMyCollect = layMyCollect;
    this.layMyHistory = layMyHistory;
    this.layPrivatePolicyUrl = layPrivatePolicyUrl;
    this.layUserAgreementUrl = layUserAgreementUrl;
    this.tvCurrentVersion = tvCurrentVersion;
  }

  public abstract void setViewModel(@Nullable MeViewModel viewModel);
}
