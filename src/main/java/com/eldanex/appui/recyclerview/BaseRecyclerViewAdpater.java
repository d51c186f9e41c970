/*
 * Base adapter that keeps a list of items, inflates each row from the layout of the BaseViewItem
 * registered under its view type, and hands binding to that same BaseViewItem. Edit methods change
 * mList in place and then fire the matching fine-grained notify call, adding a string tag ("add",
 * "remove", "update") as payload so payload-aware binding can tell why a row rebinds. Click and
 * long-click listeners are stored here and copied into each holder when it is created. A null
 * mList is treated as empty by the count and by the edit methods.
 */
package com.eldanex.appui.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerViewAdpater<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    protected List<T> mList;
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;

    /**
     * Maps view type to the BaseViewItem that supplies its layout and binding; onCreateViewHolder
     * and both onBindViewHolder overloads look items up here, so every type getItemViewType can
     * return needs an entry.
     */
    protected SparseArray<BaseViewItem<T>> mItemSparseArray;

    public BaseRecyclerViewAdpater(Context context, List<T> list, SparseArray<BaseViewItem<T>> sparseArray) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mItemSparseArray = sparseArray;
    }

    public BaseRecyclerViewAdpater(Context context, List<T> list, List<BaseViewItem<T>> itemList) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);

        this.mItemSparseArray = new SparseArray<>();

        // Keys follow list order: the first item is type 0, the second type 1, and so on, so
        // getItemViewType must return an item's index in itemList.
        int index = 0;
        for (BaseViewItem<T> item : itemList) {
            mItemSparseArray.put(index, item);
            index++;
        }
    }

    /**
     * 向列表添加数据
     */
    public void addData(T data) {
        if (mList == null) {
            return;
        }
        // Appends: for a list of 3 items index is 3, the slot right after the last one; an empty
        // list gives 0.
        int index = mList.isEmpty() ? 0 : mList.size();
        addData(data, index);
    }

    /**
     * 在指定位置添加数据
     */
    public void addData(T data, int index) {
        // On a non-empty list, index may run from 0 to size inclusive, where size appends; a null
        // list or a negative index is ignored.
        if (mList == null || index < 0 || (!mList.isEmpty() && index > mList.size())) {
            return;
        }

        mList.add(index, data);

        // The insert notification shifts rows; the extra change notification delivers the "add"
        // tag as payload, so the row at index rebinds through the payload overload.
        notifyItemInserted(index);
        notifyItemChanged(index, "add");
    }


    public void addList(List<T> items) {
        // newList is the same object as mList, so items are appended in place; submitList then
        // sets that list and redraws every row.
        List<T> newList = mList;
        newList.addAll(items);
        submitList(newList);
    }

    /**
     * 获取指定位置的数据
     */
    public T getData(int index) {
        if (mList == null) {
            return null;
        }
        // No range check here; an out-of-range index makes List.get throw
        // IndexOutOfBoundsException.
        return mList.get(index);
    }

    /**
     * 获取列表数据总数
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns RecyclerView's default of 0 for every position, so only the item stored under key 0
     * is used unless a subclass overrides this.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 刷新Adapter所有View
     */
    public void notifyAllChanged() {
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * tag reaches onBindViewHolder as the single payload, so every row takes the partial-bind
     * path.
     */
    public void notifyAllChanged(String tag) {
        notifyItemRangeChanged(0, getItemCount(), tag);
    }

    /**
     * 刷新指定的数据view
     */
    public void notifyItemChanged(T data) {
        if (mList == null) {
            return;
        }

        // indexOf matches with equals and finds only the first equal element; -1 when absent ends
        // the call with no notification.
        int index = mList.indexOf(data);
        if (index < 0 || index >= mList.size()) {
            return;
        }
        notifyItemChanged(index);
    }

    public void notifyItemChanged(T data, String tag) {
        if (mList == null) {
            return;
        }

        int index = mList.indexOf(data);
        if (index < 0 || index >= mList.size()) {
            return;
        }
        notifyItemChanged(index, tag);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BaseViewItem<T> item = mItemSparseArray.get(getItemViewType(position));
        BaseViewItem<T> data = mItemSparseArray.get(getItemViewType(position));
        // The view type selects the item, which receives the holder, the position and the element
        // getData returns for it.
        data.onBindViewHolder(holder, position, getData(position));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView passes an empty payload list for a full rebind, such as after
        // notifyItemChanged without a tag; tagged notifications arrive as a non-empty list and go
        // to the payload-aware overload.
        if (payloads.size() == 0) {
            mItemSparseArray.get(getItemViewType(position)).onBindViewHolder(holder, position, getData(position));
        } else {
            mItemSparseArray.get(getItemViewType(position)).onBindViewHolder(holder, position, getData(position), payloads);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewItem<T> item = mItemSparseArray.get(viewType);

        BaseViewHolder holder = new BaseViewHolder(mLayoutInflater.inflate(item.getItemLayoutId(), parent, false));

        // Listeners are copied when the holder is built, so a listener set later reaches only
        // holders created afterwards.
        holder.setOnItemClickListener(mOnItemClickListener);
        holder.setOnItemLongClickListener(mOnItemLongClickListener);

        return holder;
    }


    /**
     * 移除指定位置的数据
     */
    public void removeData(int index) {
        // Only negative indexes are filtered, which also covers the -1 that removeData(T) passes
        // for data not in the list.
        if (mList == null || index < 0) {
            return;
        }

        mList.remove(index);

        // The removal notification shifts the following rows; the change notification sends
        // "remove" to whatever row now sits at index.
        notifyItemRemoved(index);
        notifyItemChanged(index, "remove");
    }

    /**
     * 移除指定数据
     */
    public void removeData(T data) {
        if (mList == null) {
            return;
        }
        int index = mList.indexOf(data);
        removeData(index);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public void submitList(List<T> list) {
        // Stores the caller's list itself, so later edits through this adapter modify that list.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 更新指定位置的数据
     */
    public void updateData(T data, int index) {
        // Valid indexes are 0 to size-1 on a non-empty list; for 3 items, index 3 is ignored.
        if (mList == null || index < 0 || (!mList.isEmpty() && index > mList.size() - 1)) {
            return;
        }

        // Removing and re-inserting at the same index replaces the element, so the row count stays
        // the same and only a change is signalled, tagged "update".
        mList.remove(index);
        mList.add(index, data);

        notifyItemChanged(index, "update");
    }

}
