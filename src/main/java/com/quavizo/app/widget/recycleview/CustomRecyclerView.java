/*
 * Wraps a RecyclerView in a FrameLayout and adds paging to it. A scroll listener spots the moment
 * the list reaches its end while moving forward and, unless a page is already loading, asks the
 * listener for the next page, or calls onLoadNothing for one-page lists. The screen reports the
 * result with setLoadState. That state is kept here to gate further requests and is passed to a
 * BaseRecyclerAdapter, whose footer row shows a spinner, nothing or a retry message; a tap on the
 * failed footer calls reload. setAdapter and setListener can come in either order, since each
 * hands the listener to the adapter.
 */
package com.quavizo.app.widget.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;

/**
 * A RecyclerView whose adapter (BaseRecyclerAdapter) ends with a footer row showing the paging
 * state set by setLoadState: 0 loading, 1 done, 2 failed (a tap on the footer reloads). Reaching
 * the end of the list asks the listener for the next page.
 */
public class CustomRecyclerView extends FrameLayout {

    /**
     * Load states used by setLoadState and the footer; STATE_DONE is the starting state of both
     * the view and the adapter.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_ERROR = 2;

    /** What the list tells its screen; each screen overrides what it needs. */
    public abstract static class LoadListener {
        public void onLoadMore() {
        }

        public void reload() {
        }

        public void onItemClick(int position) {
        }

        public void onLoadState(int state) {
        }
    }

    /** A listener of a list without paging: reaching the end calls onLoadNothing. */
    public abstract static class Listener extends LoadListener {
        public void onLoadNothing() {
        }
    }

    /** Adapter with the footer row: subclasses make and bind their own rows. */
    public abstract static class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type of ordinary rows; subclasses get it in onCreateItemViewHolder unless they
         * override getItemViewType.
         */
        private static final int TYPE_ITEM = 1;

        /** A tap on a row, by its position (lists that take their own click listener). */
        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        /** The last row is the footer (subclasses count it in getItemCount). */
        public boolean isFootViewShow = true;
        public LoadListener listener;
        /**
         * The footer's copy of the load state, set through setLoadState and read when the footer
         * binds or is tapped.
         */
        private int loadState = STATE_DONE;

        public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

