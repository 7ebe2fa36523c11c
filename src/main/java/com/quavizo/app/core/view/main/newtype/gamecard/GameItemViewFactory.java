/*
 * Builds the views for game cards on the main page from the page's data models. Each create method
 * inflates a layout, finds its children, loads the icon through GlideUtils and fills in the name,
 * the genre and an action text chosen from the data. The two common-card paths run the same steps
 * in order: cap the name width by colour-label count, set the texts, choose the button text and
 * visibility, style the button with applyButtonStyle, choose between the summary and the tag row,
 * then fill both FlexboxLayouts through bindGameTags with TagViewBuilder views. The compact cards
 * (try-play, welfare, set, upcoming) share a gradient head badge drawn by applyGradientTag.
 * Nothing is kept between calls, and each call returns a new view with no parent.
 */
package com.quavizo.app.core.view.main.newtype.gamecard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.App;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.core.vm.main.data.MainPageMoreData;
import com.quavizo.app.core.vm.main.data.NewGameData;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.resource.ResourceUtils;

import java.util.List;

/**
 * 游戏Item创建工厂
 * 支持多种标签样式的通用创建方法
 */
public class GameItemViewFactory {

    /**
     * 创建通用游戏Item视图
     *
     * @param activity             Activity
     * @param gameItemData         游戏数据
     * @param showInstallButton    是否显示安装按钮
     * @return 游戏Item视图
     */
    public View createCommonGameItem(Activity activity,
                                     MainPageData.GameItemData gameItemData,
                                     boolean showInstallButton) {

        // Inflating with a null root returns a view with no parent, so the layout_ attributes on
        // the layout's root are not applied until the caller adds it to a container; every
        // findViewById below needs these ids to exist in item_new_main_game_common.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_new_main_game_common, null, false);
        // 1. 初始化视图组件
        ImageView ivGameIcon = itemView.findViewById(R.id.game_icon);
        FlexboxLayout flowBigLabel = itemView.findViewById(R.id.big_tag_flow);
        FlexboxLayout flowLabel = itemView.findViewById(R.id.tag_flow);
        TextView tvInstallBtn = itemView.findViewById(R.id.btn_action);
        TextView tvGameType = itemView.findViewById(R.id.game_type);
        TextView tvGameName = itemView.findViewById(R.id.game_name);
        TextView tvGameServer = itemView.findViewById(R.id.game_sever);
        TextView tvGameDesc = itemView.findViewById(R.id.game_desc);


        // The icon goes through GlideUtils with its default options, before any text is set.
        GlideUtils.loadImageDefault(activity, gameItemData.gameicon, ivGameIcon);
        /**
         *  动态设置gameName的maxWidth，如果colorLabels多就特殊处理
         */
        int colorLabelsSize=0;
        // The reserve for each label starts at 21dp and grows by 3dp for every colour label, so
        // the total reserve grows with the square of the label count.
        int  colorLabelsWidth = 21;
        if (gameItemData.colorLabels!=null&&gameItemData.colorLabels.size()>0){
            colorLabelsSize = gameItemData.colorLabels.size();
            colorLabelsWidth = colorLabelsWidth + gameItemData.colorLabels.size()*3;
        }
        // No floor is applied; with eight labels the reserve is (21+24)*8 = 360dp, and maxWidth
        // goes negative (-190dp), in which case no max width is set on the name.
        int maxWidth = 170 - colorLabelsSize*colorLabelsWidth;
        // Worked values: no labels gives 170dp; two labels give 170 - 2*27 = 116dp; four give 170
        // - 4*33 = 38dp; five give 170 - 5*36 = -10dp, so from five labels up the name is left
        // without a limit.
        if (maxWidth > 0) {
            tvGameName.setMaxWidth(ScreenUtil.dp2px(activity, maxWidth));
        }
        tvGameName.setText(gameItemData.gamename);
        // The bullet suffix joins the genre and the getTime() text on one line; a null genre_str
        // prints as "null • " through string concatenation.
        tvGameType.setText(gameItemData.genre_str + " • ");
        tvGameServer.setText(gameItemData.getTime());
        // 2. 按钮显示控制
        if (showInstallButton) {
            tvInstallBtn.setVisibility(View.VISIBLE);
            tvInstallBtn.setText("下载");
        } else {
            tvInstallBtn.setVisibility(View.GONE);
            tvInstallBtn.setText("下载");

        }
        // When game_type is 3 the text becomes 开始, whether or not the button is visible.
        if(gameItemData.game_type == 3){
            tvInstallBtn.setText("开始");
        }
        // 应用按钮样式
        applyButtonStyle(activity, tvInstallBtn);
        // 标签和描述处理
        List<MainPageData.GameItemData.Label> labels = gameItemData.labelGame;
        // The summary and the text-label row exclude each other: any labelGame entry hides
        // game_desc, and otherwise game_summary shows only when it is non-empty. bindGameTags
        // hides the label row in the opposite case, so at most one of the two is visible.
        if (labels != null && labels.size() != 0) {
            tvGameDesc.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(gameItemData.game_summary)) {
                tvGameDesc.setVisibility(View.VISIBLE);
                tvGameDesc.setText(gameItemData.game_summary);
            } else {
                tvGameDesc.setVisibility(View.GONE);
            }
        }

