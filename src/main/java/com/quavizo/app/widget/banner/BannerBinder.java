/*
 * Wires a list of banner entries into a NewBannerView. When the list has entries, it sets a
 * 5-second auto-scroll interval, hands over the list with the style flag and installs a click
 * listener; otherwise it hides the view. The no-argument bindBanners installs a listener that maps
 * the clicked index back into this same list, runs the entry's jump through handleBannerJump and
 * reports a click event keyed by game type. The overload installs the caller's listener instead.
 * The activity, list, view and style flag are fixed at construction and used by both paths.
 */
package com.quavizo.app.widget.banner;

import android.view.View;

import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.JumpActionHandler;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.report.event.EventReporter;
import com.quavizo.app.widget.banner.newtype.NewBannerView;

import java.util.List;

/**
 * banner公共功能绑定
 */
public class BannerBinder {
    /**
     * Used to build a JumpActionHandler on each click; when null, no jump runs, but the event
     * report in bindBanners() still happens.
     */
    private BaseActivity activity;
    /**
     * NewBannerView copies this list in the same order, and its adapter folds page positions by
     * this list's size, so a reported position indexes here directly.
     */
    private List<MainPageData.BannerData> banners;
    private boolean gameStyle;

    private NewBannerView bannerView;

    public BannerBinder(BaseActivity activity, List<MainPageData.BannerData> banners, NewBannerView newBannerView, boolean gameStyle) {
        this.gameStyle = gameStyle;
        this.activity = activity;
        this.banners = banners;
        this.bannerView = newBannerView;
    }

    public void bindBanners() {
        if (banners != null && !banners.isEmpty()) {
            bannerView
                    .setIntervalSeconds(5)
                    .self()
                    .setBannerList(banners, gameStyle);
            bannerView.setOnBannerItemClickListener(position -> {
                try {
                    // An index outside the list throws inside the try and is only logged, so a
                    // click then neither jumps nor reports.
                    MainPageData.BannerData bannerData = banners.get(position);
                    int type = 0;
                    if (bannerData != null) {
                        handleBannerJump(bannerData);
                        type = bannerData.game_type;
                    }
                    // A null entry leaves type at 0, so nothing is reported. Types 1 to 4 each
                    // send a fixed pair of codes plus a 1-based slot; for example, clicking index
                    // 0 of a type-2 banner sends report(2, 21, 1).
                    switch (type) {
                        case 1:
                            EventReporter.getInstance()
                                    .report(1, 3, position + 1);
                            break;
                        case 2:
                            EventReporter.getInstance()
                                    .report(2, 21, position + 1);
                            break;
                        case 3:
                            EventReporter.getInstance()
                                    .report(3, 40, position + 1);
                            break;
                        case 4:
                            EventReporter.getInstance()
                                    .report(4, 58, position + 1);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same setup and empty-list handling as bindBanners(), but clicks go only to the given
     * listener, so no jump or event report happens unless that listener does it.
     */
    public void bindBanners(NewBannerView.OnNewBannerItemClickListener clickListener) {
        if (banners != null && !banners.isEmpty()) {
            bannerView
                    .setIntervalSeconds(5)
                    .self()
                    .setBannerList(banners, gameStyle);
            bannerView.setOnBannerItemClickListener(clickListener);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Without param, the jump is built from page_type and an empty ParamBean; otherwise the five
     * param fields are copied across first.
     */
    protected void handleBannerJump(MainPageData.BannerData bannerData) {
        AppBaseJumpInfoBean.ParamBean paramBean = new AppBaseJumpInfoBean.ParamBean();

        MainPageData.BannerData.GameData gameData = bannerData.param;
        if (gameData != null) {
            paramBean.setGame_list_id(gameData.game_list_id);
            paramBean.setGame_type(bannerData.param.game_type);
            paramBean.setGameid(bannerData.param.gameid);
            paramBean.setNewsid(bannerData.param.newsid);
            paramBean.setTarget_url(bannerData.param.target_url);
        }
        AppBaseJumpInfoBean baseJumpInfoBean = new AppBaseJumpInfoBean(bannerData.page_type, paramBean);

        if (this.activity != null) {
            JumpActionHandler jumpActionHandler = new JumpActionHandler(this.activity);
            jumpActionHandler.handleJump(baseJumpInfoBean);
        }
    }

}
