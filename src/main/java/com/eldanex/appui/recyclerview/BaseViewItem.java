package com.eldanex.appui.recyclerview;

import java.util.List;

/**
 * One view type of a BaseRecyclerViewAdpater: its item layout and how an item is bound to it.
 */
public interface BaseViewItem<T> {

    int getItemLayoutId();

    void onBindViewHolder(BaseViewHolder holder, int position, T data);

    void onBindViewHolder(BaseViewHolder holder, int position, T data, List<Object> payloads);
}
