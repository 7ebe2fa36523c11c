/*
 * Shows one game's detail page inside a collapsing app bar: a header with icon, labels, size,
 * summary and discount badge, one 福利 tab whose list is built from the game data, and a bottom bar
 * for favorite, comment, reservation and download. initView reads the arguments, binds the views
 * and calls getGameInfoData. That callback stores gameInfoVo, replaces game_type and status with
 * the server's values, and then redraws the header, the list and the download button. Download
 * state is kept in OkGo's DownloadManager under the game's download tag. refresh turns a Progress
 * into the button label and bar, and downloadListener is registered again each time the status is
 * redrawn. Most click handlers first require a logged-in user and a loaded gameInfoVo.
 */
package com.quavizo.app.core.view.sub;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mvvm.base.LiveBus;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import common.log.core.Logger;

import cn.jzvd.Jzvd;

import com.flyco.tablayout.widget.MsgView;
import com.google.android.flexbox.FlexboxLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.yqsy.yuanqi.R;
import com.quavizo.app.adapter.TabPagerAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameDataVo;
import com.quavizo.app.core.data.model.game.GameExtraVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GetCardInfoVo;
import com.quavizo.app.core.data.model.game.detail.GameActivityVo;
import com.quavizo.app.core.data.model.game.detail.GameCardListVo;
import com.quavizo.app.core.data.model.game.detail.GameDesVo;
import com.quavizo.app.core.data.model.game.detail.GameRebateVo;
import com.quavizo.app.core.data.model.game.detail.GameServerListVo;
import com.quavizo.app.core.data.model.game.detail.GameWelfareVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.data.model.share.InviteDataVo;
import com.quavizo.app.core.data.model.tryplay.TryGameItemVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.AppInstallUtils;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.event.model.EventMessage;
import com.quavizo.app.core.view.PayCardInfoFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.community.comment.WriteCommentsFragment;
import com.quavizo.app.core.view.community.qa.GameQaCollListFragment;
import com.quavizo.app.core.view.game.carddialog.CardDialogHelper;
import com.quavizo.app.core.view.game.cardlist.GameCardAdapter;
import com.quavizo.app.core.view.game.cardlist.GameDesBinder;
import com.quavizo.app.core.view.game.cardlist.GameRebateBinder;
import com.quavizo.app.core.view.game.cardlist.GameServerListBinder;
import com.quavizo.app.core.view.game.cardlist.TryGameBinder;
import com.quavizo.app.core.view.game.cardlist.GameWelfareBinder;
import com.quavizo.app.core.view.game.cardlist.GameActivityBinder;
import com.quavizo.app.core.view.invite.InviteFriendFragment;
import com.quavizo.app.core.view.main.footer.NoMoreDataAdapter;
import com.quavizo.app.core.vm.game.GameViewModel;
import com.quavizo.app.core.vm.subscribe.SubscribeManager;
import com.quavizo.app.constant.DebugMode;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.permission.PermissionHelper;
import com.quavizo.app.download.DownloadHelper;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.share.ShareHelper;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.storage.StorageManager;
import com.quavizo.app.widget.appbar.AppBarOffsetListener;
import com.quavizo.app.widget.tablayout.SlidingTabCompat;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Clicks on the ask-questions text, the download frame and the download progress bar all arrive at
 * onClick. The other buttons use lambdas set while binding.
 */
public class GameDetailSubFragment extends BaseFragment<GameViewModel> implements View.OnClickListener {

    /**
     * Storage-permission dialog. showStorageDialog builds it on first use and reuses it on later
     * clicks.
     */
    public CenterDialog dialog;
    /**
     * Created in initView from the host activity and released in onStop. checkPermission and the
     * dialog's commit button both use it.
     */
    public PermissionHelper storeCheck;
    /**
     * Null until the first successful load. The click handlers return early while it is null.
     * download, setGameQa and setGameTypes expect it to be set.
     */
    GameInfoVo gameInfoVo;
    //外层控件
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsing;
    private SlidingTabCompat mSlidingTabLayout;
    private ViewPager mViewpager;
    private TabPagerAdapter mViewAdapter;
    private ImageView mIvGameBg;

    //header
    private LinearLayout mLlGameTitle;
    private FrameLayout mFlTopDownload;
    private ImageView mIvDownloadManager;
    private ImageView mIvShare;
    private View mViewDownloadTip;
    private TextView mTitleBottomLine;
    /**
     * Set from the loaded game name. It becomes the toolbar title only when the app bar is fully
     * collapsed.
     */
    private String mGameTitle;

    private ImageView mGameIconIV;
    private TextView mTvGameName;
    private LinearLayout mLlGameType;
    private TextView mTvGameSize;
    private View mViewMidLine;
    private TextView mTvGameIntro;
    //云标签
    private FlexboxLayout mFlexboxLayout;
    private FrameLayout mFlCloudLayout;
    private FrameLayout mFlDiscount;
    private LinearLayout mLlLayoutGameDiscount;
    private LinearLayout mLlLayoutGameRecycleDiscount;
    private TextView mTvGameDiscount;
    private TextView mTvStrDiscount;
    private TextView mTvGameDetailFavorite;

    private LinearLayout mLlGameDetailQa;
    private TextView mTvUserCountPlayedGame;
    private TextView mTvQuestionCountSolved;
    private TextView mTvAskQuestions;

    private FrameLayout mFlDownload;
    private ProgressBar mDownloadProgress;
    private ImageView mIvDownload;
    private TextView mTvDownload;
    private TextView mTvGameDetailShare;

    private FrameLayout mFlTabLayout;
    private FrameLayout mFlWriteCommentTips;

    /**
     * Reservation button. setSub repaints it from status.
     */
    Button subBtn;

    //===========交易区内容===================
    private RecyclerView mRecyclerView1;
    /**
     * Page counter. It goes back to 1 on every full reload and when the screen opened with
     * ACTION_TRANSACTION_GOOD_DETAIL returns RESULT_OK.
     */
    private int transactionPage;
    private int transactionPageCount = 12;
    private final int ACTION_TRANSACTION_GOOD_DETAIL = 1382;
    //========================================

    //===========评论区内容===================
    private int commentPage;
    private final int ACTION_WRITE_COMMENT = 1092;
    private int commentPageCount = 12;
    //========================================

    protected int gameid;
    protected int game_type;
    protected long begintime;
    protected int status;

    private MultiTypeAdapter mAdapter1;

    private CardDialogHelper cardDialogHelper;
    /**
     * Holds the tab positions whose badge margin has already been set, so setMsgMargin runs once
     * per position.
     */
    private SparseArray<Boolean> mInitSetMap = new SparseArray<>();

    /**
     * All pending favorite requests share this flag, and each callback reads it only when its
     * reply arrives. So the latest setGameFavorite call decides whether an earlier reply shows a
     * toast.
     */
    private boolean isShowGameFavoriteTips;

