/*
 * Builds the home screen from one request. onViewCreated sets up three adapters (banner carousel,
 * video pager and knowledge list), registers observers on HomeViewModel, then asks it to load.
 * When homeData arrives, each adapter's public data list is cleared and refilled in place and the
 * adapter is told to redraw. Tapping an item opens ArticleDetailActivity with that item's link,
 * tapping the search bar opens SearchArticleActivity, and isLoading shows or hides BaseFragment's
 * loading view.
 */
package com.altevik.huibaike.main.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.altevik.huibaike.R;
import com.altevik.huibaike.base.BaseFragment;
import com.altevik.huibaike.callback.OnItemClickListener;
import com.altevik.huibaike.databinding.FragmentHomeBinding;
import com.altevik.huibaike.main.ArticleDetailActivity;
import com.altevik.huibaike.main.search.SearchArticleActivity;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    FragmentHomeBinding databinding;
    HomeViewModel viewModel;
    HomeBannerAdapter bannerAdapter;
    HomeVideoAdapter videoAdapter;
    HomeKnowledgeAdapter knowledgeAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        databinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        // The ViewModel is scoped to this fragment, so it lives as long as the fragment instance,
        // not just its view.
        viewModel = new ViewModelProvider(HomeFragment.this).get(HomeViewModel.class);
        databinding.setLifecycleOwner(HomeFragment.this);
        return databinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initListener because the observers read the three adapters;
        // getData comes last so that results find the adapters and observers already in place.
        initView();
        initListener();
        getData();
    }

    //初始化view
    private void initView() {
        bannerAdapter = new HomeBannerAdapter(requireContext(), new ArrayList<>());
        // The banner follows the view lifecycle and advances on its own every 5000 ms; it starts
        // empty until homeData fills it.
        databinding.banner
                .addBannerLifecycleObserver(getViewLifecycleOwner())
                .setAdapter(bannerAdapter,false)
                .isAutoLoop(true)
                .setLoopTime(5000);

        videoAdapter = new HomeVideoAdapter(requireContext(), new ArrayList<>());
        databinding.viewpagerVideo.setAdapter(videoAdapter);

        // The callback reads knowledgeAdapter.data when the tap happens, so it links to whatever
        // item now sits at that position.
        knowledgeAdapter = new HomeKnowledgeAdapter(requireContext(), new ArrayList<>(), new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ArticleDetailActivity.start(requireContext(),knowledgeAdapter.data.get(position).getLink());
            }
        });
        databinding.rcyKnowledge.setLayoutManager(new LinearLayoutManager(requireContext()));
        databinding.rcyKnowledge.setAdapter(knowledgeAdapter);
    }

    private void initListener() {
        // Observers use the view lifecycle owner, so they detach when the view is destroyed and
        // are not registered twice when it is recreated.
        viewModel.isLoading.observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                showLoadingView();
            } else {
                dismissLoadingView();
            }
        });

        viewModel.homeData.observe(getViewLifecycleOwner(), hbkHomeBody -> {
            // A null body is ignored, and the adapters keep what they showed before.
            if (hbkHomeBody != null) {
                bannerAdapter.data.clear();
                bannerAdapter.data.addAll(hbkHomeBody.getBanners());
                bannerAdapter.setDatas(bannerAdapter.data);
                // Returns to the first slide so a refreshed banner does not stay on an index from
                // the old list.
                databinding.banner.setCurrentItem(0);
                videoAdapter.data.clear();
                videoAdapter.data.addAll(hbkHomeBody.getVideos());
                videoAdapter.notifyDataSetChanged();
                knowledgeAdapter.data.clear();
                knowledgeAdapter.data.addAll(hbkHomeBody.getBests());
                knowledgeAdapter.notifyDataSetChanged();
            }
        });

        databinding.laySearch.setOnClickListener(v->{
            SearchArticleActivity.start(requireContext());
        });

    }

    private void getData() {
        viewModel.getHomeData(getContext());
    }

}