        public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public int getItemViewType(int position) {
            // The footer is recognised by position alone: it is the last row when isFootViewShow
            // is set. The footer layout's id serves as its view type, so onCreateViewHolder and
            // the grid's span lookup can tell it apart.
            return isFootViewShow && position == getItemCount() - 1 ? R.layout.common_loading_foot : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == R.layout.common_loading_foot) {
                return new FootHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_loading_foot, parent, false));
            }
            return onCreateItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footers bind from the adapter's load state; every other row goes to the subclass
            // with its raw position.
            if (holder instanceof FootHolder) {
                ((FootHolder) holder).bind(loadState);
            } else {
                bindItemViewHolder(holder, position);
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the footer is made full-span, so it lies across all columns.
            if (holder instanceof FootHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }

        /**
         * Package-private, so only CustomRecyclerView calls it. Notifying just the last row
         * redraws the footer without rebinding the list; with no rows, nothing is notified.
         */
        void setLoadState(int state) {
            loadState = state;
            if (isFootViewShow && getItemCount() > 0) {
                notifyItemChanged(getItemCount() - 1);
            }
        }

        public static class BaseViewHolder extends RecyclerView.ViewHolder {
            public BaseViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * An inner class, not static, so it reads the adapter's current loadState and listener at
         * tap time.
         */
        class FootHolder extends BaseViewHolder {
            private final TextView text;

            FootHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.tv_foot_state);
                // Taps on the footer do nothing unless the last load failed.
                itemView.setOnClickListener(v -> {
                    if (loadState == STATE_ERROR && listener != null) {
                        listener.reload();
                    }
                });
            }

            void bind(int state) {
                itemView.findViewById(R.id.pb_foot_loading).setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
                // For STATE_DONE, or any other value, the text is emptied and the spinner hidden.
                text.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_ERROR ? "加载失败，点击重试" : "");
            }
        }
    }

    /** Even spacing between rows (or columns, for a horizontal list), in dp. */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Space in pixels, truncated: 10dp at density 1.5 is 15px, and 3dp at 1.5 gives 4px.
         */
        private final int space;
        private final boolean horizontal;

        public SpaceItemDecoration(Context context, int spaceDp) {
            this(context, spaceDp, false);
        }

        SpaceItemDecoration(Context context, int spaceDp, boolean horizontal) {
            this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density);
            this.horizontal = horizontal;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item, the last included, gets the space after it: to its right in a horizontal
            // list, below it otherwise.
            if (horizontal) {
                outRect.set(0, 0, space, 0);
            } else {
                outRect.set(0, 0, 0, space);
            }
        }
    }

    private final RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private LoadListener listener;
    /**
     * True means reaching the end asks for the next page; false means a Listener gets
     * onLoadNothing instead.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Whether the list was at its end on the previous scroll callback; this makes the end an edge
     * to cross, not a level.
     */
    private boolean atEnd;
    /**
     * The view's own copy of the state, checked by onReachEnd so no second page is asked for while
     * one loads.
     */
    private int loadState = STATE_DONE;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager lm = view.getLayoutManager();
                // The end is tested on the layout manager's scroll axis; for a vertical list it
                // means the list cannot scroll down any further.
                boolean end = lm != null && (lm.canScrollVertically() ? !view.canScrollVertically(1) : !view.canScrollHorizontally(1));
                // Fires once per arrival at the end, and only on forward movement. Scrolling down
                // onto the end with dy 12 calls onReachEnd; later callbacks while still at the end
                // do not; scrolling back up resets atEnd, so the next arrival fires again. A
                // zero-offset onScrolled, as after a layout pass, never fires.
                if (end && !atEnd && (dx > 0 || dy > 0)) {
                    onReachEnd();
                }
                atEnd = end;
            }
        });
    }

    private void onReachEnd() {
        // Without a listener there is no one to ask; while loading, a request is already out.
        if (listener == null || loadState == STATE_LOADING) {
            return;
        }
        if (loadMoreEnabled) {
            listener.onLoadMore();
        } else if (listener instanceof Listener) {
            ((Listener) listener).onLoadNothing();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes all spans of a grid row; each other item takes one.
                    return adapter.getItemViewType(position) == R.layout.common_loading_foot ? grid.getSpanCount() : 1;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The new adapter gets the current listener and load state, so its footer matches the
        // view's state at once.
        if (adapter instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter) adapter).listener = listener;
            ((BaseRecyclerAdapter) adapter).setLoadState(loadState);
        }
        // A fresh adapter starts off not at the end, so the first arrival at its end fires.
        atEnd = false;
    }

    public void setListener(LoadListener listener) {
        // A Listener means a one-page list by default; any other LoadListener means a list with
        // paging.
        setListener(listener, !(listener instanceof Listener));
    }

    /** loadMore false: the list has one page, and reaching its end loads nothing. */
    public void setListener(LoadListener listener, boolean loadMore) {
        this.listener = listener;
        this.loadMoreEnabled = loadMore;
        // Keeps the adapter's listener in step, for the footer's retry tap.
        if (adapter instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter) adapter).listener = listener;
        }
    }

    public void setLoadState(int state) {
        // Updating the view's copy lets the next arrival at the end load again once the state
        // leaves STATE_LOADING.
        loadState = state;
        if (adapter instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter) adapter).setLoadState(state);
        }
        if (listener != null) {
            // The screen hears every state, including the one it just set.
            listener.onLoadState(state);
        }
    }

    /** Spacing of spaceDp between the rows, or between the columns of a horizontal list. */
    public void setStyle(int spaceDp, boolean horizontal) {
        // The spacing's direction comes from the argument, not from the layout manager.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), spaceDp, horizontal));
    }
}
