/*
 * Shows the home page's recommended article list in a RecyclerView. Each row binds one HomeBeen
 * through its data-binding layout, and a tap is reported back as a position through the
 * OnItemClickListener given at construction. The owner mutates the public field data directly and
 * then calls notifyDataSetChanged; getItemCount reads the list's size on every call.
 */
package com.altevik.huibaike.main.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.altevik.huibaike.R;
import com.altevik.huibaike.callback.OnItemClickListener;
import com.altevik.huibaike.databinding.ItemHomeKnowledgeBinding;
import com.altevik.huibaike.entity.been.HomeBeen;

import java.util.ArrayList;

public class HomeKnowledgeAdapter extends RecyclerView.Adapter<HomeKnowledgeAdapter.ViewHolder> {
    /**
     * The adapter keeps the exact list object passed in, so the caller's changes appear after a
     * notify.
     */
    public ArrayList<HomeBeen> data;
    private Context context;
    private OnItemClickListener listener;

    public HomeKnowledgeAdapter(Context context, ArrayList<HomeBeen> data, OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHomeKnowledgeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_home_knowledge, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemdatabinding.setInfo(data.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is captured at bind time, and the listener resolves it against data
            // when the tap happens.
            listener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemHomeKnowledgeBinding itemdatabinding;

        public ViewHolder(@NonNull ItemHomeKnowledgeBinding binding) {
            super(binding.getRoot());
            this.itemdatabinding = binding;
        }
    }
}
