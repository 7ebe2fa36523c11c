/*
 * Binds the head of a game comment's detail screen and also holds the parts that the other comment
 * views share: the time formatter and CommentHolder. bindViewHolder reads the author from
 * community_info and passes a null icon and name when that is missing. It then hands them, with
 * the comment and its pic_list, to CommentHolder.bind. bind sets every view on each call and
 * rebuilds the picture row from scratch, so a recycled holder never keeps the pictures of its
 * previous item.
 */
package com.quavizo.app.audit.view.comment.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.yqsy.yuanqi.R;

import java.util.List;

/**
 * The head of a game comment's detail screen: the comment, its author (community_info) and pictures.
 */
public class CommentDetailAdapter extends BaseRecyclerAdapter<AuditCommentVo, CommentDetailAdapter.CommentHolder> {

    public CommentDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_comment;
    }

    @Override
    public CommentHolder createViewHolder(View view) {
        return new CommentHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull CommentHolder holder, @NonNull AuditCommentVo item) {
        CommunityInfoVo user = item.getCommunity_info();
        holder.bind(user == null ? null : user.getUser_icon(), user == null ? null : user.getUser_nickname(), item, item.getPic_list());
    }

    /** A time sent as seconds since the epoch, as a date; any other text as it came. */
    public static String time(String seconds) {
        try {
            // Seconds times 1000 gives the milliseconds the formatter takes; e.g. "1600000000"
            // becomes 1600000000000. Text that is not a whole number, null included, throws
            // NumberFormatException and comes back unchanged.
            return DateUtils.formatDate(Long.parseLong(seconds) * 1000, "yyyy-MM-dd HH:mm");
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /** The views of a comment (item_audit_comment), shared by the comment list and both detail screens. */
    public static class CommentHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(itemView), so these lookups already have the item
         * view; the layout must carry every one of these ids.
         */
        public final ImageView avatar = findViewById(R.id.profile_image);
        public final TextView nickname = findViewById(R.id.tv_user_nickname);
        public final TextView time = findViewById(R.id.tv_time);
        public final TextView content = findViewById(R.id.tv_content);
        public final LinearLayout pics = findViewById(R.id.ll_pics);
        public final ImageView like = findViewById(R.id.iv_like);
        public final TextView likeCount = findViewById(R.id.tv_like_count);
        public final TextView replyCount = findViewById(R.id.tv_reply_count);

        public CommentHolder(View itemView) {
            super(itemView);
        }

        public void bind(String icon, String name, AuditCommentVo item, List<AuditGameItemListVo.PicBean> picList) {
            Context context = itemView.getContext();
            GlideUtils.loadRoundedImage(context, icon, avatar, R.mipmap.ic_user_login);
            nickname.setText(name);
            time.setText(time(item.getRelease_time()));
            content.setText(item.getContent());
            pics.removeAllViews();
            // A null list and an empty list both hide the row.
            pics.setVisibility(picList == null || picList.isEmpty() ? View.GONE : View.VISIBLE);
            if (picList != null) {
                // Each picture is an 80dp square; at density 3 that is 240 px.
                int size = (int) (80 * context.getResources().getDisplayMetrics().density);
                for (AuditGameItemListVo.PicBean pic : picList) {
                    ImageView view = new ImageView(context);
                    pics.addView(view, new LinearLayout.LayoutParams(size, size));
                    GlideUtils.loadImage(context, pic.getHigh_pic_path(), view, R.mipmap.ic_placeholder);
                }
            }
            // Only me_like 1 shows the selected icon; any other value shows the plain one.
            like.setImageResource(item.getMe_like() == 1 ? R.mipmap.ic_comment_praise_select : R.mipmap.ic_comment_praise);
            likeCount.setText(String.valueOf(item.getLike_count()));
            replyCount.setText("回复 " + item.getReply_count());
        }
    }
}