    /** Debug-mode share: the user's invitation once loaded, and the share sheet it goes to. */
    InviteDataVo.DataBean inviteDataInfoVo;
    ShareHelper mShareHelper;

    /**
     * The keys written here must match the ones read in initView. The online time is stored under
     * "onlineDate" and read back into begintime.
     */
    public static GameDetailSubFragment newInstance(int gameId, int gameType, long online, int status) {
        GameDetailSubFragment fragment = new GameDetailSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
        bundle.putInt("game_type", gameType);
        bundle.putLong("onlineDate", online);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_game_detail_sub_info;
    }

    @Override
    public void initView(Bundle state) {
        storeCheck = new PermissionHelper(this.activity);
        // The arguments are read before super.initView. Any base-class use of getStateEventTag
        // during setup therefore sees this game's id rather than 0.
        if (getArguments() != null) {
            gameid = getArguments().getInt("gameid");
            game_type = getArguments().getInt("game_type");
            begintime = getArguments().getLong("onlineDate");
            status = getArguments().getInt("status");
        }
        super.initView(state);
        // After a share, the helper calls onShareSuccess, which asks the view model for loading
        // state 1.
        mShareHelper = new ShareHelper(_mActivity, this::onShareSuccess);
        // Receives the invite data that the share button requests in debug mode. Each delivery
        // ends the loading() started by that click. A valid invite is cached and shared at once.
        // The observer is tied to the view's lifecycle.
        LiveBus.<InviteDataVo>channel(getStateEventKey()).observe(getViewLifecycleOwner(), invite -> {
            loadingComplete();
            if (invite != null && invite.isStateOK() && invite.getData() != null) {
                setInviteData(invite.getData());
                mShareHelper.shareInvite(inviteDataInfoVo);
            }
            if (invite != null) {
                // Taken: a detail page opened later does not share it again.
                LiveBus.channel(getStateEventKey()).setValue(null);
            }
        });
        // bindViews must come before getNewWorkData. The load callback writes into the bound views
        // and into mAdapter1, which initList1 creates while binding.
        bindViews();
        getNewWorkData();
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.GAME_DETAIL_EVENT_KEY;
    }

    /**
     * The tag is the game id as text, so game 57 gives "57" and each game's page has its own tag.
     */
    @Override
    protected String getStateEventTag() {
        return String.valueOf(gameid);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK. Only a successful result resets the counter that
        // matches the request code.
        if (resultCode == -1) {
            if (requestCode == ACTION_TRANSACTION_GOOD_DETAIL) {
                transactionPage = 1;
            } else if (requestCode == ACTION_WRITE_COMMENT) {
                commentPage = 1;
            }
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews() {

        subBtn = findViewById(R.id.btn_sub);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        mCollapsing = findViewById(R.id.collapsing);
        mIvGameBg = findViewById(R.id.iv_game_bg);

        mLlGameTitle = findViewById(R.id.ll_game_title);
        mTitleBottomLine = findViewById(R.id.title_bottom_line);
        // The line under the title bar stays hidden on this page.
        mTitleBottomLine.setVisibility(View.GONE);

        mFlTabLayout = findViewById(R.id.fl_tab_layout);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewpager = findViewById(R.id.viewpager);
        mFlWriteCommentTips = findViewById(R.id.fl_write_comment_tips);

        initActionBackBarAndTitle("");

        // Order matters here. bindGameInfoViews ends in setAppBarLayout and setExpandedTitleView,
        // which use mIvShare and mIvDownloadManager, so the title views must be bound first.
        bindGameTitleViews();
        bindGameInfoViews();
        bindGameDownloadViews();

        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.color_ff8f19
                , android.R.color.holo_blue_bright
                , android.R.color.holo_green_light
                , android.R.color.holo_orange_light
                , android.R.color.holo_red_light
        );
        // With scale set to true, the spinner grows as it moves from 20 px above the top to 100 px
        // below it.
        mSwipeRefreshLayout.setProgressViewOffset(true, -20, 100);

        // A pull reloads the game and resets both page counters. The spinner is stopped in the
        // load's onFinish.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {

            getNewWorkData();
        });

        // Needs mSlidingTabLayout and mViewpager, which are bound above.
        initViewPager();

