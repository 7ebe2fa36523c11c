/*
 * Shows each gift card the user has received as a list row with the game icon, the game and card
 * name run together, the date it was received, the gift code and a round copy button. The view
 * holder looks up its views once and builds the copy button's outlined background.
 * `bindViewHolder` then fills in each row's values and click handlers. Tapping the icon or the
 * name opens that game's detail through the host fragment, but only when one is attached.
 */
package com.quavizo.app.core.view.user.welfare.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.welfare.MyGiftCardListVo;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

public class GiftCardAdapter extends BaseRecyclerAdapter<MyGiftCardListVo.DataBean, GiftCardAdapter.GiftCardViewHolder> {

    public GiftCardAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull GiftCardViewHolder holder, @NonNull MyGiftCardListVo.DataBean bean) {
        bindHolder(holder);
        GlideUtils.loadImageDefault(mContext,bean.getGameicon(),holder.gameIcon);
        // The two names are joined with no separator, and string concatenation shows a null part
        // as the literal text "null".
        holder.gameName.setText(bean.getGamename()+bean.getCardname());
        holder.gameIcon.setOnClickListener(v->{
            // When `mFragment` is null, the click does nothing.
            if (mFragment!=null){
                mFragment.goGameDetail(bean.getGameid(),bean.getGame_type());
            }
        });
        holder.gameName.setOnClickListener(v->{
            if (mFragment!=null){
                mFragment.goGameDetail(bean.getGameid(),bean.getGame_type());
            }
        });
        // The value is read as whole seconds and scaled to milliseconds for the formatter, so
        // "1600000000" becomes 1600000000000.
        String gettime = bean.getGettime();
        try {
            long lg = Long.parseLong(gettime)*1000;
            holder.time.setText(DateUtils.formatDate(lg,"yyyy-MM-dd"));
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.giftCode.setText(bean.getCard());
        holder.copyButton.setOnClickListener(v->{
            // It copies the text shown in the view, which is the card set just above, and the
            // toast appears only when the copy reports success.
            if (DateUtils.copyToClipboard(mContext,holder.giftCode.getText().toString())){
                ToastUtil.showSuccess("礼包码已复制");
            }

        });
    }

    @Override
    public GiftCardViewHolder createViewHolder(View view) {
        return new GiftCardViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gift_card;
    }

    public class GiftCardViewHolder extends BaseViewHolder {

        private ImageView gameIcon;
        private TextView gameName;
        private TextView time;
        private TextView giftCode;
        private TextView copyButton;

        public GiftCardViewHolder(View view) {
            super(view);

            gameIcon = view.findViewById(R.id.iv_game_image);
            gameName = view.findViewById(R.id.tv_game_name);
            time = view.findViewById(R.id.tv_time);
            giftCode = view.findViewById(R.id.tv_gift_code);
            copyButton = view.findViewById(R.id.tv_copy);


            // Density turns dp into pixels, so at density 3 the 54 dp oval is 162 px and the 1 dp
            // stroke is 3 px.
            float density = ScreenUtil.getDensity(GiftCardAdapter.this.mContext);

            // 复制按钮边框
            GradientDrawable drawableBtn = new GradientDrawable();
            drawableBtn.setShape(GradientDrawable.OVAL);
            drawableBtn.setSize((int) (54 * density), (int) (54 * density));
            drawableBtn.setColor(ContextCompat.getColor(GiftCardAdapter.this.mContext, R.color.white));
            drawableBtn.setStroke((int) (1 * density), ContextCompat.getColor(GiftCardAdapter.this.mContext, R.color.color_ff8f19));
            copyButton.setBackground(drawableBtn);
        }
    }
}
