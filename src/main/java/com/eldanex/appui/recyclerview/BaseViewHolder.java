/*
 * Holds one row's view, routes clicks and long clicks on the whole row to the adapter's listeners
 * with the row's layout position, and caches child-view lookups by id so repeated binds avoid
 * searching the view tree.
 */
package com.eldanex.appui.recyclerview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private SparseArray<View> mViewSparseArray;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);

        // The holder itself is the row's click handler, so listeners set later through the setters
        // take effect without registering again.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /**
     * Results are cached per id in a lazily created array; an id that is not found stores null,
     * which reads as absent, so that id is searched again next time. The cast is unchecked and
     * fails at the caller if the view has another type.
     */
    public <T extends View> T findViewById(int id) {
        if (mViewSparseArray == null) {
            mViewSparseArray = new SparseArray<>();
        }
        View v = mViewSparseArray.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            mViewSparseArray.put(id, v);
        }
        return (T) v;
    }

    @Override
    public void onClick(View v) {
        // Layout position is where the row was last drawn, which can lag the adapter position
        // while updates are pending.
        int index = getLayoutPosition();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, index);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemLongClickListener != null) {
            int index = getLayoutPosition();
            return mOnItemLongClickListener.onItemLongClick(v, index);
        }
        // Returning false leaves the long click unconsumed when no listener is set.
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }
}
