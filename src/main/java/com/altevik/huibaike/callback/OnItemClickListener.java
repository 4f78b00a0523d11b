/*
 * Called with the tapped item's position in the list.
 */
package com.altevik.huibaike.callback;

/**
 * 列表条目点击，回传条目位置。
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
