/*
 * Gives typed access to the home screen's views: laySearch, a LinearLayout; banner, a Banner from
 * the com.youth.banner library; viewpagerVideo, a ViewPager2; and rcyKnowledge, a RecyclerView.
 * The layout has no bindable variables, so screens fill and wire these views directly.
 */
package com.altevik.huibaike.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.Banner;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout laySearch;

  @NonNull
  public final RecyclerView rcyKnowledge;

  @NonNull
  public final ViewPager2 viewpagerVideo;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, LinearLayout laySearch, RecyclerView rcyKnowledge, ViewPager2 viewpagerVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.laySearch = laySearch;
    this.rcyKnowledge = rcyKnowledge;
    this.viewpagerVideo = viewpagerVideo;
  }
}
