/*
 * Calls a listener's onLoadMore when scrolling comes to rest with the adapter's last item visible.
 * onScrolled works out the layout manager kind once and records the last visible position, taking
 * the highest across spans for a staggered grid. onScrollStateChanged then compares that position
 * with the item count. Until the first onScrolled, the recorded position is 0.
 */
package com.ralvavan.user.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class LoadMoreRecyclerView extends RecyclerView {

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context,
                               AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR, GRID, STAGGERED_GRID
    }

    /**
     * Optional: while it is null, no load is requested.
     */
    private LoadingListener loadingListener;

    /**
     * One slot per span, filled by the staggered grid manager.
     */
    private int[] lastPositions;
    private int lastVisiblePosition;
    /**
     * Detected on the first onScrolled and kept from then on.
     */
    private LAYOUT_MANAGER_TYPE layoutManagerType;

    public void setLoadingData(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // The visibleItemCount > 0 test keeps an empty list from matching, since a last index of
        // -1 could equal a no-position result.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // This fires on every idle state reached with the last item shown, so the listener must
        // ignore repeat requests itself.
        if ((visibleItemCount > 0) && (state == SCROLL_STATE_IDLE)
                && (lastVisiblePosition == (totalItemCount - 1))) {
            if (loadingListener != null) {
                loadingListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManagerType == null) {
            // A GridLayoutManager is a LinearLayoutManager, so grids also take this branch, and
            // findLastVisibleItemPosition serves them the same way.
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                // Any other manager makes scrolling throw.
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisiblePosition = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // The array is allocated once, on first use, with the size getSpanCount() returns,
                // and is then reused.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager
                            .getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // Takes the furthest position over the spans. For example, spans at 10 and 12 give
                // 12.
                lastVisiblePosition = findMaxPosition(lastPositions);
                break;
            default:
                break;
        }
    }

    private int findMaxPosition(int[] positions) {
        // Needs at least one element, which a span count of 1 or more provides.
        int max = positions[0];
        for (int value : positions) {
            max = value > max ? value : max;
        }
        return max;
    }
}
