package com.altevik.huibaike.main.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.altevik.huibaike.R;
import com.altevik.huibaike.databinding.ItemHomeBannerBinding;
import com.altevik.huibaike.entity.been.HomeBeen;
import com.altevik.huibaike.main.ArticleDetailActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

/**
 * Banner adapter for the home carousel. The list passed in is kept as the public field data, which
 * the fragment clears and refills in place; the banner keeps its own copy, so the fragment hands
 * the refilled list over with setDatas.
 */
public class HomeBannerAdapter extends BannerAdapter<HomeBeen, HomeBannerAdapter.ViewHolder> {
    public ArrayList<HomeBeen> data;
    private Context context;

    public HomeBannerAdapter(Context context, ArrayList<HomeBeen> data) {
        super(data);
        this.data = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ItemHomeBannerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_home_banner, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindView(ViewHolder holder, HomeBeen data, int position, int size) {
        holder.itemdatabinding.setInfo(data);
        holder.itemView.setOnClickListener(v -> {
            // Looks up the link through the shared list at click time, not through the bound item,
            // so it reads whatever sits at position once the list has been refilled.
            ArticleDetailActivity.start(context,this.data.get(position).getLink());
        });
    }

    /**
     * Holds the item binding so onBindView can set the bound item without looking views up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemHomeBannerBinding itemdatabinding;

        public ViewHolder(@NonNull ItemHomeBannerBinding binding) {
            super(binding.getRoot());
            this.itemdatabinding = binding;
        }
    }
}
