/*
 * Shows a community user's profile page: portrait, nickname, level badge, up to three game
 * footprint icons plus a summary tile, and comment, answer and like counts. initView reads uid and
 * isMain from the arguments, bindViews wires the views and listeners, and initData asks the view
 * model for the user's community detail, which setViewValue then spreads over the views. The page
 * reloads on pull-to-refresh and on every "UPDATE_USER" event from RxBus, and that subscription is
 * disposed in onDestroy. In main mode the top bar is hidden and each load uses the logged-in
 * user's uid.
 */
package com.quavizo.app.core.view.community.user;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.community.comment.UserCommentCenterFragment;
import com.quavizo.app.core.view.community.qa.UserQaCollapsingCenterFragment;
import com.quavizo.app.core.view.community.qa.UserQaCollapsingListFragment;
import com.quavizo.app.core.view.user.UserInfoFragment;
import com.quavizo.app.core.vm.community.CommunityViewModel;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.rxbus.RxBus;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CommunityMainUserFragment extends BaseFragment<CommunityViewModel> implements View.OnClickListener {

    /**
     * Request code checked in onFragmentResult; a result for it with resultCode 34952 pops this
     * page.
     */
    public static final int ACTION_USER_INFO = 0x8887;

    private ClipRoundImageView mIvUserPortrait;//头像
    private TextView mTvUserName;//用户名

    private LinearLayout mLlGameFootprint;//游戏足迹
    private TextView mTvCommentCount;//评论
    private TextView mTvQaCount;//回答数
    private TextView mTvLikeCount;//点赞数
    private LinearLayout mLlCommunityComment;
    private LinearLayout mLlCommunityQa;
    private LinearLayout mLlCommunityLike;
    private FrameLayout mFlUserLevel;
    private ImageView mIvUserLevel;//等级
    private TextView mTvUserLevel;//等级文本
    private ImageView vipMark;//vip标识
    private ImageView mIvUserLevelRule;//规则
    private VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView mIvCommunityUser;//社区用户
    /**
     * Starts as the "uid" argument; in main mode getCommunityUserData overwrites it with the
     * logged-in user's uid before each load.
     */
    private int uid;
    private String user_nickname;
    /**
     * True only when built by newInstanceMain; it hides the top bar and switches the uid source
     * during loads.
     */
    private boolean isMain;
    /**
     * Computed once in initView from the argument uid and not updated later; it picks which
     * answers screen the QA row opens.
     */
    private boolean isLoginedUser = false;

    private Disposable disposable;

    /**
     * Kept so that the RxBus registration happens only once, even if bindViews runs again.
     */
    private Observable<Integer> observable;

    private LinearLayout topBar;

    private ScrollView scrollView;

    /**
     * Needs uid and isMain already read from the arguments, because it uses both to set
     * visibility.
     */
    private void bindViews() {
        topBar = findViewById(R.id.top_bar);
        if(isMain){
            topBar.setVisibility(View.GONE);
        }else {
            topBar.setVisibility(View.VISIBLE);
        }

        mIvUserPortrait = findViewById(R.id.iv_user_portrait);
        mTvUserName = findViewById(R.id.tv_user_name);
        mLlGameFootprint = findViewById(R.id.ll_game_footprint);
        mTvCommentCount = findViewById(R.id.tv_comment_count);
        mTvQaCount = findViewById(R.id.tv_qa_count);
        mTvLikeCount = findViewById(R.id.tv_like_count);
        mLlCommunityComment = findViewById(R.id.ll_community_comment);
        mLlCommunityQa = findViewById(R.id.ll_community_qa);
        mLlCommunityLike = findViewById(R.id.ll_community_like);

        mFlUserLevel = findViewById(R.id.fl_user_level);
        mIvUserLevel = findViewById(R.id.iv_user_level);
        mTvUserLevel = findViewById(R.id.tv_user_level);
        vipMark = findViewById(R.id.vip_mark);
        mIvUserLevelRule = findViewById(R.id.iv_user_level_rule);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mIvCommunityUser = findViewById(R.id.iv_community_user);
        // The profile-edit icon shows only when the argument uid belongs to the current user; this
        // runs before the first load can change uid.
        mIvCommunityUser.setVisibility(UserManager.getInstance().isCurrentUser(uid) ? View.VISIBLE : View.GONE);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull reruns the whole load; the spinner is stopped in the callback's onAfter.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            initData();
        });


        mIvCommunityUser.setOnClickListener(this);
        mIvUserLevelRule.setOnClickListener(this);

        scrollView = findViewById(R.id.scroll_view);
        mSwipeRefreshLayout.setScrollUpChild(scrollView);

        // Reload the page whenever the user info changes
        if(observable == null){
            observable = RxBus.getDefault().register("UPDATE_USER");
            // The event's integer payload is ignored; any event just triggers a fresh load.
            disposable = observable.subscribe(integer->{
                initData();
            });
        }
    }


    private void initData() {
        getCommunityUserData();
    }

    /**
     * Builds a 70dp square icon with an 18dp right margin, scaled by density; at density 3 that is
     * 210px with a 54px margin. Tapping it opens the game's detail page with its id and type.
     */
    private View createGameView(CommunityUserVo.GameTrackListBean bean) {
        final ImageView gameIconView = new ImageView(_mActivity);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (70 * density), (int) (70 * density));
        params.rightMargin = (int) (18 * density);

        GlideUtils.loadImageDefault(_mActivity,bean.getGameicon() , gameIconView);

        gameIconView.setLayoutParams(params);

        gameIconView.setOnClickListener(view -> goGameDetail(bean.getGameid(), bean.getGame_type()));
        return gameIconView;
    }

    /**
     * Builds a summary tile the same size as a game icon, with rounded corners. A count of 0 reads
     * "暂无" and 12 reads "共12款". A tap opens the full footprint list for uid only when the count is
     * above zero; otherwise it shows a warning toast.
     */
    private View createOtherView(int game_track_count) {
        final TextView otherView = new TextView(_mActivity);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (70 * density), (int) (70 * density));
        params.rightMargin = (int) (18 * density);
        otherView.setLayoutParams(params);
        otherView.setTextSize(13);
        otherView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_818181));
        String otherText = game_track_count==0 ? "暂无" : "共"+ game_track_count +"款";
        otherView.setText(otherText);
        otherView.setGravity(Gravity.CENTER);

        GradientDrawable drawable=new GradientDrawable();
        drawable.setCornerRadius(5 * density);
        drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_eeeeee));
        otherView.setBackground(drawable);

        otherView.setOnClickListener(view -> {
            if (game_track_count > 0) {
                startFragment(GameFootPrintFragment.newInstance(uid));
            } else {
                ToastUtil.warning("暂无足迹");
            }
        });
        return otherView;
    }

    /**
     * Non-main instance: the top bar is shown and the given uid is used as is.
     */
    public static CommunityMainUserFragment newInstance(int uid) {
        CommunityMainUserFragment fragment = new CommunityMainUserFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putBoolean("isMain", false);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Main instance: the given uid is only a fallback until a logged-in user's uid replaces it.
     */
    public static CommunityMainUserFragment newInstanceMain(int uid) {
        CommunityMainUserFragment fragment = new CommunityMainUserFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putBoolean("isMain", true);
        fragment.setArguments(args);
        return fragment;
    }


    private void getCommunityUserData() {
        // Does nothing when there is no view model, so no request is sent and any running refresh
        // spinner is not stopped.
        if (mViewModel != null) {
            // If no one is logged in, the previous uid is kept for the request.
            if(isMain && UserManager.getInstance().getUserInfo() != null){
                uid = UserManager.getInstance().getUserInfo().getUid();
            }
            mViewModel.loadCommunityDetail(uid, new DataCallback<CommunityUserVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onSuccess(CommunityUserVo data) {
                    // A null response is ignored; a response whose state is not OK shows its
                    // message as an error toast, and the views keep their old values.
                    if (data != null) {
                        if (data.isStateOK()) {
                            setViewValue(data.getData());
                        }else {
                            ToastUtil.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears the container first so reloads do not stack icons, then adds at most the first three
     * games and appends the summary tile after them. The tile is added even for a null list. With
     * five games and a count of 5, this gives three icons followed by "共5款". The count comes from
     * the server separately from the list size.
     */
    private void setGameFootPrint(List<CommunityUserVo.GameTrackListBean> list, int game_track_count) {
        mLlGameFootprint.removeAllViews();
        if(list != null){
            int length = list.size();
            for (int i = 0; i < length && i < 3; i++) {
                View gameView = createGameView(list.get(i));
                mLlGameFootprint.addView(gameView);
            }
        }

        View otherView = createOtherView(game_track_count);
        mLlGameFootprint.addView(otherView);
    }

    private void setViewValue(CommunityUserVo.DataBean data) {
        if (data == null) {
            return;
        }

        // When community_info is missing, the portrait, name and level keep their previous values,
        // and user_nickname stays as it was (null before any successful load); that value is
        // passed on to the comment and QA screens.
        CommunityInfoVo community_info = data.getCommunity_info();
        if (community_info != null) {
            GlideUtils.loadRoundedImageWithColor(_mActivity, community_info.getUser_icon(), mIvUserPortrait,R.mipmap.ic_user_login,3,R.color.white);
            user_nickname = community_info.getUser_nickname();
            mTvUserName.setText(community_info.getUser_nickname());
            UserManager.setUserLevel(community_info.isShow(),community_info.getUser_level(),mIvUserLevel,mTvUserLevel,vipMark);
        }

        setGameFootPrint(data.getGame_track_list(),data.getGame_track_count());


        CommunityUserVo.CommunityStatBean community_stat = data.getCommunity_stat();
        if (community_stat != null) {
            mTvCommentCount.setText(String.valueOf(community_stat.getComment_verify_count()));
            mTvQaCount.setText(String.valueOf(community_stat.getAnswer_verify_count()));
            mTvLikeCount.setText(String.valueOf(community_stat.getBe_praised_count()));

            // Stores the like count on the row so that onClick can read it back for its toast.
            mLlCommunityLike.setTag(community_stat.getBe_praised_count());

            // The three stat rows get click listeners only here, after the like tag is set, so
            // onClick never reads a missing tag from a row that was never filled.
            mLlCommunityComment.setOnClickListener(this);
            mLlCommunityQa.setOnClickListener(this);
            mLlCommunityLike.setOnClickListener(this);
        } else {
            // Without stats the counts read 0, but listeners and the like tag from an earlier load
            // stay in place.
            mTvCommentCount.setText(String.valueOf(0));
            mTvQaCount.setText(String.valueOf(0));
            mTvLikeCount.setText(String.valueOf(0));
        }
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_community_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
            isMain = getArguments().getBoolean("isMain", false);
            isLoginedUser = UserManager.getInstance().isCurrentUser(uid);
        }
        super.initView(savedInstanceState);

        initActionBackBarAndTitle("主页");
        bindViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_community_user:
                // The profile editor opens only when checkLogin passes.
                if (checkLogin()) {
                    startFragment(new UserInfoFragment());
                }
                break;
            case R.id.iv_user_level_rule://等级规则
                showUserLevelRule();
                break;
            case R.id.ll_community_comment:
                // Opens the comment center with the page's uid and nickname, whether or not this
                // is the current user's page.
                startFragment(UserCommentCenterFragment.newInstanceMe(this.uid,this.user_nickname));
                break;
            case R.id.ll_community_qa:
                // The user's own page opens the collapsing answer center with the nickname;
                // another user's page opens the answer list, which takes only the uid.
                if(isLoginedUser){
                    startFragment(UserQaCollapsingCenterFragment.newInstance(this.uid,this.user_nickname));
                }else {
                    startFragment(UserQaCollapsingListFragment.newInstance(this.uid));
                }
                break;
            case R.id.ll_community_like:
                // The tag was set in setViewValue from the praised count; for example, 7 gives
                // "被赞7次，真棒！" and 0 gives the no-likes toast.
                int like = (int) v.getTag();
                if (like > 0) {
                    ToastUtil.normal("被赞" + like + "次，真棒！");
                } else {
                    ToastUtil.normal("暂未收到赞哦~");
                }
                break;
            default:
                break;
        }
    }

    /** 等级规则: how the level grows. */
    public void showUserLevelRule() {
        // The message comes from a string resource, and the positive button has no listener, so it
        // only closes the dialog.
        new AlertDialog.Builder(_mActivity).setTitle("等级规则").setMessage(R.string.string_user_level_rule)
                .setPositiveButton("知道了", null).show();
    }

    @Override
    public void onDestroy() {
        // Disposing stops "UPDATE_USER" events from starting loads after the fragment is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode){
            case ACTION_USER_INFO:
                // Any other result code for this request leaves the page open.
                if(resultCode == 34952){
                    pop();
                }
                break;
        }
    }
}
