/*
 * Turns an inflated, data-bound view into the binding object for its layout. getDataBinder chooses
 * the binding class by layout resource id. Before building it, checkTag requires that the view's
 * tag names that same layout, so a view tree inflated from one layout is never wrapped by another
 * layout's binding. Each case only constructs the binding around the given view; the binding's own
 * constructor then finds the child views and schedules its first rebind. Layout ids without a case
 * give null.
 */
package com.altevik.huibaike;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.altevik.huibaike.databinding.ActivityArticleDetailBindingImpl;
import com.altevik.huibaike.databinding.ActivityMoneyDetailBindingImpl;
import com.altevik.huibaike.databinding.ActivityMyCollectListBindingImpl;
import com.altevik.huibaike.databinding.ActivityMyHistoryListBindingImpl;
import com.altevik.huibaike.databinding.DialogShowAgreementBindingImpl;
import com.altevik.huibaike.databinding.FragmentHomeBindingImpl;
import com.altevik.huibaike.databinding.FragmentMeBindingImpl;
import com.altevik.huibaike.databinding.FragmentMoneyBindingImpl;
import com.altevik.huibaike.databinding.ItemHomeBannerBindingImpl;
import com.altevik.huibaike.databinding.ItemHomeKnowledgeBindingImpl;
import com.altevik.huibaike.databinding.ItemHomeVideoBindingImpl;
import com.altevik.huibaike.databinding.ItemSearchFindBindingImpl;
import com.altevik.huibaike.databinding.ViewTitleBarBindingImpl;

/**
 * Layout id to binding class, as the data binding compiler writes it: the root of a data-bound
 * layout carries the tag "layout/<name>_0", which is checked before the binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // A missing tag fails here for every layout id, even ids this mapper has no case for, because
    // this check comes before the switch.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    switch (layoutId) {
      case R.layout.activity_article_detail:
        // Example: for R.layout.activity_article_detail the tag must equal the string
        // "layout/activity_article_detail_0"; a tag naming another layout throws
        // IllegalArgumentException and no binding is built.
        checkTag(tag, "activity_article_detail");
        return new ActivityArticleDetailBindingImpl(component, view);
      case R.layout.activity_money_detail:
        checkTag(tag, "activity_money_detail");
        return new ActivityMoneyDetailBindingImpl(component, view);
      case R.layout.activity_my_collect_list:
        checkTag(tag, "activity_my_collect_list");
        return new ActivityMyCollectListBindingImpl(component, view);
      case R.layout.activity_my_history_list:
        checkTag(tag, "activity_my_history_list");
        return new ActivityMyHistoryListBindingImpl(component, view);
      case R.layout.dialog_show_agreement:
        checkTag(tag, "dialog_show_agreement");
        return new DialogShowAgreementBindingImpl(component, view);
      case R.layout.fragment_home:
        checkTag(tag, "fragment_home");
        return new FragmentHomeBindingImpl(component, view);
      case R.layout.fragment_me:
        checkTag(tag, "fragment_me");
        return new FragmentMeBindingImpl(component, view);
      case R.layout.fragment_money:
        checkTag(tag, "fragment_money");
        return new FragmentMoneyBindingImpl(component, view);
      case R.layout.item_home_banner:
        checkTag(tag, "item_home_banner");
        return new ItemHomeBannerBindingImpl(component, view);
      case R.layout.item_home_knowledge:
        checkTag(tag, "item_home_knowledge");
        return new ItemHomeKnowledgeBindingImpl(component, view);
      case R.layout.item_home_video:
        checkTag(tag, "item_home_video");
        return new ItemHomeVideoBindingImpl(component, view);
      case R.layout.item_search_find:
        checkTag(tag, "item_search_find");
        return new ItemSearchFindBindingImpl(component, view);
      case R.layout.view_title_bar:
        checkTag(tag, "view_title_bar");
        return new ViewTitleBarBindingImpl(component, view);
    }
    // Reached for ids outside the cases: callers get null rather than an exception, and the tag is
    // never compared.
    return null;
  }

  /**
   * Uses String.equals on the expected text, so a tag of another type, another layout name or
   * another numeric suffix fails; the message includes the received tag to show which layout was
   * actually inflated.
   */
  private static void checkTag(Object tag, String layoutName) {
    if (!("layout/" + layoutName + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
    }
  }
}
