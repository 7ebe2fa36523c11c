/*
 * Binds trade listings to rows with a time line, a rounded cover image, a title, the game name and
 * a price. The compact flag is fixed at construction and only chooses between two row layouts.
 * Both layouts must hold the same view ids, because one holder type looks them all up.
 * bindViewHolder styles the time line by the isSelled value: 2 gets a darker color and a shorter
 * format with a label, and anything else gets grey and the full date.
 */
package com.quavizo.app.audit.view.transaction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

public class TradeGoodAdapter extends AuditBaseAdapter<AuditTradeGoodInfoVo, TradeGoodAdapter.TradeGoodViewHolder> {

    /**
     * Defaults to false, which is what the one-argument constructor leaves in place, so that
     * constructor always uses the full list layout.
     */
    private boolean compact = false;
    public TradeGoodAdapter(Context context) {
        super(context);
    }

    public TradeGoodAdapter(Context context, boolean compact) {
        super(context);
        this.compact = compact;
    }

    @Override
    public int getLayoutId() {
        if(compact){
            return R.layout.aop_game_trade;
        }else{
            return R.layout.item_audit_transaction_list;
        }
    }

    @Override
    public TradeGoodViewHolder createViewHolder(View itemView) {
        return new TradeGoodViewHolder(itemView);
    }

    @Override
    protected void bindViewHolder(@NonNull TradeGoodViewHolder holder, @NonNull AuditTradeGoodInfoVo data) {
        String timeFormat = "yyyy-MM-dd HH:mm";

        // The grey color is set on every bind, so a reused row that last showed an isSelled value
        // of 2 does not keep the darker color.
        holder.transactionTimeText.setTextColor(Color.parseColor("#cccccc"));
        if (data.getIsSelled() == 2) {
            holder.transactionTimeText.setTextColor(ResourceUtils.getColor(R.color.audit_small_text_color));
            // The label is joined into the pattern passed to DateUtils, and this format leaves out
            // the year.
            timeFormat = "成交时间：" + "MM-dd HH:mm";
        }
        // show_time is treated as seconds and multiplied by 1000L to get milliseconds. The long
        // literal keeps the product in long arithmetic, so 3000000 becomes 3000000000 instead of
        // overflowing an int.
        holder.transactionTimeText.setText(DateUtils.formatDate(data.getShow_time() * 1000L, timeFormat));

        GlideUtils.loadRoundedImage(context, data.getGoods_pic(), holder.transactionImage, R.mipmap.ic_placeholder);
        holder.transactionTitleText.setText(data.getGoods_title());
        holder.gameNameText.setText(data.getGamename());
        holder.priceText.setText(data.getGoods_price());
    }

    public class TradeGoodViewHolder extends BaseViewHolder {

        private TextView transactionTimeText;
        private ClipRoundImageView transactionImage;
        private TextView transactionTitleText;

        private TextView gameNameText;
        private TextView priceText;

        public TradeGoodViewHolder(View itemView) {
            super(itemView);

            LinearLayout rootView = findViewById(R.id.rootView);

            transactionTimeText = findViewById(R.id.tv_transaction_time);
            transactionImage = findViewById(R.id.iv_transaction_image);
            transactionTitleText = findViewById(R.id.tv_transaction_title);

            gameNameText = findViewById(R.id.tv_transaction_game_name);
            priceText = findViewById(R.id.tv_transaction_price);

        }
    }


}
