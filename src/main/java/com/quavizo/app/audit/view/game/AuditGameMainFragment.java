/*
 * Builds the home list for one game type. A refresh loads the index data, which is a banner, a
 * recommended block, a hot and newest tab row and a list of selected entries. Load-more then
 * fetches further entries page by page. Both paths turn each entry into a row type by its tp_type,
 * and those types match the adapters bound in createAdapter. The page field is the shared paging
 * state: 1 after a refresh, raised only when a later page loads, and -1 once a response has no
 * entries, which blocks load-more until the next refresh.
 */
package com.quavizo.app.audit.view.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerListVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameListVo;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.audit.data.model.mainpage.tabgame.AuditTabGameInfoVo;
import com.quavizo.app.audit.view.game.holder.AuditBannerAdapter;
import com.quavizo.app.audit.view.game.holder.AuditBoutiqueAdapter;
import com.quavizo.app.audit.view.game.holder.AuditGameAlbumAdapter;
import com.quavizo.app.audit.view.game.holder.AuditGameAlbumListAdapter;
import com.quavizo.app.audit.view.game.holder.AuditGameFigurePushAdapter;
import com.quavizo.app.audit.view.game.holder.AuditGameInfoAdapter;
import com.quavizo.app.audit.view.game.holder.AuditTabGameAdapter;
import com.quavizo.app.audit.vm.game.AuditGameViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.main.footer.NoMoreDataAdapter;

public class AuditGameMainFragment extends BaseListFragment<AuditGameViewModel> {

    public static final String SP_AUDIT_MAIN_PAGER = "SP_AUDIT_MAIN_PAGER";

    public static final String AUDIT_MAX_GAME_ID = "AUDIT_MAX_GAME_ID";

    public static AuditGameMainFragment newInstance(int game_type) {
        return newInstance(game_type, true);
    }

    public static AuditGameMainFragment newInstance(int game_type, boolean hasActionBar) {
        AuditGameMainFragment fragment = new AuditGameMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", game_type);
        bundle.putBoolean("hasActionBar", hasActionBar);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 游戏类型
     * 1-BT游戏
     * 2-折扣手游
     * 3-H5游戏
     * 4-单机游戏
     */
    protected int game_type;

    /**
     * Page 1 stands for the index data. Load-more asks for page + 1 and stores the new number only
     * once that page loads.
     */
    protected int page = 1;
    /**
     * The page size is sent only with the load-more requests. The index request carries just the
     * type and the page.
     */
    protected int pageCount = 10;

    protected boolean hasActionBar;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        if (getArguments() != null) {
            game_type = getArguments().getInt("game_type");
            // Without the flag in the arguments there is no action bar. The one-argument
            // newInstance passes true.
            hasActionBar = getArguments().getBoolean("hasActionBar", false);
        }

        // With an action bar a status bar layout is added. Without one, the fl_layout_title view
        // is hidden if the layout contains it.
        if (hasActionBar) {
            addStatusBarLayout();
        } else {
            setLayoutTitle();
        }
        setTitleView();

        setRefresh();
    }

    private void setLayoutTitle() {
        FrameLayout fl_layout_title = findViewById(R.id.fl_layout_title);
        if (fl_layout_title != null) {
            fl_layout_title.setVisibility(View.GONE);
        }
    }

    private void setTitleView() {
        String title = "";
        // The title follows the game type. Any type other than 1 to 4 gets an empty title.
        switch (game_type) {
            case 1:
                title = "BT游戏";
                break;
            case 2:
                title = "折扣手游";
                break;
            case 3:
                title = "H5游戏";
                break;
            case 4:
                title = "单机游戏";
                break;
            default:
                title = "";
        }
        initActionBackBarAndTitle(title);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder<>();
        //添加banner
        builder.bind(AuditBannerListVo.class, new AuditBannerAdapter(_mActivity));
        //添加精品推荐
        builder.bind(AuditBoutiqueGameListVo.class, new AuditBoutiqueAdapter(_mActivity));
        //添加Tab游戏列表
        builder.bind(AuditTabGameInfoVo.class, new AuditTabGameAdapter(_mActivity));
        //添加游戏简单信息
        builder.bind(AuditGameInfoVo.class, new AuditGameInfoAdapter(_mActivity));
        //添加游戏专辑
        builder.bind(AuditGameAlbumVo.class, new AuditGameAlbumAdapter(_mActivity));
        //添加游戏图片推广
        builder.bind(AuditGameFigurePushVo.class, new AuditGameFigurePushAdapter(_mActivity));
        //添加游戏专辑列表
        builder.bind(AuditGameAlbumListVo.class, new AuditGameAlbumListAdapter(_mActivity));
        //添加无更多内容
        builder.bind(NoMoreDataVo.class, new NoMoreDataAdapter(_mActivity));
        MultiTypeAdapter multiTypeAdapter = builder.build();
        // The fragment is stored on the adapter under the tag_fragment key before the adapter goes
        // to the base list.
        multiTypeAdapter.setTag(R.id.tag_fragment, this);
        return multiTypeAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_GAME_MAIN_STATE;
    }

    @Override
    protected String getStateEventTag() {
        // State events are tagged with the game type, so fragments for different types stay apart.
        return String.valueOf(game_type);
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        // The status bar layout is added only when the fragment has its own action bar.
        return hasActionBar;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // After the end of the list was reached (page -1), load-more does nothing until a refresh
        // resets the page.
        if (page < 0) {
            return;
        }
        getMoreNewData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetData();
    }

