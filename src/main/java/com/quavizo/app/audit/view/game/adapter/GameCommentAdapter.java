/*
 * Binds user comments into RecyclerView rows: avatar, nickname, release time, text, up to three
 * picture thumbnails and an inline list of replies. bindViewHolder fills the fixed views and
 * passes the replies to bindReplies, which builds one TextView per reply and styles each one
 * through bindReply. replyCount is shared state: bindReplies stores the current row's total just
 * before bindReply reads it for the "view all" line. aopMode is fixed at construction and picks
 * both the row layout and which comment detail screen a tap opens. The adapter's fragment, when
 * set, opens that screen and the picture preview.
 */
package com.quavizo.app.audit.view.game.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.view.comment.AopCommentDetailFragment;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.view.comment.AuditCommentDetailFragment;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class GameCommentAdapter extends BaseRecyclerAdapter<AuditCommentVo, GameCommentAdapter.CommentViewHolder> {

    /**
     * Display density, read once in each constructor and used to convert dp values to pixels.
     */
    private float density;
    /**
     * Stays false when the one-argument constructor is used.
     */
    private boolean aopMode;
    /**
     * Total reply count of the row most recently passed to bindReplies; bindReply reads it to
     * label the "view all" entry.
     */
    private int replyCount;

    public GameCommentAdapter(Context context) {
        super(context);
        density = ScreenUtil.getDensity(context);
    }

    public GameCommentAdapter(Context context, boolean aopMode) {
        super(context);
        this.aopMode = aopMode;
        density = ScreenUtil.getDensity(context);
    }

    @Override
    protected void bindViewHolder(@NonNull CommentViewHolder holder, @NonNull AuditCommentVo data) {
        //头像
        GlideUtils.loadImage(context,
                data.getCommunity_info().getUser_icon(),
                holder.avatar, R.mipmap.ic_user_login);
        //昵称
        holder.nicknameText.setText(data.getCommunity_info().getUser_nickname());
        //时间
        try {
            // release_time is a string of seconds, so it is parsed and multiplied by 1000 to get
            // milliseconds. If it is null or not a number, the exception is caught and the time
            // text is not changed.
            long timestamp = Long.parseLong(data.getRelease_time()) * 1000L;
            holder.timeText.setText(DateUtils.formatDate(timestamp, "MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        //评论内容
        holder.contentText.setText(data.getContent());

        //评论图片
        List<AuditGameItemListVo.PicBean> picList = data.getPic_list();
        if (picList != null && picList.size() > 0) {
            holder.picsLayout.setVisibility(View.VISIBLE);
            // All thumbnail slots are hidden first, so a row recycled from a comment with more
            // pictures shows only this comment's pictures. Each slot is then shown again only if
            // the list is long enough to fill it.
            holder.pic1.setVisibility(View.GONE);
            holder.pic2.setVisibility(View.GONE);
            holder.pic3Container.setVisibility(View.GONE);
            holder.picShadow.setVisibility(View.GONE);
            if (picList.size() >= 1) {
                holder.pic1.setVisibility(View.VISIBLE);
                GlideUtils.loadCenterCropImageDefault(context, picList.get(0).getPic_path(), holder.pic1);
            }
            if (picList.size() >= 2) {
                holder.pic2.setVisibility(View.VISIBLE);
                GlideUtils.loadCenterCropImageDefault(context, picList.get(1).getPic_path(), holder.pic2);
            }
            if (picList.size() >= 3) {
                holder.pic3Container.setVisibility(View.VISIBLE);

                holder.pic3.setVisibility(View.VISIBLE);
                GlideUtils.loadCenterCropImageDefault(context, picList.get(2).getPic_path(), holder.pic3);
                // Only three thumbnails fit, so any extra pictures are counted on an overlay over
                // the third. For example, 5 pictures show "+2".
                if (picList.size() > 3) {
                    holder.picShadow.setVisibility(View.VISIBLE);
                    holder.morePicCountText.setText("+" + String.valueOf(picList.size() - 3));
                }
            }
            // Each thumbnail opens the preview at its own index in the full picture list. The
            // third picture can be opened from both its container and its image.
            holder.pic1.setOnClickListener(v -> showPreview(data.getPic_list(), 0));
            holder.pic2.setOnClickListener(v -> showPreview(data.getPic_list(), 1));
            holder.pic3Container.setOnClickListener(v -> showPreview(data.getPic_list(), 2));
            holder.pic3.setOnClickListener(v -> showPreview(data.getPic_list(), 2));
        } else {
            holder.picsLayout.setVisibility(View.GONE);
        }

        //回复列表
        if (data.getReply_list() != null) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            // The replies are copied into a new list, so the marker entry added below does not
            // change the comment's own reply list.
            List<AuditReplyInfoVo> replyList = new ArrayList<>();
            replyList.addAll(data.getReply_list());
            // When the comment has more than three replies, an entry with cid -1 is added as a
            // marker. bindReply shows it as a "view all N replies" line instead of a reply.
            if (data.getReply_count() > 3) {
                AuditReplyInfoVo vo = new AuditReplyInfoVo();
                vo.setCid(-1);
                replyList.add(vo);
            }
            bindReplies(holder, replyList, data.getReply_count());
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }


        // Tapping the row opens the detail screen for this comment's cid, in the AOP or audit
        // version depending on aopMode. Nothing happens when no fragment is set.
        holder.rootLayout.setOnClickListener(v -> {
            if (fragment != null) {
                if (aopMode) {
                    fragment.start(AopCommentDetailFragment.newInstance(data.getCid()));
                } else {
                    fragment.start(AuditCommentDetailFragment.newInstance(data.getCid()));
                }
            }
        });
    }


    /**
     * Rebuilds the reply views from scratch on each bind. Old children are removed, then one
     * TextView is created per entry, styled by bindReply, given 4dp of vertical padding and added
     * at full width.
     */
    private void bindReplies(CommentViewHolder holder, List<AuditReplyInfoVo> replyList, int reply_count) {
        this.replyCount = reply_count;
        holder.replyList.removeAllViews();
        for (int i = 0; i < replyList.size(); i++) {
            AuditReplyInfoVo item = replyList.get(i);
            TextView textView = new TextView(context);
            bindReply(textView, item);
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            holder.replyList.addView(textView, params);
        }
    }


    /**
     * Styles one reply line. For the cid -1 marker it shows "查看全部N条回复 >" (view all N replies) in
     * blue at 12sp, with N taken from replyCount. Otherwise it builds "nickname回复@target:content",
     * or "nickname:content" when there is no target.
     */
    public void bindReply(TextView textView, AuditReplyInfoVo replyInfo) {
        textView.setTextSize(13);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e1e));
        textView.setLineSpacing(0, 1.1f);
        AbsoluteSizeSpan relySizeSpan = new AbsoluteSizeSpan((int) (12 * density));

        if (replyInfo.getCid() == -1) {
            String replySpan = "查看全部" + replyCount + "条回复 >";
            textView.setTextSize(12);
            textView.setText(replySpan);
            textView.setTextColor(Color.parseColor("#336ba7"));
        } else {
            String nickname = null;
            String toNickname = null;
            if (replyInfo.getCommunity_info() != null) {
                nickname = replyInfo.getCommunity_info().getUser_nickname();
            }
            if (replyInfo.getTo_community_info() != null) {
                toNickname = replyInfo.getTo_community_info().getUser_nickname();
            }
            String content = replyInfo.getContent();
            // Missing nicknames become empty strings, so the concatenation and index arithmetic
            // below never see null.
            if (TextUtils.isEmpty(nickname)) {
                nickname = "";
            }
            if (TextUtils.isEmpty(toNickname)) {
                toNickname = "";
            }
            boolean isReply = false;
            String replyStr;
            // For a reply to another user, the target part becomes "回复@" plus the target's
            // nickname. isReply records that this part gets its own spans.
            if (!TextUtils.isEmpty(toNickname)) {
                replyStr = "回复@" + toNickname;
                toNickname = replyStr;
                isReply = true;
            }
            // Example: nickname "Ann" replying to "Bo" with "hi" gives "Ann回复@Bo:hi". The first
            // colour span covers "Ann" (indices 0 to 3), and the reply spans cover indices 5 to 9,
            // that is "@Bo:".
            SpannableString spannableString = new SpannableString(nickname + toNickname + ":" + content);
            int color = Color.parseColor("#336ba7");
            int endIndex = nickname.length() + 1;
            spannableString.setSpan(new ForegroundColorSpan(color), 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (isReply) {
                spannableString.setSpan(new ForegroundColorSpan(color), nickname.length() + 2, nickname.length() + toNickname.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(relySizeSpan, nickname.length() + 2, nickname.length() + toNickname.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(relySizeSpan, 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod makes the TextView handle touches on clickable spans in its text.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
        }


    }


    @Override
    public int getLayoutId() {
        // aopMode picks one of two row layouts, and both must contain the view ids that
        // CommentViewHolder looks up.
        if (aopMode) {
            return R.layout.aop_game_comment;
        } else {
            return R.layout.item_game_comment;
        }
    }

    @Override
    public CommentViewHolder createViewHolder(View view) {
        return new CommentViewHolder(view);
    }


    public class CommentViewHolder extends BaseViewHolder {
        /**
         * These three fields are filled from itemView in their declarations. Java runs field
         * initialisers after super(itemView) returns, so itemView is already set when they run.
         */
        private FrameLayout rootLayout = itemView.findViewById(R.id.fl_rootView);
        private AppCompatImageView avatar = itemView.findViewById(R.id.civ_portrait);
        private TextView nicknameText = itemView.findViewById(R.id.tv_user_nickname);
        private TextView timeText;
        private TextView contentText;
        private LinearLayout picsLayout;
        private ImageView pic1;
        private ImageView pic2;
        private FrameLayout pic3Container;
        private ImageView pic3;
        private FrameLayout picShadow;
        private TextView morePicCountText;
        private FrameLayout replyLayout;
        private LinearLayout replyList;


        public CommentViewHolder(View itemView) {
            super(itemView);
            FrameLayout integralAllLayout = itemView.findViewById(R.id.fl_comment_integral_all);
            LinearLayout integralLayout = itemView.findViewById(R.id.fl_comment_integral);
            TextView integralText = itemView.findViewById(R.id.tv_comment_integral);
            TextView highQualityText = itemView.findViewById(R.id.tv_high_quality_comment);

            LinearLayout commentInfoLayout = itemView.findViewById(R.id.ll_comment_info);

            contentText = itemView.findViewById(R.id.tv_comment_content);

            picsLayout = itemView.findViewById(R.id.ll_comment_pics);
            pic1 = itemView.findViewById(R.id.iv_comment_pic_1);
            pic2 = itemView.findViewById(R.id.iv_comment_pic_2);
            pic3Container = itemView.findViewById(R.id.fl_comment_pic_3);
            pic3 = itemView.findViewById(R.id.iv_comment_pic_3);
            picShadow = itemView.findViewById(R.id.fl_comment_pic_shadow);
            morePicCountText = itemView.findViewById(R.id.tv_more_comment_pic);

            replyLayout = itemView.findViewById(R.id.fl_comment_reply);
            replyList = itemView.findViewById(R.id.ll_reply_list);

            timeText = itemView.findViewById(R.id.tv_time);

        }
    }


    /**
     * Converts each PicBean into an Image that carries its normal and high-resolution paths, then
     * opens PreviewActivity on the fragment's activity at the given index. Does nothing when no
     * fragment is set or the list is null.
     */
    public void showPreview(List<AuditGameItemListVo.PicBean> imgList, int position) {
        if (fragment == null || imgList == null) return;
        ArrayList<Image> images = new ArrayList<>();
        for (AuditGameItemListVo.PicBean pic : imgList) {
            Image image = new Image();
            image.setType(1);
            image.setPath(pic.getPic_path());
            image.setHighPath(pic.getHigh_pic_path());
            images.add(image);
        }
        PreviewActivity.openActivity(fragment.getActivity(), images, true, position, true);
    }
}
