/*
 * Binds the gift section of a game page: each row holds a nested list of gift cards with a
 * collapse/expand toggle, or an empty-state image when there are no cards. bindViewHolder makes a
 * fresh inner GameCardItemAdapter and stores it, with the expanded flag, in adapter-wide fields;
 * refreshCardList then fills that inner adapter with either the first three cards or all of them.
 * Each card shows its name, content, stock and an action button whose label and colour follow
 * stock and card type. Taps go to getCardInfo, getTaoCardInfo or payCardInfo on the host fragment
 * when it is a GameDetailInfoFragment or GameDetailSubFragment, and a detail dialog shows content,
 * usage and validity with fallback text.
 */
package com.quavizo.app.core.view.game.cardlist;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.adapter.recycler.BaseSimpleAdapter;
import com.quavizo.app.adapter.recycler.EmptyDataAdapter;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.detail.GameCardListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.view.sub.GameDetailSubFragment;
import com.quavizo.app.core.view.user.welfare.GameWelfareFragment;

import java.util.ArrayList;
import java.util.List;

public class GameCardAdapter extends BaseRecyclerAdapter<GameCardListVo, GameCardAdapter.GiftSectionHolder> {

    /**
     * Pixels per dp, used for the corner radii and stroke width of the card buttons.
     */
    private float density;

    public GameCardAdapter(Context context) {
        super(context);
        density = ScreenUtil.getDensity(context);
    }

    @Override
    protected void bindViewHolder(@NonNull GiftSectionHolder holder, @NonNull GameCardListVo data) {
        // A new layout manager and inner adapter are made on every bind; nested scrolling is
        // turned off so the inner list moves with the outer one instead of scrolling by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        holder.giftRecycler.setNestedScrollingEnabled(false);
        holder.giftRecycler.setLayoutManager(linearLayoutManager);
        List<GameInfoVo.CardlistBean> beans = new ArrayList<>();
        // Stored in the adapter-wide field, so refreshCardList and the toggle listener act on
        // whichever inner adapter was bound most recently.
        adapter = new GameCardItemAdapter(mContext, beans);
        holder.giftRecycler.setAdapter(adapter);

        if (data != null && data.getCardlist() != null && !data.getCardlist().isEmpty()) {
            // Each tap flips the expanded flag and rebuilds the inner list from the same data.
            holder.moreLayout.setOnClickListener(v -> {
                expanded = !expanded;
                refreshCardList(holder, data);
            });
            // Every bind starts collapsed, so rebinding a row folds it back up.
            expanded = false;
            refreshCardList(holder, data);
        } else {
            // The empty case swaps in a different adapter that shows a placeholder image instead
            // of cards.
            List list = new ArrayList<>();
            list.add(new EmptyDataVo(R.mipmap.img_empty_data_2));
            holder.giftRecycler.setAdapter(new EmptyDataAdapter(mContext, list));
        }
        holder.giftUserText.setOnClickListener(v -> {
            // Navigation to the welfare page happens only when a host fragment is set and its
            // login check passes.
            if (mFragment != null && mFragment.checkLogin()) {
                mFragment.start(GameWelfareFragment.newInstance(1));
            }
        });
        // The toggle is shown only for more than 3 cards; with 3 or fewer, the collapsed view
        // already shows them all.
        holder.moreLayout.setVisibility(data.getCardlist() == null || data.getCardlist().size() <= 3 ? View.GONE : View.VISIBLE);
    }

