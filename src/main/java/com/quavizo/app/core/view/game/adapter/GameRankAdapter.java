/*
 * Shows a ranked list of games in a RecyclerView, where the first row carries a header that
 * features the top three games and later rows each show one game card. The adapter picks what each
 * row shows by its position. It fills the header's three podium slots from the first three list
 * entries and hands every row's game to RankViewHolder.bindGame for the card. The rank type passed
 * at construction picks the header background and the podium button text. The card layout depends
 * on the game's own type. Clicks on podium slots or cards open GameDetailInfoFragment through
 * FragmentHolderActivity.
 */
package com.quavizo.app.core.view.game.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.glide.RoundedCornersTransformation2;
import com.quavizo.app.report.event.EventReporter;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows are one layout type: a header area, a card area and a rank number. Position decides which
 * parts show.
 */
public class GameRankAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    /**
     * Used as the context for inflation, image loading, resources and starting the detail screen.
     * It must be non-null before any holder is built, because the holder reads density and colors
     * from it.
     */
    private BaseActivity activity;
    /**
     * Values 1 to 4 pick a header background. Value 3 also switches the podium button text, and
     * any other value uses the default text.
     */
    private int rankType;

    /**
     * Held by reference, not copied. Both row binding and the podium read from this same list, so
     * entries 0 to 2 appear in the header and in their own rows.
     */
    private List<GameInfoVo> games;

    /**
     * Stores the three inputs unchanged. Nothing is bound until the RecyclerView asks for rows.
     */
    public GameRankAdapter(BaseActivity activity, int rankType, List<GameInfoVo> games) {
        this.activity = activity;
        this.rankType = rankType;
        this.games = games;
    }


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        // Safe only because onCreateItemViewHolder builds a RankViewHolder for every view type.
        RankViewHolder holder = (RankViewHolder) itemHolder;
        // Row 0 shows only the header, so game 0 appears only in podium slot 1.
        if (position == 0) {
            holder.rankArea.setVisibility(View.VISIBLE);
            holder.mainArea.setVisibility(View.GONE);
        } else if (position == 1 || position == 2) {
            holder.rankArea.setVisibility(View.GONE);
            holder.mainArea.setVisibility(View.GONE);
        } else {
            holder.mainArea.setVisibility(View.VISIBLE);
            holder.rankArea.setVisibility(View.GONE);
        }
        // Runs for every row, even when the header is hidden, so the header views inside each
        // recycled item stay in a bound state.
        setHeaderBackground(holder.rankArea);
        holder.bindGame(games.get(position));
        // The displayed rank is one-based: position 3 shows 4.
        holder.rankText.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        // isFootViewShow comes from the base adapter and adds one extra slot after the games.
        return isFootViewShow ? games.size() + 1 : games.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the view correct theme and size
        // context. The next line then forces full width and content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_game_ranking, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RankViewHolder(view);
    }

    /**
     * rootView is the header area. The background view is looked up inside it on each call. A
     * rankType outside 1 to 4 leaves whatever background the view already has. Podium binding
     * always follows.
     */
    private void setHeaderBackground(LinearLayout rootView) {
        FrameLayout headerBg = rootView.findViewById(R.id.fl_img_header_bg);
        switch (rankType) {
            case 1:
                headerBg.setBackgroundResource(R.mipmap.img_game_ranking_bg_1);
                break;
            case 2:
                headerBg.setBackgroundResource(R.mipmap.img_game_ranking_bg_2);
                break;
            case 3:
                headerBg.setBackgroundResource(R.mipmap.img_game_ranking_bg_3);
                break;
            case 4:
                headerBg.setBackgroundResource(R.mipmap.img_game_ranking_bg_4);
                break;
            default:
                break;
        }
        bindRankItems(rootView);
    }

    /**
     * The three slot groups are found by fixed ids. Slot n always shows list entry n-1.
     */
    private void bindRankItems(View rootView) {
        LinearLayout llRank1 = rootView.findViewById(R.id.ll_game_rank_1);
        ImageView ivRank1 = rootView.findViewById(R.id.iv_game_rank_1);
        TextView tvNameRank1 = rootView.findViewById(R.id.tv_game_name_rank_1);
        TextView tvTypeRank1 = rootView.findViewById(R.id.tv_game_type_rank_1);
        TextView tvPlayRank1 = rootView.findViewById(R.id.tv_game_play_rank_1);

        LinearLayout llRank2 = rootView.findViewById(R.id.ll_game_rank_2);
        ImageView ivRank2 = rootView.findViewById(R.id.iv_game_rank_2);
        TextView tvNameRank2 = rootView.findViewById(R.id.tv_game_name_rank_2);
        TextView tvTypeRank2 = rootView.findViewById(R.id.tv_game_type_rank_2);
        TextView tvPlayRank2 = rootView.findViewById(R.id.tv_game_play_rank_2);

        LinearLayout llRank3 = rootView.findViewById(R.id.ll_game_rank_3);
        ImageView ivRank3 = rootView.findViewById(R.id.iv_game_rank_3);
        TextView tvNameRank3 = rootView.findViewById(R.id.tv_game_name_rank_3);
        TextView tvTypeRank3 = rootView.findViewById(R.id.tv_game_type_rank_3);
        TextView tvPlayRank3 = rootView.findViewById(R.id.tv_game_play_rank_3);

        // Each size check keeps a short list from indexing past its end. With two games, slot 3 is
        // left exactly as the layout or an earlier bind left it.
        if (games.size() > 0) {
            bindRankItem(0, games.get(0), llRank1, ivRank1, tvNameRank1, tvTypeRank1, tvPlayRank1);
        }
        if (games.size() > 1) {
            bindRankItem(1, games.get(1), llRank2, ivRank2, tvNameRank2, tvTypeRank2, tvPlayRank2);
        }
        if (games.size() > 2) {
            bindRankItem(2, games.get(2), llRank3, ivRank3, tvNameRank3, tvTypeRank3, tvPlayRank3);
        }
    }

    /**
     * index picks the button fill color, and vo supplies icon, name, genre and the ids used for
     * navigation.
     */
    private void bindRankItem(int index, GameInfoVo vo, LinearLayout llRank,
                              ImageView ivRank, TextView tvNameRank, TextView tvTypeRank, TextView tvPlayRank) {
        GlideUtils.loadCenterCropImageDefault(activity, vo.getGameicon(), ivRank);
        // Used to turn the 24 dp corner radius into pixels. For example, density 3 gives 72 px.
        float density = ScreenUtil.getDensity(activity);
        tvNameRank.setText(vo.getGamename());
        tvTypeRank.setText(vo.getGenre_str());

        if (rankType == 3) {
            tvPlayRank.setText("开始玩");
        } else {
            tvPlayRank.setText("下载");
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(density * 24);
        // Each podium place gets its own fill. An index outside 0 to 2 leaves the pill without a
        // fill color.
        if (index == 0) {
            drawable.setColor(Color.parseColor("#ff8f19"));
        } else if (index == 1) {
            drawable.setColor(Color.parseColor("#9487fb"));
        } else if (index == 2) {
            drawable.setColor(Color.parseColor("#11a8ff"));
        }
        tvPlayRank.setBackground(drawable);

        // The lambda captures vo, so each bind replaces the previous listener with one for the
        // current game.
        llRank.setOnClickListener(v -> {
            GameDetailInfoFragment fragment = GameDetailInfoFragment.newInstance(vo.getGameid(), vo.getGame_type());
            FragmentHolderActivity.startFragmentInActivity(activity, fragment);
        });
    }

    /**
     * 排行列表中item
     */
    class RankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        //定义成protect可修改
        protected TextView gameName;
        /**
         * Exposed so that a subclass can change the detail area.
         */
        protected FrameLayout detailArea;
        /**
         * Measured in dp: the name's width limit before the tag's width is taken off and the
         * result is scaled by density.
         */
        protected int maxTextWidth = 194;

        /**
         * Read once per holder. All dp-to-pixel sizes in this holder multiply by it.
         */
        private float density;

        private ImageView gameIcon;
        private ImageView speedTagIcon;
        private TextView tagText;
        private TextView sizeText;
        private TextView typeText;
        private LinearLayout tagContainer;
        private TextView introText;
        private TextView commentText;
        private TextView detailText;
        private LinearLayout discountArea;
        private View midLine;
        private TextView btTypeText;
        private FlexboxLayout flexBox;

        /**
         * Public so the adapter can toggle it by position and bind the podium inside it.
         */
        public LinearLayout rankArea;

        /**
         * Filled by the adapter with position + 1.
         */
        public TextView rankText;

        /**
         * The clickable card area, shown only from position 3 onward.
         */
        public FrameLayout mainArea;

        public RankViewHolder(View itemView) {
            super(itemView);
            // Needs the outer activity to be set, since the holder is built inside the adapter
            // instance.
            density = ScreenUtil.getDensity(activity);
            gameIcon = itemView.findViewById(R.id.gameIconIV);
            speedTagIcon = itemView.findViewById(R.id.iv_speed_tag);
            gameName = itemView.findViewById(R.id.tv_game_name);
            tagText = itemView.findViewById(R.id.tv_tag);
            sizeText = itemView.findViewById(R.id.tv_game_size);
            typeText = itemView.findViewById(R.id.tv_game_type);
            tagContainer = itemView.findViewById(R.id.ll_game_tag_container);
            introText = itemView.findViewById(R.id.tv_game_intro);
            commentText = itemView.findViewById(R.id.tv_game_comment);
            detailArea = itemView.findViewById(R.id.fl_game_detail);
            detailText = itemView.findViewById(R.id.tv_game_detail);
            discountArea = itemView.findViewById(R.id.ll_game_discount);
            midLine = itemView.findViewById(R.id.view_mid_line);
            btTypeText = itemView.findViewById(R.id.tv_game_bt_type);
            flexBox = itemView.findViewById(R.id.flex_box_layout);
            View bottomLine = itemView.findViewById(R.id.view_bottom_line);

            rankArea = itemView.findViewById(R.id.rank_area);
            rankText = itemView.findViewById(R.id.tv_ranking);
            mainArea = itemView.findViewById(R.id.main_area);
        }

        /**
         * 绑定数据
         *
         * @param gameInfoVo
         */
        public void bindGame(GameInfoVo gameInfoVo) {
            // Loads the icon as a bitmap with a placeholder, a rounded-corner transform of radius
            // 5 and center crop. The request starts only when into() is called.
            BitmapRequestBuilder glideRequest = Glide.with(activity).load(gameInfoVo.getGameicon()).asBitmap();
            glideRequest.placeholder(R.mipmap.ic_placeholder);
            glideRequest.transform(new RoundedCornersTransformation2(activity, 5));
            glideRequest.centerCrop();
            glideRequest.into(gameIcon);

            // Type 1 takes the first branch. Every other type takes the second, where type 3 gets
            // further tweaks.
            int gameType = gameInfoVo.getGame_type();

            // Each click opens the detail screen when the activity exists. It then reports every
            // event id in the game's list, passing the game type as the first argument and the
            // game's event position as the third. Types outside 1 to 4 report nothing.
            mainArea.setOnClickListener(v12 -> {
                if (activity != null) {
                    GameDetailInfoFragment fragment = GameDetailInfoFragment.newInstance(gameInfoVo.getGameid(), gameInfoVo.getGame_type());
                    FragmentHolderActivity.startFragmentInActivity(activity, fragment);
                }

                int pos = gameInfoVo.getEventPosition();
                List<Integer> eventList = gameInfoVo.getEventList();

                // A null or empty event list skips reporting but still navigates.
                if (eventList != null && eventList.size() > 0) {
                    for (Integer eventId : eventList) {
                        switch (gameType) {
                            case 1:
                                EventReporter.getInstance().report(1, eventId.intValue(), pos);
                                break;
                            case 2:
                                EventReporter.getInstance().report(2, eventId.intValue(), pos);
                                break;
                            case 3:
                                EventReporter.getInstance().report(3, eventId.intValue(), pos);
                                break;
                            case 4:
                                EventReporter.getInstance().report(4, eventId.intValue(), pos);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });

            String mGameName = gameInfoVo.getGamename();
            gameName.setText(mGameName);
            // Each branch starts with the tag visible and hides it where needed. tagWidth records
            // how many dp the visible tag takes from the name's width.
            tagText.setVisibility(View.VISIBLE);
            int tagWidth = 0;
            if (gameType == 1) {
                speedTagIcon.setVisibility(View.GONE);
                // A first label is drawn as an outlined pill in its own color. Any failure while
                // parsing or styling it hides the tag instead of breaking the bind.
                if (gameInfoVo.getFirst_label() != null) {
                    try {
                        int color = Color.parseColor(gameInfoVo.getFirst_label().getBgcolor());
                        String tag = gameInfoVo.getFirst_label().getLabel_name();

                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(density * 24);
                        // The stroke is half a dp, truncated to whole pixels. Density 3 gives 1.5,
                        // which becomes 1 px. Density 1 gives 0.5, which becomes 0 px.
                        drawable.setStroke((int) (1 * (0.5 * density)), color);
                        tagText.setBackground(drawable);
                        tagText.setText(tag);
                        tagText.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
                        tagText.setTextColor(color);

                        // Reserves 60 dp of the name width for the label tag.
                        tagWidth = 60;
                        tagText.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tagText.setVisibility(View.GONE);
                    }
                } else {
                    tagText.setVisibility(View.GONE);
                }

                btTypeText.setVisibility(View.VISIBLE);
                btTypeText.setText(gameInfoVo.getGenre_str());
                introText.setText(gameInfoVo.getGame_summary());

                discountArea.setVisibility(View.GONE);
                flexBox.setVisibility(View.VISIBLE);
                // Clearing first matters because holders are recycled. Without it, labels from
                // earlier games would pile up.
                flexBox.removeAllViews();
                if (gameInfoVo.getGame_labels() != null && gameInfoVo.getGame_labels().size() > 0) {
                    List<GameInfoVo.GameLabelsBean> tags = gameInfoVo.getGame_labels();
                    int i = 0;
                    for (GameInfoVo.GameLabelsBean tag : tags) {
                        // The loop index is passed so that labels without a usable color get a
                        // palette color by position.
                        View labelView = createTagView(tag, i);
                        // Each label is 14 dp tall, with 3 dp space above and to the right so
                        // wrapped rows stay apart.
                        FlexboxLayout.LayoutParams labelLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, (int) (14 * density));
                        labelLayoutParams.setMargins(0, (int) (3 * density), (int) (3 * density), 0);
                        labelView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
                        flexBox.addView(labelView, labelLayoutParams);
                        i++;
                    }
                }
                try {
                    // A positive max rate picks the first detail label. Zero or below picks the
                    // second.
                    if (gameInfoVo.getMax_rate() > 0) {
                        detailText.setText("申请\n返利");
                    } else {
                        detailText.setText("福利\n详情");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Types other than 1 show size, genre, a discount tag and outlined labels in place
                // of the flex box.
                discountArea.setVisibility(View.VISIBLE);
                flexBox.setVisibility(View.GONE);
                btTypeText.setVisibility(View.GONE);

                sizeText.setVisibility(View.VISIBLE);
                // The size value is shown with an M appended, for example 120 becomes "120M".
                sizeText.setText(gameInfoVo.getClient_size() + "M");
                typeText.setVisibility(View.VISIBLE);
                typeText.setText(gameInfoVo.getGenre_str());

                midLine.setVisibility(View.VISIBLE);

                // Discount mode 0 hides the tag. Mode 1 shows the regular discount on a solid
                // fill. Mode 2 shows the flash discount on a left-to-right gradient. Any other
                // mode hides the tag but still sets the drawable. tagWidth is 40 in each non-zero
                // mode, but it counts only while the tag is visible.
                if (gameInfoVo.showDiscount() == 0) {
                    tagText.setVisibility(View.GONE);
                } else {
                    tagText.setVisibility(View.VISIBLE);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(density * 24);
                    tagWidth = 40;
                    tagText.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
                    tagText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    if (gameInfoVo.showDiscount() == 1) {
                        tagText.setText(gameInfoVo.getDiscount() + "折");
                        drawable.setColor(Color.parseColor("#FF3600"));
                    } else if (gameInfoVo.showDiscount() == 2) {
                        tagText.setText(gameInfoVo.getFlash_discount() + "折");
                        drawable.setColors(new int[]{Color.parseColor("#C000FF"), Color.parseColor("#F126D7")});
                        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    } else {
                        tagText.setVisibility(View.GONE);
                    }
                    tagText.setBackground(drawable);
                }
                // Type 3 hides the size and its separator, while the genre stays.
                if (gameType == 3) { //隐藏分割线/大小
                    sizeText.setVisibility(View.GONE);
                    midLine.setVisibility(View.GONE);
                }

                tagContainer.removeAllViews();
                // Holds the game labels followed by the first label, so the first label always
                // comes last.
                List<GameInfoVo.GameLabelsBean> dataList = new ArrayList<>();
                dataList.clear();
                if (gameInfoVo.getGame_labels() != null) {
                    dataList.addAll(gameInfoVo.getGame_labels());
                }
                if (gameInfoVo.getFirst_label() != null) {
                    dataList.add(gameInfoVo.getFirst_label());
                }

                int size = dataList.size();
                // For example, two game labels plus a first label make 3, which hides the
                // separator and the genre to leave room. Type 3 is exempt.
                if (size >= 3 && gameType != 3) { //3个及以上标签，隐藏分割线/分类
                    midLine.setVisibility(View.GONE);
                    typeText.setVisibility(View.GONE);
                }
                int start = 0;
                for (GameInfoVo.GameLabelsBean labelsBean : dataList) {
                    LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Every label gets a 4 dp right gap except the last one, so the row ends
                    // flush.
                    labelLayoutParams.setMargins(0, 0, start == size - 1 ? 0 : (int) (4 * density), 0);
                    labelLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    tagContainer.addView(createLabelView(labelsBean, start), labelLayoutParams);
                    start++;
                }

                introText.setText(gameInfoVo.getGame_summary());
                // Set to the default label and then overwritten for type 3.
                detailText.setText("下载");
                if (gameType == 3) {
                    detailText.setText("开始");
                }
            }

            // The button background is a white oval with a 1 dp outline. The outline and text use
            // the configured color when set, otherwise the resource color.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(ContextCompat.getColor(activity, R.color.white));
            drawable.setCornerRadius(250 * density);

            // A configured color that fails to parse falls back to the resource color rather than
            // failing the bind.
            try {
                if (!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_COLOR)) {
                    drawable.setStroke((int) (1 * density), Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
                    detailText.setTextColor(Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
                } else {
                    drawable.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_ff8f19));
                    detailText.setTextColor(ContextCompat.getColor(activity, R.color.color_ff8f19));
                }
            } catch (Exception e) {
                e.printStackTrace();
                drawable.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_ff8f19));
                detailText.setTextColor(ContextCompat.getColor(activity, R.color.color_ff8f19));
            }
            detailText.setBackground(drawable);

            // Takes off the tag width only when the tag ends up visible. For example, a type 1 tag
            // gives 194 - 60 = 134 dp, which is 268 px at density 2, and a discount tag gives 154
            // dp.
            int maxTagTextWidth = maxTextWidth - (tagText.getVisibility() == View.VISIBLE ? tagWidth : 0);

            gameName.setMaxWidth((int) (maxTagTextWidth * density));
            // Whatever the branches set, the final state is: detail button and area hidden, intro
            // shown, and the comment text filled but hidden.
            detailText.setVisibility(View.GONE);
            detailArea.setVisibility(View.GONE);
            introText.setVisibility(View.VISIBLE);
            commentText.setText(activity.getString(R.string.string_num_comments, String.valueOf(gameInfoVo.getComment_count())));
            commentText.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Reports the row only while it has a valid adapter position. A holder being removed
            // returns -1 and is ignored. listener comes from the base adapter.
            if (listener != null && getAdapterPosition() > -1) {
                listener.onItemClick(getAdapterPosition());
            }
        }


        /**
         * Initialized per holder from the color_list resource. It runs before the constructor body
         * because it is a field initializer.
         */
        private List<String> colorList = Arrays.asList(activity.getResources().getStringArray(R.array.color_list));

        /**
         * Builds a filled tag with white 10sp text. An empty color falls back to the palette entry
         * for index, and so does a color that fails to parse.
         */
        private View createTagView(GameInfoVo.GameLabelsBean condition, int index) {
            TextView btn_filter = new TextView(activity);
            btn_filter.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
            btn_filter.setTextSize(10);
            btn_filter.setIncludeFontPadding(false);
            //noinspection all
            btn_filter.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            btn_filter.setText(condition.getLabel_name());
            btn_filter.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

            GradientDrawable drawable = new GradientDrawable();

            if (TextUtils.isEmpty(condition.getBgcolor())) {
                drawable.setColor(Color.parseColor(pickColor(index)));
            } else {
                try {
                    drawable.setColor(Color.parseColor(condition.getBgcolor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    drawable.setColor(Color.parseColor(pickColor(index)));
                }
            }
            // The radius is 4 raw pixels, not scaled by density like the other sizes.
            drawable.setCornerRadius(4);

            btn_filter.setBackground(drawable);
            btn_filter.setTextColor(ContextCompat.getColor(activity, R.color.white));
            return btn_filter;
        }

        /**
         * Builds an outlined single-line label: white fill with a 1 dp border, and text in the
         * same resolved color.
         */
        private View createLabelView(GameInfoVo.GameLabelsBean condition, int index) {
            TextView btn_filter = new TextView(activity);
            btn_filter.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
            btn_filter.setTextSize(10);
            btn_filter.setIncludeFontPadding(false);
            //noinspection all
            btn_filter.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            btn_filter.setText(condition.getLabel_name());
            btn_filter.setSingleLine(true);

            GradientDrawable drawable = new GradientDrawable();

            // Truncated to whole pixels. Density 1.5 gives 1 px.
            int stroke = (int) (1 * density);

            int color;
            // The color comes from the label when it parses, otherwise from the palette by index,
            // so the border and text always match.
            if (TextUtils.isEmpty(condition.getBgcolor())) {
                color = Color.parseColor(pickColor(index));
            } else {
                try {
                    color = Color.parseColor(condition.getBgcolor());
                } catch (Exception e) {
                    e.printStackTrace();
                    color = Color.parseColor(pickColor(index));
                }
            }
            drawable.setStroke(stroke, color);
            drawable.setColor(Color.parseColor("#FFFFFF"));
            drawable.setCornerRadius(2 * density);

            btn_filter.setBackground(drawable);
            btn_filter.setTextColor(color);
            return btn_filter;
        }

        /**
         * Cycles through the palette. With five colors, index 7 gives entry 2. The color_list
         * array must not be empty, since the modulo divides by its size.
         */
        private String pickColor(int position) {
            if (position < colorList.size()) {
                return colorList.get(position);
            }
            int pickPosition = position % (colorList.size());
            return colorList.get(pickPosition);
        }
    }
}