        // These must run after binding. setNotShow hides the tab strip, the download-manager icon
        // and the Q&A block whatever the data holds. setSub paints the reservation button from the
        // status passed in the arguments until a load replaces it.
        setNotShow();
        setSub();
    }

    private void bindGameInfoViews() {
        mGameIconIV = findViewById(R.id.gameIconIV);
        mTvGameName = findViewById(R.id.tv_game_name);
        mLlGameType = findViewById(R.id.ll_game_type);
        mTvGameSize = findViewById(R.id.tv_game_size);
        mViewMidLine = findViewById(R.id.view_mid_line);
        mTvGameIntro = findViewById(R.id.tv_game_intro);
        mFlCloudLayout = findViewById(R.id.fl_cloud_layout);
        mFlexboxLayout = findViewById(R.id.flexbox_layout);

        mFlDiscount = findViewById(R.id.fl_discount);
        mLlLayoutGameDiscount = findViewById(R.id.ll_layout_game_discount);
        mTvGameDiscount = findViewById(R.id.tv_game_discount);
        mTvStrDiscount = findViewById(R.id.tv_str_discount);
        mLlLayoutGameRecycleDiscount = findViewById(R.id.ll_layout_game_recycle_discount);

        mLlGameDetailQa = findViewById(R.id.ll_game_detail_qa);
        mTvUserCountPlayedGame = findViewById(R.id.tv_user_count_played_game);
        mTvQuestionCountSolved = findViewById(R.id.tv_question_count_solved);
        mTvAskQuestions = findViewById(R.id.tv_ask_questions);
        setQaLayoutView();

        setAppBarLayout();
    }

    private void setQaLayoutView() {
        // Pink pill behind the ask button. 16 * density converts 16 dp into pixels.
        GradientDrawable pink_drawable = new GradientDrawable();
        pink_drawable.setCornerRadius(16 * density);
        pink_drawable.setColor(Color.parseColor("#FF6C6C"));

        mTvAskQuestions.setBackground(pink_drawable);
        // Placeholder texts. setGameQa replaces them once game data arrives.
        mTvUserCountPlayedGame.setText("游戏好不好玩，问问大家吧！");
        mTvQuestionCountSolved.setText("游戏好不好玩？怎么玩？赶紧请教大神吧！");

        mTvAskQuestions.setOnClickListener(this);
    }

    private void setNotShow() {
        mFlTabLayout.setVisibility(View.GONE);
        mIvDownloadManager.setVisibility(View.GONE);
        mLlGameDetailQa.setVisibility(View.GONE);
    }

    private void bindGameTitleViews() {
        mFlTopDownload = findViewById(R.id.fl_top_download);
        mIvDownloadManager = findViewById(R.id.iv_download_manager);
        mViewDownloadTip = findViewById(R.id.view_download_tip);
        mIvShare = findViewById(R.id.iv_share);
        // The share icon is optional in the layout, so it gets a listener only when present.
        if (mIvShare != null) {
            mIvShare.setOnClickListener(v -> {
                if (checkLogin()) {
                    // In debug mode, a cached invite is shared directly. Otherwise the invite is
                    // fetched, and the LiveBus observer in initView shares it when it arrives.
                    // Outside debug mode, the invite screen opens instead.
                    if (DebugMode.isEnabled()) {
                        if (mShareHelper != null && inviteDataInfoVo != null) {
                            mShareHelper.shareInvite(inviteDataInfoVo);
                        } else {
                            if (mViewModel != null) {
                                loading();
                                // The cast requires getStateEventKey to return a String. It is the
                                // same key that the observer in initView listens on.
                                mViewModel.getInviteData((String) getStateEventKey());
                            }
                        }
                    } else {
                        start(new InviteFriendFragment());
                    }
                }
            });
        }

    }

    /**
     * 绑定下载相关的视图
     */
    private void bindGameDownloadViews() {
        mTvGameDetailFavorite = findViewById(R.id.tv_game_detail_favorite);

        mFlDownload = findViewById(R.id.fl_download);
        mDownloadProgress = findViewById(R.id.download_progress);
        mIvDownload = findViewById(R.id.iv_download);
        mTvDownload = findViewById(R.id.tv_download);
        mTvGameDetailShare = findViewById(R.id.tv_game_detail_share);

        if (mFlDownload != null) {

            // Rounded orange background for the download button, with a radius of 39 dp in pixels.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(39 * density);
            drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff8f19));
            mFlDownload.setBackground(drawable);
        }
        // Both the frame and the bar lead to clickDownload, so tapping the bar itself also starts
        // or pauses the download.
        if (mFlDownload != null && mDownloadProgress != null) {
            mFlDownload.setOnClickListener(this);
            mDownloadProgress.setOnClickListener(this);
        }

        if (mTvDownload != null) {
            // This is the label before any data exists. A game_type of 3 from the arguments reads
            // 开始玩, and any other value reads 立即下载. setGameDownloadStatus replaces it once the
            // download state is known.
            if (game_type == 3) {
                mTvDownload.setText("开始玩");
            } else {
                setGameTag();
            }
        }

        // Chooses add or remove from isGameFavorite. The add goes out with isSub 1 and shows a
        // toast.
        mTvGameDetailFavorite.setOnClickListener(v -> {
            if (!checkLogin()) {
                return;
            }

            if (null == gameInfoVo) {
                return;
            }

            if (isGameFavorite) {
                setGameUnFavorite(gameid);
            } else {
                setGameFavorite(true, gameid, 1);
            }
        });
        // Paints the not-favorited icon, because isGameFavorite starts false. setGameMainInfo
        // corrects it from is_favorite after a load.
        setGameViewFavorite(isGameFavorite);

        // Despite its name, this view opens the comment editor. ACTION_WRITE_COMMENT lets a
        // RESULT_OK reset commentPage.
        mTvGameDetailShare.setOnClickListener(v -> {

            if (!checkLogin()) {
                return;
            }

            if (null == gameInfoVo) {
                return;
            }

            startForResult(WriteCommentsFragment.newInstance(String.valueOf(gameid), gameInfoVo.getGamename()), ACTION_WRITE_COMMENT);
        });
    }

    private void setGameTag() {
        if (mTvDownload != null) {
            mTvDownload.setText("立即下载" + "");
        }
    }

    boolean isOk = false;
    /**
     * Mirrors the favorite icon. Only setGameViewFavorite writes it, and the favorite click reads
     * it to choose between adding and removing.
     */
    boolean isGameFavorite = false;

    /**
     * Returns before touching isGameFavorite when the view is missing, so the flag and the icon
     * cannot drift apart.
     */
    private void setGameViewFavorite(boolean isFavorite) {
        if (null == mTvGameDetailFavorite) {
            return;
        }
        isGameFavorite = isFavorite;
        int favoriteDrawableResId = isGameFavorite ? R.mipmap.ic_game_favorite_2 : R.mipmap.ic_game_favorite_1;

        mTvGameDetailFavorite.setCompoundDrawablesWithIntrinsicBounds(null,
                _mActivity.getResources().getDrawable(favoriteDrawableResId),
                null, null);
        mTvGameDetailFavorite.setText(isGameFavorite ? "已收藏" : "收藏");
    }

    /**
     * 设置收藏
     *
     * @param isShowMsg 是否显示提示
     */
    private void setGameFavorite(boolean isShowMsg, int gameId, int isSub) {
        if (mViewModel == null) {
            return;
        }
        isShowGameFavoriteTips = isShowMsg;
        mViewModel.loadGameCategory(gameId, isSub, new DataCallback() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        setGameViewFavorite(true);
                        if (gameInfoVo != null) {
                            gameInfoVo.setIs_favorite(1);
                        }

                        if (isShowGameFavoriteTips) {
                            ToastUtil.showSuccess(ResourceUtils.getString(R.string.string_game_favorite_success));
                        }

                    } else {
                        if (isShowGameFavoriteTips) {
                            ToastUtil.showMessage(data.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void setGameUnFavorite(int gameId) {
        if (mViewModel == null) {
            return;
        }
        mViewModel.loadGameGift(gameId, new DataCallback() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        setGameViewFavorite(false);
                        if (gameInfoVo != null) {
                            gameInfoVo.setIs_favorite(0);
                        }
                        ToastUtil.showSuccess(ResourceUtils.getString(R.string.string_game_cancel_favorite_success));

                    } else {
                        ToastUtil.showMessage(data.getMsg());
                    }
                }
            }
        });
    }


    /**
     * Builds a single page: the RecyclerView from initList1, titled 福利. initList1 runs first
     * because mRecyclerView1 must exist before it is added to the list.
     */
    private void initViewPager() {
        List<View> mViewList = new ArrayList<>();
        initList1();
        mViewList.add(mRecyclerView1);

        mViewAdapter = new TabPagerAdapter(mViewList
                , new String[]{
            "福利"
        });

        mViewpager.setAdapter(mViewAdapter);
        mSlidingTabLayout.setViewPager(mViewpager);

        // Only page selection matters. It recolours the badges so that only the selected tab's
        // badge is highlighted.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setSelectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Starts with every badge in the unselected colours.
        restoreTab();
    }

    private void initList1() {
        mRecyclerView1 = new RecyclerView(_mActivity);

        ViewGroup.LayoutParams mParams1 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView1.setLayoutParams(mParams1);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView1.setLayoutManager(mLinearLayoutManager);

        // Every model class that getGameInfoData passes to addItem is bound here. The card list
        // uses GameCardAdapter as its binder.
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder();
        builder.bind(GameActivityVo.class, new GameActivityBinder(_mActivity));
        builder.bind(GameDesVo.class, new GameDesBinder(_mActivity));
        builder.bind(GameServerListVo.class, new GameServerListBinder(_mActivity));
        builder.bind(GameCardListVo.class, new GameCardAdapter(_mActivity));
        builder.bind(GameWelfareVo.class, new GameWelfareBinder(_mActivity));
        builder.bind(GameRebateVo.class, new GameRebateBinder(_mActivity));
        builder.bind(NoMoreDataVo.class, new NoMoreDataAdapter(_mActivity));
        builder.bind(TryGameItemVo.DataBean.class, new TryGameBinder(_mActivity));
        mAdapter1 = builder.build();
        // Stores this fragment on the adapter under R.id.tag_fragment, so code that holds the
        // adapter can get at it.
        mAdapter1.setTag(R.id.tag_fragment, this);
        mRecyclerView1.setAdapter(mAdapter1);
    }

    /**
     * 获取游戏详情
     */
    private void getNewWorkData() {
        getGameInfoData();
        transactionPage = 1;
        //重置评论数据
        commentPage = 1;
    }

    private void getGameInfoData() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.loadGameList(true, gameid, new DataCallback<GameDataVo>() {

            @Override
            public void onFinish() {
                super.onFinish();
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(GameDataVo data) {
                if (data == null) {
                    return;
                }
                if (data.isStateOK()) {

                    // The local variable shadows the field. The next line is the one that stores
                    // it on the fragment.
                    GameInfoVo gameInfoVo = data.getData();
                    if (gameInfoVo == null) return;

                    GameDetailSubFragment.this.gameInfoVo = gameInfoVo;

                    // game_type and status take the server's values before the redraw.
                    // setGameTypes, setGameDiscount, setBtGameTag and setSub then see the loaded
                    // values rather than the arguments.
                    game_type = GameDetailSubFragment.this.gameInfoVo.getGame_type();
                    //刷新主信息

                    setGameMainInfo();
                    status = GameDetailSubFragment.this.gameInfoVo.reserve_status;
                    setSub();

                    // Rebuilds the list in a fixed order. Activities come first, only when they
                    // have items. The description is always added. Server and card lists follow
                    // only when non-empty, welfare only with benefit text, and rebate when either
                    // rebate text exists. The no-more-data footer comes last.
                    mAdapter1.clear();
                    GameActivityVo gameActivityVo = gameInfoVo.getGameActivityVo();
                    // getGameActivityVo is expected to return an object here, even when it has no
                    // items.
                    if (gameActivityVo.getItemCount() > 0) {
                        mAdapter1.addItem(gameActivityVo);
                    }

                    mAdapter1.addItem(gameInfoVo.getGameDesVo());

                    List<GameInfoVo.ServerListBean> serverList = gameInfoVo.getGameServerListVo().getServerlist();
                    if (serverList != null && serverList.size() > 0) {
                        mAdapter1.addItem(gameInfoVo.getGameServerListVo());
                    }

                    List<GameInfoVo.CardlistBean> cardList = gameInfoVo.getGameCardListVo().getCardlist();
                    if (cardList != null && cardList.size() > 0) {
                        mAdapter1.addItem(gameInfoVo.getGameCardListVo());
                    }

                    //福利
                    if (!TextUtils.isEmpty(gameInfoVo.getBenefit_content())) {
                        mAdapter1.addItem(gameInfoVo.getGameWelfareVo());
                    }
                    //返利
                    if (!TextUtils.isEmpty(gameInfoVo.getRebate_content()) || !TextUtils.isEmpty(gameInfoVo.getRebate_flash_content())) {
                        mAdapter1.addItem(gameInfoVo.getGameRebateVo());
                    }
                    //没有更多
                    mAdapter1.addItem(new NoMoreDataVo());
                    // One notify after all the adds redraws the whole list once.
                    mAdapter1.notifyDataSetChanged();
                    // The button is redrawn after gameInfoVo is set, because setGameDownloadStatus
                    // returns early without it.
                    setGameDownloadStatus();

                    forceAppBarExpanded();
                } else {
                    ToastUtil.showMessage(data.getMsg());
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the download button whenever the page comes back. For example, after an install
        // elsewhere the label can turn into 打开.
        setGameDownloadStatus();
    }

    /**
     * A delay of 0 queues the expand on the view's message queue, so it runs after the data
     * callback returns rather than inside it.
     */
    private void forceAppBarExpanded() {
        mAppBarLayout.postDelayed(() -> mAppBarLayout.setExpanded(true, true), 0);
    }

    private void setAppBarLayout() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
                // EXPANDED gives a transparent bar with white icons. COLLAPSED gives a white bar
                // with dark icons and the game title. IDLE, between the two, clears the title.
                switch (state) {

                    case EXPANDED:
                        setExpandedTitleView();
                        break;
                    case COLLAPSED:
                        setCollapsedTitleView();
                        break;
                    case IDLE:
                        setTitle("");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only when the bar is fully expanded (offset 0). A
                // pull while the bar is partly collapsed scrolls instead of reloading.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
                //按折叠比例计算标题栏背景透明度
                float offset = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange() * 255;
                String hexString = Integer.toHexString(Math.round(offset)).toUpperCase();
                // A single hex digit is padded, so 10 gives "A", then "0A", and the code keeps 8
                // digits.
                hexString = hexString.length() == 1 ? "0" + hexString : hexString;
                String colorCode = "#" + hexString + "FFFFFF";
                // Color.parseColor throws on a malformed code. The catch leaves the previous
                // background in place.
                try {
                    mLlGameTitle.setBackgroundColor(Color.parseColor(colorCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onOffsetChanged(appBarLayout, verticalOffset);
            }
        });
        // Paints the expanded look at once, before any offset callback arrives.
        setExpandedTitleView();
    }

    private void setCollapsedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
        setActionBackBar(R.mipmap.ic_actionbar_back);
        mIvShare.setImageResource(R.mipmap.ic_new_game_detail_share);
        mIvDownloadManager.setImageResource(R.mipmap.ic_game_detail_download);
        // The collapsed bar is white, so the status bar is set to light grey.
        setStatusBar(Color.LTGRAY);
        setTitle(mGameTitle);
    }

    private void setExpandedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.transparent));
        setActionBackBar(R.mipmap.ic_actionbar_back_white);
        mIvShare.setImageResource(R.mipmap.ic_new_game_detail_share_white);
        mIvDownloadManager.setImageResource(R.mipmap.ic_game_detail_download_white);
        setStatusBar(0xcccccc);
    }

    /**
     * Redraws the header from gameInfoVo. The mid line is made visible first, and the size and
     * summary checks below may hide it again.
     */
    private void setGameMainInfo() {
        if (null == gameInfoVo) {
            return;
        }

        if (mViewMidLine != null) {
            mViewMidLine.setVisibility(View.VISIBLE);
        }

        mGameTitle = gameInfoVo.getGamename();

        // The icon is loaded twice: once into the icon view, and once as a Bitmap that
        // DateUtils.setBlurBackground blurs into mIvGameBg. The second load is skipped for a
        // destroyed activity, because Glide.with rejects one.
        GlideUtils.loadImageDefault(_mActivity, gameInfoVo.getGameicon(), mGameIconIV);
        if (!_mActivity.isDestroyed()) {
            Glide.with(_mActivity)
                    .load(gameInfoVo.getGameicon())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (bitmap != null) {
                                DateUtils.setBlurBackground(mIvGameBg, bitmap);
                            }
                        }
                    });
        }

        if (null != mTvGameName)
            mTvGameName.setText(gameInfoVo.getGamename());

        setGameTypes();
        if (null != mTvGameSize) {
            // The size is shown in megabytes, for example 356 gives "356M". It is hidden together
            // with the mid line when game_type is 3 or the size is 0.
            mTvGameSize.setText(gameInfoVo.getClient_size() + "M");

            if (game_type == 3 || gameInfoVo.getClient_size() == 0) {
                if (mViewMidLine != null) {
                    mViewMidLine.setVisibility(View.GONE);
                }
                mTvGameSize.setVisibility(View.GONE);
            }
        }

        if (null != mTvGameIntro) {
            // The summary is wrapped in quotation marks. An empty summary still sets the quotes,
            // but it hides the mid line.
            mTvGameIntro.setText("\"" + gameInfoVo.getGame_summary() + "\"");


            if (TextUtils.isEmpty(gameInfoVo.getGame_summary())) {
                mViewMidLine.setVisibility(View.GONE);
            }
        }


        if (null != mTvGameDiscount)
            mTvGameDiscount.setText(String.valueOf(gameInfoVo.getDiscount()));

        // The remaining parts are drawn in this order: discount badge, labels, favorite icon, tab
        // badges, Q&A texts.
        setGameDiscount();

        setBtGameTag();

        // An is_favorite of 1 means favorited. This also resets isGameFavorite.
        setGameViewFavorite(gameInfoVo.getIs_favorite() == 1);

        setTabCount();

        setGameQa();
    }

    /**
     * Colours and enlarges the play count. For "3.2万", "有" has length 1, so start = 1 and end = 5.
     * The colour covers positions 1 to 4, while the 17 dp size stops at 4 so that 万 keeps the
     * normal size.
     */
    private void setGameQa() {
        if (gameInfoVo.getPlay_count() == 0) {
            mTvUserCountPlayedGame.setText("游戏好不好玩，问问大家把！");
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            String playCountStr = gameInfoVo.getPlayCountStr();
            stringBuilder.append("有");
            int startInt = stringBuilder.toString().length();
            stringBuilder.append(playCountStr);
            int endInt = stringBuilder.toString().length();
            stringBuilder.append("人玩过该游戏");
            SpannableString ss = new SpannableString(stringBuilder.toString());
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6C6C"))
                    , startInt, endInt, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            if (playCountStr.endsWith("万")) {
                ss.setSpan(new AbsoluteSizeSpan((int) (17 * density)), startInt, endInt - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new AbsoluteSizeSpan((int) (17 * density)), startInt, endInt, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            mTvUserCountPlayedGame.setText(ss);
        }

        int answerCount = gameInfoVo.getAnswer_count();
        int questionCount = gameInfoVo.getQuestion_count();

        // With no questions the prompt text is shown. Otherwise the HTML string resource gets the
        // formatted question and answer counts.
        if (questionCount == 0) {
            mTvQuestionCountSolved.setText("游戏好不好玩？怎么玩？赶紧请教大神吧！");
        } else {
            mTvQuestionCountSolved.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.string_game_solved_count
                    , DateUtils.formatCount(questionCount), DateUtils.formatCount(answerCount))));
        }
    }

    /**
     * Needs both a loaded game and a logged-in user. Otherwise the button keeps its current label.
     */
    private void setGameDownloadStatus() {
        if (null == gameInfoVo) {
            return;
        }

        if (!UserManager.getInstance().isLogin()) {
            return;
        }

        // Looks up any saved download record under the game's download tag.
        Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());

        if (null == progress) {
            mDownloadProgress.setVisibility(View.GONE);

            if (game_type == 3) {
                mTvDownload.setText("开始玩");
            } else {
                mTvDownload.setText("立即下载");
            }
        } else {
            refresh(progress);

            // Restores the saved task and registers downloadListener, so progress from a download
            // started earlier or on another screen updates this button.
            DownloadTask task = OkDownload.restore(progress);
            if (null != task)
                task.register(downloadListener);
        }

    }

    /**
     * Cloud labels appear only when game_type is 1 and the game has labels. In every other case
     * the whole block is hidden.
     */
    private void setBtGameTag() {
        if (game_type == 1) {
            mFlexboxLayout.removeAllViews();

            if (null == mFlCloudLayout || null == mFlexboxLayout) {
                return;
            }
            if (gameInfoVo.getGame_labels() != null && gameInfoVo.getGame_labels().size() > 0) {
                mFlCloudLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < gameInfoVo.getGame_labels().size(); i++) {
                    View v = createTagView(gameInfoVo.getGame_labels().get(i));

                    FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Spacing around each label is 4 dp on the sides and 3 dp above and below.
                    lp.setMargins((int) (4 * density), (int) (3 * density), (int) (4 * density), (int) (3 * density));
                    mFlexboxLayout.addView(v, lp);
                }
            } else {
                mFlCloudLayout.setVisibility(View.GONE);
            }
        } else {
            mFlCloudLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Outlined grey-text pill on white, used for the top labels when game_type is 1. The second
     * setTextColor, to grey, overrides the white set above.
     */
    private View createBTTypeTags(GameInfoVo.GameLabelsBean tag) {

        TextView tv = new TextView(_mActivity);
        tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
        tv.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        tv.setIncludeFontPadding(false);
        tv.setGravity(Gravity.CENTER);
        tv.setText(tag.getLabel_name());

        tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_8e8e94));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(24 * density);
        gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        gradientDrawable.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        tv.setBackground(gradientDrawable);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        return tv;
    }

    /**
     * Filled pill whose colour comes from the label's bgcolor. A missing or malformed value makes
     * parseColor throw, and the pill falls back to the app's orange.
     */
    private View createTagView(GameInfoVo.GameLabelsBean tag) {
        TextView tv = new TextView(_mActivity);
        tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
        tv.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        tv.setIncludeFontPadding(false);
        tv.setGravity(Gravity.CENTER);
        tv.setText(tag.getLabel_name());

        GradientDrawable gradientDrawable = new GradientDrawable();
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        try {
            gradientDrawable.setColor(Color.parseColor(tag.getBgcolor()));
        } catch (Exception e) {
            e.printStackTrace();
            gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff8f19));
        }

        gradientDrawable.setCornerRadius(24 * density);

        // This padding replaces the 4 dp padding set a few lines up.
        tv.setPadding((int) (6 * density), (int) (1 * density), (int) (6 * density), (int) (1 * density));

        tv.setBackgroundDrawable(gradientDrawable);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // The 20 dp height only holds until a caller adds the view with its own WRAP_CONTENT
        // params, which replace these.
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (20 * density)));

        return tv;
    }

    /**
     * When game_type is 1 the badge is hidden. Otherwise gameInfoVo.showDiscount() picks a mode: 0
     * hides it, 1 shows the plain discount, and 2 stacks the flash discount over the normal one.
     * Any exception hides the badge.
     */
    private void setGameDiscount() {
        mLlLayoutGameRecycleDiscount.setVisibility(View.GONE);

        if (1 == game_type) {
            mFlDiscount.setVisibility(View.GONE);
        } else {
            mFlDiscount.setVisibility(View.VISIBLE);
            mLlLayoutGameDiscount.setVisibility(View.VISIBLE);

            try {
                int showDiscountType = gameInfoVo.showDiscount();
                if (showDiscountType == 0) {
                    mFlDiscount.setVisibility(View.GONE);
                } else if (showDiscountType == 1) {
                    mTvGameDiscount.setText(String.valueOf(gameInfoVo.getDiscount()));
                    mTvStrDiscount.setVisibility(View.VISIBLE);
                    mFlDiscount.setBackgroundResource(R.mipmap.ic_game_detail_discount);
                } else if (showDiscountType == 2) {
                    mTvStrDiscount.setVisibility(View.GONE);
                    mFlDiscount.setBackgroundResource(R.mipmap.ic_game_detail_discount_2);
                    // Example for mode 2 with a flash discount of 3.5 and a normal discount of
                    // 5.0. The text is "3.5折\n5.0折". The first 4 characters get 17 dp. The newline
                    // and "5.0折" get 12 dp and a strike-through.
                    String strUpDiscount = gameInfoVo.getDiscount() + "折";
                    String strDownDiscount = gameInfoVo.getFlash_discount() + "折";

                    String mContent = strDownDiscount + "\n" + strUpDiscount;
                    SpannableString strSpanUpAddDown = new SpannableString(mContent);

                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(17, true);
                    strSpanUpAddDown.setSpan(sizeSpan, 0, strDownDiscount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan normalSpan = new AbsoluteSizeSpan(12, true);
                    strSpanUpAddDown.setSpan(normalSpan, strDownDiscount.length(), strSpanUpAddDown.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    StrikethroughSpan deleteSpan = new StrikethroughSpan();
                    strSpanUpAddDown.setSpan(deleteSpan, strDownDiscount.length(), strSpanUpAddDown.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    mTvGameDiscount.setMovementMethod(LinkMovementMethod.getInstance());
                    mTvGameDiscount.setText(strSpanUpAddDown);
                }

                mTvGameDiscount.setGravity(Gravity.CENTER);
            } catch (Exception e) {
                e.printStackTrace();
                mFlDiscount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the type labels. A game_type of 1 gives outlined pills and any other value gives
     * coloured pills. Each label has a 6 dp gap to its right.
     */
    private void setGameTypes() {
        mLlGameType.removeAllViews();
        for (int i = 0; i < gameInfoVo.getTop_labels().size(); i++) {
            View v;
            if (game_type == 1) {
                v = createBTTypeTags(gameInfoVo.getTop_labels().get(i));
            } else {
                v = createTagView(gameInfoVo.getTop_labels().get(i));
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, (int) (6 * density), 0);
            mLlGameType.addView(v, lp);
        }
    }

    /**
     * Checks run in order, and each one shows its own toast and stops: download denied, iOS-only
     * game, a server error text, then an invalid URL. Only after all four pass is the local
     * download record consulted.
     */
    public final void download() {

        if (gameInfoVo.getIs_deny() == 1) {
            ToastUtil.showError("(T ^ T) 亲亲，此游戏暂不提供下载服务呢！");
            return;
        }
        if (gameInfoVo.isIOSGameOnly()) {
            ToastUtil.showError("此为苹果游戏，请使用苹果手机下载哦！");
            return;
        }
        String error = gameInfoVo.getGame_download_error();
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showError(error);
            return;
        }
        String currentUrl = gameInfoVo.getGame_download_url();
        if (!DateUtils.isValidUrl(currentUrl)) {
            ToastUtil.showError("_(:з」∠)_ 下载异常，请重登或联系客服看看哟~");
            return;
        }

        Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
        // With no record, a fresh download starts after checkWiFiType lets it through.
        if (null == progress) {
            checkWiFiType(() -> fileDownload(gameInfoVo));
        } else {
            DownloadTask task = null;
            if (progress != null) {
                task = OkDownload.restore(progress);
                task.register(downloadListener);
                // Paused, unstarted, failed and waiting tasks restart after the Wi-Fi check. A
                // finished task launches the installed app, installs a file that is still on disk,
                // or downloads again when the file is gone. A running task is paused.
                switch (progress.status) {
                    case Progress.PAUSE:
                    case Progress.NONE:
                    case Progress.ERROR:
                    case Progress.WAITING:
                        final DownloadTask finalTask = task;
                        checkWiFiType(() -> {
                            if (finalTask != null)
                                finalTask.start();
                        });
                        break;
                    case Progress.FINISH:
                        // extra1 holds the GameExtraVo that fileDownload attached. Without it the
                        // package name is empty, so an installed app is not detected.
                        GameExtraVo env = (GameExtraVo) progress.extra1;
                        String packageName = env == null ? "" : env.getClient_package_name();
                        if (!TextUtils.isEmpty(packageName) && AppInstallUtils.isInstalled(_mActivity, packageName)) {
                            AppInstallUtils.launchApp(_mActivity, packageName);
                        } else {
                            File file = new File(progress.filePath);
                            if (file.exists()) {
                                AppInstallUtils.install(_mActivity, file);
                            } else {
                                final DownloadTask finalTask1 = task;
                                checkWiFiType(() -> {
                                    if (finalTask1 != null)
                                        finalTask1.start();
                                });
                            }
                        }
                        break;
                    case Progress.LOADING:
                        if (task != null)
                            task.pause();
                        break;
                }
            }
            // Draws the record as it stands now. Later listener callbacks update the button as the
            // task changes state.
            refresh(progress);
        }
    }

    private void fileDownload(GameInfoVo gameInfoVo) {
        GetRequest<File> request = OkGo.<File>get(gameInfoVo.getGame_download_url());

        // The task is keyed by the game's download tag, which is also what DownloadManager.get
        // looks up. save() stores the record so that later visits find it. extra1 carries the
        // package data used to detect an installed app.
        OkDownload.request(gameInfoVo.getGameDownloadTag(), request)
                .folder(StorageManager.getInstance().getDownloadDir().getPath())
                .fileName(toDownloadFileName(gameInfoVo.getGamename()))
                .extra1(gameInfoVo.getGameExtraVo())
                .register(downloadListener)
                .save()
                .start();
        // Event 20020 comes back through onEvent and shows the tip on the download-manager icon.
        EventBus.getDefault().post(new EventMessage<>(20020));
    }

    /**
     * Keeps only the last path segment of the game name, so "a/b" becomes "b". A null name stays
     * null.
     */
    private static String toDownloadFileName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    /**
     * 更新下载状态
     */
    private void refresh(Progress progress) {
        if (null == progress) {
            return;
        }
        // Turns a status into a label and a bar. The fraction is scaled to 0–100. For example, a
        // LOADING fraction of 0.4567 sets the bar to 45 and the label to "已下载45.67%". A finished
        // task reads 打开 when installed, 安装 when the file exists, and 立即下载 otherwise.
        switch (progress.status) {
            case Progress.NONE:
                float percent = progress.fraction;
                this.mDownloadProgress.setVisibility(View.VISIBLE);
                this.mDownloadProgress.setMax(100);
                this.mDownloadProgress.setProgress((int) (percent * 100));
                mTvDownload.setText("继续下载");
                break;
            case Progress.PAUSE:
                float fraction = progress.fraction;
                this.mDownloadProgress.setVisibility(View.VISIBLE);
                this.mDownloadProgress.setMax(100);
                this.mDownloadProgress.setProgress((int) (fraction * 100));

                mTvDownload.setText("暂停中...");
                break;
            case Progress.ERROR:
                this.mDownloadProgress.setVisibility(View.VISIBLE);
                mTvDownload.setText("下载暂停，点击继续");
                break;
            case Progress.FINISH:
                GameExtraVo tag = (GameExtraVo) progress.extra1;
                String packageName = tag == null ? "" : tag.getClient_package_name();
                this.mDownloadProgress.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(packageName) && AppInstallUtils.isInstalled(_mActivity, packageName)) {
                    mTvDownload.setText("打开");
                } else {
                    File file = new File(progress.filePath);
                    if (file.exists()) {
                        mTvDownload.setText("安装");
                    } else {
                        mTvDownload.setText("立即下载");
                    }
                }

                break;
            case Progress.WAITING:
            case Progress.LOADING:
                float loadingFraction = progress.fraction;
                this.mDownloadProgress.setVisibility(View.VISIBLE);
                this.mDownloadProgress.setMax(100);
                this.mDownloadProgress.setProgress((int) (loadingFraction * 100));
                DecimalFormat df = new DecimalFormat("#0.00");
                mTvDownload.setText("已下载" + df.format(loadingFraction * 100) + "%");
                break;
        }

    }

    /**
     * 下载游戏回调
     */
    DownloadListener downloadListener = new DownloadListener("download") {
        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Redraws the local button and also passes the progress on to DownloadHelper.
            refresh(progress);
            DownloadHelper.getInstance().updateProgress(_mActivity, progress);
        }

        @Override
        public void onError(Progress progress) {
            progress.exception.printStackTrace();
            //下载失败，移除下载任务
            GameExtraVo error = (GameExtraVo) progress.extra1;
            DownloadHelper.getInstance().removeTask(error.getGameid());
            Toast.makeText(_mActivity, R.string.string_download_game_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Starts the installer as soon as the file is on disk.
            File file1 = new File(progress.filePath);
            if (file1.exists()) {
                AppInstallUtils.install(_mActivity, file1);
            }
        }

        @Override
        public void onRemove(Progress progress) {
            GameExtraVo error = (GameExtraVo) progress.extra1;
            DownloadHelper.getInstance().removeTask(error.getGameid());
        }
    };

    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        getGameInfoData();
        setGameDownloadStatus();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNewWorkData();
    }

    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        int code = event.getCode();
        // 20020 shows the download-manager tip and 20021 hides it. 20030 redraws the download
        // button.
        if (code == 20020) {
            if (mViewDownloadTip != null) {
                mViewDownloadTip.setVisibility(View.VISIBLE);
            }
        } else if (code == 20021) {
            if (mViewDownloadTip != null) {
                mViewDownloadTip.setVisibility(View.GONE);
            }
        }

        if (event.getCode() == 20030) {
            setGameDownloadStatus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ask_questions:
                start(GameQaCollListFragment.newInstance(gameid));
                break;
            case R.id.download_progress:
            case R.id.fl_download:
                clickDownload();
                break;

        }
    }

    /**
     * Requires login and loaded data. A game_type of 3 opens the download URL in BrowserActivity.
     * Other games go through the storage permission check and then download.
     */
    private void clickDownload() {
        if (!checkLogin()) {
            return;
        }

        if (gameInfoVo == null) {
            return;
        }
        Logger.debug("游戏下载地址为：" + gameInfoVo.getGame_download_url());
        if (game_type == 3) {
            BrowserActivity.start(_mActivity, gameInfoVo.getGame_download_url(), true, gameInfoVo.getGamename(), String.valueOf(gameid));
        } else {
            checkPermission();
        }

        //若用户未收藏，下载游戏时会自动收藏游戏
        if (gameInfoVo.getIs_favorite() == 0) {
            setGameFavorite(false, gameInfoVo.getGameid(), 2);
        }
    }

    private void checkPermission() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A result of 1 downloads at once, and -1 or 0 shows the permission dialog. Any other
        // value does nothing.
        int result = storeCheck.checkPermissions(permissions);
        switch (result) {
            case 1:
                download();
                break;
            case -1:
            case 0:
                showStorageDialog(permissions);
                break;
        }
    }

    /**
     * Fetches a card through loadGameFilter and shows it in the card dialog. The CardDialogHelper
     * is created on first use and shared with getTaoCardInfo.
     */
    public void getCardInfo(int cardId) {
        if (mViewModel == null) {
            return;
        }
        mViewModel.loadGameFilter(gameid, cardId, new DataCallback<GetCardInfoVo>() {
            @Override
            public void onSuccess(GetCardInfoVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            if (cardDialogHelper == null) {
                                cardDialogHelper = new CardDialogHelper(GameDetailSubFragment.this);
                            }
                            cardDialogHelper.showCardDialog(data.getData().getCard(), false, "");
                        }
                    } else {
                        ToastUtil.showMessage(data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Same flow as getCardInfo, but it uses loadGameRank and the search-card dialog.
     */
    public void getTaoCardInfo(int cardId) {
        if (mViewModel == null) {
            return;
        }
        mViewModel.loadGameRank(gameid, cardId, new DataCallback<GetCardInfoVo>() {
            @Override
            public void onSuccess(GetCardInfoVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            if (cardDialogHelper == null) {
                                cardDialogHelper = new CardDialogHelper(GameDetailSubFragment.this);
                            }
                            cardDialogHelper.showSearchCardDialog(data.getData().getCard(), false, "");
                        }
                    } else {
                        ToastUtil.showMessage(data.getMsg());
                    }
                }
            }
        });
    }

    private void showStorageDialog(String[] permissions) {

        if (dialog == null) {
            dialog = new CenterDialog(this.activity
                    , LayoutInflater.from(activity).inflate(R.layout.layout_dialog_permissions_download, null)
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
        }
        TextView tvCommit = dialog.findViewById(R.id.tv_commit);
        // The listeners are set again on each call, so the commit button asks for the permissions
        // passed this time.
        tvCommit.setOnClickListener(vi -> {
            storeCheck.requestPermissions(permissions, storePermissionListener());
        });
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        // The cancel button stays hidden. The dialog can be closed with back, because it is
        // cancelable, but not by touching outside it.
        tvCancel.setVisibility(View.GONE);
        tvCancel.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ToastUtil.showWarning("权限未开启，无法下载游戏");
        });
        dialog.show();
    }

    /** What the storage permission request reports to. */
    protected PermissionHelper.PermissionListener storePermissionListener() {
        return new StorePermissionCallback(this);
    }

    /**
     * Opens the card payment page, but only after the game has loaded.
     */
    public void payCardInfo(GameInfoVo.CardlistBean mCardlistBean) {
        if (gameInfoVo != null) {
            start(PayCardInfoFragment.newInstance(mCardlistBean));
        }
    }

    /**
     * The cached invite is reused by later taps on the share icon, so the data is fetched only
     * once per page.
     */
    public void setInviteData(InviteDataVo.DataBean bean) {
        inviteDataInfoVo = bean;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws the download button when the fragment becomes visible again.
        if (!hidden) {
            setGameDownloadStatus();
        }
    }

    public void onShareSuccess() {
        if (mViewModel != null) {
            mViewModel.showLoading(1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Releases every video player and the permission helper when the page stops.
        Jzvd.releaseAllVideos();

        if (storeCheck != null) {
            storeCheck.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Clamps the tab index to the last tab. For example, with a tab count of 1 a request for tab 2
     * gives realPos 0. The badge is looked up inside that tab's view. Any exception is printed and
     * ignored.
     */
    private void showTabCount(int tab, int msgCount) {
        try {
            if (mSlidingTabLayout == null) {
                return;
            }
            int tabCount = mSlidingTabLayout.getTabCount(); //总tab数
            int realPos = tab >= tabCount ? tabCount - 1 : tab;//超出范围时显示在最后一个tab上
            LinearLayout mLlTabContainer = (LinearLayout) mSlidingTabLayout.getChildAt(0);
            if (mLlTabContainer == null) {
                return;
            }
            MsgView mszTipView = mLlTabContainer.getChildAt(realPos).findViewById(R.id.rtv_msg_tip);
            if (mszTipView == null) {
                return;
            }
            showCount(mszTipView, msgCount);
            // The badge margin of 4 and 2 is set only the first time a position shows a count.
            if (mInitSetMap.get(realPos) != null && mInitSetMap.get(realPos)) {

            } else {
                mSlidingTabLayout.setMsgMargin(realPos, 4, 2);
                mInitSetMap.put(realPos, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sizes the badge by count. 0 or less gives a 5 dp dot with no text. 5 gives an 18 dp circle
     * reading "5". 42 gives an 18 dp tall badge with wrapped width and 6 dp side padding. 1000 or
     * more reads "999+".
     */
    public static void showCount(MsgView content, int count) {
        if (content == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        DisplayMetrics dm = content.getResources().getDisplayMetrics();
        content.setVisibility(View.VISIBLE);
        if (count <= 0) {
            content.setStrokeWidth(0);
            content.setText("");
            layoutParams.width = (int) (5 * dm.density);
            layoutParams.height = (int) (5 * dm.density);
            content.setLayoutParams(layoutParams);
        } else if (count > 0 && count < 10) {
            layoutParams.height = (int) (18 * dm.density);
            layoutParams.width = (int) (18 * dm.density);
            content.setText(count + "");
            content.setLayoutParams(layoutParams);
        } else if (count > 9 && count < 1000) {
            layoutParams.height = (int) (18 * dm.density);
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            content.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
            content.setText(count + "");
            content.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = (int) (18 * dm.density);
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            content.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
            content.setText("999+");
            content.setLayoutParams(layoutParams);
        }
    }

    /**
     * Paints every tab badge in the unselected grey colours.
     */
    private void restoreTab() {
        if (mSlidingTabLayout != null) {
            for (int i = 0; i < mSlidingTabLayout.getTabCount(); i++) {
                MsgView mContent = mSlidingTabLayout.getMsgView(i);
                if (mContent != null) {
                    setMsgViewBg(mContent, false);
                }
            }
        }
    }

    private void setMsgViewBg(MsgView mContent, boolean isSelectBg) {
        if (mContent != null) {

            if (isSelectBg) {
                mContent.setBackgroundColor(Color.parseColor("#FFE6D9"));
                mContent.setTextColor(Color.parseColor("#FF5400"));
            } else {
                mContent.setBackgroundColor(Color.parseColor("#EBEBEB"));
                mContent.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Highlights the badge of the selected tab and greys out all the others.
     */
    private void setSelectTab(int index) {
        if (mSlidingTabLayout != null) {
            for (int i = 0; i < mSlidingTabLayout.getTabCount(); i++) {
                MsgView mContent = mSlidingTabLayout.getMsgView(i);
                if (mContent != null) {
                    if (i == index) {
                        setMsgViewBg(mContent, true);
                    } else {
                        setMsgViewBg(mContent, false);
                    }
                }
            }
        }
    }

    /**
     * The comment count goes to position 1 and the goods count to position 2, and a zero count
     * hides that badge. With the single 福利 tab, both requests clamp to position 0 in showTabCount.
     */
    private void setTabCount() {
        if (gameInfoVo == null || mSlidingTabLayout == null) {
            return;
        }
        int commentCount = gameInfoVo.getComment_count(); //评论
        if (commentCount > 0) {
            showTabCount(1, commentCount);
        } else {
            mSlidingTabLayout.hideMsg(1);
        }

        int goods_count = gameInfoVo.getGoods_count();
        if (goods_count > 0) {
            showTabCount(2, goods_count);
        } else {
            mSlidingTabLayout.hideMsg(2);
        }

    }

    @Override
    public boolean onBackPressedSupport() {

        // Lets the video player take the back press first. The page's own back handling runs only
        // when the player does not.
        if (Jzvd.backPress()) {
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    /**
     * Paints the button from status, where 1 reads 已预约. The click handler is set in both states,
     * and each call creates a new SubscribeManager and replaces the previous listener.
     */
    public void setSub(){
        SubscribeManager subscribeManager = new SubscribeManager();
        if (status == 1) {
            subBtn.setText("已预约");
            subBtn.setBackgroundResource(R.drawable.btn_sub_diable);

        } else {
            subBtn.setText("预约");
            subBtn.setBackgroundResource(R.drawable.btn_sub_enable);
        }

        subBtn.setOnClickListener(v -> {
            if (!checkLogin()) {
                return;
            }

            // Requires login. The request and its reply go through GameDetailSubCallback with this
            // fragment and the same manager.
            subscribeManager.subscribeData(gameid, new GameDetailSubCallback(this, subscribeManager));

        });
    }
}
