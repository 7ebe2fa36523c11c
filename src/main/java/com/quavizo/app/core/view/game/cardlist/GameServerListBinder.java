/*
 * Binds a GameServerListVo to a row that holds a nested RecyclerView. When the VO has servers, the
 * inner list uses ServerAdapter. When it has none, it uses an EmptyDataAdapter with one
 * placeholder image. ServerAdapter shows each server's name and start time, and styles today's
 * entries in orange with a today marker and all other entries in grey.
 */
package com.quavizo.app.core.view.game.cardlist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.adapter.recycler.BaseSimpleAdapter;
import com.quavizo.app.adapter.recycler.EmptyDataAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.detail.GameServerListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 开服列表
 */
public class GameServerListBinder extends BaseRecyclerAdapter<GameServerListVo, GameServerListBinder.ServerListViewHolder> {

    public GameServerListBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull ServerListViewHolder holder, @NonNull GameServerListVo vo) {
        // A new layout manager is made on every bind, because a layout manager can belong to only
        // one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setSmoothScrollbarEnabled(true);

        // Nested scrolling is turned off, so the inner list does not take part in the outer list's
        // scrolling.
        holder.serverRecyclerView.setNestedScrollingEnabled(false);
        holder.serverRecyclerView.setLayoutManager(linearLayoutManager);
        // A null VO, a null list and an empty list all fall through to the placeholder adapter.
        if (vo != null && vo.getServerlist() != null && !vo.getServerlist().isEmpty()) {
            holder.serverRecyclerView.setAdapter(new ServerAdapter(context, vo.getServerlist()));
        } else {
            // A one-item list, so the empty adapter draws a single placeholder image.
            List<EmptyDataVo> dataVoList = new ArrayList<>();
            dataVoList.add(new EmptyDataVo(R.mipmap.img_empty_data_2));
            holder.serverRecyclerView.setAdapter(new EmptyDataAdapter(context, dataVoList));
        }
    }

    @Override
    public ServerListViewHolder createViewHolder(View view) {
        return new ServerListViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_detail_server;
    }

    /**
     * Only the inner RecyclerView is kept for binding. The "more" section is hidden once, when the
     * row is created.
     */
    public class ServerListViewHolder extends BaseViewHolder {
        private LinearLayout moreLayout;
        private RecyclerView serverRecyclerView;

        public ServerListViewHolder(View view) {
            super(view);
            LinearLayout llLHeader = findViewById(R.id.ll_list_server);
            serverRecyclerView = findViewById(R.id.recyclerView_server);
            ImageView ivNodata = findViewById(R.id.iv_no_data_server);
            moreLayout = findViewById(R.id.ll_server_more);
            TextView tvMore = findViewById(R.id.tv_server_more_text_action);
            ImageView ivMore = findViewById(R.id.iv_server_more_text_action);
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for the inner list that draws one ServerListBean per row.
     */
    class ServerAdapter extends BaseSimpleAdapter<GameInfoVo.ServerListBean> {

        public ServerAdapter(Context context, List<GameInfoVo.ServerListBean> list) {
            super(context, list);
        }

        @Override
        public void convert(RecyclerView.ViewHolder holder, GameInfoVo.ServerListBean itemData, int position) {
            ServerItemViewHolder mHolder = (ServerItemViewHolder) holder;
            mHolder.serverView.setText(itemData.getServername());
            try {
                // begintime is a string of seconds and is turned into milliseconds; "60" becomes
                // 60000. A null or non-numeric value throws, and the catch below leaves only the
                // name set.
                long time = Long.parseLong(itemData.getBegintime()) * 1000L;
                // Any non-zero day distance from today gets the grey style. Zero gets the orange
                // style.
                if (DateUtils.daysFromToday(time) != 0) {
                    mHolder.timeView.setText(DateUtils.formatDate(time, "MM-dd HH:mm"));
                    mHolder.tagView.setBackgroundResource(R.drawable.drawable_game_detail_server_2_concentric_circles);

                    mHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.color_868686));
                    mHolder.serverView.setTextColor(ContextCompat.getColor(context, R.color.color_868686));

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The radius of 50 and stroke of 2 are raw pixels and are not scaled by
                    // density.
                    gradientDrawable.setCornerRadius(50);
                    gradientDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_868686));

                    mHolder.serverView.setBackground(gradientDrawable);

                } else {
                    // The date pattern itself carries the "今日" today marker after the time.
                    mHolder.timeView.setText(DateUtils.formatDate(time, "MM-dd HH:mm    今日"));
                    mHolder.tagView.setBackgroundResource(R.drawable.drawable_game_detail_server_concentric_circles);

                    mHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(50);
                    gradientDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_ff8f19));

                    mHolder.serverView.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
                    mHolder.serverView.setBackground(gradientDrawable);
                }
            } catch (Exception e) {
                // When parsing fails, the time text, the tag and the colours keep whatever a
                // recycled row held before.
                e.printStackTrace();
            }
        }

        @Override
        public SimpleViewHolder createViewHolder(View view) {
            return new ServerItemViewHolder(view);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_game_list_server;
        }

        /**
         * Holds the tag dot, the time text and the server name text for one server entry.
         */
        class ServerItemViewHolder extends SimpleViewHolder {
            private View tagView;
            private TextView timeView;
            private TextView serverView;

            public ServerItemViewHolder(View view) {
                super(view);
                tagView = findViewById(R.id.view_tag);
                timeView = findViewById(R.id.tv_time);
                serverView = findViewById(R.id.tv_server);
            }
        }
    }
}
