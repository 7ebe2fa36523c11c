/*
 * Builds single card views for the game, news, server and banner screens. Each public method
 * inflates a layout with no parent, fills it from one data object and attaches a click action: a
 * fragment opened through FragmentHolderActivity, a browser page, or a jump through
 * JumpActionHandler. Many cards also get layout params whose width comes from the screen width, so
 * the caller must add each view to a parent of the matching kind. The class has no fields, so one
 * instance can build any number of cards and each call returns a new, unattached view.
 */
package com.quavizo.app.aprajna.view.game.cards;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameItemListFragment;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.core.JumpActionHandler;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.glide.CenterCropRoundedCorners;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.NetworkUtils;

import java.util.HashMap;

public class ItemViewFactory {

    /**
     * Inflates with a null root and attachToRoot false, so the layout's own root width and height
     * are not applied and the caller's container decides them. getCommunity_info() must return
     * non-null, because its icon and nickname are read without a check.
     */
    public View createCommentView(Activity activity, AuditCommentVo vo) {

        View view = LayoutInflater.from(activity).inflate(R.layout.aop_main_comment, null, false);

        TextView game_num = view.findViewById(R.id.game_num);
        TextView game_tag = view.findViewById(R.id.game_tag);

        TextView comment = view.findViewById(R.id.comment);
        ImageView game_icon = view.findViewById(R.id.game_icon);
        TextView game_name = view.findViewById(R.id.game_name);
        ImageView user_head = view.findViewById(R.id.user_head);
        TextView user_name = view.findViewById(R.id.user_name);
        game_num.setText(DateUtils.formatCount(vo.play_count));
        // Adds a middle-dot separator after the genre text, so "RPG" is shown as "RPG·".
        game_tag.setText(vo.getGenre_str()+"·");
        comment.setText(vo.getContent());
        game_name.setText(vo.getGamename());

        // Loads the avatar from the community info and falls back to the login mipmap; the game
        // icon below uses the generic placeholder instead.
        GlideUtils.loadImage(activity, vo.getCommunity_info().getUser_icon(), user_head, R.mipmap.ic_user_login);
        GlideUtils.loadImage(activity, vo.getGameicon(), game_icon, R.mipmap.ic_placeholder);
        user_name.setText(vo.getCommunity_info().getUser_nickname());
        return view;
    }

    /**
     * Card for one game type with a local icon and the type name; it has no layout params of its
     * own, unlike the half, full and sub variants.
     */
    public View createAuditGameTypeView(Activity activity, ReGameCircleVo.GameTypeDataBean vo){
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_quan1, null);
        ImageView pic = view.findViewById(R.id.pic);
        TextView tag = view.findViewById(R.id.tag);
        tag.setText(vo.getGame_type_name());


        // Maps the server's icon key to a local image in two steps: key to index 0 to 3, then
        // index to mipmap. An unknown key leaves -1 and falls to the placeholder, for example
        // "game_type_icon_3" gives 2 and then ic_audit_circle_h5. getIcon() must be non-null,
        // since a switch on a null String throws NullPointerException.
        int type = -1;
        String icon = vo.getIcon();
        switch (icon){
            case "game_type_icon_1":
                type = 0;
                break;
            case "game_type_icon_2":
                type = 1;
                break;
            case "game_type_icon_3":
                type = 2;
                break;
            case "game_type_icon_4":
                type = 3;
                break;
        }
        int resId;
        switch (type) {
            default:resId = R.mipmap.ic_placeholder;
                break;
            case 0:
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case 1:
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case 2:
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case 3:
                resId = R.mipmap.ic_audit_circle_single;
                break;
        }
        pic.setImageResource(resId);


        // The lambda captures vo, so the game type is read at click time and opens
        // AuditGameMainFragment for that type.
        view.setOnClickListener(v->{
            FragmentHolderActivity.startFragmentInActivity(activity, AuditGameMainFragment.newInstance(vo.getGame_type()));
        });

