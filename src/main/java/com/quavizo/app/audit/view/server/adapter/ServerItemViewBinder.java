/*
 * Binds a server-opening row: the game icon, name, genre, server name and opening time as HH:mm. A
 * tap opens the game's detail through startGameDetail. ServerViewHolder finds the row's views
 * once, when the holder is made.
 */
package com.quavizo.app.audit.view.server.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.game.AuditServerListVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

/**
 * A server-opening row: the game's icon, name and genre, the server and its opening time; a tap
 * opens the game.
 */
public class ServerItemViewBinder extends AuditBaseAdapter<AuditServerListVo.DataBean, ServerItemViewBinder.ServerViewHolder> {

    public ServerItemViewBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_server;
    }

    @Override
    public ServerViewHolder createViewHolder(View view) {
        return new ServerViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull ServerViewHolder holder, @NonNull AuditServerListVo.DataBean data) {
        GlideUtils.loadRoundedImage(context, data.getGameicon(), holder.icon, R.mipmap.ic_placeholder);
        holder.name.setText(data.getGamename());
        holder.genre.setText(data.getGenre_name());
        holder.server.setText(data.getServername());
        // begintime is in seconds. Multiplying by 1000L makes the product a long; in int math a
        // value such as 1,700,000,000 seconds would overflow. Only the hour and minute are shown,
        // since the page already stands for the day.
        holder.time.setText(DateUtils.formatDate(data.getBegintime() * 1000L, "HH:mm"));
        // The game type goes along with the id, so the detail opens for the right kind of game.
        holder.itemView.setOnClickListener(v -> startGameDetail(data.getGameid(), data.getGame_type()));
    }

    /**
     * Looks up the row's views once, so each bind only sets them.
     */
    public class ServerViewHolder extends BaseViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final TextView genre;
        private final TextView server;
        private final TextView time;

        public ServerViewHolder(View itemView) {
            super(itemView);
            icon = findView(R.id.iv_game_icon);
            name = findView(R.id.tv_game_name);
            genre = findView(R.id.tv_game_type);
            server = findView(R.id.tv_server_name);
            time = findView(R.id.tv_server_time);
        }
    }
}
