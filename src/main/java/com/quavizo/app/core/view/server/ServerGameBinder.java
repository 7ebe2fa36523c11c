/*
 * Binds one new-server row: game icon, game name, server name and opening time. A tap on the row
 * is sent to the owning fragment's game-detail page with the game id and game type.
 */
package com.quavizo.app.core.view.server;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.game.ServerListVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.yqsy.yuanqi.R;

/**
 * A new server: the game, the server's name and its opening time; a tap opens the game.
 */
public class ServerGameBinder extends BaseRecyclerAdapter<ServerListVo.DataBean, ServerGameBinder.Holder> {

    public ServerGameBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull Holder holder, @NonNull ServerListVo.DataBean server) {
        GlideUtils.loadImageDefault(context, server.getGameicon(), holder.icon);
        holder.name.setText(server.getGamename());
        holder.server.setText(server.getServername());
        // begintime is in seconds and is turned into milliseconds in long arithmetic. The "MM-dd
        // HH:mm" pattern leaves out the year, so only month, day and clock time appear.
        holder.time.setText(DateUtils.formatDate(server.getBegintime() * 1000L, "MM-dd HH:mm"));
        // The listener is set again on every bind. A recycled row drops its old listener and
        // captures this row's server.
        holder.itemView.setOnClickListener(v -> {
            // With no fragment attached, a tap does nothing.
            if (fragment != null) {
                fragment.goGameDetail(server.getGameid(), server.getGame_type());
            }
        });
    }

    @Override
    public Holder createViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_server_game;
    }

    static class Holder extends BaseViewHolder {
        /**
         * Initializers run after super(view), so the views are found inside the item view passed
         * in.
         */
        final ImageView icon = findViewById(R.id.iv_game_icon);
        final TextView name = findViewById(R.id.tv_game_name);
        final TextView server = findViewById(R.id.tv_server);
        final TextView time = findViewById(R.id.tv_time);

        Holder(View view) {
            super(view);
        }
    }
}
