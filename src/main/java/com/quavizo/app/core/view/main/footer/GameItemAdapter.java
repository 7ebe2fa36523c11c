/*
 * Binds game records to rows of a recycler list, showing an icon, a name, one highlighted tag, a
 * set of coloured labels and a round action button. bindViewHolder splits on the record's game
 * type: type 1 fills a flexbox with solid labels and a genre line, and every other type shows
 * size, genre, a discount tag and outlined labels in a linear container. Labels without a usable
 * colour take one from a resource palette, chosen by their position. Holders are reused, so each
 * bind resets visibility and clears the label containers before adding views. The bind ends by
 * narrowing the name's width by the space the visible tag takes.
 */
package com.quavizo.app.core.view.main.footer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.RoundedCornersTransformation2;
import com.quavizo.app.report.event.EventReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameItemAdapter extends BaseRecyclerAdapter<GameInfoVo, GameItemAdapter.ViewHolder> {
    /**
     * Display density, read once in the constructor; every dp value here is multiplied by it to
     * get pixels, so 4 dp at density 3 becomes 12 px.
     */
    private float density;
    /**
     * This is in dp, not pixels. bindViewHolder multiplies it by density.
     */
    protected int maxTitleWidth = 194;
    /**
     * Fallback palette of colour strings from a resource array, indexed by label position through
     * getColorByIndex.
     */
    protected List<String> colorList;

    /**
     * Needs mContext already set by the base constructor, because density and the palette are both
     * read from it.
     */
    public GameItemAdapter(Context context) {
        super(context);
        density = ScreenUtil.getDensity(mContext);
        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    /**
     * 获取标签颜色
     */
    public String getColorByIndex(int index) {
        // Indexes inside the list are returned directly, and larger ones wrap with modulo, so
        // labels cycle through the palette: with five colours, index 7 gives entry 2. The result
        // is passed to Color.parseColor by both label builders.
        if (index < colorList.size()) {
            return colorList.get(index);
        } else {
            index = index % colorList.size();
            return colorList.get(index);
        }
    }


    /**
     * Row layout; the ViewHolder constructor looks up its ids, so the two must change together.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_game_normal;
    }

    /**
     * Wraps each row view in a holder that caches its child views.
     */
    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo gameInfo) {
        //设置游戏icon
        com.bumptech.glide.BitmapTypeRequest request = Glide.with(mContext).load(gameInfo.getGameicon()).asBitmap();
        // The placeholder shows until the bitmap loads, then the rounded-corner transform (given
        // 5) and centre crop shape it for the icon view.
        request.placeholder(R.mipmap.ic_placeholder);
        request.transform(new RoundedCornersTransformation2(mContext, 5));
        request.centerCrop();
        request.into(holder.gameIcon);

        // Read once and captured by the click lambda below, which uses it both for navigation and
        // as the event type.
        final int game_type = gameInfo.getGame_type();

        // Forced visible on every bind, so a reused holder never stays hidden.
        holder.rootView.setVisibility(View.VISIBLE);

        //点击游戏整行跳转至详情
        holder.rootView.setOnClickListener(v -> {
            // mFragment comes from the base adapter and may be null; in that case navigation is
            // skipped, but the events below are still reported.
            BaseFragment fragment = mFragment;
            if (fragment != null) {
                fragment.goGameDetail(gameInfo.getGameid(), game_type);
            }
            int eventPosition = gameInfo.getEventPosition();
            final List<Integer> eventList = gameInfo.getEventList();
            // One report is sent per event id, with the game type as the first argument. Only
            // types 1 to 4 match a case, so other types report nothing, as does a null or empty
            // event list.
            if (eventList != null && eventList.size() > 0) {
                for (Integer eventId : eventList) {
                    switch (game_type) {
                        case 1:
                            EventReporter.getInstance().report(1, eventId, eventPosition);
                            break;
                        case 2:
                            EventReporter.getInstance().report(2, eventId, eventPosition);
                            break;
                        case 3:
                            EventReporter.getInstance().report(3, eventId, eventPosition);
                            break;
                        case 4:
                            EventReporter.getInstance().report(4, eventId, eventPosition);
                            break;
                    }
                }
            }
        });

        final String gamename = gameInfo.getGamename();

        //游戏名称
        holder.gameName.setText(gamename);

        // Reset first because a reused holder may carry a hidden tag; each branch below hides it
        // again where no tag applies.
        holder.tagText.setVisibility(View.VISIBLE);

        // Extra room, in dp, that the visible tag needs beside the name; it is subtracted from
        // maxTitleWidth at the end of the bind.
        int maxGameNameW = 0;
        // Type 1 uses the flexbox layout; every other type goes to the else branch.
        if (game_type == 1) {
            holder.speedTag.setVisibility(View.GONE);
            //显示首要标签
            if (gameInfo.getFirst_label() != null) {
                try {
                    // Draws a pill outlined in the label's own colour, with text in the same
                    // colour. A bad or missing colour string makes parseColor throw, and the catch
                    // hides the tag, leaving maxGameNameW at 0.
                    int color = Color.parseColor(gameInfo.getFirst_label().getBgcolor());
                    String first_label_name = gameInfo.getFirst_label().getLabel_name();
                    GradientDrawable background = new GradientDrawable();
                    background.setCornerRadius(density * 24);
                    background.setStroke((int) (density * 0.5), color);
                    holder.tagText.setBackground(background);
                    holder.tagText.setText(first_label_name);
                    holder.tagText.setPadding((int) (density * 4), (int) (density * 1), (int) (density * 4), (int) (density * 1));
                    holder.tagText.setTextColor(color);
                    holder.tagText.setVisibility(View.VISIBLE);
                    // The tag reserves 60 dp, so the name gets 194 - 60 = 134 dp.
                    maxGameNameW += 60;
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.tagText.setVisibility(View.GONE);
                }
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
            //bt类型
            holder.btTypeText.setVisibility(View.VISIBLE);
            holder.btTypeText.setText(gameInfo.getGenre_str());

            //隐藏游戏信息
            holder.discountLayout.setVisibility(View.GONE);
            holder.labelFlexBox.setVisibility(View.VISIBLE);
            // Cleared because holders are reused; without it, labels from earlier rows would pile
            // up.
            holder.labelFlexBox.removeAllViews();
            //显示游戏标签
            if (gameInfo.getGame_labels() != null && gameInfo.getGame_labels().size() > 0) {
                int labelIndex = 0;
                for (GameInfoVo.GameLabelsBean gameLabelsBean : gameInfo.getGame_labels()) {
                    // labelIndex picks the palette colour for labels that have none of their own.
                    // The padding set by createFilledLabel is replaced just below with
                    // horizontal-only padding, and the height is fixed at 14 dp.
                    View label = createFilledLabel(gameLabelsBean, labelIndex++);
                    int height = (int) (14 * density);
                    ViewGroup.MarginLayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    lp.setMargins(0, (int) (3 * density), (int) (3 * density), 0);
                    int padding = (int) (4 * density);
                    label.setPadding(padding, 0, padding, 0);
                    holder.labelFlexBox.addView(label, lp);
                }
            }
            //按钮显示
            try {
                // The button text depends only on whether a rate above zero is present.
                if (gameInfo.getMax_rate() > 0) {
                    holder.detailText.setText("申请\n返利");
                } else {
                    holder.detailText.setText("福利\n详情");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //显示游戏信息，隐藏标签
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.labelFlexBox.setVisibility(View.GONE);

            holder.btTypeText.setVisibility(View.GONE);

            //游戏大小
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(gameInfo.getClient_size() + "M");

            //游戏类型
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText(gameInfo.getGenre_str());

            //中间分割线
            holder.midLine.setVisibility(View.VISIBLE);

            // 折扣标签
            if (gameInfo.showDiscount() == 0) {
                holder.tagText.setVisibility(View.GONE);
            } else {
                holder.tagText.setVisibility(View.VISIBLE);
                GradientDrawable discountGradient = new GradientDrawable();
                discountGradient.setCornerRadius(density * 24);
                holder.tagText.setPadding((int) (density * 4), (int) (density * 1), (int) (density * 4), (int) (density * 1));
                holder.tagText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                if (gameInfo.showDiscount() == 1) {
                    holder.tagText.setText(gameInfo.getDiscount() + "折");
                    maxGameNameW += 40;
                    discountGradient.setColor(Color.parseColor("#FF3600"));
                } else if (gameInfo.showDiscount() == 2) {
                    maxGameNameW += 40;
                    holder.tagText.setText(gameInfo.getFlash_discount() + "折");
                    discountGradient.setColors(new int[]{Color.parseColor("#C000FF"), Color.parseColor("#F126D7")});
                    discountGradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                } else {
                    holder.tagText.setVisibility(View.GONE);
                }
                holder.tagText.setBackground(discountGradient);
            }
            //特殊标记处理
            if (game_type == 3) {
                holder.sizeText.setVisibility(View.GONE);
                holder.midLine.setVisibility(View.GONE);
            }

            //显示游戏标签
            holder.tagContainer.removeAllViews();
            List<GameInfoVo.GameLabelsBean> labelList = new ArrayList<>();
            labelList.clear();
            if (gameInfo.getGame_labels() != null) {
                labelList.addAll(gameInfo.getGame_labels());
            }
            // The first label is appended after the game labels, so it is drawn last and counts
            // toward tagSize.
            if (gameInfo.getFirst_label() != null) {
                labelList.add(gameInfo.getFirst_label());
            }
            int tagSize = labelList.size();

            // With three or more labels, types other than 3 hide genre and divider to free the
            // row; type 3 has already hidden size and divider and keeps genre.
            if (tagSize >= 3) {
                if (game_type != 3) {
                    holder.midLine.setVisibility(View.GONE);
                    holder.typeText.setVisibility(View.GONE);
                }
            }
            int k = 0;
            for (GameInfoVo.GameLabelsBean gameLabelsBean : labelList) {
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 4 dp gap follows every label but the last: with three labels, indices 0 and 1
                // get the gap and index 2 gets none.
                layoutParams.setMargins(0, 0, k == tagSize - 1 ? 0 : (int) (density * 4), 0);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                // k serves both as the position for the margin check and as the palette index for
                // the colour fallback.
                holder.tagContainer.addView(createOutlinedLabel(gameLabelsBean, k++), layoutParams);
            }
            //游戏简介
            holder.introText.setText(gameInfo.getGame_summary());
            //下载按钮
            holder.detailText.setText("下载");
            //类型3显示开始
            if (game_type == 3) {
                holder.detailText.setText("开始");
            }
        }

        //详情按钮背景
        GradientDrawable detailGradient = new GradientDrawable();
        detailGradient.setShape(GradientDrawable.OVAL);
        detailGradient.setColor(ContextCompat.getColor(mContext, R.color.white));
        detailGradient.setCornerRadius(250 * density);
        //设置边框
        try {
            if (!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_COLOR)) {
                detailGradient.setStroke((int) (1 * density), Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
                holder.detailText.setTextColor(Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
            } else {
                detailGradient.setStroke((int) (1 * density), ContextCompat.getColor(mContext, R.color.color_ff8f19));
                holder.detailText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
            }
        } catch (Exception e) {
            // An unparseable configured colour lands here and falls back to the same resource
            // colour as the empty case.
            e.printStackTrace();
            detailGradient.setStroke((int) (1 * density), ContextCompat.getColor(mContext, R.color.color_ff8f19));
            holder.detailText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
        }

        holder.detailText.setBackground(detailGradient);

        // maxGameNameW counts only while tagText is visible. For example, a type 1 row with a
        // first label at density 2 gets (194 - 60) * 2 = 268 px, and a row with no visible tag
        // keeps the full 194 dp.
        int maxW = maxTitleWidth - (holder.tagText.getVisibility() != View.VISIBLE ? 0 : maxGameNameW);
        holder.gameName.setMaxWidth((int) (maxW * density));
    }

    private View createOutlinedLabel(GameInfoVo.GameLabelsBean gameLabelsBean, int k) {
        TextView label = new TextView(mContext);
        int padding = (int) (density * 4);
        label.setPadding(padding, (int) (density * 1), padding, (int) (density * 1));
        label.setTextSize(10);
        label.setIncludeFontPadding(false);
        label.setGravity(Gravity.CENTER);
        label.setText(gameLabelsBean.getLabel_name());
        label.setSingleLine(true);

        GradientDrawable background = new GradientDrawable();
        int lineWidth = (int) (density * 1);
        if (TextUtils.isEmpty(gameLabelsBean.getBgcolor())) {
            background.setStroke(lineWidth, Color.parseColor(getColorByIndex(k)));
        } else {
            try {
                background.setStroke(lineWidth, Color.parseColor(gameLabelsBean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                background.setStroke(lineWidth, Color.parseColor(getColorByIndex(k)));
            }
        }
        background.setColor(Color.parseColor("#FFFFFF"));
        background.setCornerRadius(density * 2);
        label.setBackground(background);


        // Unlike the border, the text colour has no isEmpty check; any parse failure, including an
        // empty string, falls to the catch and the palette colour.
        try {
            label.setTextColor(Color.parseColor(gameLabelsBean.getBgcolor()));
        } catch (Exception e) {
            label.setTextColor(Color.parseColor(getColorByIndex(k)));
        }
        return label;
    }

    /**
     * Builds a solid label with white 10 sp text on a background in the label's colour, or palette
     * entry k when that colour is empty or unparseable. The caller then overrides its padding and
     * height.
     */
    private View createFilledLabel(GameInfoVo.GameLabelsBean gameLabelsBean, int k) {
        TextView label = new TextView(mContext);
        int padding = (int) (density * 4);
        label.setPadding(padding, (int) (density * 1), padding, (int) (density * 1));
        label.setTextSize(10);
        label.setIncludeFontPadding(false);
        label.setGravity(Gravity.CENTER);
        label.setText(gameLabelsBean.getLabel_name());
        label.setGravity(Gravity.CENTER);

        GradientDrawable background = new GradientDrawable();
        if (TextUtils.isEmpty(gameLabelsBean.getBgcolor())) {
            background.setColor(Color.parseColor(getColorByIndex(k)));
        } else {
            try {
                background.setColor(Color.parseColor(gameLabelsBean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                background.setColor(Color.parseColor(getColorByIndex(k)));
            }
        }
        background.setCornerRadius(4);
        label.setBackground(background);
        label.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        return label;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends BaseViewHolder {
        private ImageView speedTag;
        private TextView gameName;
        private ImageView gameIcon;
        /**
         * Shown only for rows whose type is not 1; type 1 hides it.
         */
        private LinearLayout discountLayout;
        private LinearLayout tagContainer;
        private TextView tagText;
        private TextView sizeText;
        private TextView typeText;
        private TextView introText;
        private TextView detailText;
        private View midLine;
        private LinearLayout rootView;

        /**
         * Shown only for type 1 rows, and refilled on each of their binds.
         */
        private FlexboxLayout labelFlexBox;
        private TextView btTypeText;

        /**
         * Views are looked up once per holder. bindViewHolder only changes their content and
         * visibility.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_rootview);
            gameIcon = itemView.findViewById(R.id.gameIconIV);
            speedTag = itemView.findViewById(R.id.iv_speed_tag);
            RelativeLayout rlTopTitle = itemView.findViewById(R.id.rl_top_title);
            gameName = itemView.findViewById(R.id.tv_game_name);
            tagText = itemView.findViewById(R.id.tv_tag);
            btTypeText = itemView.findViewById(R.id.tv_game_bt_type);
            labelFlexBox = itemView.findViewById(R.id.flex_box_layout);
            discountLayout = itemView.findViewById(R.id.ll_game_discount);
            sizeText = itemView.findViewById(R.id.tv_game_size);
            midLine = itemView.findViewById(R.id.view_mid_line);
            typeText = itemView.findViewById(R.id.tv_game_type);
            tagContainer = itemView.findViewById(R.id.ll_game_tag_container);
            introText = itemView.findViewById(R.id.tv_game_intro);
            FrameLayout detailLayout = itemView.findViewById(R.id.fl_game_detail);
            detailText = itemView.findViewById(R.id.tv_game_detail);
            itemView.findViewById(R.id.view_bottom_line);
        }
    }
}
