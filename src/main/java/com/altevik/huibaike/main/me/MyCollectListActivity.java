/*
 * Lists the user's saved articles in a vertical RecyclerView and opens an article's link when it
 * is tapped. CollectViewModel loads results into its list LiveData, and each emission is appended
 * to the adapter's data rather than replacing it. A load is requested on creation and again every
 * time scrolling comes to rest.
 */
package com.altevik.huibaike.main.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altevik.huibaike.R;
import com.altevik.huibaike.base.BaseActivity;
import com.altevik.huibaike.databinding.ActivityMyCollectListBinding;
import com.altevik.huibaike.main.ArticleDetailActivity;
import com.altevik.huibaike.main.home.HomeKnowledgeAdapter;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectListActivity extends BaseActivity {
    ActivityMyCollectListBinding databinding;
    HomeKnowledgeAdapter knowledgeAdapter;
    CollectViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databinding = DataBindingUtil.setContentView(this, R.layout.activity_my_collect_list);
        // NewInstanceFactory builds the view model through its no-argument constructor, and the
        // provider keeps that instance for this activity across configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(CollectViewModel.class);
        initView();
        initListener();
        getData();
    }

    private void initView() {
        databinding.includeTitle.tvActivityTitle.setText("我的收藏");
        // The click lambda reads the knowledgeAdapter field, which is assigned before any item can
        // be tapped; the position indexes the same data list that the observer appends to.
        knowledgeAdapter = new HomeKnowledgeAdapter(this, new ArrayList<>(), position -> {
            ArticleDetailActivity.start(this, knowledgeAdapter.data.get(position).getLink());
        });
        databinding.rcyList.setLayoutManager(new LinearLayoutManager(this));
        databinding.rcyList.setAdapter(knowledgeAdapter);
    }

    private void initListener() {

        // initView must run before this, since the observer uses the adapter. New items go after
        // the existing ones: with 10 shown and 5 received, the inserted range starts at position
        // 10 with a count of 5.
        viewModel.list.observe(this, list->{
            int startPosition = knowledgeAdapter.data.size();
            knowledgeAdapter.data.addAll(list);
            knowledgeAdapter.notifyItemRangeInserted(startPosition, list.size());
        });
        databinding.rcyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every stop of scrolling, wherever the list is, asks the view model for another
                // load.
                if (newState ==  RecyclerView.SCROLL_STATE_IDLE){
                    getData();
                }
            }
        });
    }

    private void getData() {
        viewModel.getList(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyCollectListActivity.class);
        context.startActivity(starter);
    }
}
