/*
 * Shows a game's summary card, bound from one AuditQAInfoVo.DataBean: its icon, its name, how many
 * have played it, and its question and answer totals. The holder finds the four views once, and
 * bindViewHolder writes each bean's values into them.
 */
package com.quavizo.app.audit.view.qa.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;

public class AuditQAGameInfoAdapter extends AuditBaseAdapter<AuditQAInfoVo.DataBean,
        AuditQAGameInfoAdapter.GameInfoViewHolder> {

    public AuditQAGameInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_qa_game_info;
    }

    @Override
    public GameInfoViewHolder createViewHolder(View view) {
        return new GameInfoViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull GameInfoViewHolder holder, @NonNull AuditQAInfoVo.DataBean dataBean) {
        // The icon is loaded center-cropped, with ic_user_login passed as its default image.
        GlideUtils.loadCenterCropImage(mContext,dataBean.getGameicon(),holder.icon,R.mipmap.ic_user_login);
        holder.name.setText(dataBean.getGamename());
        // The play count goes through Html.fromHtml, so markup in string_game_played_count is
        // rendered. The question and answer line that follows is a plain formatted string. The
        // question count is its first argument and the answer count its second.
        holder.playedCount.setText(Html.fromHtml(mContext.getResources().getString(R.string.string_game_played_count,String.valueOf(dataBean.getGame_play_count()))));
        holder.questionCount.setText(mContext.getResources().getString(R.string.string_game_question_and_answer,String.valueOf(dataBean.getQuestion_count()),String.valueOf(dataBean.getAnswer_count())));
    }





    /**
     * The icon is held as a plain ImageView, while the other adapters here use AppCompatImageView
     * for their avatar.
     */
    public class GameInfoViewHolder extends BaseViewHolder  {
        private ImageView icon;
        private TextView name;
        private TextView playedCount;
        private TextView questionCount;

        public GameInfoViewHolder(View itemView) {
            super(itemView);
            this.icon = findView(R.id.iv_game_icon);
            this.name = findView(R.id.tv_game_name);
            this.playedCount = findView(R.id.tv_user_count_played_game);
            this.questionCount = findView(R.id.tv_questions_count);
        }


    }
}
