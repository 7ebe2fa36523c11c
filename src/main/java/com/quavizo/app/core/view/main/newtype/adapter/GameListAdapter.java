/*
 * Binds a mixed list of MainPageMoreData rows to five kinds of row, picked by each row's tp_type:
 * 1 ad, 2 common game-set card, 3 game set with nested game items, 4 video, and any other value a
 * single game. onCreateViewHolder inflates the matching layout and onBindViewHolder casts the
 * holder back by the same mapping, so the two switches must stay in step. Game rows open
 * GameDetailInfoFragment through FragmentHolderActivity, while ad and common-set rows go through
 * jumpByData to JumpActionHandler. All holders share the activity for Glide and navigation and the
 * one-dp padding value.
 */
package com.quavizo.app.core.view.main.newtype.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import common.log.core.Logger;

import cn.jzvd.Jzvd;

import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.App;
import com.quavizo.app.core.JumpActionHandler;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.data.model.video.VideoParamVo;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.view.main.newtype.gamecard.GameItemViewFactory;
import com.quavizo.app.core.view.main.newtype.gamecard.TagViewBuilder;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.core.vm.main.data.MainPageMoreData;
import com.quavizo.app.glide.CenterCropRoundedCorners;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.color.ColorUtils;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, and read directly by getItemCount, so it must not be null; changes to it
     * show only after the caller notifies the adapter.
     */
    private List<MainPageMoreData> items;

    private Activity activity;

    /**
     * One dp in pixels, the unit for the tag outline radius and stroke width.
     */
    private int padding;
    public GameListAdapter(Activity activity,List<MainPageMoreData> items) {
        this.items = items;
        this.activity = activity;
        padding = ScreenUtil.dp2px(App.getInstance(), 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's tp_type as is, so any value other than 1 to 4 gets the plain
        // game layout.
        return items.get(position).tp_type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MainPageMoreData data = items.get(position);
        int tpType = getItemViewType(position);
        switch(tpType){
            case 1:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                adViewHolder.bind(data);
                break;
            case 4:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.bind(data);
                break;
            case 2:
                GameSetCommonViewHolder gameSetCommonViewHolder = (GameSetCommonViewHolder) holder;
                gameSetCommonViewHolder.bind(data);
                break;
            case 3:
                GameSetViewHolder gameSetViewHolder = (GameSetViewHolder) holder;
                gameSetViewHolder.bind(data);
                break;
            default:
                GameViewHolder gameViewHolder = (GameViewHolder) holder;
                gameViewHolder.bind(data);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; these params replace those
        // from inflation so each row spans the list width.
        LinearLayout.LayoutParams props = new LinearLayout.LayoutParams(-1,-2);
        switch(viewType){
            case 1:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_set_ad, parent, false);
                adView.setLayoutParams(props);
                holder = new AdViewHolder(adView);
                break;
            case 4:
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_video_jz, parent, false);
                videoView.setLayoutParams(props);
                holder = new VideoViewHolder(videoView);
                break;
            case 2:
                View setCommonView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_set_common, parent, false);
                setCommonView.setLayoutParams(props);
                holder = new GameSetCommonViewHolder(setCommonView);
                break;
            case 3:
                View setView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_set_list, parent, false);
                setView.setLayoutParams(props);
                holder = new GameSetViewHolder(setView);
                break;
            default:
                View gameView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_main_game_common, parent, false);
                gameView.setLayoutParams(props);
                holder = new GameViewHolder(gameView);
                break;
        }
        return holder;
    }

    /**
     * A single game row: icon, name, genre and time, an action button, tags and an optional
     * summary; a tap on the whole row opens the game's detail page.
     */
    class GameViewHolder extends RecyclerView.ViewHolder {
        public View itemRootView;
        private TextView gameType;
        private TextView gameName;
        private TextView gameServer;
        private ImageView gameIcon;
        private TextView btnAction;
        private TextView gameDesc;
        private FlexboxLayout bigTagFlow;
        private FlexboxLayout tagFlow;

        public GameViewHolder(View itemView) {
            super(itemView);
            itemRootView = itemView;
            gameDesc = itemView.findViewById(R.id.game_desc);
            gameIcon = itemView.findViewById(R.id.game_icon);
            bigTagFlow = itemView.findViewById(R.id.big_tag_flow);
            tagFlow = itemView.findViewById(R.id.tag_flow);
            btnAction = itemView.findViewById(R.id.btn_action);
            gameType = itemView.findViewById(R.id.game_type);
            gameName = itemView.findViewById(R.id.game_name);
            gameServer = itemView.findViewById(R.id.game_sever);
        }

        public void bind(MainPageMoreData data) {
            // The summary is shown only when the game has no labelGame entries and a non-empty
            // game_summary. Every branch sets visibility, so a recycled row keeps no state from
            // its last bind here.
            List<MainPageMoreData.Label> labelGame =data.labelGame;
            if(labelGame!=null&&labelGame.size()!=0){
                gameDesc.setVisibility(View.GONE);
            }else {
                if (!TextUtils.isEmpty(data.game_summary)) {
                    gameDesc.setVisibility(View.VISIBLE);
                    gameDesc.setText(data.game_summary);
                } else {
                    gameDesc.setVisibility(View.GONE);
                }
            }

            GlideUtils.loadImageDefault(activity,data.gameicon,gameIcon);

            gameName.setText(data.gamename);

            //如果存在颜色标签，调整宽度
            List<MainPageMoreData.ColorLabel> colorLabels = data.colorLabels;
            if(colorLabels!=null&&colorLabels.size()>0){

                // The name's maximum width shrinks as colour labels are added: 170 - size * (21 +
                // 3 * size) dp. Example: 2 labels give 170 - 2 * 27 = 116 dp, and 3 labels give
                // 170 - 3 * 30 = 80 dp; a pixel result that is not above zero is not applied.
                int size = data.colorLabels.size();
                int containerMarginAll = size * 3;

                int labelWidth = 21;
                int containerMarginAllWidth = labelWidth + containerMarginAll;
                //170是最大宽度，这里是最大宽度，会随着标签变化而变化
                int i = ScreenUtil.dp2px(activity, 170 - size * containerMarginAllWidth);
                if (i > 0) {
                    gameName.setMaxWidth(i);
                }
            }


            gameType.setText(data.genre_str + " • ");
            gameServer.setText(data.getTime());
            // The button is made visible and given its default text on every bind; game_type 3
            // swaps in a different label.
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText("下载");
            if(data.game_type==3){
                btnAction.setText("开始");
            }

            // The style is applied after the text is set.
            GameItemViewFactory.applyButtonStyle(activity,btnAction);
            itemRootView.setOnClickListener(v -> {
                FragmentHolderActivity.startFragmentInActivity(activity, GameDetailInfoFragment.newInstance(data.gameid,data.game_type));
            });

            // Both tag rows are filled by GameItemViewFactory from the same data.
            new GameItemViewFactory().bindMoreGameTags(bigTagFlow,tagFlow,data);

        }
    }


    /**
     * A game-set card: two titles with optional colours, an optional background image, and a list
     * of game items rebuilt on each bind.
     */
    class GameSetViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView subtitleView;
        private ImageView backgroundView;
        private LinearLayout contentLayout;

        public GameSetViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.title2);
            backgroundView = itemView.findViewById(R.id.background);
            contentLayout = itemView.findViewById(R.id.content_layout);
        }

        public void bind(MainPageMoreData data) {

            titleView.setText(data.title);

            subtitleView.setText(data.title2);

            // A non-empty colour string must be in a format Color.parseColor accepts, such as
            // #RRGGBB, or it throws IllegalArgumentException; an empty one keeps the current
            // colour.
            if(!TextUtils.isEmpty(data.title_color)){
                titleView.setTextColor(Color.parseColor(data.title_color));
            }
            if(!TextUtils.isEmpty(data.title2_color)){
                subtitleView.setTextColor(Color.parseColor(data.title2_color));
            }


            // Holders are recycled, so old game items are removed first; without this, each rebind
            // would stack another set of rows.
            contentLayout.removeAllViews();

            List<MainPageData.GameItemData> game_items = data.game_items;
            if(game_items!=null&&game_items.size()>0){

                for(int x=0;x<data.game_items.size();x++){

                    MainPageData.GameItemData gameItemData = data.game_items.get(x);
                    View gameSetItem = new GameItemViewFactory().createSetGameItem(activity, gameItemData);
                    // Each listener captures its own gameItemData, so every child opens its own
                    // game.
                    gameSetItem.setOnClickListener(v->{
                        FragmentHolderActivity.startFragmentInActivity(activity,GameDetailInfoFragment.newInstance(gameItemData.gameid,gameItemData.game_type));
                    });

                    contentLayout.addView(gameSetItem);
                }
            }

            // The background is loaded only when a URL is given, as a center-cropped bitmap.
            if(!TextUtils.isEmpty(data.background)){
                BitmapTypeRequest requestBuilder = Glide.with(activity).load(data.background).asBitmap();
                requestBuilder.centerCrop();
                requestBuilder.into(backgroundView);
            }
        }
    }

    /**
     * Turns a row into a jump request. The row's page_type picks the target, and five fields
     * copied from param fill its parameters; with no param, an empty ParamBean is sent. Nothing
     * happens when activity is null.
     */
    protected void jumpByData(MainPageMoreData data) {
        AppBaseJumpInfoBean.ParamBean param = new AppBaseJumpInfoBean.ParamBean();
        MainPageData.BannerData.GameData data1 = data.param;
        if(data1!=null){
            param.setGame_list_id(data.param.game_list_id);
            param.setGame_type(data.param.game_type);
            param.setGameid(data.param.gameid);
            param.setNewsid(data.param.newsid);
            param.setTarget_url(data.param.target_url);
        }
        AppBaseJumpInfoBean appBaseJumpInfoBean = new AppBaseJumpInfoBean(data.page_type,param);
        if(activity!=null){
            new JumpActionHandler(activity).handleJump(appBaseJumpInfoBean);
        }
    }

    /**
     * An ad row: a rounded image, outlined tag text and a title; a tap anywhere on the layout goes
     * through jumpByData.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private ImageView adPic;
        private TextView tagView;
        private TextView titleView;

        public AdViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            adPic = itemView.findViewById(R.id.ad_pic);
            tagView = itemView.findViewById(R.id.tag);
            titleView = itemView.findViewById(R.id.title);
        }

        public void bind(MainPageMoreData data) {
            BitmapTypeRequest requestBuilder = Glide.with(activity).load(data.pic).asBitmap();
            requestBuilder.centerCrop();
            // Corners are rounded by 5 on top of the center crop; the placeholder shows until the
            // image loads.
            requestBuilder.transform(new CenterCropRoundedCorners(activity, 5));
            requestBuilder.placeholder(R.mipmap.img_placeholder_v_2);
            requestBuilder.into(adPic);

            tagView.setText(data.title2);
            titleView.setText(data.title);

            // title2_color drives both the outline and the tag text, with R.color.black passed as
            // ColorUtils' fallback argument.
            int strokeColor = ColorUtils.parseColor(data.title2_color, R.color.black);
            GradientDrawable shape = new GradientDrawable();
            // The radius is 4 dp and the stroke 0.8 dp, truncated to whole pixels. Example: if
            // padding is 3 px, the radius is 12 px and the stroke is (int) 2.4 = 2 px.
            shape.setCornerRadius(padding * 4);
            int strokeWidth = (int) (padding * 0.8);
            shape.setStroke(strokeWidth, strokeColor);
            tagView.setTextColor(strokeColor);
            tagView.setBackground(shape);

            layout.setOnClickListener(v -> {
                jumpByData(data);
            });
        }
    }

    /**
     * A common game-set row: picture, title, description, plain tags from a comma list, and either
     * a text button or an image button, both leading to jumpByData.
     */
    class GameSetCommonViewHolder extends RecyclerView.ViewHolder {
        private ImageView gameIcon;
        private TextView gameName;
        private TextView gameDesc;
        private FlexboxLayout tagFlow;
        private TextView btnAction;

        private ImageView collectionButton;

        public GameSetCommonViewHolder(View itemView) {
            super(itemView);
            gameIcon = itemView.findViewById(R.id.game_icon);
            gameName = itemView.findViewById(R.id.game_name);
            gameDesc = itemView.findViewById(R.id.game_desc);
            tagFlow = itemView.findViewById(R.id.tag_flow);
            btnAction = itemView.findViewById(R.id.btn_action);
            collectionButton = itemView.findViewById(R.id.iv_collection_button);
        }

        public void bind(MainPageMoreData data) {
            BitmapTypeRequest requestBuilder = Glide.with(activity).load(data.pic).asBitmap();
            requestBuilder.centerCrop();
            requestBuilder.placeholder(R.mipmap.ic_placeholder);
            requestBuilder.into(gameIcon);

            gameName.setText(data.title);
            gameDesc.setText(data.description);

            btnAction.setOnClickListener(v -> {
                jumpByData(data);
            });
            collectionButton.setOnClickListener(v -> {
                jumpByData(data);
            });

            // Tags are cleared first because holders are recycled.
            tagFlow.removeAllViews();
            if(!TextUtils.isEmpty(data.labels)){
                // The limit of -1 keeps empty entries, so 'a,,b' gives three tags, the middle one
                // empty.
                String[] labelArray = data.labels.split(",", -1);
                if(labelArray.length<1){
                    tagFlow.setVisibility(View.GONE);
                }else {
                    tagFlow.setVisibility(View.VISIBLE);
                }

                TagViewBuilder builder = new TagViewBuilder();
                for(String it:labelArray){

                    View tagView = builder.createPlainTag(it);
                    FlexboxLayout.LayoutParams tagLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    // Each tag gets 1 dp left and right margins and none above or below.
                    tagLayoutParams.setMargins(ScreenUtil.dp2px(App.getInstance(), 1), ScreenUtil.dp2px(App.getInstance(), 0), ScreenUtil.dp2px(App.getInstance(), 1), ScreenUtil.dp2px(App.getInstance(), 0));

                    tagFlow.addView(tagView,tagLayoutParams);
                }
            }

            // A configured button image replaces the text button. Both carry the same click
            // listener.
            if(!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_LIST_URL)){
                btnAction.setVisibility(View.GONE);
                collectionButton.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(activity,AppStyleConfigs.BUTTON_GAME_LIST_URL,collectionButton,R.mipmap.ic_placeholder);
            }else {
                btnAction.setVisibility(View.VISIBLE);
                collectionButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A video row: a player in a 16:9 box across the screen width, an outlined tag, and a
     * description area that opens the game's detail page.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        private JzvdStdVolumeAfterFullscreen player;
        private TextView tagId;
        private TextView titleView;
        private LinearLayout descLayout;
        private FrameLayout videoContainer;

        public VideoViewHolder(View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.video_player);
            tagId = itemView.findViewById(R.id.tv_id_tag);
            titleView = itemView.findViewById(R.id.tv_game_title);
            descLayout = itemView.findViewById(R.id.ll_video_description);
            videoContainer = itemView.findViewById(R.id.fl_video_container);

            // The container is sized once per holder from the screen width. Example: 1080 px wide
            // gives 1080 * 9 / 16 = 607 px high, since integer division drops the .5.
            int itemWidth = ScreenUtil.getScreenWidth(activity);
            int height = itemWidth*9/16;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, height);
            videoContainer.setLayoutParams(layoutParams);
        }

        public void bind(MainPageMoreData data) {

            tagId.setText(data.title2);
            titleView.setText(data.title);

            // Any exception during binding is printed and the remaining steps are skipped, so the
            // row can show its titles without a prepared player.
            try {

                int strokeColor = ColorUtils.parseColor(data.title2_color, R.color.black);
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(padding * 4);

                // Uses the same 0.8 dp stroke as the ad tag, computed through a double before
                // truncation.
                double temp = ((double)padding) * 0.8;
                int strokeWidth = (int) (temp);
                shape.setStroke(strokeWidth, strokeColor);

                tagId.setTextColor(strokeColor);
                tagId.setBackground(shape);

                //描述区域添加点击事件
                descLayout.setOnClickListener(v -> {

                    int gameId = data.gameid;
                    int gameType = data.game_type;
                    FragmentHolderActivity.startFragmentInActivity(activity,GameDetailInfoFragment.newInstance(gameId,gameType));
                });

                // The player is set up only when param and its video_param are both present.
                MainPageData.BannerData.GameData param = data.param;
                if(param!=null){
                    VideoParamVo videoParamVo = param.getVideo_param();
                    if (videoParamVo != null) {
                        playVideo(videoParamVo);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Prepares the player and its thumbnail; nothing here starts playback.
         */
        private void playVideo(VideoParamVo videoParamVo) {

            String videoUrl = videoParamVo.getVideo_url();
            // Skips setup when the layout has no player or the URL is null.
            if (player != null && videoUrl != null) {
                Logger.debug("视频链接："+videoUrl);
                // A normal-size (list) player, playing through the JZExoPlayer media interface.
                player.setUp(videoUrl, "", Jzvd.SCREEN_NORMAL, JZExoPlayer.class);
                // The preview image goes into the player's thumbnail view, center-cropped with
                // corners rounded by 5.
                BitmapTypeRequest requestBuilder = Glide.with(activity).load(videoParamVo.getVideo_preview()).asBitmap();
                requestBuilder.centerCrop();
                requestBuilder.transform(new CenterCropRoundedCorners(activity, 5));
                requestBuilder.into(player.thumbImageView);
            }
        }
    }
}