        // 数据绑定
        bindGameTags(flowBigLabel, flowLabel, gameItemData);

        // The view is returned with no parent; the caller decides where it goes.
        return itemView;
    }
    /**
     * Compact try-play card: an optional gradient head badge, the icon, the name, and the genre
     * without the bullet suffix the common card uses; no tag rows or button styling are applied.
     */
    public View createTryPlayGameItem(Activity  activity, MainPageData.GameItemData gameItemData){
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_main_tryplay_game, null, false);
        // 初始化视图组件
        ImageView ivGameIcon = itemView.findViewById(R.id.game_icon);
        TextView tagText = itemView.findViewById(R.id.tag);
        TextView tvGameType = itemView.findViewById(R.id.game_type);
        TextView tvGameName = itemView.findViewById(R.id.game_name);
        TextView tvInstallBtn = itemView.findViewById(R.id.action_name);

        // headLabel colours must be strings that Color.parseColor accepts, or it throws
        // IllegalArgumentException and no view is returned; a null headLabel just hides the badge.
        if (gameItemData.headLabel!=null){
            TagViewBuilder tagViewBuilder = new TagViewBuilder();
            // applyGradientTag sets the text, the text colour and a gradient background with
            // rounded corners on the tag TextView that already exists in the layout.
            tagViewBuilder.applyGradientTag(tagText,gameItemData.headLabel.label_name,gameItemData.headLabel.textColor,gameItemData.headLabel.beginColor,gameItemData.headLabel.endColor);
            tagText.setTextColor(android.graphics.Color.parseColor(gameItemData.headLabel.textColor));
            tagText.setText(gameItemData.headLabel.label_name);
            tagText.setVisibility(View.VISIBLE);
        }else {
            tagText.setVisibility(View.GONE);
        }
        // The action text here is always the fixed 立即试玩, whatever game_type or label hold.
        tvInstallBtn.setText("立即试玩");

        GlideUtils.loadImageDefault(activity, gameItemData.gameicon, ivGameIcon);
        tvGameName.setText(gameItemData.gamename);
        tvGameType.setText(gameItemData.genre_str);
        return itemView;
    }
    /**
     * Welfare card, built on item_main_welfare_game with the same badge logic as the try-play
     * card.
     */
    public View createWelfareGameItem(Activity activity, MainPageData.GameItemData gameItemData){
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_main_welfare_game, null, false);
        // 初始化视图组件
        ImageView ivGameIcon = itemView.findViewById(R.id.game_icon);
        TextView tagText = itemView.findViewById(R.id.tag);
        TextView tvGameType = itemView.findViewById(R.id.game_type);
        TextView tvGameName = itemView.findViewById(R.id.game_name);
        TextView tvInstallBtn = itemView.findViewById(R.id.action_name);

        if (gameItemData.headLabel!=null){
            TagViewBuilder tagViewBuilder = new TagViewBuilder();
            tagViewBuilder.applyGradientTag(tagText,gameItemData.headLabel.label_name,gameItemData.headLabel.textColor,gameItemData.headLabel.beginColor,gameItemData.headLabel.endColor);
            tagText.setTextColor(android.graphics.Color.parseColor(gameItemData.headLabel.textColor));
            tagText.setText(gameItemData.headLabel.label_name);
            tagText.setVisibility(View.VISIBLE);
        }else {
            tagText.setVisibility(View.GONE);
        }
        // Unlike createSetGameItem, this has no 下载 fallback, so a null or empty label leaves the
        // action text blank.
        tvInstallBtn.setText(gameItemData.label);
        GlideUtils.loadImageDefault(activity, gameItemData.gameicon, ivGameIcon);
        tvGameName.setText(gameItemData.gamename);
        tvGameType.setText(gameItemData.genre_str);

        return itemView;
    }
    /**
     * 创建通用游戏Item视图
     *
     * @param activity             Activity
     * @param gameItemData         游戏数据
     * @param showInstallButton    是否显示安装按钮
     * @param isFullWidthDivider   是否按屏幕宽度设置内容区域外边距
     * @return 游戏Item视图
     */
    public View createGameItem(Activity activity,
                               MainPageData.GameItemData gameItemData,
                               boolean showInstallButton,
                               boolean isFullWidthDivider) {
        // When isFullWidthDivider is false, the plain common card is returned; when true, the same
        // card is built but the main_content block is sized from the screen width.
        if (!isFullWidthDivider) {
            return createCommonGameItem(activity, gameItemData, showInstallButton);
        }
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_new_main_game_common, null, false);

        // 设置内容区域宽度与外边距
        RelativeLayout mainContent = itemView.findViewById(R.id.main_content);
        // The content width is the screen width minus 14dp on each side; for example, if 14dp
        // converts to 42px on a 1080px-wide screen, the block is 1080 - 84 = 996px wide, with 10dp
        // margins above and below.
        int mLRMargin = ScreenUtil.dp2px(activity,14);
        int mTBMargin = ScreenUtil.dp2px(activity,10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtil.getScreenWidth(activity) - mLRMargin * 2,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(mLRMargin, mTBMargin, mLRMargin, mTBMargin);
        mainContent.setLayoutParams(params);
        // 1. 初始化视图组件
        ImageView ivGameIcon = itemView.findViewById(R.id.game_icon);
        // From here on the steps repeat createCommonGameItem one for one, so a change to either
        // path has to be copied to the other to keep both cards alike.
        FlexboxLayout flowBigLabel = itemView.findViewById(R.id.big_tag_flow);
        FlexboxLayout flowLabel = itemView.findViewById(R.id.tag_flow);
        TextView tvInstallBtn = itemView.findViewById(R.id.btn_action);
        TextView tvGameType = itemView.findViewById(R.id.game_type);
        TextView tvGameName = itemView.findViewById(R.id.game_name);
        TextView tvGameServer = itemView.findViewById(R.id.game_sever);
        TextView tvGameDesc = itemView.findViewById(R.id.game_desc);

        GlideUtils.loadImageDefault(activity, gameItemData.gameicon, ivGameIcon);
        /**
         *  动态设置gameName的maxWidth，如果colorLabels多就特殊处理
         */
        int colorLabelsSize=0;
        int  colorLabelsWidth = 21;
        if (gameItemData.colorLabels!=null&&gameItemData.colorLabels.size()>0){
            colorLabelsSize = gameItemData.colorLabels.size();
            colorLabelsWidth = colorLabelsWidth + gameItemData.colorLabels.size()*3;
        }
        // Same formula as in createCommonGameItem; with many colour labels it is not positive and
        // the name keeps no limit.
        int maxWidth = 170 - colorLabelsSize*colorLabelsWidth;
        if (maxWidth > 0) {
            tvGameName.setMaxWidth(ScreenUtil.dp2px(activity, maxWidth));
        }
        tvGameName.setText(gameItemData.gamename);
        tvGameType.setText(gameItemData.genre_str + " • ");
        tvGameServer.setText(gameItemData.getTime());
        // 2. 按钮显示控制
        if (showInstallButton) {
            tvInstallBtn.setVisibility(View.VISIBLE);
            tvInstallBtn.setText("下载");
        } else {
            tvInstallBtn.setVisibility(View.GONE);
            tvInstallBtn.setText("下载");

        }
        if(gameItemData.game_type == 3){
            tvInstallBtn.setText("开始");
        }
        // 应用按钮样式
        applyButtonStyle(activity, tvInstallBtn);
        // 标签和描述处理
        List<MainPageData.GameItemData.Label> labels = gameItemData.labelGame;
        if (labels != null && labels.size() != 0) {
            tvGameDesc.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(gameItemData.game_summary)) {
                tvGameDesc.setVisibility(View.VISIBLE);
                tvGameDesc.setText(gameItemData.game_summary);
            } else {
                tvGameDesc.setVisibility(View.GONE);
            }
        }

        // 数据绑定
        bindGameTags(flowBigLabel, flowLabel, gameItemData);

        return itemView;
    }

    /**
     * 创建组合Item视图
     *
     * @param activity             Activity
     * @param gameItemData         游戏数据
     * @return 组合Item视图
     */
    public View createSetGameItem(Activity activity,
                                  MainPageData.GameItemData gameItemData) {

        // Set (combination) card: the same head badge as the other compact cards, plus an action
        // text chosen in a fixed order.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_main_set_game, null, false);
        // 初始化视图组件
        ImageView ivGameIcon = itemView.findViewById(R.id.game_icon);
        TextView tagText = itemView.findViewById(R.id.tag);
        TextView tvGameType = itemView.findViewById(R.id.game_type);
        TextView tvGameName = itemView.findViewById(R.id.game_name);
        TextView tvInstallBtn = itemView.findViewById(R.id.action_name);
        if (gameItemData.headLabel!=null){
            TagViewBuilder tagViewBuilder = new TagViewBuilder();
            tagViewBuilder.applyGradientTag(tagText,gameItemData.headLabel.label_name,gameItemData.headLabel.textColor,gameItemData.headLabel.beginColor,gameItemData.headLabel.endColor);
            tagText.setTextColor(android.graphics.Color.parseColor(gameItemData.headLabel.textColor));
            tagText.setText(gameItemData.headLabel.label_name);
            tagText.setVisibility(View.VISIBLE);
        }else {
            tagText.setVisibility(View.GONE);
        }
        // Order of the action text: a non-empty label wins; otherwise it is 下载, replaced by 开始玩
        // when game_type is 3, so game_type is only checked when label is empty.
        if (!TextUtils.isEmpty(gameItemData.label)){
            tvInstallBtn.setText(gameItemData.label);
        }else {
            tvInstallBtn.setText("下载");
            if (gameItemData.game_type ==3){
                tvInstallBtn.setText("开始玩");
            }
        }
        GlideUtils.loadImageDefault(activity, gameItemData.gameicon, ivGameIcon);
        tvGameName.setText(gameItemData.gamename);
        tvGameType.setText(gameItemData.genre_str);
        return itemView;
    }

    /**
     * 即将上线游戏的Item
     *
     * @param activity             Activity
     * @param gameItemData         游戏数据
     * @return 游戏Item视图
     */
    public View createNewGameItem(Activity activity,
                                  NewGameData.NewGame gameItemData
                                  ){
        // Upcoming games reuse the welfare layout but read a NewGameData.NewGame, taking its
        // headLabel, gameicon, gamename and genre_str fields the same way.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_main_welfare_game, null, false);
        // 初始化视图组件
        ImageView ivGameIcon = itemView.findViewById(R.id.game_icon);
        TextView tagText = itemView.findViewById(R.id.tag);
        TextView tvGameType = itemView.findViewById(R.id.game_type);
        TextView tvGameName = itemView.findViewById(R.id.game_name);
        TextView tvInstallBtn = itemView.findViewById(R.id.action_name);

        if (gameItemData.headLabel!=null){
            TagViewBuilder tagViewBuilder = new TagViewBuilder();
            tagViewBuilder.applyGradientTag(tagText,gameItemData.headLabel.label_name,gameItemData.headLabel.textColor,gameItemData.headLabel.beginColor,gameItemData.headLabel.endColor);
            tagText.setTextColor(android.graphics.Color.parseColor(gameItemData.headLabel.textColor));
            tagText.setText(gameItemData.headLabel.label_name);
            tagText.setVisibility(View.VISIBLE);
        }else {
            tagText.setVisibility(View.GONE);
        }
        // A non-empty online_text is shown; otherwise the fixed text 敬请期待 is used.
        if (!TextUtils.isEmpty(gameItemData.online_text)){
            tvInstallBtn.setText(gameItemData.online_text);
        }else {
            tvInstallBtn.setText("敬请期待");
        }
        GlideUtils.loadImageDefault(activity, gameItemData.gameicon, ivGameIcon);

        tvGameName.setText(gameItemData.gamename);
        tvGameType.setText(gameItemData.genre_str);
        return itemView;
    }
    /**
     * 统一绑定标签数据
     */
    private void bindGameTags(FlexboxLayout flowBigLabel,
                              FlexboxLayout flowLabel,
                              MainPageData.GameItemData gameItemData) {

        // One builder makes every tag in both rows, so they all share the cornerRadius it computed
        // when it was built.
        TagViewBuilder tagViewBuilder = new TagViewBuilder();
        List<MainPageData.GameItemData.ColorLabel> colorLabels = gameItemData.colorLabels;
        // These spacings are in dp and are converted with the App instance rather than the card's
        // Activity.
        int verticalSpacing = 1; // 上下间距1dp
        int horizontalSpacing= 1; // 左右间距1dp
        // Colour labels go into the big tag row as gradient tags with a 1dp margin on every side;
        // every colour string must parse, or the whole card build throws.
        if (colorLabels != null && colorLabels.size() > 0) {
            // Clearing first leaves only this item's labels; while labels exist the row keeps the
            // visibility it was inflated with, and it is set to GONE only when the list is null or
            // empty.
            flowBigLabel.removeAllViews();
            for (int i = 0; i < gameItemData.colorLabels.size(); i++) {
                MainPageData.GameItemData.ColorLabel colorLabelItem = gameItemData.colorLabels.get(i);
                View tagView = tagViewBuilder.createGradientTag(colorLabelItem.label_name,colorLabelItem.textColor,colorLabelItem.beginColor,colorLabelItem.endColor);
                ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(ScreenUtil.dp2px(App.getInstance(), horizontalSpacing),
                        ScreenUtil.dp2px(App.getInstance(), verticalSpacing),
                        ScreenUtil.dp2px(App.getInstance(), horizontalSpacing),
                        ScreenUtil.dp2px(App.getInstance(), verticalSpacing));
                flowBigLabel.addView(tagView, params);
            }
        } else {
            flowBigLabel.removeAllViews();
            flowBigLabel.setVisibility(View.GONE);
        }

        List<MainPageData.GameItemData.Label> labels = gameItemData.labelGame;
        if (labels != null && labels.size() > 0) {
            flowLabel.removeAllViews();
            for (int i = 0; i < gameItemData.labelGame.size(); i++) {
                MainPageData.GameItemData.Label bgnl = gameItemData.labelGame.get(i);
                // Text labels become simple tags with a 1dp left margin and 4dp top, right and
                // bottom margins, which gives them more space between wrapped lines than the
                // colour row has.
                View tagView = tagViewBuilder.createSimpleTag(bgnl.label_name);
                ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(ScreenUtil.dp2px(App.getInstance(), horizontalSpacing),
                        ScreenUtil.dp2px(App.getInstance(), 4),
                        ScreenUtil.dp2px(App.getInstance(), 4),
                        ScreenUtil.dp2px(App.getInstance(),4));
                flowLabel.addView(tagView, params);
            }
        } else {
            flowLabel.removeAllViews();
            flowLabel.setVisibility(View.GONE);
        }

    }

    /**
     * Public twin of bindGameTags for MainPageMoreData, with the same margins and hiding rules;
     * the caller passes its own two FlexboxLayouts, and this method clears each one before filling
     * it.
     */
    public void bindMoreGameTags(FlexboxLayout flowBigLabel,
                                 FlexboxLayout flowLabel,
                                 MainPageMoreData gameItemData){
        TagViewBuilder tagViewBuilder = new TagViewBuilder();
        List<MainPageMoreData.ColorLabel> colorLabels = gameItemData.colorLabels;
        int verticalSpacing = 1; // 上下间距1dp
        int horizontalSpacing= 1; // 左右间距1dp
        if (colorLabels != null && colorLabels.size() > 0) {
            flowBigLabel.removeAllViews();
            for (int i = 0; i < gameItemData.colorLabels.size(); i++) {
                MainPageMoreData.ColorLabel colorLabelItem = gameItemData.colorLabels.get(i);
                View tagView = tagViewBuilder.createGradientTag(colorLabelItem.label_name,colorLabelItem.textColor,colorLabelItem.beginColor,colorLabelItem.endColor);
                ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(ScreenUtil.dp2px(App.getInstance(), horizontalSpacing),
                        ScreenUtil.dp2px(App.getInstance(), verticalSpacing),
                        ScreenUtil.dp2px(App.getInstance(), horizontalSpacing),
                        ScreenUtil.dp2px(App.getInstance(), verticalSpacing));
                flowBigLabel.addView(tagView, params);
            }
        } else {
            flowBigLabel.removeAllViews();
            flowBigLabel.setVisibility(View.GONE);
        }

        List<MainPageMoreData.Label> labels = gameItemData.labelGame;
        if (labels != null && labels.size() > 0) {
            flowLabel.removeAllViews();
            for (int i = 0; i < gameItemData.labelGame.size(); i++) {
                MainPageMoreData.Label bgnl = gameItemData.labelGame.get(i);
                View tagView = tagViewBuilder.createSimpleTag(bgnl.label_name);
                ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(ScreenUtil.dp2px(App.getInstance(), horizontalSpacing),
                        ScreenUtil.dp2px(App.getInstance(), 4),
                        ScreenUtil.dp2px(App.getInstance(), 4),
                        ScreenUtil.dp2px(App.getInstance(),4));
                flowLabel.addView(tagView, params);
            }
        } else {
            flowLabel.removeAllViews();
            flowLabel.setVisibility(View.GONE);
        }

    }

    /**
     * 应用按钮样式
     */
    public static void applyButtonStyle(Activity activity, TextView button) {
        // Density turns dp into px; the 1dp stroke becomes (int)(1*density), so at density 2.75 it
        // is truncated to 2px.
        float density = ScreenUtil.getDensity(activity);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(ResourceUtils.getColor(R.color.white));
        background.setCornerRadius(250 * density);
        try {
            // A non-empty BUTTON_GAME_COLOR sets both the stroke and the text colour, then returns
            // early; an empty value falls through to the color_ff8f19 resource.
            if (!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_COLOR)) {
                background.setStroke((int) (1 * density), Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR)); // 边框宽度和颜色

                button.setTextColor(Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
                button.setBackground(background);
                return;
            }
            background.setStroke((int) (1 * density), ResourceUtils.getColor(R.color.color_ff8f19)); // 边框宽度和颜色

            button.setTextColor(ResourceUtils.getColor(R.color.color_ff8f19));
            button.setBackground(background);

        } catch (Exception e) {
            // If Color.parseColor rejects BUTTON_GAME_COLOR, control lands here and the button
            // gets the same color_ff8f19 stroke, text and background as in the empty case.
            e.printStackTrace();
            background.setStroke((int) (1 * density), ResourceUtils.getColor(R.color.color_ff8f19)); // 边框宽度和颜色

            button.setTextColor(ResourceUtils.getColor(R.color.color_ff8f19));
            button.setBackground(background);
        }

    }

    /**
     * 创建圆角背景
     */
    public static GradientDrawable createRoundedBackground(Activity activity, int color) {
        // The 16dp corner radius is multiplied by the activity's density (48px at density 3); the
        // caller passes the fill colour as an ARGB int.
        float density = ScreenUtil.getDensity(activity);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(16 * density); // 16dp 圆角

        return drawable;
    }
}
