/*
 * Binds a GameWelfareVo to the welfare card. It renders the HTML benefit text in an ExpandTextView
 * with the title hidden, shows a coupon entry when the coupon amount is positive, and shows a
 * try-play entry when isShow is positive. Tapping either entry asks the hosting fragment to start
 * a new fragment: the coupon list for the game id, or the try-play detail keyed by the isShow
 * value.
 */
package com.quavizo.app.core.view.game.cardlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.game.detail.GameWelfareVo;
import com.quavizo.app.core.view.game.GameCouponListFragment;
import com.quavizo.app.core.view.tryplay.NewTryGameDetailFragment;
import com.quavizo.app.widget.expand.ExpandTextView;

public class GameWelfareBinder extends BaseRecyclerAdapter<GameWelfareVo, GameWelfareBinder.GameWelfareViewHolder> {
    public GameWelfareBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull GameWelfareViewHolder holder, @NonNull GameWelfareVo vo) {
        String benefitContent = vo.getBenefit_content();

        // Only non-empty content is parsed as HTML and set.
        if (!TextUtils.isEmpty(benefitContent)) {
            holder.welfareTextView.setContent(Html.fromHtml(benefitContent));
            holder.welfareTextView.setTitleVisibility(View.GONE);
        }

        // Both entries are reset to hidden before their checks, so a recycled row never keeps an
        // entry that the current item does not have.
        holder.couponCountView.setVisibility(View.GONE);
        if(vo.getCoupon_amount()>0){
            holder.couponCountView.setVisibility(View.VISIBLE);
        }
        holder.couponTryPlayView.setVisibility(View.GONE);
        // isShow is an int that does two jobs: a positive value makes the entry visible, and the
        // same value is passed on as the try-play id below.
        if (vo.isShow>0) {
            holder.couponTryPlayView.setVisibility(View.VISIBLE);
        }
        holder.couponCountView.setOnClickListener(v->{
            // When no host fragment is attached, the tap is ignored.
            if(fragment!=null){
                fragment.start(GameCouponListFragment.newInstance(vo.getGameid()));
            }
        });
        holder.couponTryPlayView.setOnClickListener(v->{
            if(fragment!=null){
                // The isShow value is turned into a string and used as the argument to the detail
                // fragment.
                fragment.start(NewTryGameDetailFragment.newInstance(String.valueOf(vo.isShow)));
            }
        });
    }

    @Override
    public GameWelfareViewHolder createViewHolder(View view) {
        return new GameWelfareViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_detail_welfare;
    }

    public class GameWelfareViewHolder extends BaseViewHolder {
        private ExpandTextView welfareTextView;
        private View couponCountView;//领取几张券
        private View couponTryPlayView;//做任务得积分

        public GameWelfareViewHolder(View view) {
            super(view);
            welfareTextView = findViewById(R.id.etv);
            couponCountView = findViewById(R.id.tv_coupon_count);
            couponTryPlayView = findViewById(R.id.tv_coupon_tryplay);
        }
    }
}
