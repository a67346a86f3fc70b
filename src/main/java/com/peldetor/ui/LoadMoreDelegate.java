package com.peldetor.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolled down shows its last row and nothing is loading.
 */
public class LoadMoreDelegate {

    private final LoadMoreSubject mLoadMoreSubject;

    public LoadMoreDelegate(LoadMoreSubject loadMoreSubject) {
        mLoadMoreSubject = loadMoreSubject;
    }

    /**
     * The list must already have its LinearLayoutManager.
     */
    public void attach(RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !mLoadMoreSubject.isLoading()
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    mLoadMoreSubject.onLoadMore();
                }
            }
        });
    }

    public interface LoadMoreSubject {
        void onLoadMore();

        boolean isLoading();
    }
}
