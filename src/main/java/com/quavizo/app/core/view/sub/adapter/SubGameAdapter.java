/*
 * Binds game reservation rows into a RecyclerView, each row showing icon, name, type tag,
 * reservation count, opening-time text and a status button whose tap goes to a
 * SubItemClickListener. The first constructor also takes a separate online list and a 1-based
 * selected position. Only the row at that index expands an inline area with one inflated view per
 * online game: a horizontal layout when there are more than two, a vertical one otherwise. Tapping
 * an inflated view opens GameDetailInfoFragment through FragmentHolderActivity using the stored
 * activity. The second constructor sets only items, listener and the description flag, so no row
 * expands.
 */
package com.quavizo.app.core.view.sub.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.vm.sub.data.SubGameListData;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SubGameAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    /**
     * Receives taps on each row's status button, with the position captured when that row was
     * bound.
     */
    private SubItemClickListener subItemClickListener;
    /**
     * Never null after either constructor, since both replace a null list with an empty one.
     */
    private List<SubGameListData.SubGameItem> items;
    /**
     * Set only by the first constructor; it stays null with the second, which the expansion check
     * in bindItemViewHolder tests for.
     */
    private List<SubGameListData.SubGameItem> onlineItems;

    /**
     * Used to open game details from the expanded row's views; it is null with the second
     * constructor, and those click handlers then do nothing.
     */
    private BaseActivity activity;

    /**
     * Size of onlineItems, taken once in the first constructor; populateOnlineItems uses it to
     * choose horizontal (more than two) or vertical layout.
     */
    private int onlineCount;
    /**
     * Zero-based index of the row that expands; it stays 0 with the second constructor.
     */
    private int selectedPosition;

    /**
     * When true, ONLINE rows show the game description in place of the reservation count and
     * opening tag.
     */
    private boolean showGameDesc = false;

    public SubGameAdapter(BaseActivity activity, SubGameListData subGameListData, SubItemClickListener listener) {
        // A null argument is replaced so the field reads below do not throw; any null lists they
        // return are defaulted to empty afterwards.
        if (subGameListData == null) {
            subGameListData = new SubGameListData();
        }
        items = subGameListData.list;
        onlineItems = subGameListData.onlineList;

        // The incoming position is 1-based, so a position of 3 selects items index 2, while 0 or
        // less gives a negative index that matches no bound row.
        selectedPosition = subGameListData.position - 1;

        if (items == null) {
            items = new ArrayList<>();
        }

        if (onlineItems == null) {
            onlineItems = new ArrayList<>();
        }

        // Read after the null check, so it is 0 when no online list was supplied.
        onlineCount = onlineItems.size();

        // With exactly one row, that row expands whatever position was given.
        if (items.size() == 1) selectedPosition = 0;

        this.subItemClickListener = listener;

        this.activity = activity;
    }

    /**
     * 预约游戏列表 不展示在线时间 显示游戏描述
     */
    public SubGameAdapter(List<SubGameListData.SubGameItem> items, SubItemClickListener listener, boolean showGameDesc) {
        // onlineItems and activity stay null here, and selectedPosition and onlineCount stay 0.
        this.showGameDesc = showGameDesc;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.subItemClickListener = listener;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubViewHolder subViewHolder = (SubViewHolder) holder;

        SubGameListData.SubGameItem subGameItem = items.get(position);

        // Only the exact string "1" shows the card tag; a missing card hides it.
        if (SubGameListData.SubGameItem.CARD_ON.equals(subGameItem.card)) {
            subViewHolder.cardTagView.setVisibility(View.VISIBLE);
        } else {
            subViewHolder.cardTagView.setVisibility(View.GONE);
        }
        //游戏图标
        GlideUtils.loadCenterCropImage(subViewHolder.rootView.getContext(), subGameItem.gameIcon, subViewHolder.iconView, R.mipmap.ic_placeholder);
        //游戏名
        subViewHolder.nameView.setText(subGameItem.name);

        //游戏开服信息
        if (!TextUtils.isEmpty(subGameItem.onlineTime)) {
            // A null or empty onlineTime falls back to the fixed placeholder text in the else
            // branch.
            subViewHolder.onlineTagView.setText(subGameItem.onlineTime);
        } else {
            subViewHolder.onlineTagView.setText("敬请期待");
        }

        //游戏类型
        if (!TextUtils.isEmpty(subGameItem.gameTag)) {
            // Each '·' in the tag becomes '•'; a null or empty tag falls back to fixed text.
            subViewHolder.typeView.setText(subGameItem.gameTag.replaceAll("·", "•"));
        } else {
            subViewHolder.typeView.setText("新游推荐");
        }

        //游戏预约信息
        String subNum = "";
        // Counts of 10000 or more are shown in units of ten thousand with one decimal, while 0
        // gives an empty string and other counts are shown as they are.
        int subNumData = subGameItem.reserveCount;
        if (subNumData >= 10000) {
            // Locale.CHINA keeps '.' as the decimal separator, and "%.1f" rounds half up, so 12345
            // gives "1.2" and 99999 gives "10.0"; dividing by 1.0 leaves the value unchanged.
            subNum = "• " + String.format(Locale.CHINA, "%.1f", ((float) subNumData / 10000 / (float) 1.0)) + "万人已预约";
        } else {
            if (subNumData == 0) {
                subNum = "";
            } else {
                subNum = "• " + subGameItem.reserveCount + "人已预约";
            }
        }

        int status = subGameItem.status;
        // Statuses other than the three handled below keep this text and set no background or
        // colour, so the button keeps whatever styling the recycled holder last had.
        String statusStr = "查看";
        if (status == SubGameListData.SubGameItem.SUB_OFF) {
            subViewHolder.statusView.setTextColor(ResourceUtils.getColor(R.color.white));
            subViewHolder.statusView.setBackgroundResource(R.drawable.drawable_dot_ff8f19);
            statusStr = "预约";
        } else if (status == SubGameListData.SubGameItem.SUB_ON) {
            subViewHolder.statusView.setBackgroundResource(R.drawable.drawable_stroke_ff8f19);
            subViewHolder.statusView.setTextColor(ResourceUtils.getColor(R.color.color_ff8f19));
            statusStr = "已预约";
        } else if (status == SubGameListData.SubGameItem.ONLINE) {
            subViewHolder.statusView.setBackgroundResource(R.drawable.drawable_dot_ff8f19);
            subViewHolder.statusView.setTextColor(ResourceUtils.getColor(R.color.white));
        }

        subViewHolder.statusView.setText(statusStr);
        // The lambda captures the position passed to this bind call rather than reading the
        // position at tap time.
        subViewHolder.statusView.setOnClickListener(v -> subItemClickListener.onItemClick(position));

        // Both branches clear the two containers first because holders are recycled and
        // populateOnlineItems only appends, so each rebind would otherwise stack another copy of
        // the online views.
        if (position == selectedPosition && onlineItems != null && onlineItems.size() > 0) {
            clearItemViews(subViewHolder);
            populateOnlineItems(subViewHolder);
            subViewHolder.onlineArea.setVisibility(View.VISIBLE);
        } else {
            clearItemViews(subViewHolder);
            subViewHolder.onlineArea.setVisibility(View.GONE);
        }

        // This runs after the card tag was set above, so it overrides that visibility; the else
        // branch re-shows onlineTagView because a recycled holder may have hidden it.
        if (showGameDesc && subGameItem.status == SubGameListData.SubGameItem.ONLINE) {
            subViewHolder.subNumView.setText("");
            subViewHolder.gameDescMain.setVisibility(View.VISIBLE);
            subViewHolder.gameDescMain.setText(subGameItem.gameDesc);

            subViewHolder.cardTagView.setVisibility(View.GONE);
            subViewHolder.onlineTagView.setVisibility(View.GONE);
        } else {
            subViewHolder.subNumView.setText(subNum);
            subViewHolder.gameDescMain.setVisibility(View.GONE);
            subViewHolder.onlineTagView.setVisibility(View.VISIBLE);
        }

        if (subGameItem.status == SubGameListData.SubGameItem.ONLINE) {
            subViewHolder.tagView.setVisibility(View.VISIBLE);
            subViewHolder.tagView.setText(subGameItem.onlineTime);
        } else {
            subViewHolder.tagView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // isFootViewShow comes from the base adapter, and when it is set one extra position after
        // the last item is counted.
        if (isFootViewShow) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_sub, parent, false);
        // Replaces the params built from the XML with full-width, wrap-content LinearLayout
        // params.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SubViewHolder(view);
    }


    /**
     * Nothing here removes views, so the caller must clear both containers before each call.
     */
    private void populateOnlineItems(SubViewHolder viewHolder) {
        LinearLayout layoutView;
        int layoutId;
        // The layout is chosen from the constructor's onlineCount snapshot, while the loop walks
        // the list's current size.
        if (onlineCount > 2) {
            layoutId = R.layout.item_sub_new_type_h;
            layoutView = viewHolder.horizontalSpace;
            viewHolder.horizontalSpace.setVisibility(View.VISIBLE);
            viewHolder.verticalSpace.setVisibility(View.GONE);
        } else {
            layoutId = R.layout.item_sub_new_type_v;
            layoutView = viewHolder.verticalSpace;
            viewHolder.verticalSpace.setVisibility(View.VISIBLE);
            viewHolder.horizontalSpace.setVisibility(View.GONE);
        }
        for (int i = 0; i < onlineItems.size(); i++) {
            // Inflated with no parent, so the XML root's layout attributes are ignored and addView
            // gives each view the container's default LinearLayout params.
            View inflate = LayoutInflater.from(layoutView.getContext()).inflate(layoutId, null, false);
            if (layoutId == R.layout.item_sub_new_type_h) {
                TextView gameType = inflate.findViewById(R.id.game_type);
                TextView gameName = inflate.findViewById(R.id.game_name);
                TextView gameDesc = inflate.findViewById(R.id.game_desc);
                ImageView gameIcon = inflate.findViewById(R.id.game_icon);
                TextView onlineTagView = inflate.findViewById(R.id.online_tag);

                SubGameListData.SubGameItem subGameItem = onlineItems.get(i);

                gameName.setText(subGameItem.name);

                gameType.setText(subGameItem.gameTag);

                onlineTagView.setText(subGameItem.onlineTime);

                // The null check skips the description when the inflated layout has no game_desc
                // view.
                if (gameDesc != null) {
                    gameDesc.setText(subGameItem.gameDesc);
                }

                GlideUtils.loadCenterCropImage(layoutView.getContext(), subGameItem.gameIcon, gameIcon, R.mipmap.ic_placeholder);

                // Each listener captures this iteration's subGameItem.
                inflate.setOnClickListener(v -> {
                    if (activity != null) {
                        GameDetailInfoFragment fragment = GameDetailInfoFragment.newInstance(subGameItem.gameid, subGameItem.type);
                        FragmentHolderActivity.startFragmentInActivity(activity, fragment);
                    }
                });
                layoutView.addView(inflate);
            } else {
                TextView tvTag = inflate.findViewById(R.id.tv_tag);
                TextView gameType = inflate.findViewById(R.id.game_type);
                TextView gameName = inflate.findViewById(R.id.game_name);
                TextView gameDesc = inflate.findViewById(R.id.game_desc);
                TextView subNum = inflate.findViewById(R.id.sub_num);
                TextView cardTag = inflate.findViewById(R.id.card_tag);
                TextView status = inflate.findViewById(R.id.status);
                ImageView gameIcon = inflate.findViewById(R.id.game_icon);
                TextView onlineTagView = inflate.findViewById(R.id.online_tag);

                SubGameListData.SubGameItem subGameItem = onlineItems.get(i);

                gameName.setText(subGameItem.name);

                // gameTag is set unchanged here, without the dot swap or fallback text used for
                // main rows.
                gameType.setText(subGameItem.gameTag);

                onlineTagView.setText(subGameItem.onlineTime);

                if (gameDesc != null) {
                    gameDesc.setVisibility(View.VISIBLE);
                    gameDesc.setText(subGameItem.gameDesc);
                }

                GlideUtils.loadCenterCropImage(layoutView.getContext(), subGameItem.gameIcon, gameIcon, R.mipmap.ic_placeholder);

                inflate.setOnClickListener(v -> {
                    if (activity != null) {
                        GameDetailInfoFragment fragment = GameDetailInfoFragment.newInstance(subGameItem.gameid, subGameItem.type);
                        FragmentHolderActivity.startFragmentInActivity(activity, fragment);
                    }
                });

                // The vertical cell reuses the main row's widgets: its status button always reads
                // '查看' and opens the same detail page as the cell, while the count, card and
                // opening tags are cleared and tvTag shows onlineTime.
                status.setBackgroundResource(R.drawable.drawable_dot_ff8f19);
                status.setTextColor(ResourceUtils.getColor(R.color.white));
                status.setText("查看");
                status.setOnClickListener(v -> {
                    if (activity != null) {
                        GameDetailInfoFragment fragment = GameDetailInfoFragment.newInstance(subGameItem.gameid, subGameItem.type);
                        FragmentHolderActivity.startFragmentInActivity(activity, fragment);
                    }
                });

                subNum.setText("");
                cardTag.setVisibility(View.GONE);
                onlineTagView.setVisibility(View.GONE);

                layoutView.addView(inflate);
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(subGameItem.onlineTime);
            }
        }
    }

    private void clearItemViews(SubViewHolder viewHolder) {
        // removeAllViewsInLayout drops the children without itself requesting a new layout pass.
        viewHolder.horizontalSpace.removeAllViewsInLayout();
        viewHolder.verticalSpace.removeAllViewsInLayout();
    }


    /**
     * Looks up the row's child views once per inflated row so each bind only sets content, and
     * acts as the whole row's click handler.
     */
    class SubViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        public ImageView iconView;
        public TextView tagView;
        public TextView typeView;
        public TextView subNumView;
        public TextView cardTagView;
        public TextView nameView;
        public TextView onlineTagView;
        public TextView statusView;
        public TextView gameDescMain;
        public LinearLayout onlineArea;

        public LinearLayout horizontalSpace;
        public LinearLayout verticalSpace;

        public SubViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            itemView.setOnClickListener(this);
            gameDescMain = itemView.findViewById(R.id.game_desc_main);
            tagView = itemView.findViewById(R.id.tv_tag);
            typeView = itemView.findViewById(R.id.game_type);
            nameView = itemView.findViewById(R.id.game_name);
            iconView = itemView.findViewById(R.id.game_icon);
            subNumView = itemView.findViewById(R.id.sub_num);
            onlineTagView = itemView.findViewById(R.id.online_tag);
            cardTagView = itemView.findViewById(R.id.card_tag);
            statusView = itemView.findViewById(R.id.status);
            onlineArea = itemView.findViewById(R.id.online_area);

            horizontalSpace = itemView.findViewById(R.id.item_space_h);
            verticalSpace = itemView.findViewById(R.id.item_space_v);
        }

        @Override
        public void onClick(View v) {
            // whole-item clicks go to the base adapter's listener
            if (SubGameAdapter.this.listener != null) {
                // getAdapterPosition is read at tap time and is RecyclerView.NO_POSITION while the
                // row is being removed or updates are pending.
                SubGameAdapter.this.listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Receives the row index whose status button was tapped, as captured at bind time.
     */
    public interface SubItemClickListener {
        public void onItemClick(int pos);
    }


}
