/*
 * Adapts one CommentInfoVo.DataBean to the item_comment_detail_header layout. bindViewHolder
 * unpacks the bean into five plain values, and ViewHolder.bind writes them to the views. The
 * ViewHolder looks up its views once by id and keeps them in package-visible fields. Because bind
 * takes plain values rather than a bean, ReplyItemBinder can reuse the same holder for reply rows
 * and also reach its like count and item view.
 */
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

/**
 * The comment at the top of its detail screen: author, text, date and like count (its ViewHolder
 * serves the replies too).
 */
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
        // The bean's author may be null; bind handles that by leaving the icon and name untouched.
        holder.bind(context, bean.getCommunity_info(), bean.getContent(), bean.getAdd_time(), bean.getLike_count());
    }

    public static class ViewHolder extends BaseViewHolder {
        final ImageView icon;
        /**
         * These fields are package-private so ReplyItemBinder, in this package, can set the
         * selection and click listener on likes.
         */
        final TextView name, content, time, likes;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = findViewById(R.id.iv_user_icon);
            name = findViewById(R.id.tv_user_name);
            content = findViewById(R.id.tv_comment_content);
            time = findViewById(R.id.tv_comment_time);
            likes = findViewById(R.id.tv_like_count);
        }

        /** The author, the text, the date (add_time, in seconds) and the like count. */
        void bind(Context context, CommunityInfoVo user, String text, long addTime, int likeCount) {
            // Without an author the icon and name views are not written, so they keep whatever
            // they showed before.
            if (user != null) {
                GlideUtils.loadImageDefault(context, user.getUser_icon(), icon);
                name.setText(user.getUser_nickname());
            }
            content.setText(text);
            // add_time is in seconds and formatDate takes milliseconds. For example, addTime 90
            // becomes 90000 ms, which is shown to the minute.
            time.setText(DateUtils.formatDate(addTime * 1000L, "yyyy-MM-dd HH:mm"));
            likes.setText(String.valueOf(likeCount));
        }
    }
}
