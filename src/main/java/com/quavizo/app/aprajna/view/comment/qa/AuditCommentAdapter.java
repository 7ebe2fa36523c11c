/*
 * Renders game comment rows: avatar, nickname, release time, a fixed action label, the comment
 * text, its reply count and a wrapping row of thumbnail pictures. Each thumbnail is built in code
 * and sized from the screen density. Tapping one opens a full-screen preview of all of that
 * comment's pictures, starting at the tapped one. The preview only opens when the inherited
 * fragment is set.
 */
package com.quavizo.app.aprajna.view.comment.qa;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏评论列表 Adapter
 */

public class AuditCommentAdapter extends BaseRecyclerAdapter<AuditCommentVo, AuditCommentAdapter.AuditCommentViewHolder> {

    /**
     * Pixels per dp, read once per adapter from the inherited context and used for every
     * thumbnail's margins and size.
     */
    private float density = ScreenUtil.getDensity(context);

    public AuditCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public AuditCommentViewHolder createViewHolder(View view) {
        return new AuditCommentViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_qa_detail_top;
    }

    @Override
    protected void bindViewHolder(@NonNull AuditCommentViewHolder holder, @NonNull AuditCommentVo item) {
        GlideUtils.loadImage(context, item.getCommunity_info().getUser_icon(), holder.avatarView, R.mipmap.ic_user_login);
        holder.nicknameView.setText(item.getCommunity_info().getUser_nickname());
        try {
            // release_time arrives as a string of seconds. A null or non-numeric value throws
            // here; the stack trace is printed and the time view is not set during this bind.
            long data = Long.parseLong(item.getRelease_time());
            data = data * 1000;
            holder.timeView.setText(DateUtils.formatDate(data, "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label is the same fixed text on every row, whatever the item holds.
        holder.actionTextView.setText("精彩回复");
        holder.contentView.setText(item.getContent());
        holder.replyCountView.setText(String.valueOf(item.getReply_count()));

        // Rows are recycled, so thumbnails left from the previous item must be removed before new
        // ones are added. A null or empty picture list also hides the container, so it takes no
        // space.
        holder.picContainer.removeAllViews();
        if (item.getPic_list()==null || item.getPic_list().isEmpty()) {
            holder.picContainer.setVisibility(View.GONE);
        } else {
            holder.picContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getPic_list().size(); i++) {
                holder.picContainer.addView(createPicView(item.getPic_list(), i));
            }
        }

    }

    /**
     * Wraps one thumbnail in a LinearLayout that carries the flexbox params: 4dp margins left and
     * right and an 87dp square image. At density 2.0 the margins are 8px and the image is
     * 174x174px.
     */
    private View createPicView(final List<AuditGameItemListVo.PicBean> dataList, final int position) {
        AuditGameItemListVo.PicBean bean = dataList.get(position);
        FlexboxLayout.LayoutParams flexboxLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flexboxLayoutParams.rightMargin = (int) (4 * density);
        flexboxLayoutParams.leftMargin = (int) (4 * density);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(flexboxLayoutParams);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((int) (87 * density), (int) (87 * density));
        flexboxLayoutParams.rightMargin = (int) (4 * density);
        ImageView iv = new AppCompatImageView(context);
        iv.setLayoutParams(linearLayoutParams);
        linearLayout.addView(iv);

        GlideUtils.loadCenterCropImageDefault(context, bean.getHigh_pic_path(), iv);

        // The click builds the preview list from every picture in dataList, not just this one, and
        // passes position so the preview starts on the tapped image. With three pictures and
        // position 1, the second picture is shown first.
        linearLayout.setOnClickListener(v -> {
            ArrayList<Image> pics = new ArrayList<>();
            for (AuditGameItemListVo.PicBean pic : dataList) {
                Image imageItem = new Image();
                imageItem.setType(1);
                imageItem.setPath(pic.getHigh_pic_path());
                pics.add(imageItem);
            }
            if (fragment != null) {
                PreviewActivity.openActivity(fragment.getActivity(), pics, true, position, true);
            }
        });
        return linearLayout;
    }

    /**
     * Field initializers run after super(itemView), so each view is found once per holder rather
     * than on every bind.
     */
    public class AuditCommentViewHolder extends BaseViewHolder {
        private AppCompatImageView avatarView = findViewById(R.id.profile_image);
        private TextView nicknameView = findViewById(R.id.tv_user_nickname); // 用户昵称
        private TextView timeView = findViewById(R.id.tv_time);     // 问题时间

        private TextView contentView = findViewById(R.id.tv_game_question_title);
        private TextView replyCountView = findViewById(R.id.tv_count_answer_total);
        private TextView actionTextView = findViewById(R.id.action_text);
        private FlexboxLayout picContainer = findViewById(R.id.flex_box_layout);    // 游戏图片-容器

        public AuditCommentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
