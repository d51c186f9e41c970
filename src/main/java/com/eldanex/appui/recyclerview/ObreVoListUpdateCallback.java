/*
 * Forwards AsyncListDiffer's list changes to the adapter as range notifications, and on insertion
 * first scrolls the RecyclerView to the new item when it lands at the top or outside the fully
 * visible range. That range is read from the layout manager at each insertion.
 */
package com.eldanex.appui.recyclerview;

import android.graphics.Point;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class ObreVoListUpdateCallback implements ListUpdateCallback {
    private final RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;

    public ObreVoListUpdateCallback(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mRecyclerView = recyclerView;
    }

    /**
     * Returns the first and last fully visible positions as x and y; a null view or a manager that
     * is neither linear nor staggered yields (0, 0). GridLayoutManager extends LinearLayoutManager
     * and takes the first branch.
     */
    private Point getRecyclerFirstLastPosition(RecyclerView recyclerView) {
        int firstPosition = 0;
        int lastPosition = 0;
        if (recyclerView == null) {
            return new Point();
        }
        RecyclerView.LayoutManager _recyclerViewLayoutManager = recyclerView.getLayoutManager();
        if (_recyclerViewLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager _linearLayoutManager = (LinearLayoutManager)_recyclerViewLayoutManager;
            // These return RecyclerView.NO_POSITION (-1) when no item is fully visible, giving the
            // range -1..-1, so every insertion counts as outside it.
            firstPosition = _linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastPosition = _linearLayoutManager.findLastCompletelyVisibleItemPosition();
        } else {
            if (_recyclerViewLayoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager _staggeredGridLayoutManager = (StaggeredGridLayoutManager)_recyclerViewLayoutManager;
                int count = _staggeredGridLayoutManager.getSpanCount();
                int[] firstIndexs = new int[count];
                _staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(firstIndexs);
                int lastLength = _staggeredGridLayoutManager.getSpanCount();
                int[] lastIndexs = new int[lastLength];
                _staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastIndexs);
                // Each span reports its own position; the range takes span 0's first and the last
                // span's last, so with 2 spans, firsts {4, 5} and lasts {10, 11} give 4..11.
                firstPosition = (count > 0) ? firstIndexs[0] : 0;
                lastPosition = (lastLength > 0) ? lastIndexs[(lastLength - 1)] : 0;
            }
        }
        Point _point = new Point(firstPosition, lastPosition);
        return _point;
    }

    private boolean positionInRecyclerview(RecyclerView recyclerView, int i) {
        Point _point = getRecyclerFirstLastPosition(recyclerView);
        // Both ends are inclusive: with range 3..8, positions 3 and 8 are inside and 9 is outside.
        return (i <= _point.y && i >= _point.x);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // payload is what getChangePayloads returned, null by default, which leads to a full bind.
        mAdapter.notifyItemRangeChanged(position, count, payload);
    }

    @Override
    public void onInserted(int position, int count) {
        // Position 0 always scrolls; with visible range 3..8, inserting at 5 does not scroll but
        // inserting at 12 scrolls to 12. The scroll is requested before the insert notification.
        if (position == 0 || !positionInRecyclerview(mRecyclerView, position)) {
            mRecyclerView.scrollToPosition(position);
        }
        mAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRemoved(int position, int count) {
        mAdapter.notifyItemRangeRemoved(position, count);
    }
}