        return view;
    }

    /**
     * Same content and click as the game-type card, but in the aop_group_type1 layout and sized to
     * fill half of a FlexboxLayout row.
     */
    public View createGroupTypeHalfView(Activity activity,ReGameCircleVo.GameTypeDataBean vo){
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_group_type1, null);

        ImageView iv_game_icon = view.findViewById(R.id.iv_game_icon);
        TextView tv_game_name = view.findViewById(R.id.tv_game_name);

        tv_game_name.setText(vo.getGame_type_name());

        int type = -1;
        String icon = vo.getIcon();
        switch (icon){
            case "game_type_icon_1":
                type = 0;
                break;
            case "game_type_icon_2":
                type = 1;
                break;
            case "game_type_icon_3":
                type = 2;
                break;
            case "game_type_icon_4":
                type = 3;
                break;
        }
        int resId;
        switch (type) {
            default:resId = R.mipmap.ic_placeholder;
                break;
            case 0:
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case 1:
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case 2:
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case 3:
                resId = R.mipmap.ic_audit_circle_single;
                break;
        }

        iv_game_icon.setImageResource(resId);

        view.setOnClickListener(v->{
            FragmentHolderActivity.startFragmentInActivity(activity, AuditGameMainFragment.newInstance(vo.getGame_type()));
        });

        // Half the screen width minus 15dp of spacing. For example, on a 1080px-wide screen where
        // dp2px returns 45 for 15dp, this gives 540 - 45 = 495px.
        int w = ScreenUtil.getScreenWidth(activity) / 2 - ScreenUtil.dp2px(activity, 15f);


        // FlexboxLayout params, so the view is meant for a FlexboxLayout parent; a fixed width
        // with wrap-content height lets two cards sit per row.
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * Full-width variant in the aop_group_type2 layout, meant for a LinearLayout parent rather
     * than a flex grid.
     */
    public View createGroupTypeFullView(Activity activity,ReGameCircleVo.GameTypeDataBean vo){
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_group_type2, null);

        ImageView iv_game_icon = view.findViewById(R.id.iv_game_icon);
        TextView tv_game_name = view.findViewById(R.id.tv_game_name);

        tv_game_name.setText(vo.getGame_type_name());


        int type = -1;
        String icon = vo.getIcon();
        switch (icon){
            case "game_type_icon_1":
                type = 0;
                break;
            case "game_type_icon_2":
                type = 1;
                break;
            case "game_type_icon_3":
                type = 2;
                break;
            case "game_type_icon_4":
                type = 3;
                break;
        }
        int resId;
        switch (type) {
            default:resId = R.mipmap.ic_placeholder;
                break;
            case 0:
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case 1:
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case 2:
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case 3:
                resId = R.mipmap.ic_audit_circle_single;
                break;
        }

        iv_game_icon.setImageResource(resId);

        // MATCH_PARENT width makes the card span its LinearLayout parent regardless of screen
        // size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        view.setOnClickListener(v -> FragmentHolderActivity.startFragmentInActivity(activity, AuditGameMainFragment.newInstance(vo.getGame_type())));
        return view;
    }

    /**
     * Genre card in the same layout as the game-type card, but its icon is a remote image loaded
     * with rounded corners (4) over a light grey color.
     */
    public View createGenreView(Activity activity, ReGameCircleVo.GenreDataBean vo){
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_quan1, null);
        ImageView pic = view.findViewById(R.id.pic);
        TextView tag = view.findViewById(R.id.tag);
        tag.setText(vo.getGenre_name());
        GlideUtils.loadRoundedImageWithColor(activity, vo.getIcon(),pic, R.mipmap.ic_placeholder,4,R.color.color_f2f2f2);
        view.setOnClickListener(v->{
            // A new map is built on each click and sent as request parameters: api=gamelist plus
            // the genre id. The genre name becomes the list's title.
            HashMap<String,String> params = new HashMap<>();
            params.put("api","gamelist");
            params.put("genre_id",vo.getGanere_id());
            FragmentHolderActivity.startFragmentInActivity(activity, AopGameItemListFragment.newInstance(vo.getGenre_name(), params));
        });

        return view;
    }

    /**
     * Same as createGenreView, plus a width that fits three cards per FlexboxLayout row.
     */
    public View createGenreThirdView(Activity activity, ReGameCircleVo.GenreDataBean vo){
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_quan1, null);
        ImageView pic = view.findViewById(R.id.pic);
        TextView tag = view.findViewById(R.id.tag);
        tag.setText(vo.getGenre_name());
        GlideUtils.loadRoundedImageWithColor(activity, vo.getIcon(),pic, R.mipmap.ic_placeholder,4,R.color.color_f2f2f2);

        view.setOnClickListener(v->{
            HashMap<String,String> params = new HashMap<>();
            params.put("api","gamelist");
            params.put("genre_id",vo.getGanere_id());
            FragmentHolderActivity.startFragmentInActivity(activity, AopGameItemListFragment.newInstance(vo.getGenre_name(), params));
        });

        // One third of the screen width minus 15dp. For example, 1080 / 3 = 360, and 360 - 45 =
        // 315px when 15dp is 45px.
        int w = ScreenUtil.getScreenWidth(activity) / 3 - ScreenUtil.dp2px(activity, 15f);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * isBig only chooses between the aop_news_2 and aop_news_1 layouts. Both must contain the
     * title, pic and num ids read below.
     */
    public  View createNewsView(Activity activity, MainPage.Info info, boolean isBig){
        View view;
        int layoutId;

        if(isBig){
            layoutId = R.layout.aop_news_2;
        }else {
            layoutId = R.layout.aop_news_1;
        }

        view = LayoutInflater.from(activity).inflate(layoutId, null, false);

        TextView title = view.findViewById(R.id.title);
        ImageView pic = view.findViewById(R.id.pic);
        TextView num = view.findViewById(R.id.num);


        // The image request is skipped when no network is available. pic then keeps whatever its
        // layout declares, because the placeholder is only set on the request.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            BitmapTypeRequest requestBuilder = Glide.with(activity).load(info.pic).asBitmap();
            requestBuilder.centerCrop();
            requestBuilder.transform(new CenterCropRoundedCorners(activity, 5));
            requestBuilder.placeholder(R.mipmap.img_placeholder_v_1);
            requestBuilder.into(pic);
        }
        title.setText(info.title);
        // The formatted read count gets the "人阅读" (people read) suffix.
        num.setText(DateUtils.formatCount(info.num) + "人阅读");


        // Tapping opens info.url in BrowserActivity.
        view.setOnClickListener(v->{
            BrowserActivity.start(activity,info.url);
        });

        return view;
    }

    /**
     * Server-opening card that labels its start time relative to today and is sized for three per
     * FlexboxLayout row.
     */
    public  View createServerItem3View(Activity activity, ServerPage.ServerItem item){
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_server_item_3, null);
        ImageView game_icon = view.findViewById(R.id.game_icon);

        TextView game_name = view.findViewById(R.id.game_name);
        TextView server_name = view.findViewById(R.id.server_name);
        TextView date = view.findViewById(R.id.date);
        game_name.setText(item.gamename);
        server_name.setText(item.servername);

        // begintime is in seconds. Multiplying by 1000L turns it into milliseconds in long
        // arithmetic, so large values do not overflow, for example 3600 becomes 3600000.
        long ms = item.begintime*1000L;

        // A day difference of 0 shows "today HH:mm" and 1 shows "tomorrow HH:mm". Any other value,
        // including past days, shows month and day only.
        int diffDay = DateUtils.daysFromToday(ms);
        if(diffDay == 0){
            date.setText(DateUtils.formatDate(ms,"今日-HH:mm"));
        }else if(diffDay == 1){
            date.setText(DateUtils.formatDate(ms,"明日-HH:mm"));
        }else{
            date.setText(DateUtils.formatDate(ms,"MM月dd日"));
        }

        // The card opens the game detail fragment for this item's gameid and game_type.
        GlideUtils.loadImage(activity,item.gameicon,game_icon,R.mipmap.ic_placeholder);
        view.setOnClickListener(v->{
            FragmentHolderActivity.startFragmentInActivity(activity, AopGameDetailInfoFragment.newInstance(item.gameid,item.game_type));
        });

        // Same one-third-width rule as the genre third card, so the two kinds line up when mixed
        // in one grid.
        int w = ScreenUtil.getScreenWidth(activity) / 3 - ScreenUtil.dp2px(activity, 15f);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Banner card in the aop_play_1 layout. The count view is hidden, and tapping routes through
     * jumpToBanner instead of opening a fragment directly.
     */
    public View createBannerView(Activity activity, MainPageData.BannerData item){
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_play_1, null, false);
        TextView num = view.findViewById(R.id.num);
        ImageView pic = view.findViewById(R.id.pic);
        TextView name = view.findViewById(R.id.name);

        // Same network check and rounded bitmap request as the news card: with no network, no
        // image request is made.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            BitmapTypeRequest requestBuilder = Glide.with(activity).load(item.pic).asBitmap();
            requestBuilder.centerCrop();
            requestBuilder.transform(new CenterCropRoundedCorners(activity, 5));
            requestBuilder.placeholder(R.mipmap.img_placeholder_v_1);
            requestBuilder.into(pic);
        }

        num.setVisibility(View.GONE);
        name.setText(item.gamename);
        view.setOnClickListener(v->{
            jumpToBanner(activity,item);
        });

        // Half the screen width minus 15dp, matching createGroupTypeHalfView so banners fit two
        // per row.
        int w = ScreenUtil.getScreenWidth(activity) / 2 - ScreenUtil.dp2px(activity, 15f);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        return view;

    }



    /**
     * Static, so other code can reuse the banner jump without an instance. It copies the five
     * target fields from recommend.param into a ParamBean; when param is null the ParamBean stays
     * empty but page_type is still passed. When activity is null the bean is built and no jump
     * happens. recommend itself must be non-null.
     */
    public static void jumpToBanner(Activity activity, MainPageData.BannerData recommend) {
        AppBaseJumpInfoBean.ParamBean paramBean = new AppBaseJumpInfoBean.ParamBean();
        MainPageData.BannerData.GameData param = recommend.param;
        if(param != null){
            paramBean.setGame_list_id(param.game_list_id);
            paramBean.setGame_type(recommend.param.game_type);
            paramBean.setGameid(recommend.param.gameid);
            paramBean.setNewsid(recommend.param.newsid);
            paramBean.setTarget_url(recommend.param.target_url);
        }
        AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(recommend.page_type, paramBean);

        if (activity != null) {
            new JumpActionHandler(activity).handleJump(jumpInfoBean);
        }
    }

    /**
     * Small game-type tile in the item_sub_game_circle layout, using the same icon-key mapping and
     * click as the other game-type cards, but sized for four per row.
     */
    public View createSubGameTypeView(Activity activity,ReGameCircleVo.GameTypeDataBean vo){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_sub_game_circle, null);

        ImageView iv_game_icon = view.findViewById(R.id.iv_game_icon);
        TextView tv_game_name = view.findViewById(R.id.tv_game_name);

        tv_game_name.setText(vo.getGame_type_name());


        // Same key-to-index-to-mipmap mapping as the other game-type cards: unknown keys fall back
        // to the placeholder, and a null key throws.
        int type = -1;
        String icon = vo.getIcon();
        switch (icon){
            case "game_type_icon_1":
                type = 0;
                break;
            case "game_type_icon_2":
                type = 1;
                break;
            case "game_type_icon_3":
                type = 2;
                break;
            case "game_type_icon_4":
                type = 3;
                break;
        }
        int resId;
        switch (type) {
            default:resId = R.mipmap.ic_placeholder;
                break;
            case 0:
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case 1:
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case 2:
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case 3:
                resId = R.mipmap.ic_audit_circle_single;
                break;
        }

        iv_game_icon.setImageResource(resId);

        view.setOnClickListener(v -> FragmentHolderActivity.startFragmentInActivity(activity, AuditGameMainFragment.newInstance(vo.getGame_type())));
        // One quarter of the screen width minus 10dp. For example, 1080 / 4 = 270, and 270 - 30 =
        // 240px when 10dp is 30px.
        int w = ScreenUtil.getScreenWidth(activity) / 4 - ScreenUtil.dp2px(activity, 10f);


        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * Genre tile in the same small layout as createSubGameTypeView. It uses the same remote
     * rounded icon and gamelist click as the other genre cards, at quarter width.
     */
    public View createSubGenreView(Activity activity, ReGameCircleVo.GenreDataBean vo){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_sub_game_circle, null);
        ImageView iv_game_icon = view.findViewById(R.id.iv_game_icon);
        TextView tv_game_name = view.findViewById(R.id.tv_game_name);
        tv_game_name.setText(vo.getGenre_name());
        GlideUtils.loadRoundedImageWithColor(activity, vo.getIcon(),iv_game_icon, R.mipmap.ic_placeholder,4,R.color.color_f2f2f2);
        view.setOnClickListener(v->{
            HashMap<String,String> params = new HashMap<>();
            params.put("api","gamelist");
            params.put("genre_id",vo.getGanere_id());
            FragmentHolderActivity.startFragmentInActivity(activity, AopGameItemListFragment.newInstance(vo.getGenre_name(), params));
        });
        int w = ScreenUtil.getScreenWidth(activity) / 4 - ScreenUtil.dp2px(activity, 10f);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * Server row with no layout params of its own. Its time shows only hours and minutes, with no
     * day label, so it suits lists already grouped by day.
     */
    public  View createServerItem1View(Activity activity, ServerPage.ServerItem item){
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_server_item_1, null);
        ImageView game_icon = view.findViewById(R.id.game_icon);
        TextView game_name = view.findViewById(R.id.game_name);
        TextView type = view.findViewById(R.id.type);
        TextView server_name = view.findViewById(R.id.server_name);
        TextView date = view.findViewById(R.id.date);
        game_name.setText(item.gamename);
        server_name.setText(item.servername);

        // The type view shows the genre string as given, with no separator added.
        type.setText(item.genre_str);

        long ms = item.begintime*1000L;
        date.setText(DateUtils.formatDate(ms,"HH:mm"));


        GlideUtils.loadImage(activity,item.gameicon,game_icon,R.mipmap.ic_placeholder);
        view.setOnClickListener(v->{
            FragmentHolderActivity.startFragmentInActivity(activity, AopGameDetailInfoFragment.newInstance(item.gameid,item.game_type));

        });

        return view;
    }

    /**
     * Unlike createServerItem3View, the day label here comes from the caller's isToday flag rather
     * than from begintime. A time on another day is still labelled today or tomorrow.
     */
    public View createServerItem2View(Activity activity,ServerPage.ServerItem item,boolean isToday){
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_server_item_2, null);
        ImageView game_icon = view.findViewById(R.id.game_icon);
        TextView game_name = view.findViewById(R.id.game_name);
        TextView type = view.findViewById(R.id.type);
        TextView server_name = view.findViewById(R.id.server_name);
        game_name.setText(item.gamename);

        type.setText(item.genre_str);
        String keyword = isToday?"今日-":"明日-";

        long ms = item.begintime*1000L;

        // The day label and time are joined with the server name in one line. For example, with
        // isToday true, 14:30 and server "S1", the text is "今日-14:30 S1".
        server_name.setText(DateUtils.formatDate(ms,keyword+"HH:mm") + " " + item.servername);


        GlideUtils.loadImage(activity,item.gameicon,game_icon,R.mipmap.ic_placeholder);

        // The click opens the same game detail fragment as the other server cards.
        view.setOnClickListener(v->{
            FragmentHolderActivity.startFragmentInActivity(activity, AopGameDetailInfoFragment.newInstance(item.gameid,item.game_type));

        });

        return view;
    }






}