    // Collapsed shows at most the first 3 cards, expanded shows all of them
    private void refreshCardList(GiftSectionHolder holder, GameCardListVo data) {
        if (data.getCardlist() == null && !data.getCardlist().isEmpty()) {
            return;
        }
        // Worked case: with 5 cards, collapsed gives subList(0, 3), which is cards 0 to 2, plus
        // the "view all" text and down arrow; expanded gives all 5 with the "collapse" text and up
        // arrow.
        List<GameInfoVo.CardlistBean> beans = new ArrayList<>();
        if (adapter != null) {
            // Cleared before adding, so the new beans replace the old list instead of being
            // appended to it.
            adapter.clearData();
            if (holder.moreText != null && holder.moreIcon != null) {
                if (!expanded) {
                    holder.moreText.setText("查看全部礼包");
                    holder.moreIcon.setImageResource(R.mipmap.ic_game_detail_more_txt_down);
                    if (data.getCardlist().size() > 3) {
                        beans.addAll(data.getCardlist().subList(0, 3));
                    } else {
                        beans.addAll(data.getCardlist());
                    }
                } else {
                    holder.moreText.setText("收起");
                    holder.moreIcon.setImageResource(R.mipmap.ic_game_detail_more_txt_up);
                    beans.addAll(data.getCardlist());
                }
            }
            adapter.addData(beans);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public GiftSectionHolder createViewHolder(View view) {
        return new GiftSectionHolder(view);
    }

    public class GiftSectionHolder extends BaseViewHolder {

        private TextView giftUserText;
        private RecyclerView giftRecycler;

        private LinearLayout moreLayout;
        private TextView moreText;
        private ImageView moreIcon;


        public GiftSectionHolder(View itemView) {
            super(itemView);
            giftUserText = (TextView) findView(R.id.tv_user_gift);
            giftRecycler = (RecyclerView) findView(R.id.recyclerView_gift);
            ImageView iv_no_data = (ImageView) findView(R.id.iv_no_data_gift);
            moreLayout = (LinearLayout) findView(R.id.ll_gift_more);
            moreText = (TextView) findView(R.id.tv_gift_more_text_action);
            moreIcon = (ImageView) findView(R.id.iv_gift_more_text_action);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_detail_card;
    }


    /**
     * One flag for the whole outer adapter, not one per row, read and written by every row's
     * toggle.
     */
    private boolean expanded = false;
    GameCardItemAdapter adapter;

    class GameCardItemAdapter extends BaseSimpleAdapter<GameInfoVo.CardlistBean> {

        public GameCardItemAdapter(Context context, List<GameInfoVo.CardlistBean> list) {
            super(context, list);
        }

        @Override
        public void convert(RecyclerView.ViewHolder holder, GameInfoVo.CardlistBean data, int position) {
            CardItemHolder itemHolder = (CardItemHolder) holder;

            itemHolder.nameText.setText(data.getCardname());

            // Underlines the detail link text on each bind.
            itemHolder.detailText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            itemHolder.contentText.setText(data.getCardcontent());

            // kucun is both shown as the remaining count and used to pick the button label and
            // colour below.
            int kucun = data.getCardkucun();

            itemHolder.leftText.setText(String.valueOf(kucun));

            GradientDrawable drawable = new GradientDrawable();
            // 14 dp corners, so 28 px at density 2.
            drawable.setCornerRadius(14 * density);

            // Zero stock gives a grey button with the alternate-code label; any other value gives
            // the orange claim label.
            if (kucun == 0) {
                itemHolder.receiveText.setText("淘号");
                drawable.setColor(ContextCompat.getColor(mContext, R.color.color_cccccc));
            } else {
                itemHolder.receiveText.setText("领取");
                drawable.setColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
            }

            // Card type 2 overrides the stock-based label and colour, so a type 2 card with kucun
            // 0 shows the red "view" button, not the grey one.
            if (data.getCard_type() == 2) {
                itemHolder.receiveText.setText("查看");
                drawable.setColor(ContextCompat.getColor(mContext, R.color.color_ff6c6c));
            }
            itemHolder.receiveText.setBackground(drawable);


            // Type 1 shows the detail link and hides the recharge label; type 2 does the reverse
            // and styles the label as a red outline; other types leave both views as they were.
            if (data.getCard_type() == 1) {
                itemHolder.detailText.setVisibility(View.VISIBLE);
                itemHolder.rechargeText.setVisibility(View.GONE);
            } else if (data.getCard_type() == 2) {
                itemHolder.detailText.setVisibility(View.GONE);
                itemHolder.rechargeText.setVisibility(View.VISIBLE);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(4 * density);
                // The stroke width is truncated to whole pixels, so density 2.75 gives a 2 px
                // border.
                gradientDrawable.setStroke((int) (1 * density), ContextCompat.getColor(mContext, R.color.color_ff6c6c));
                itemHolder.rechargeText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6c6c));
                itemHolder.rechargeText.setBackground(gradientDrawable);
                itemHolder.rechargeText.setText(data.getLabel());
            }

            // Opens the detail dialog for this row's card.
            itemHolder.detailText.setOnClickListener(v -> {
                showCardDetailDialog(data);
            });

            // With no host fragment the tap does nothing. For type 1 the user must pass the login
            // check and have a bound phone, or a bind-phone tip is shown; then non-zero stock
            // calls getCardInfo and zero stock calls getTaoCardInfo. Type 2 calls payCardInfo with
            // the whole card, without a login check here. A host that is neither
            // GameDetailInfoFragment nor GameDetailSubFragment gets no call.
            itemHolder.receiveText.setOnClickListener(v -> {
                if (mFragment == null) {
                    return;
                }
                if (data.getCard_type() == 1) {
                    if (mFragment.checkLogin()) {
                        if (!UserManager.getInstance().isBindPhone()) {
                            mFragment.showBindPhoneDialogTips();
                        } else {
                            if (kucun != 0) {
                                //领取礼包
                                if (mFragment instanceof GameDetailInfoFragment) {
                                    ((GameDetailInfoFragment) mFragment).getCardInfo(data.getCardid());
                                } else if (mFragment instanceof GameDetailSubFragment) {
                                    ((GameDetailSubFragment) mFragment).getCardInfo(data.getCardid());
                                }
                            } else {
                                //淘号
                                if (mFragment instanceof GameDetailInfoFragment) {
                                    ((GameDetailInfoFragment) mFragment).getTaoCardInfo(data.getCardid());
                                } else if (mFragment instanceof GameDetailSubFragment) {
                                    ((GameDetailSubFragment) mFragment).getTaoCardInfo(data.getCardid());
                                }

                            }
                        }

                    }
                } else if (data.getCard_type() == 2) {
                    //支付领取礼包
                    if (mFragment instanceof GameDetailInfoFragment) {
                        ((GameDetailInfoFragment) mFragment).payCardInfo(data);
                    } else if (mFragment instanceof GameDetailSubFragment) {
                        ((GameDetailSubFragment) mFragment).payCardInfo(data);
                    }
                }

            });

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_game_list_card;
        }

        @Override
        public SimpleViewHolder createViewHolder(View view) {
            return new CardItemHolder(view);
        }

        class CardItemHolder extends SimpleViewHolder {

            private TextView nameText;
            private TextView leftText;
            private TextView detailText;
            private TextView rechargeText;
            private TextView receiveText;
            private TextView contentText;

            public CardItemHolder(View itemView) {
                super(itemView);
                nameText = (TextView) findView(R.id.tv_game_name);
                leftText = (TextView) findView(R.id.tv_game_card_left);
                detailText = (TextView) findView(R.id.tv_card_detail);
                rechargeText = (TextView) findView(R.id.tv_card_recharge);
                receiveText = (TextView) findView(R.id.tv_receive);
                contentText = (TextView) findView(R.id.tv_card_content);
            }
        }
    }


    /**
     * Uses the same width rule as the other dialogs and ignores outside taps; usage and validity
     * fall back to fixed texts when TextUtils.isEmpty reports them empty, which covers both null
     * and "", while content is shown as given.
     */
    public void showCardDetailDialog(GameInfoVo.CardlistBean giftBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_card_detail, null);
        CenterDialog dialog = new CenterDialog(mContext, view, ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 24), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_gift_conetnt = dialog.findViewById(R.id.tv_gift_content);

        TextView tv_gift_usage = dialog.findViewById(R.id.tv_gift_usage);
        TextView tv_gift_time = dialog.findViewById(R.id.tv_gift_time);
        TextView tv_close = dialog.findViewById(R.id.tv_close);

        tv_close.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        tv_gift_conetnt.setText(giftBean.getCardcontent());
        if (!TextUtils.isEmpty(giftBean.getCardusage())) {
            tv_gift_usage.setText(giftBean.getCardusage());
        } else {
            tv_gift_usage.setText("请在游戏内兑换使用");
        }
        if (!TextUtils.isEmpty(giftBean.getYouxiaoqi())) {
            tv_gift_time.setText(giftBean.getYouxiaoqi());
        } else {
            tv_gift_time.setText("无限制");
        }
        dialog.show();
    }

}
