package com.quavizo.app.core.view.community.comment.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.yqsy.yuanqi.R;

/** The comment at the top of its detail screen: author, text, date and like count. */
public class CommentHeaderBinder extends BaseRecyclerAdapter<CommentInfoVo.DataBean, CommentHeaderBinder.ViewHolder> {

    public CommentHeaderBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_detail_header;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull CommentInfoVo.DataBean bean) {
        CommunityInfoVo user = bean.getCommunity_info();
        if (user != null) {
            GlideUtils.loadImageDefault(context, user.getUser_icon(), holder.icon);
            holder.name.setText(user.getUser_nickname());
        }
        holder.content.setText(bean.getContent());
        holder.time.setText(DateUtils.formatDate(bean.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm"));
        holder.likes.setText(String.valueOf(bean.getLike_count()));
    }

    public static class ViewHolder extends BaseViewHolder {
        final ImageView icon;
        final TextView name, content, time, likes;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = findViewById(R.id.iv_user_icon);
            name = findViewById(R.id.tv_user_name);
            content = findViewById(R.id.tv_comment_content);
            time = findViewById(R.id.tv_comment_time);
            likes = findViewById(R.id.tv_like_count);
        }
    }
}
