// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves: a support
// RecyclerView whose adapter is wrapped with header rows, a pull-to-refresh row and a load-more
// footer; only the members this app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;

    private final List<View> headers = new ArrayList<>();
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        changed();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        changed();
    }

    /** Shows the refresh row and asks the listener for fresh data. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            refreshing = true;
            changed();
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        changed();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        changed();
    }

    /** With true the footer says there is nothing more, and scrolling to the end loads nothing. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        changed();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private void changed() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Here a refresh starts only on ACTION_UP, when the finger has moved more than 80
                // dp down from a touch that began at the top. No header follows the finger while
                // pulling, unlike the library's arrow header, which tracks the pull.
                downY = canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                if (!refreshing && !canScrollVertically(-1)
                        && pulled > 80 * getResources().getDisplayMetrics().density) {
                    refresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingMore || noMore || refreshing || wrapAdapter == null
                || wrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Load-more fires only for a LinearLayoutManager, including its subclass
        // GridLayoutManager. A StaggeredGridLayoutManager never triggers it, unlike the library,
        // which also checks staggered grids.
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            changed();
            loadingListener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        /** Rows before the inner adapter's first item: the refresh row while refreshing, then the headers. */
        int offset() {
            // The refresh row exists only while refreshing, so header and item positions shift by
            // one during a refresh. The library keeps its refresh header at position 0 at all
            // times.
            return (refreshing ? 1 : 0) + headers.size();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (refreshing && position == 0) {
                return TYPE_REFRESH;
            }
            int header = position - (refreshing ? 1 : 0);
            if (header < headers.size()) {
                return TYPE_HEADER + header;
            }
            int item = position - offset();
            return item < inner.getItemCount() ? inner.getItemViewType(item) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH || viewType == TYPE_FOOTER) {
                return new Holder(row(parent.getContext(), viewType == TYPE_REFRESH ? "正在刷新..." : ""));
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                FrameLayout box = new FrameLayout(parent.getContext());
                box.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new Holder(box);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_FOOTER) {
                ((TextView) holder.itemView).setText(noMore ? "没有更多了" : loadingMore ? "正在加载..." : "");
            } else if (type >= TYPE_HEADER && type < TYPE_HEADER + headers.size()) {
                FrameLayout box = (FrameLayout) holder.itemView;
                View header = headers.get(type - TYPE_HEADER);
                if (header.getParent() != box) {
                    if (header.getParent() != null) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    box.removeAllViews();
                    box.addView(header);
                }
            } else if (type != TYPE_REFRESH) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof Holder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) lm;
                GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int item = position - offset();
                        return item >= 0 && item < inner.getItemCount() ? old.getSpanSize(item) : grid.getSpanCount();
                    }
                });
            }
            inner.onAttachedToRecyclerView(recyclerView);
        }
    }

    private static class Holder extends ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
