/*
 * Feeds a list with one head row, then one card per game, plus one more slot when the inherited
 * isFootViewShow flag is set. The head shows the user's point balance, a placeholder view when the
 * game list is empty, and a button that opens the transfer record list. Each game card gets a
 * name, a genre, an icon loaded through Glide, and a rounded tag whose text and colour depend on
 * game_type. Positions past the head are shifted down by one before games is indexed, so
 * getItemCount, getItemViewType and bindItemViewHolder must agree on that offset.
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

import com.bumptech.glide.Glide;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.transfer.TransferRecordListFragment;
import com.quavizo.app.core.vm.transaction.data.GameData;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TransferGameAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    private List<GameData.Game> games;
    private int points;
    private boolean showHead = true;

    private BaseFragment fragment;

    private float density;

    public TransferGameAdapter(BaseFragment fragment, List<GameData.Game> games, int points) {
        // A null list becomes an empty one, so getItemCount and the head's empty check never see
        // null; a non-null list is kept by reference.
        if (games == null) {
            this.games = new ArrayList<>();
        } else {
            this.games = games;
        }
        this.points = points;
        this.fragment = fragment;
        // The density scales the constants used below for margins and corner radii.
        this.density = ScreenUtil.getDensity(fragment.getActivity());
    }


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            TransferGameHeadViewHolder viewHolder = (TransferGameHeadViewHolder) holder;

            if (games.size() == 0) {
                viewHolder.show.setVisibility(View.VISIBLE);
            } else {
                viewHolder.show.setVisibility(View.GONE);
            }

            //用户转游点数
            viewHolder.point.setText(String.valueOf(points));
            viewHolder.jumpBtn.setOnClickListener(v -> fragment.startFragment(new TransferRecordListFragment()));
        } else {
            if (showHead) {
                // Turns the adapter position into a game index: with the head shown, adapter
                // position 1 reads games.get(0).
                position--;
            }

            TransferGameViewHolder viewHolder = (TransferGameViewHolder) holder;
            GameData.Game item = games.get(position);
            //bt 1
            //折扣 2
            //h5 3
            //游戏标题
            viewHolder.gameName.setText(item.gamename);
            //游戏 标签
            viewHolder.gameType.setText(item.genre_str);

            GradientDrawable drawable = new GradientDrawable();
            // Both tag views are made visible first, because a recycled holder may still have them
            // hidden from an earlier discount row.
            viewHolder.tag.setVisibility(View.VISIBLE);
            viewHolder.tag1.setVisibility(View.VISIBLE);

            if (1 == item.game_type) {
                viewHolder.tag.setText("BT");
                viewHolder.tag1.setText("");
                drawable.setColor(ResourceUtils.getColor(R.color.bt));
            } else if (2 == item.game_type) {
                // The discount is multiplied by ten and formatted with one decimal: 0.85 gives
                // "8.5", and 0.8 gives "8.0", which the replace below trims to "8".
                float discount = item.discount * 10;
                DecimalFormat df = new DecimalFormat("##0.0");
                String mDiscount = df.format(discount);
                // Only values strictly between 0 and 10 show a tag; 0, and 10 or more, hide both
                // tag views.
                if (discount > 0 && discount < 10) {
                    mDiscount = String.valueOf(mDiscount).replace(".0", "");
                    viewHolder.tag.setText(mDiscount);
                    viewHolder.tag1.setText("折");
                    drawable.setColor(ResourceUtils.getColor(R.color.discount));
                } else {
                    viewHolder.tag.setVisibility(View.GONE);
                    viewHolder.tag1.setVisibility(View.GONE);
                }
            } else if (3 == item.game_type) {
                viewHolder.tag.setText("H5");
                viewHolder.tag1.setVisibility(View.GONE);
                drawable.setColor(ResourceUtils.getColor(R.color.h5));
            }

            // The tag background is built fresh on every bind; for a game_type other than 1, 2 or
            // 3 no colour is set on it here.
            drawable.setCornerRadius(8 * density);
            viewHolder.tagLayout.setBackground(drawable);

            com.bumptech.glide.BitmapTypeRequest request = Glide.with(fragment).load(item.gameicon).asBitmap();
            request.placeholder(R.mipmap.ic_placeholder);
            request.centerCrop();
            request.into(viewHolder.icon);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Even game indexes get 10dp on the left and 5dp on the right, and odd ones the
            // reverse, so two neighbouring cards sit 10dp from the outer edges and 10dp apart.
            if (position % 2 == 0) {
                params.setMargins((int) (10 * density), (int) (10 * density), (int) (5 * density), 0);
            } else {
                params.setMargins((int) (5 * density), (int) (10 * density), (int) (10 * density), 0);
            }
            viewHolder.rootView.setLayoutParams(params);

            GradientDrawable drawable1 = new GradientDrawable();
            drawable1.setColor(ResourceUtils.getColor(R.color.white));
            drawable1.setCornerRadius(5 * density);
            viewHolder.rootView.setBackground(drawable1);


            // position is now the game index, while getItemCount also counts the head and any
            // footer. For example, 3 games with the head and no footer give 4, which is even, so
            // indexes 3 and 2 show the line, and index 2 is the last game.
            if (getItemCount() % 2 == 0) {
                if (position == getItemCount() - 1 || position == getItemCount() - 2) {
                    viewHolder.line.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.line.setVisibility(View.GONE);
                }
            } else {
                if (position == getItemCount() - 1) {
                    viewHolder.line.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.line.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the inherited footer flag and one for the head; for example, 5 games
        // with both give 7.
        int itemCount = isFootViewShow ? 1 : 0;
        itemCount = showHead ? itemCount + 1 : itemCount;
        return games.size() + itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the head, and every other position takes the base adapter's view type.
        if (showHead && position == 0) {
            return 0;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates the head layout for type 0 and the game card layout for any other type, each
        // forced to full width and wrap height.
        if (viewType == 0) {
            View headCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_main_list, parent, false);
            headCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new TransferGameHeadViewHolder(headCard);
        } else {
            View resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_main_list, parent, false);
            resultView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new TransferGameViewHolder(resultView);
        }
    }

    class TransferGameHeadViewHolder extends RecyclerView.ViewHolder {


        public TextView point, jumpBtn;
        public View show;

        public TransferGameHeadViewHolder(View itemView) {
            super(itemView);

            point = itemView.findViewById(R.id.point);
            show = itemView.findViewById(R.id.show);
            jumpBtn = itemView.findViewById(R.id.jump_btn);
        }
    }

    class TransferGameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout rootView, tagLayout;
        private ImageView icon;
        private View line;

        private TextView gameName, gameType, tag, tag1;

        public TransferGameViewHolder(View v) {
            super(v);

            v.setOnClickListener(this);

            rootView = v.findViewById(R.id.rootView);
            icon = v.findViewById(R.id.gameIconIV);
            gameName = v.findViewById(R.id.tv_game_name);
            gameType = v.findViewById(R.id.tv_game_type);
            tag = v.findViewById(R.id.tv_tag);
            tag1 = v.findViewById(R.id.tv_tag_1);
            tagLayout = v.findViewById(R.id.ll_tag);

            line = v.findViewById(R.id.line);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition counts the head row, so the listener receives games index 0
                // as position 1.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
