/*
 * Feeds the home page's video pager. Each page binds one HomeBeen to the item_home_video layout
 * and, when tapped, opens ArticleDetailActivity with that item's link. The owner fills the public
 * data list in place and then calls notifyDataSetChanged; the adapter keeps the reference it was
 * given.
 */
package com.altevik.huibaike.main.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.altevik.huibaike.R;
import com.altevik.huibaike.databinding.ItemHomeVideoBinding;
import com.altevik.huibaike.entity.been.HomeBeen;
import com.altevik.huibaike.main.ArticleDetailActivity;

import java.util.ArrayList;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.ViewHolder> {
    public ArrayList<HomeBeen> data;
    private Context context;

    public HomeVideoAdapter(Context context, ArrayList<HomeBeen> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHomeVideoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_home_video, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemdatabinding.setInfo(data.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The link is looked up in data at tap time, using the position captured when the page
            // was bound rather than the item bound then.
            ArticleDetailActivity.start(context,this.data.get(position).getLink());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemHomeVideoBinding itemdatabinding;

        public ViewHolder(@NonNull ItemHomeVideoBinding binding) {
            super(binding.getRoot());
            this.itemdatabinding = binding;
        }
    }
}
