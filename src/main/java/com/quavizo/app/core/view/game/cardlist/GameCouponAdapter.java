/*
 * Binds coupon rows: amount, use condition, applicable range and expiry, plus an action button
 * whose label, enabled state and colour follow the coupon's status. A tap on the button asks the
 * host fragment, cast to GameCouponListFragment, to claim the coupon by its id.
 */
package com.quavizo.app.core.view.game.cardlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.game.GameCouponListVo;
import com.quavizo.app.core.view.game.GameCouponListFragment;

public class GameCouponAdapter extends BaseRecyclerAdapter<GameCouponListVo.DataBean, GameCouponAdapter.CouponHolder> {

    public GameCouponAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull CouponHolder holder, @NonNull GameCouponListVo.DataBean data) {
        // The amount is turned into text with String.valueOf before display.
        holder.amountText.setText(String.valueOf(data.getAmount()));
        holder.conditionButton.setText(data.getUse_cdt());
        holder.rangeText.setText(data.getRange());
        holder.expiryText.setText(data.getExpiry());

        // Status 1 is claimable: red and enabled. Status 10 (claimed) and -1 (all gone) are grey
        // and disabled. Any other status leaves the button as it was from this holder's earlier
        // binding.
        if (data.getStatus() == 1) {
            holder.actionButton.setText("领取");
            holder.actionButton.setEnabled(true);
            // setShapeSolidColor(...) sets the colour and setUseShape() applies it. Both must be
            // called, or the colour change does not show.
            holder.actionButton.setShapeSolidColor(ContextCompat.getColor(mContext, R.color.color_ff4f4f)).setUseShape();
        } else if (data.getStatus() == 10) {
            holder.actionButton.setText("已领取");
            holder.actionButton.setEnabled(false);
            holder.actionButton.setShapeSolidColor(ContextCompat.getColor(mContext, R.color.color_b2b2b2)).setUseShape();
        } else if (data.getStatus() == -1) {
            holder.actionButton.setText("已领完");
            holder.actionButton.setEnabled(false);
            holder.actionButton.setShapeSolidColor(ContextCompat.getColor(mContext, R.color.color_b2b2b2)).setUseShape();
        }

        // The listener is set for every status, but disabled views do not deliver clicks, so
        // claims come only from enabled buttons; the host must be a GameCouponListFragment because
        // the cast is unchecked.
        holder.actionButton.setOnClickListener(v -> {
            if (mFragment != null) {
                ((GameCouponListFragment) mFragment).getCoupon(data.getCoupon_id());
            }
        });

    }

    @Override
    public CouponHolder createViewHolder(View view) {
        return new CouponHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_coupon;
    }

    public class CouponHolder extends BaseViewHolder {


        private TextView amountText;
        private SuperButton conditionButton;
        private TextView rangeText;
        private TextView expiryText;
        private SuperButton actionButton;

        public CouponHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.tv_amount);
            conditionButton = itemView.findViewById(R.id.sb_txt_1);
            rangeText = itemView.findViewById(R.id.tv_text_1);
            expiryText = itemView.findViewById(R.id.tv_text_2);
            actionButton = itemView.findViewById(R.id.btn_action);
        }
    }

}
