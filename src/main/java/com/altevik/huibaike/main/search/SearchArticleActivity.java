/*
 * Two RecyclerViews share the screen: the suggestion list, backed by mFindList through the inner
 * FindAdapter, and the result list, backed by a HomeKnowledgeAdapter's own data. onCreate wires
 * the views and loads the suggestions at once. search() asks for the first 20 matches and, on
 * success, replaces the results and hides the suggestion list, which nothing here shows again.
 * Both requests build their parameters by serializing a request object to JSON and reading it back
 * as a string map, and both run on the IO scheduler and deliver on the main thread.
 */
package com.altevik.huibaike.main.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.altevik.huibaike.R;
import com.altevik.huibaike.api.HBKServiceApi;
import com.altevik.huibaike.base.BaseActivity;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.databinding.ItemSearchFindBinding;
import com.altevik.huibaike.entity.been.HomeBeen;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.entity.request.PageRequest;
import com.altevik.huibaike.entity.result.HBKClassifyListResult;
import com.altevik.huibaike.entity.result.HBKHomeResult;
import com.altevik.huibaike.main.ArticleDetailActivity;
import com.altevik.huibaike.main.home.HomeKnowledgeAdapter;
import com.altevik.huibaike.utils.ResultUtil;
import com.altevik.huibaike.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Article search: shows the suggested list first, then, in its place, the articles whose titles
 * match the keyword. A tap on either list opens the article.
 */
public class SearchArticleActivity extends BaseActivity {

    EditText metSearch;
    /**
     * Owned by the activity and read by FindAdapter; it is cleared and refilled in place so the
     * adapter keeps the same list.
     */
    ArrayList<HomeBeen> mFindList = new ArrayList<>();
    /**
     * Kept as a field so the click lambda can look up the clicked position in mResultAdapter.data.
     */
    HomeKnowledgeAdapter mResultAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchArticleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_article);
        metSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Clearing the text leaves both lists alone; results stay until the next successful
        // search.
        findViewById(R.id.iv_clear_search).setOnClickListener(v -> metSearch.setText(""));
        findViewById(R.id.tv_search).setOnClickListener(v -> search());

        RecyclerView rcyFind = findViewById(R.id.rcy_search_find);
        rcyFind.setLayoutManager(new LinearLayoutManager(this));
        rcyFind.setAdapter(new FindAdapter());

        // The listener reads the adapter's data when a row is clicked, so it always indexes the
        // latest results. It refers to the field, which is assigned before any click can happen.
        mResultAdapter = new HomeKnowledgeAdapter(this, new ArrayList<>(),
                position -> ArticleDetailActivity.start(this, mResultAdapter.data.get(position).getLink()));
        RecyclerView rcyResult = findViewById(R.id.rcy_search_result);
        rcyResult.setLayoutManager(new LinearLayoutManager(this));
        rcyResult.setAdapter(mResultAdapter);

        // Suggestions are requested once for each creation of the activity.
        getFindList();
    }

    // 获取推荐搜索列表
    private void getFindList() {
        // fastjson turns the BaseRequest into a Map of strings, which becomes the parameter map
        // the service method takes.
        RetrofitUtil.getInstance().create(HBKServiceApi.class)
                .getSearchFindList(JSONObject.parseObject(JSON.toJSONString(new BaseRequest()), new TypeReference<Map<String, String>>() {
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<HBKHomeResult>() {
                    // No loading view was shown for this request, so there is nothing to close
                    // here.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(HBKHomeResult result) {
                        // checkCode shows a toast on failure. On success only bests fills the
                        // suggestions, and the banners and videos in the same body are not used.
                        if (ResultUtil.checkCode(SearchArticleActivity.this, result)) {
                            mFindList.clear();
                            // addAll needs a non-null bests list when the reply succeeds.
                            mFindList.addAll(result.getData().getBests());
                            ((RecyclerView) findViewById(R.id.rcy_search_find)).getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }

    // 按关键字搜索文章
    private void search() {
        // Trimming means input made only of spaces counts as empty and stops before any request is
        // made.
        String keyword = metSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        PageRequest request = new PageRequest();
        // Always asks for page 0 with 20 items; no later page is requested from this screen.
        request.setPage(0);
        request.setSize(20);
        // Serializing and then parsing the PageRequest yields a map to which the keyword is added
        // as one more parameter.
        Map<String, String> map = JSONObject.parseObject(JSON.toJSONString(request), new TypeReference<Map<String, String>>() {
        });
        map.put("keyword", keyword);
        // dismissLoadingView is called from onCompleted below.
        showLoadingView();
        RetrofitUtil.getInstance().create(HBKServiceApi.class)
                .getSearchList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<HBKClassifyListResult>() {
                    // In RxJava onCompleted follows only a normal finish, not onError, so this
                    // runs only when the request succeeds at the transport level.
                    @Override
                    public void onCompleted() {
                        dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }

                    @Override
                    public void onNext(HBKClassifyListResult result) {
                        // On failure checkCode shows the server message as a toast, and the
                        // previous results and suggestions stay as they were.
                        if (ResultUtil.checkCode(SearchArticleActivity.this, result)) {
                            // Cleared and refilled in place so the click listener, which reads
                            // this data, indexes the new results.
                            mResultAdapter.data.clear();
                            mResultAdapter.data.addAll(result.getData().getArticles());
                            mResultAdapter.notifyDataSetChanged();
                            // 推荐列表让出位置给搜索结果
                            findViewById(R.id.rcy_search_find).setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Inner adapter over mFindList; being non-static, it reads the activity's list and starts
     * ArticleDetailActivity with the activity as context.
     */
    class FindAdapter extends RecyclerView.Adapter<FindAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated through data binding with attachToParent false, because RecyclerView
            // attaches item views itself.
            ItemSearchFindBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_find, parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.binding.setInfo(mFindList.get(position));
            // Applies the binding now instead of on the next frame, so a recycled row does not
            // briefly show its previous item.
            holder.binding.executePendingBindings();
            // The captured position stays valid because the list only changes together with
            // notifyDataSetChanged, which rebinds every row.
            holder.itemView.setOnClickListener(v -> ArticleDetailActivity.start(SearchArticleActivity.this, mFindList.get(position).getLink()));
        }

        @Override
        public int getItemCount() {
            // Zero until the suggestion request succeeds.
            return mFindList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemSearchFindBinding binding;

            ViewHolder(ItemSearchFindBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
