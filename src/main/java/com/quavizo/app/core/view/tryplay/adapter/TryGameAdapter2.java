/*
 * Displays a list of trial games in a RecyclerView, with an optional header row at position 0 and
 * an optional footer that the base adapter controls through isFootViewShow. The header shows a
 * flipping text banner built from tryGameItem.rewardlist, plus a button that opens the user's
 * trial list after a login check. Each game row shows a name, an icon, an end date and a status
 * badge, and up to three coloured reward tags. Whether the header is shown comes from headShown,
 * and that flag shifts every data index by one. Two constructors exist: only the three-argument
 * one supplies the fragment and header data, so with the short one the header stays empty and its
 * button does nothing.
 */
package com.quavizo.app.core.view.tryplay.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.App;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.tryplay.NewMyTryGamePlayListFragment;
import com.quavizo.app.core.vm.tryplay.data.TryGameItem;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.widget.extra.TextBannerView;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts rows as header plus items plus footer. Position 0 is the header when headShown is true,
 * so game data is read at position minus one.
 */
public class TryGameAdapter2 extends CustomRecyclerView.BaseRecyclerAdapter {

    /**
     * Backing list of game rows. It is never null, because both constructors fall back to an empty
     * list.
     */
    private List<TryGameItem.GameItem> gameItems;

    /**
     * Banner view of the most recently bound header, saved so callers can reach it through
     * getBannerView. It is null until the header has been bound once.
     */
    private TextBannerView bannerView;

    /**
     * Header data passed to bindHeader. It stays null when the single-argument constructor is
     * used, and then bindHeader returns at once.
     */
    private TryGameItem tryGameItem;

    /**
     * Public and mutable. getItemCount, getItemViewType and bindItemViewHolder all read it, so
     * changing it changes both the row count and how positions map to gameItems.
     */
    public boolean headShown = true;

    /**
     * Host used by the header's action button to check login and open the next screen. It is null
     * with the single-argument constructor, and then the button does nothing.
     */
    private BaseFragment fragment;

    public TryGameAdapter2(List<TryGameItem.GameItem> gameItems) {
        // The caller's list is used directly, not copied, so rows show whatever that list holds
        // when they are bound.
        this.gameItems = new ArrayList<>();
        if (gameItems != null) {
            this.gameItems = gameItems;
        }
        // Converts 60dp to pixels for the current screen density. bindRewards uses this as the
        // radius for every rounded corner on the reward tags.
        cornerRadius = ScreenUtil.dp2px(App.getInstance(), 60);
    }

    /**
     * View type 0 means the header. Everything else bound here is treated as a game row and cast
     * to GameViewHolder.
     */
    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (getItemViewType(position) == 0) {
            HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;
            // Saves the banner on every header bind, so getBannerView always returns the banner of
            // the header holder bound last.
            bannerView = headViewHolder.banner;
            headViewHolder.bindHeader(tryGameItem);
            return;
        }

        // Removes the header offset. For example, with headShown true, position 3 reads
        // gameItems.get(2).
        int positionTemp = headShown ? position - 1 : position;

        GameViewHolder holder = (GameViewHolder) viewHolder;
        TryGameItem.GameItem item = gameItems.get(positionTemp);
        // Stores the result of getAwards back into the field, so the size checks below and
        // bindRewards all read the same list.
        item.awards = item.getAwards();
        holder.gameName.setText(item.gamename);

        // endtime is treated as seconds and converted to milliseconds before formatting as month
        // and day. The 1000L literal makes the multiplication long, so a large seconds value does
        // not overflow int.
        String time = "试玩截止至" + DateUtils.formatDate(item.endtime * 1000L, "MM月dd日");
        holder.limitDate.setText(time);

        GlideUtils.loadImage(holder.root.getContext(), item.gameicon, holder.gameIcon, R.mipmap.ic_placeholder);

        // Sets the text, background and text colour together in both branches. A recycled holder
        // must not keep the badge style of the previous game.
        if (item.isCanAction()) {
            holder.status.setText("试玩中");
            holder.status.setBackgroundResource(R.drawable.a_test_bg8);
            holder.status.setTextColor(ResourceUtils.getColor(R.color.color_ff8f19));
        } else {
            holder.status.setText("参加");
            holder.status.setBackgroundResource(R.drawable.a_test_bg7);
            holder.status.setTextColor(ResourceUtils.getColor(R.color.white));
        }