    private void getMoreNewData() {
        if (mViewModel != null) {
            // The next page is requested and page advances only once it loads, so a failed page
            // is requested again on the next load-more.
            getIndexMoreData();
        }
    }

    private void getNetData() {
        if (mViewModel != null) {
            // The page is reset before the index request, which also clears a -1 end marker left
            // by an earlier load.
            page = 1;
            getIndexData();
        }
    }

    /**
     * 首页数据
     */
    private void getIndexData() {
        mViewModel.loadGameList(game_type, page, new DataCallback<AuditHomeGameIndexVo>() {
            @Override
            public void onAfter() {
                // The content state is shown and any pending refresh is ended here, after the
                // index response.
                showSuccess();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AuditHomeGameIndexVo data) {
                handleIndexGameData(data);
            }
        });
    }

    /**
     * 首页更多数据
     */
    private void getIndexMoreData() {
        // Example: with page at 1 this asks for page 2 with 10 entries. On an OK response the page
        // becomes 2, and the next load-more asks for page 3.
        mViewModel.loadGamePage(game_type, page + 1, pageCount, new DataCallback<AuditGameListVo>() {
            @Override
            public void onAfter() {
                // Only the refresh and load-more state is ended here. The page number is left as
                // the success handler set it.
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AuditGameListVo data) {
                if (data == null)
                    return;
                if (data.isStateOK()) {
                    page++;
                    if (data.getData() != null && !data.getData().isEmpty()) {

                        for (AuditGameInfoVo gameInfoVo : data.getData()) {
                            // tp_type 1 adds a figure push row, 2 an album, 3 an album list, and
                            // any other value adds the game itself as a plain game row.
                            if (gameInfoVo.getTp_type() == 1) {
                                addData(gameInfoVo.getGameFigurePushVo());
                            } else if (gameInfoVo.getTp_type() == 2) {
                                addData(gameInfoVo.getGameAlbumVo());
                            } else if (gameInfoVo.getTp_type() == 3) {
                                addData(gameInfoVo.getGameAlbumListVo());
                            } else {
                                addData(gameInfoVo);
                            }
                        }
                    } else {
                        // An OK page with no entries ends the list: the page becomes -1, the list
                        // is set to no-more and a no-more row is added at the bottom.
                        page = -1;
                        setListNoMore(true);
                        addData(new NoMoreDataVo());
                    }
                    // The adapter is notified once, after the whole batch of rows has been added.
                    notifyData();
                } else {
                    // A failed state only shows the server message. The page stays the same, so
                    // the same page is asked for again on the next load-more.
                    ToastUtil.show(data.getMsg());
                }
            }
        });
    }


    /**
     * 处理首页数据
     */
    private void handleIndexGameData(@Nullable AuditHomeGameIndexVo data) {
        // A null response, or an OK one with no data body, leaves the current rows untouched.
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() != null) {
                    AuditHomeGameIndexVo.DataBean dataBean = data.getData();
                    // The rows are cleared only once usable data is present, and the banner row is
                    // always added first.
                    clearData();
                    //添加轮播图
                    addData(new AuditBannerListVo(dataBean.getSlider_list()));
                    // For type 2 the recommended block is added even when its list is null or
                    // empty. Other types add it only when it has entries.
                    if (game_type == 2) {
                        //添加精品推荐
                        AuditBoutiqueGameListVo auditBoutiqueGameListVo = new AuditBoutiqueGameListVo(dataBean.getRecommend_list());
                        auditBoutiqueGameListVo.setGame_type(game_type);
                        addData(auditBoutiqueGameListVo);
                    } else {
                        if (dataBean.getRecommend_list() != null && dataBean.getRecommend_list().size() > 0) {
                            AuditBoutiqueGameListVo auditBoutiqueGameListVo = new AuditBoutiqueGameListVo(dataBean.getRecommend_list());
                            auditBoutiqueGameListVo.setGame_type(game_type);
                            addData(auditBoutiqueGameListVo);
                        }
                    }
                    //添加Tab:Hot:new
                    AuditTabGameInfoVo auditTabGameInfoVo = new AuditTabGameInfoVo(dataBean.getHot_list(), dataBean.getNewest_list(), dataBean.getMax_gameid());
                    // The tab row is always added. It carries the hot list, the newest list and
                    // the highest game id from the response.
                    auditTabGameInfoVo.setGame_type(game_type);
                    addData(auditTabGameInfoVo);

                    //精选游戏
                    if (dataBean.getSelected_list() != null && !dataBean.getSelected_list().isEmpty()) {
                        for (AuditGameInfoVo gameInfoVo : dataBean.getSelected_list()) {
                            if (gameInfoVo.getTp_type() == 1) {
                                //图片推广
                                addData(gameInfoVo.getGameFigurePushVo());
                            } else if (gameInfoVo.getTp_type() == 2) {
                                //游戏专辑
                                addData(gameInfoVo.getGameAlbumVo());
                            } else if (gameInfoVo.getTp_type() == 3) {
                                //专辑列表
                                addData(gameInfoVo.getGameAlbumListVo());
                            } else {
                                //游戏列表
                                addData(gameInfoVo);
                            }
                        }
                    } else {
                        // With no selected entries the list ends right after the index rows. The
                        // page becomes -1, so load-more stays off until the next refresh.
                        page = -1;
                        //没有数据
                        addData(new NoMoreDataVo());
                        setListNoMore(true);
                    }
                    notifyData();
                }
            } else {
                // A failed index response only shows the server message and keeps the rows already
                // on screen.
                ToastUtil.show(data.getMsg());
            }
        }
    }


}
