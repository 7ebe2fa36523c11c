/*
 * Shows a head card for one game, followed by that game's rewards, plus one more slot when the
 * inherited isFootViewShow flag is set. The head shows the user's points, the game icon, a
 * shortened name, a type-and-genre line, a discount tag, and a button that opens the game's detail
 * screen. Each reward row shows an icon and texts chosen by reward_type, the remaining stock, the
 * points it costs, and an action button styled by apply_end. Pressing that button turns the reward
 * into JSON with Gson and starts TransferActionFragment with the string; taps elsewhere on the row
 * go to the inherited listener.
 */
package com.quavizo.app.core.view.transfer.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yqsy.yuanqi.R;
import com.quavizo.app.App;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.transfer.TransferActionFragment;
import com.quavizo.app.core.vm.transaction.data.GameData;
import com.quavizo.app.core.vm.transaction.data.GameDetail;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TransferRewardAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    private List<GameDetail.Reward> rewards;
    private GameData.Game game;
    private int points;
    private boolean showHead = true;

    private BaseFragment fragment;

    public TransferRewardAdapter(GameData.Game game, int points, BaseFragment fragment, List<GameDetail.Reward> rewards) {
        this.fragment = fragment;
        // A null list becomes an empty one; a non-null list is kept by reference.
        if (rewards == null) {
            this.rewards = new ArrayList<>();
        } else {
            this.rewards = rewards;
        }
        this.game = game;
        this.points = points;
    }


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            TransferRewardHeadViewHolder viewHolder = (TransferRewardHeadViewHolder) holder;

            if (rewards.size() == 0) {
                viewHolder.show.setVisibility(View.VISIBLE);
            } else {
                viewHolder.show.setVisibility(View.GONE);
            }

            //用户转游点数
            viewHolder.point.setText(String.valueOf(points));
            //游戏icon
            GlideUtils.loadImageDefault(fragment.getContext(), game.gameicon, viewHolder.gameIcon);

            // Names longer than 7 characters are cut to their first 7 plus an ellipsis, so a
            // 10-character name shows 7 characters and "…"; names of 7 or fewer show in full.
            if (game.gamename.length() > 7) {
                viewHolder.gameName.setText(game.gamename.substring(0, 7)  + "…");
            } else {
                viewHolder.gameName.setText(game.gamename);
            }

            // getTypeName returns a label ending in a separator, or an empty string for an unknown
            // type, so the line reads as the label followed by the genre.
            viewHolder.gameType.setText(getTypeName(game.game_type) + game.genre_str);

            viewHolder.jumpBtn.setOnClickListener(v -> {
                fragment.goGameDetail(game.gameid, game.game_type);
            });

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ResourceUtils.getColor(R.color.discount));
            // The tag's corner radius is 8 scaled by the density read from the application
            // instance.
            drawable.setCornerRadius(ScreenUtil.getDensity(App.getInstance()) * 8);

            viewHolder.tag.setBackground(drawable);
            float mDiscount = game.discount;
            // The raw discount is used without scaling, and only values strictly between 0 and 10
            // show the tag. The regex strips ".0" only at the very end, so 8.0 prints as "8" while
            // 8.5 stays "8.5".
            if (mDiscount > 0 && mDiscount < 10) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                String mDiscountStr = String.valueOf(game.discount).replaceAll("\\.0$", "");
                viewHolder.tag.setText(mDiscountStr + "折");
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }
        } else {
            // index skips the head, while position itself is kept for the line check below.
            int index = showHead ? position - 1 : position;

            TransferRewardViewHolder viewHolder = (TransferRewardViewHolder) holder;
            GameDetail.Reward item = rewards.get(index);
            // Reset to visible because a recycled holder may have been hidden by an earlier row of
            // another reward type.
            viewHolder.itemRoot.setVisibility(View.VISIBLE);
            if (item.reward_type == 2) {//礼包
                viewHolder.typeIcon.setImageResource(R.mipmap.ic_transfer_package);
                viewHolder.rewardName.setText(item.cardname);
                viewHolder.rewardContent.setText(item.reward_content);
            } else if (item.reward_type == 4) {//抵用券
                viewHolder.typeIcon.setImageResource(R.mipmap.ic_transfer_ticket);
                viewHolder.rewardName.setText(item.reward_content);

                // Only ".00" is removed, so "100.00" becomes "100" and "0.00" becomes "0", which
                // picks the any-amount text; a value such as "99.50" is left as it is.
                String coupon_cdt = item.coupon_cdt.replace(".00", "");

                if (coupon_cdt.equals("0")) {
                    viewHolder.rewardContent.setText("单笔充值满任意金额可用");
                } else {
                    viewHolder.rewardContent.setText("单笔充值满" + coupon_cdt + "元可用");
                }
            } else {
                // Rows of any other reward_type collapse to GONE, but the stock, points and button
                // below are still bound on the hidden view.
                viewHolder.itemRoot.setVisibility(View.GONE);
            }

            viewHolder.rewardNum.setText("库存剩余：" + item.surplus + "%");

            viewHolder.needPoint.setText("需" + item.c1 + "转游点数");

            // Both branches set the background, text colour and label, so a recycled row never
            // keeps the other state's styling.
            if (item.apply_end) {
                viewHolder.actionBtn.setBackgroundResource(R.drawable.drawable_stroke_gray);
                viewHolder.actionBtn.setTextColor(ResourceUtils.getColor(R.color.color_9b9b9b));
                viewHolder.actionBtn.setText("已兑");
            } else {
                viewHolder.actionBtn.setTextColor(ResourceUtils.getColor(R.color.color_ff5400));
                viewHolder.actionBtn.setBackgroundResource(R.drawable.drawable_stroke_ff5400);
                viewHolder.actionBtn.setText("兑换");
            }

            viewHolder.actionBtn.setOnClickListener(v -> {
                Gson gson = new Gson();
                // The whole reward, not just an id, is passed to the next screen as a JSON string.
                String result = gson.toJson(item);
                fragment.startFragment(TransferActionFragment.newInstance(result));
            });

            // This compares the adapter position. For example, 3 rewards with the head and no
            // footer give a count of 4, so only position 3, the last reward, shows the line.
            if (position == getItemCount() - 1) {
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the head and the optional footer on top of the rewards.
        int itemCount = isFootViewShow ? 1 : 0;
        itemCount = showHead ? itemCount + 1 : itemCount;
        return rewards.size() + itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (showHead && position == 0) {
            return 0;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View headCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_game_list, parent, false);
            headCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new TransferRewardHeadViewHolder(headCard);
        } else {
            View resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_reward, parent, false);
            resultView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new TransferRewardViewHolder(resultView);
        }
    }

    /**
     * Maps game_type 1 to 4 to display labels, each ending in " |"; any other value gives an empty
     * string.
     */
    public String getTypeName(int type) {
        String result = "";
        switch (type) {
            case 1:
                result = "变态版 |";
                break;
            case 2:
                result = "折扣游戏 |";
                break;
            case 3:
                result = "H5游戏 |";
                break;
            case 4:
                result = "单机游戏 |";
                break;
        }
        return result;
    }

    class TransferRewardHeadViewHolder extends RecyclerView.ViewHolder {


        public View show;
        private TextView point, jumpBtn, gameName, gameType, tag;
        private ImageView gameIcon;

        public TransferRewardHeadViewHolder(View itemView) {
            super(itemView);

            show = itemView.findViewById(R.id.show);
            point = itemView.findViewById(R.id.point);
            jumpBtn = itemView.findViewById(R.id.jump_btn);
            gameName = itemView.findViewById(R.id.game_name);
            gameType = itemView.findViewById(R.id.game_type);
            gameIcon = itemView.findViewById(R.id.game_icon);
            tag = itemView.findViewById(R.id.tag);
        }
    }

    class TransferRewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View itemRoot;
        private TextView rewardName, rewardContent, rewardNum, actionBtn, needPoint;
        private ImageView typeIcon;
        private View line;

        public TransferRewardViewHolder(View v) {
            super(v);
            itemRoot = v;
            // Taps on the row outside the action button report the adapter position, which counts
            // the head, to the inherited listener.
            v.setOnClickListener(this);

            typeIcon = v.findViewById(R.id.type_pic);
            rewardName = v.findViewById(R.id.reward_name);
            rewardContent = v.findViewById(R.id.reward_content);
            rewardNum = v.findViewById(R.id.reward_num);
            actionBtn = v.findViewById(R.id.action_btn);
            needPoint = v.findViewById(R.id.need_point);

            line = v.findViewById(R.id.line);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