        // Reward tags are drawn only for 1 to 3 awards. With no awards or 4 or more, the tag and
        // add views are hidden and bindRewards is skipped.
        if (item.awards == null || item.awards.size() <= 0 || item.awards.size() >= 4) {
            holder.pointTag.setVisibility(View.GONE);
            holder.pointAdd.setVisibility(View.GONE);
            holder.ticketTag.setVisibility(View.GONE);
            holder.ticketAdd.setVisibility(View.GONE);
            holder.packageTag.setVisibility(View.GONE);
            holder.packageAdd.setVisibility(View.GONE);
            return;
        }

        bindRewards(holder, item);

    }

    /**
     * Total = game count + 1 if headShown + 1 if isFootViewShow. For example, 5 games with the
     * header and no footer gives 6.
     */
    @Override
    public int getItemCount() {
        int footCount = 0;
        if (isFootViewShow) {
            footCount = 1;
        }
        int headCount = 0;
        if (headShown) {
            headCount = headCount + 1;
        }
        return gameItems.size() + headCount + footCount;
    }

    /**
     * Returns 0 only for position 0 while headShown is true. Every other position gets the base
     * adapter's type.
     */
    @Override
    public int getItemViewType(int position) {
        if (headShown) {
            if (position == 0) {
                return 0;
            } else {
                return super.getItemViewType(position);
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Type 0 inflates the header layout; any other type inflates a game row. In the LayoutParams,
     * -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, set after inflating without
     * attaching to the parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_try_main, parent, false);
            headView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            return new HeadViewHolder(headView);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tryplay_game, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return new GameViewHolder(view);
    }

    /**
     * Returns null before the header has been bound, or when the header is not shown.
     */
    public TextBannerView getBannerView() {
        return bannerView;
    }

    /**
     * Holds the header views. The click listener is set once here, not on each bind, and reads the
     * adapter's fragment field when the click happens.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        TextBannerView banner;
        TextView actionButton;
        View showView;
        TextView showFlag;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            showView = itemView.findViewById(R.id.show);
            banner = itemView.findViewById(R.id.tv_banner);
            showFlag = itemView.findViewById(R.id.show_flag);
            actionButton = itemView.findViewById(R.id.action);
            // Continues only when the fragment exists and checkLogin returns true, then pushes a
            // new trial-list fragment through startFragment.
            actionButton.setOnClickListener(view -> {
                if (fragment != null) {
                    if (!fragment.checkLogin()) {
                        return;
                    }

                    fragment.startFragment(NewMyTryGamePlayListFragment.newInstance());
                }
            });

        }

        /**
         * Binds header state from item. A null item, or keling equal to -1, returns before
         * touching any view, so the layout's default visibility stays in place.
         */
        private void bindHeader(TryGameItem item) {
            if (item == null || item.keling == -1) {
                return;
            }
            // showView is visible only when renweulist is null or empty, and hidden when it has
            // entries.
            if (item.renweulist == null || item.renweulist.size() == 0) {
                showView.setVisibility(View.VISIBLE);
            } else {
                showView.setVisibility(View.GONE);
            }

            // INVISIBLE, not GONE, is used when keling is not 1, so the flag keeps its space in
            // the layout.
            if (item.keling == 1) {
                showFlag.setVisibility(View.VISIBLE);
            } else {
                showFlag.setVisibility(View.INVISIBLE);
            }
            // When rewardlist has entries, each reward becomes one highlighted line, and the lines
            // are handed to the banner before flipping starts. An empty or null list hides the
            // banner.
            if (item.rewardlist != null && item.rewardlist.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                // Builds one highlighted line per reward. Types other than 1, 2 and 3 leave line
                // null and are skipped.
                List<SpannableString> renweulist = new ArrayList<>();

                for (int i = 0; i < item.rewardlist.size(); i++) {
                    TryGameItem.Reward reward = item.rewardlist.get(i);
                    SpannableString line = null;
                    switch (reward.type) {
                        case TryGameItem.Reward.POINT:
                            String preString = reward.name + " 获得了" + reward.num + "积分奖励";
                            // Length of the highlighted part: the digits of num plus the two unit
                            // characters. For example, name "A" and num 50 give "A 获得了50积分奖励", 11
                            // characters long. preColorLength is 4, so the span runs from 11-2-4=5
                            // to 9 and covers "50积分".
                            int preColorLength = 2 + String.valueOf(reward.num).length();
                            line = new SpannableString(preString);
                            // highlight the number together with its unit, leaving the trailing two chars plain
                            line.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_ff8f19)),
                                    preString.length() - 2 - preColorLength, preString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;

                        case TryGameItem.Reward.PACKAGE:
                            String giftName;
                            // TextUtils.isEmpty is true for both null and "", so either one falls
                            // back to the default gift label.
                            if (!TextUtils.isEmpty(reward.itemName)) {
                                giftName = reward.itemName;
                            } else {
                                giftName = "游戏礼包";
                            }
                            String giftString = reward.name + " 获得了" + giftName;
                            line = new SpannableString(giftString);
                            // Highlights only the trailing item name, from length -
                            // giftName.length() to the end.
                            line.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_ff8f19)),
                                    giftString.length() - giftName.length(), giftString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;

                        case TryGameItem.Reward.TICKET:
                            String name;
                            // Same fallback as the package case. A missing or empty itemName is
                            // replaced by a default voucher label, which is also the text that
                            // gets highlighted.
                            if (!TextUtils.isEmpty(reward.itemName)) {
                                name = reward.itemName;
                            } else {
                                name = "代金券";
                            }

                            String voucherString = reward.name + " 获得了" + name;
                            line = new SpannableString(voucherString);
                            // Highlights exactly the trailing name, from voucherString.length() -
                            // name.length() to the end. This works because the name is always the
                            // last text appended.
                            line.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_ff8f19)),
                                    voucherString.length() - name.length(), voucherString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                    }

                    if (line != null) {
                        renweulist.add(line);
                    }
                }

                // The banner receives only the lines that were built. If no reward had a known
                // type, the list passed here is empty.
                banner.setDatas(renweulist);
                banner.startFlipping();
            } else {
                banner.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Holds one game row. Views are looked up once in the constructor; each reward type has a tag,
     * an add view and a container view, which bindRewards shows or hides together.
     */
    class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View root;

        TextView gameName;
        ImageView gameIcon;
        TextView limitDate;
        TextView status;


        TextView pointTag;
        TextView ticketTag;
        TextView packageTag;
        TextView pointAdd;
        TextView ticketAdd;
        TextView packageAdd;

        View pointView;
        View ticketView;
        View packageView;

        public GameViewHolder(View itemView) {
            super(itemView);

            root = itemView;
            // The whole row is the click target, handled by onClick below.
            root.setOnClickListener(this);
            gameName = itemView.findViewById(R.id.game_name);
            TextView descTv = itemView.findViewById(R.id.hint);
            gameIcon = itemView.findViewById(R.id.game_icon);


            limitDate = itemView.findViewById(R.id.limit_date);
            status = itemView.findViewById(R.id.status);

            pointTag = itemView.findViewById(R.id.tag_point);
            ticketTag = itemView.findViewById(R.id.tag_ticket);
            packageTag = itemView.findViewById(R.id.tag_package);
            pointAdd = itemView.findViewById(R.id.point_add);
            ticketAdd = itemView.findViewById(R.id.ticket_add);
            packageAdd = itemView.findViewById(R.id.package_add);

            pointView = itemView.findViewById(R.id.view_point);
            ticketView = itemView.findViewById(R.id.view_ticket);
            packageView = itemView.findViewById(R.id.view_package);
        }

        /**
         * Forwards a row click to the listener inherited from the base adapter, passing the
         * adapter position minus one.
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition() - 1);
            }
        }
    }

    /**
     * Chooses the tag layout by award count; the caller only passes counts 1 to 3. Each branch
     * sets the visibility of all nine reward views, because recycled holders would otherwise keep
     * a previous game's tags.
     */
    public void bindRewards(GameViewHolder rewardHolder, TryGameItem.GameItem item) {
        // One award shows a tag joined to its add view. The tag rounds its left corners and the
        // add view rounds its right corners, forming one pill. In corner arrays, pairs run
        // top-left, top-right, bottom-right, bottom-left. A type outside the three cases changes
        // no views.
        if (item.awards.size() == 1) {
            TryGameItem.Reward reward = item.awards.get(0);
            switch (reward.type) {

                case TryGameItem.Reward.PACKAGE:
                    rewardHolder.pointTag.setVisibility(View.GONE);
                    rewardHolder.pointAdd.setVisibility(View.GONE);
                    rewardHolder.pointView.setVisibility(View.GONE);
                    rewardHolder.ticketTag.setVisibility(View.GONE);
                    rewardHolder.ticketAdd.setVisibility(View.GONE);
                    rewardHolder.ticketView.setVisibility(View.GONE);
                    rewardHolder.packageTag.setVisibility(View.VISIBLE);
                    rewardHolder.packageAdd.setVisibility(View.VISIBLE);
                    rewardHolder.packageView.setVisibility(View.VISIBLE);

                    // The package tag is filled and outlined in package_color. The add view next
                    // to it is white with the same outline, so the pair reads as one outlined
                    // shape.
                    rewardHolder.packageTag.setBackground(createBackground(ResourceUtils.getColor(R.color.package_color),
                            ResourceUtils.getColor(R.color.package_color), 1,
                            new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius}));

                    rewardHolder.packageAdd.setBackground(createBackground(ResourceUtils.getColor(R.color.white),
                            ResourceUtils.getColor(R.color.package_color), 1,
                            new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0}));
                    break;

                case TryGameItem.Reward.TICKET:
                    rewardHolder.pointTag.setVisibility(View.GONE);
                    rewardHolder.pointView.setVisibility(View.GONE);
                    rewardHolder.pointAdd.setVisibility(View.GONE);
                    rewardHolder.ticketTag.setVisibility(View.VISIBLE);
                    rewardHolder.ticketAdd.setVisibility(View.VISIBLE);
                    rewardHolder.ticketView.setVisibility(View.VISIBLE);
                    rewardHolder.packageTag.setVisibility(View.GONE);
                    rewardHolder.packageAdd.setVisibility(View.GONE);
                    rewardHolder.packageView.setVisibility(View.GONE);


                    rewardHolder.ticketTag.setBackground(createBackground(ResourceUtils.getColor(R.color.card_color),
                            ResourceUtils.getColor(R.color.card_color), 1,
                            new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius}));

                    rewardHolder.ticketAdd.setBackground(createBackground(ResourceUtils.getColor(R.color.white),
                            ResourceUtils.getColor(R.color.card_color), 1,
                            new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0}));
                    break;

                case TryGameItem.Reward.POINT:
                    rewardHolder.pointTag.setVisibility(View.VISIBLE);
                    rewardHolder.pointView.setVisibility(View.VISIBLE);
                    rewardHolder.pointAdd.setVisibility(View.VISIBLE);
                    rewardHolder.ticketTag.setVisibility(View.GONE);
                    rewardHolder.ticketAdd.setVisibility(View.GONE);
                    rewardHolder.ticketView.setVisibility(View.GONE);
                    rewardHolder.packageTag.setVisibility(View.GONE);
                    rewardHolder.packageAdd.setVisibility(View.GONE);
                    rewardHolder.packageView.setVisibility(View.GONE);

                    // Only the point tag gets text from the data, num followed by the unit. The
                    // package and ticket tags keep the text from their layout.
                    rewardHolder.pointTag.setText(reward.num + "积分");
                    rewardHolder.pointTag.setBackground(createBackground(ResourceUtils.getColor(R.color.point_color),
                            ResourceUtils.getColor(R.color.point_color), 1,
                            new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius}));

                    rewardHolder.pointAdd.setBackground(createBackground(ResourceUtils.getColor(R.color.white),
                            ResourceUtils.getColor(R.color.point_color), 1,
                            new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0}));
                    break;
            }
        } else if (item.awards.size() == 2) {

            rewardHolder.ticketAdd.setVisibility(View.GONE);
            rewardHolder.pointAdd.setVisibility(View.GONE);
            rewardHolder.packageAdd.setVisibility(View.GONE);

            boolean hasPoint = false;
            boolean hasTicket = false;
            boolean hasPackage = false;

            for (int i = 0; i < item.awards.size(); i++) {
                switch (item.awards.get(i).type) {
                    case TryGameItem.Reward.POINT:
                        hasPoint = true;
                        // Point text is set only when a POINT award is present. Otherwise the
                        // hidden point tag keeps whatever text it had before.
                        rewardHolder.pointTag.setText(item.awards.get(i).num + "积分");
                        break;
                    case TryGameItem.Reward.PACKAGE:
                        hasPackage = true;
                        break;

                    case TryGameItem.Reward.TICKET:
                        hasTicket = true;
                        break;
                }
            }

            if (hasPoint) {
                rewardHolder.pointTag.setVisibility(View.VISIBLE);
                rewardHolder.pointView.setVisibility(View.VISIBLE);
            } else {
                rewardHolder.pointTag.setVisibility(View.GONE);
                rewardHolder.pointView.setVisibility(View.GONE);
            }

            if (hasPackage) {
                rewardHolder.packageTag.setVisibility(View.VISIBLE);
                rewardHolder.packageView.setVisibility(View.VISIBLE);
            } else {
                rewardHolder.packageTag.setVisibility(View.GONE);
                rewardHolder.packageView.setVisibility(View.GONE);
            }

            if (hasTicket) {
                rewardHolder.ticketTag.setVisibility(View.VISIBLE);
                rewardHolder.ticketView.setVisibility(View.VISIBLE);
            } else {
                rewardHolder.ticketTag.setVisibility(View.GONE);
                rewardHolder.ticketView.setVisibility(View.GONE);
            }


            // Backgrounds are reset on all three tags, even hidden ones, so any tag shown later
            // already has fully rounded corners.
            rewardHolder.pointTag.setBackground(createBackground(ResourceUtils.getColor(R.color.point_color),
                    ResourceUtils.getColor(R.color.point_color), 1,
                    new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}));

            rewardHolder.packageTag.setBackground(createBackground(ResourceUtils.getColor(R.color.package_color),
                    ResourceUtils.getColor(R.color.package_color), 1,
                    new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}));

            rewardHolder.ticketTag.setBackground(createBackground(ResourceUtils.getColor(R.color.card_color),
                    ResourceUtils.getColor(R.color.card_color), 1,
                    new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}));

        } else if (item.awards.size() == 3) {
            // Three awards show all three tags and containers without checking their types. Only
            // the point tag's text is taken from the data, from whichever award has type POINT.
            rewardHolder.ticketAdd.setVisibility(View.GONE);
            rewardHolder.pointAdd.setVisibility(View.GONE);
            rewardHolder.packageAdd.setVisibility(View.GONE);

            rewardHolder.pointTag.setVisibility(View.VISIBLE);
            rewardHolder.ticketTag.setVisibility(View.VISIBLE);
            rewardHolder.packageTag.setVisibility(View.VISIBLE);

            rewardHolder.ticketView.setVisibility(View.VISIBLE);
            rewardHolder.pointView.setVisibility(View.VISIBLE);
            rewardHolder.packageView.setVisibility(View.VISIBLE);

            for (int i = 0; i < item.awards.size(); i++) {
                if (item.awards.get(i).type == TryGameItem.Reward.POINT) {
                    rewardHolder.pointTag.setText(item.awards.get(i).num + "积分");
                }
            }

            rewardHolder.pointTag.setBackground(createBackground(ResourceUtils.getColor(R.color.point_color),
                    ResourceUtils.getColor(R.color.point_color), 1,
                    new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}));

            rewardHolder.packageTag.setBackground(createBackground(ResourceUtils.getColor(R.color.package_color),
                    ResourceUtils.getColor(R.color.package_color), 1,
                    new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}));

            rewardHolder.ticketTag.setBackground(createBackground(ResourceUtils.getColor(R.color.card_color),
                    ResourceUtils.getColor(R.color.card_color), 1,
                    new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}));
        }
    }

    /**
     * Corner radius in pixels, set to 60dp by both constructors. Public, so it can be changed
     * before rows are bound.
     */
    public float cornerRadius;

    /**
     * Builds a new drawable on each call, filled with solidColor and outlined in strokeColor.
     * strokeWidth is in dp and converted to pixels here. cornerRadii must hold eight floats: an
     * x,y radius pair for each corner.
     */
    private GradientDrawable createBackground(int solidColor, int strokeColor, int strokeWidth, float[] cornerRadii) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(solidColor);
        bgDrawable.setStroke(ScreenUtil.dp2px(App.getInstance(), strokeWidth), strokeColor);
        bgDrawable.setCornerRadii(cornerRadii);
        return bgDrawable;
    }

    /**
     * Full constructor: supplies the fragment for the header button and the header data. With a
     * null gameItems list it uses an empty list, as the single-argument constructor does.
     */
    public TryGameAdapter2(BaseFragment fragment, List<TryGameItem.GameItem> gameItems, TryGameItem tryGameItem) {
        this.fragment = fragment;
        this.gameItems = new ArrayList<>();
        if (gameItems != null) {
            this.gameItems = gameItems;
        }

        this.tryGameItem = tryGameItem;

        // Repeats the radius setup from the other constructor, since neither constructor calls the
        // other.
        cornerRadius = ScreenUtil.dp2px(App.getInstance(), 60);
    }

}
