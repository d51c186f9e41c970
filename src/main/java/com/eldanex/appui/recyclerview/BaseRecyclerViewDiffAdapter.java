/*
 * Adds a diff mode to the base adapter: while useDiffer is true, each edit copies the
 * AsyncListDiffer's current list, changes the copy and submits it, and the differ computes the row
 * changes on a background thread and reports them through ObreVoListUpdateCallback. Reads through
 * getData, getItemCount and getList come from the differ's list in that mode and from mList
 * otherwise. Subclasses define item identity and content equality through the two abstract methods
 * and may supply a partial-update payload. The differ is created only in onAttachedToRecyclerView,
 * so diff-mode calls need the adapter attached to a RecyclerView first.
 */
package com.eldanex.appui.recyclerview;

import android.content.Context;
import android.util.SparseArray;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewDiffAdapter<T> extends BaseRecyclerViewAdpater<T> {
    /**通过AsyncListDiffer控制数据更新*/
    /**若需要使用原有通过notify系列接口刷新列表请将该属性设置为false*/
    protected boolean useDiffer = true;

    /**差异列表diff，核心转换逻辑*/
    protected AsyncListDiffer<T> mDiffer;

    /**
     * Bridges DiffUtil's callbacks to the overridable methods below, so subclasses implement plain
     * methods instead of a callback object.
     */
    private final DiffUtil.ItemCallback<T> mItemCallback = new DiffUtil.ItemCallback<T>() {
        @Override
        public boolean areContentsTheSame(T oldItem, T newItem) {
            return isContentsTheSame(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(T oldItem, T newItem) {
            return isItemsTheSame(oldItem, newItem);
        }

        @Override
        public Object getChangePayload(T oldItem, T newItem) {
            return getChangePayloads(oldItem, newItem);
        }
    };

    public BaseRecyclerViewDiffAdapter(Context context, List<T> list, SparseArray<BaseViewItem<T>> sparseArray) {
        super(context, list, sparseArray);
        this.useDiffer = true;
    }

    public BaseRecyclerViewDiffAdapter(Context context, List<T> list, List<BaseViewItem<T>> itemList) {
        super(context, list, itemList);
        this.useDiffer = true;
    }

    /**
     * 向列表添加数据
     */
    @Override
    public void addData(T data) {
        if (useDiffer){
            // The differ's current list is read-only and a resubmit of the same list instance is
            // ignored, so every edit works on a fresh copy.
            List newList = new ArrayList<>(mDiffer.getCurrentList());
            newList.add(data);
            submitList(newList);
        } else {
            super.addData(data);
        }

    }

    /**
     * 在指定位置添加数据
     */
    @Override
    public void addData(T data, int index) {
        if (useDiffer) {
            List newList = new ArrayList<>(mDiffer.getCurrentList());
            // Index is not range-checked here; ArrayList.add throws for an index below 0 or above
            // the size.
            newList.add(index, data);
            submitList(newList);
        } else {
            super.addData(data, index);
        }
    }

    /**
     * Returning null sends no payload, so changed rows get a full bind; a non-null object is
     * delivered in the payloads list instead.
     */
    protected Object getChangePayloads(T oldItem, T newItem){
        return null;
    }

    /**
     * 获取指定位置的数据
     */
    @Override
    public T getData(int index) {
        return getList().get(index);
    }

    /**
     * 获取列表数据总数
     */
    @Override
    public int getItemCount() {
        return getList().size();
    }

    public List<T> getList() {
        // Changing useDiffer switches which list is read; the two lists are kept separately.
        List<T> realList = useDiffer ? mDiffer.getCurrentList() : mList;
        return realList;
    }

    /**
     * Called only for pairs that isItemsTheSame accepted; false makes DiffUtil report a change for
     * that row.
     */
    protected abstract boolean isContentsTheSame(T oldItem, T newItem);

    /**
     * Decides whether two elements are the same entity; false turns a replacement into a removal
     * plus an insertion.
     */
    protected abstract boolean isItemsTheSame(T oldItem, T newItem);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // mList is never updated by diff-mode edits. Attaching again builds a new differ and
        // resubmits the previous differ's current list, or mList on the first attach.
        List<T> current = (useDiffer && mDiffer != null) ? mDiffer.getCurrentList() : mList;
        // The update callback holds this RecyclerView, so inserts can scroll it to the new row.
        mDiffer = new AsyncListDiffer(new ObreVoListUpdateCallback(recyclerView, this), new AsyncDifferConfig.Builder(mItemCallback).build());
        submitList(current);
    }

    /**
     * 移除指定位置的数据
     */
    @Override
    public void removeData(int index) {
        if (useDiffer) {
            List newList = new ArrayList<>(mDiffer.getCurrentList());
            newList.remove(index);
            submitList(newList);
        } else {
            super.removeData(index);
        }
    }

    /**
     * 移除指定数据
     */
    @Override
    public void removeData(T data) {
        if (useDiffer) {
            List newList = new ArrayList<>(mDiffer.getCurrentList());
            // An absent element gives -1 and is skipped; otherwise removeData(int) removes the
            // index from another fresh copy.
            int index = newList.indexOf(data);
            if (index >= 0) {
                removeData(index);
            }
        } else {
            super.removeData(data);
        }
    }

    /**
     * Changing the mode moves no data between mList and the differ and sends no notification.
     */
    public void setUseDiffer(boolean useDiffer) {
        this.useDiffer = useDiffer;
    }

    @Override
    public void submitList(List<T> list) {
        if (useDiffer) {
            mDiffer.submitList(list);
        } else {
            super.submitList(list);
        }
    }

    /**
     * 更新指定位置的数据
     */
    @Override
    public void updateData(T data, int index) {
        if (useDiffer) {
            List newList = new ArrayList<>(mDiffer.getCurrentList());
            // set replaces in place, so the differ reports one changed row at index when
            // isItemsTheSame holds for the old and new element.
            newList.set(index, data);
            submitList(newList);
        } else {
            super.updateData(data, index);
        }
    }
}
