/*
 * Renders the user account page in a logged-in or logged-out state and keeps it in step with bus
 * events. init scrolls to the top. For a logged-in user it loads fresh account data through
 * AccountStatePresenter, merges the session's identity fields into it, saves it and hands it to
 * setData; otherwise initStart shows placeholders. setData fills the profile, counters, VIP button
 * and message list, and subscribes once to "UPDATE_MESSAGE", whose events rerun initData to
 * rebuild the list. initView subscribes to "UPDATE_USER", whose events rebuild the presenter,
 * rebind every view and rerun init; onDestroyView disposes both subscriptions and unregisters both
 * keys.
 */
package com.quavizo.app.core.view.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mvvm.base.AbsViewModel;
import com.yqsy.yuanqi.R;
import com.quavizo.app.report.event.EventReporter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.cache.message.MessageDbManager;
import com.quavizo.app.cache.message.MessageItem;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.community.qa.UserQaCollapsingCenterFragment;
import com.quavizo.app.core.view.community.task.TaskCenterFragment;
import com.quavizo.app.core.view.game.GameRankingFragment;
import com.quavizo.app.core.view.game.GameWallFragment;
import com.quavizo.app.core.view.kefu.KefuHelperFragment;
import com.quavizo.app.core.view.message.MessageListFragment;
import com.quavizo.app.core.view.rebate.RebateMainFragment;
import com.quavizo.app.core.view.sub.GameSubFragment;
import com.quavizo.app.core.view.user.welfare.GameWelfareFragment;
import com.quavizo.app.core.view.vip.VipShowFragment;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.rxbus.RxBus;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UserMainFragment extends BaseFragment<AbsViewModel> {
    
    /**
     * Created in initView before initViews and init run, and replaced by initUser; every user
     * load, save and message query goes through it.
     */
    private AccountStatePresenter userPresenter;
    
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private ScrollView scrollView;
    
    
    private LinearLayout msgArea;
    private LinearLayout pointArea;
    
    private RecyclerView messageList;
    
    
    private ImageView userHead;
    private TextView userName;
    private TextView hint;
    
    private ImageView vipMark;
    private ImageView levelbg;
    private TextView levelText;
    private LinearLayout userLevelArea;
    
    private TextView vipBtn;
    
    private LinearLayout moneyArea;
    private TextView point;
    private TextView money;
    private RelativeLayout gameArea;
    private RelativeLayout ticketArea;
    private RelativeLayout backArea;
    private RelativeLayout kefuArea;
    private TextView ticketNum;
    private TextView backFlag;
    
    private RelativeLayout taskArea;
    private RelativeLayout subArea;
    private RelativeLayout rankArea;
    private RelativeLayout anliArea;
    
    /**
     * Messages currently shown; reassigned together with each new UserMessageAdapter, so a click
     * position from the adapter indexes this same list in messageJump.
     */
    private List<MessageItem> list = new ArrayList<>();
    
    
    /**
     * Subscription to "UPDATE_MESSAGE"; the null check in setData registers it only on the first
     * successful render, not on every refresh.
     */
    private Observable<Integer> observable;
    private Disposable disposable;
    
    /**
     * Subscription to "UPDATE_USER", registered once in initView.
     */
    private Observable<Integer> observable2;
    private Disposable disposable2;
    
    private void init() {
        // Resets the page to the header so a refresh or account change starts from the top.
        scrollView.smoothScrollTo(0, 0);
        if (UserManager.getInstance().isLogin()) {
            userPresenter.refresh();
            userPresenter.loadUser(new AccountStatePresenter.Callback2() {
                @Override
                public void onLoadSuccess(UserInfoVo.DataBean data) {
                    showSuccess();
                    UserInfoVo.DataBean dataBean = UserManager.getInstance().getUserInfo();
                    // The saved object keeps the current session's token, uid and username rather
                    // than the ones in the response; if no cached user with a token exists,
                    // nothing is saved or rendered and the page keeps what it showed before.
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.getToken())) {
                        data.setToken(dataBean.getToken());
                        data.setUid(dataBean.getUid());
                        data.setUsername(dataBean.getUsername());
                        userPresenter.saveUser(data);
                        setData(data);
                    }
                }
                
                @Override
                public void onError(String errMsg) {
                    
                }
                
                @Override
                public void onLoadComplete() {
                }
            });
        } else {
            // Logged out: there is no network load, so the placeholder state is drawn at once.
            showSuccess();
            initStart();
        }
    }
    
    /**
     * Both branches set the same background and text colour and differ in text, icon and size; the
     * size of 11 is set only in the non-VIP branch, so it stays in effect if the button later
     * renders as VIP.
     */
    private void initVipBtn(boolean isVip) {
        if (isVip) {
            vipBtn.setText("已开通·续费");
            vipBtn.setBackgroundResource(R.drawable.shape_btn_gradient_black);
            vipBtn.setTextColor(ResourceUtils.getColor(R.color.vip_yellow));
            vipMark.setImageResource(R.mipmap.ic_vip_true);
        } else {
            vipBtn.setText("未开通");
            vipBtn.setTextSize(11);
            vipBtn.setTextColor(ResourceUtils.getColor(R.color.vip_yellow));
            vipBtn.setBackgroundResource(R.drawable.shape_btn_gradient_black);
            vipMark.setImageResource(R.mipmap.ic_vip_false);
        }
    }
    
    private void initStart() {
        userLevelArea.setVisibility(View.GONE);
        userName.setText("请点击登录/注册");
        GlideUtils.loadImage(_mActivity, "", userHead, R.mipmap.ic_user_login);
        // Name and avatar lead to the login check instead of the profile; setData later replaces
        // these listeners.
        userName.setOnClickListener(v -> checkLogin());
        userHead.setOnClickListener(v -> checkLogin());
        
        hint.setVisibility(View.VISIBLE);
        hint.setText("登录享福利，快点我啦~");
        // Replaces any profile-opening listener left by setData with one that does nothing, so a
        // logged-out tap on the hint goes nowhere.
        hint.setOnClickListener(v -> {
        
        });
        // Counters show placeholders; the INVISIBLE badges keep their layout space, so the rows do
        // not shift when data arrives.
        point.setText("--");
        money.setText("--");
        ticketNum.setVisibility(View.INVISIBLE);
        backFlag.setVisibility(View.INVISIBLE);
        msgArea.setVisibility(View.GONE);
        
        initVipBtn(false);
    }
    
    private void setData(UserInfoVo.DataBean dataBean) {
        userLevelArea.setVisibility(View.VISIBLE);
        userName.setText(dataBean.getUser_nickname());
        GlideUtils.loadImage(_mActivity, dataBean.getUser_icon(), userHead, R.mipmap.ic_user_login);
        // A missing real name, ID card or mobile, any one of them, switches the hint to a warning
        // prefix plus a prompt.
        if ((TextUtils.isEmpty(dataBean.getReal_name()) || TextUtils.isEmpty(dataBean.getIdcard()) || TextUtils.isEmpty(dataBean.getMobile()))) {
            StringBuilder builder = new StringBuilder();
            builder.append("(有风险)");
            // length marks the end of the warning prefix; the prefix has 5 characters, so the red
            // 12dp span below covers indices 0 to 5 and the rest keeps the TextView's own style.
            int length = builder.length();
            builder.append("前往安全绑定 >");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(builder);
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of the range take the red
            // style, while text inserted at its end does not.
            spannableStringBuilder.setSpan(
                    new TextAppearanceSpan(null, Typeface.NORMAL,
                            DateUtils.dpToPx(12),
                            ResourceUtils.getColorStateList(R.color.red),
                            null), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            hint.setText(spannableStringBuilder);
        } else {
            hint.setText("查看并编辑个人资料");
        }
        
        
        point.setText(String.valueOf(dataBean.getIntegral()));
        money.setText(String.valueOf(dataBean.getPingtaibi()));
        UserManager.setUserLevel(dataBean.isShow(), dataBean.getUser_level(), levelbg, levelText, null);
        // A coupon_number of 3 shows "3" on the ticket badge; 0 or less hides the badge but keeps
        // its space.
        if (dataBean.coupon_number > 0) {
            ticketNum.setVisibility(View.VISIBLE);
            ticketNum.setText(String.valueOf(dataBean.coupon_number));
        } else {
            ticketNum.setVisibility(View.INVISIBLE);
        }
        
        // The rebate flag carries no count, only a marker when rebate_apply is positive.
        if (dataBean.rebate_apply > 0) {
            backFlag.setVisibility(View.VISIBLE);
        } else {
            backFlag.setVisibility(View.INVISIBLE);
        }
        
        // These listeners replace the login-only ones from initStart; each still passes through
        // checkLogin before opening the profile.
        hint.setOnClickListener(v -> {
            if (checkLogin()) {
                startFragment(new UserInfoFragment());
            }
        });
        
        userName.setOnClickListener(v -> {
            if (checkLogin()) {
                startFragment(new UserInfoFragment());
            }
        });
        
        userHead.setOnClickListener(v -> {
            if (checkLogin()) {
                startFragment(new UserInfoFragment());
            }
        });
        
        // isShow drives the VIP state, so true renders the renew style.
        initVipBtn(dataBean.isShow());
        
        // The area is only shown here, never hidden; an empty or null list leaves msgArea as it
        // was, and hiding is left to initStart and initData.
        list = userPresenter.getMessages();
        if (null != list && list.size() > 0) {
            msgArea.setVisibility(View.VISIBLE);
        }
        
        // A new layout manager and adapter are installed on each render; initData reuses the
        // layout manager set here.
        messageList.setLayoutManager(new LinearLayoutManager(activity));
        messageList.setAdapter(new UserMessageAdapter(list, this::messageJump));
        
        // Registered only on the first render, so repeated refreshes do not stack subscribers;
        // each event reloads the message list without refetching the user.
        if (observable == null) {
            observable = RxBus.getDefault().register("UPDATE_MESSAGE");
            disposable = observable.subscribe((i) -> {
                initData();
            });
        }
    }
    
    /**
     * position comes from the adapter built over the same list, so list.get(position) reads the
     * clicked item. The three literal types open the message list with that same number, the
     * system and QA constants also mark their category read after navigating, and any other type
     * does nothing.
     */
    private void messageJump(int position) {
        switch (list.get(position).messageType) {
            case 1:
                startFragment(MessageListFragment.newInstance(1));
                break;
            case MessageDbManager.TYPE_SYSTEM:
                startFragment(MessageListFragment.newInstance(2));
                MessageDbManager.getInstance().markSystemRead();
                break;
            case 3:
                startFragment(MessageListFragment.newInstance(3));
                break;
            case 4:
                startFragment(MessageListFragment.newInstance(4));
                break;
            case MessageDbManager.TYPE_QA:
                startFragment(UserQaCollapsingCenterFragment.newInstance());
                MessageDbManager.getInstance().markQaRead();
                break;
            default:
                break;
        }
    }
    
    /**
     * Reloads only the local messages, hides the area when none remain, and swaps in a new adapter
     * so closed items disappear; the layout manager from setData is reused.
     */
    private void initData() {
        //状态为负数 是被删除的
        list = userPresenter.getMessages();
        if (null != list && list.size() > 0) {
            msgArea.setVisibility(View.VISIBLE);
        } else {
            msgArea.setVisibility(View.GONE);
        }
        messageList.setAdapter(new UserMessageAdapter(list, this::messageJump));
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_main_layout;
    }
    
    @Override
    public int getContentResId() {
        return R.id.root_area;
    }
    
    /**
     * Looks up every view and attaches every listener; initUser calls it again, and each
     * setOnClickListener replaces the earlier listener rather than adding a second one.
     */
    private void initViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        scrollView = findViewById(R.id.main_content_area);
        msgArea = findViewById(R.id.msg_area);
        moneyArea = findViewById(R.id.money_area);
        pointArea = findViewById(R.id.point_area);
        messageList = findViewById(R.id.message_list);
        
        userHead = findViewById(R.id.user_head);
        userName = findViewById(R.id.user_name);
        
        levelbg = findViewById(R.id.iv_user_level);
        levelText = findViewById(R.id.tv_user_level);
        userLevelArea = findViewById(R.id.user_level_area);
        
        point = findViewById(R.id.point);
        money = findViewById(R.id.money);
        hint = findViewById(R.id.hint);
        
        gameArea = findViewById(R.id.game_area);
        ticketArea = findViewById(R.id.ticket_area);
        backArea = findViewById(R.id.back_area);
        kefuArea = findViewById(R.id.kefu_area);
        backFlag = findViewById(R.id.back_flag);
        
        ticketNum = findViewById(R.id.ticket_num);
        
        taskArea = findViewById(R.id.task_area);
        subArea = findViewById(R.id.sub_area);
        rankArea = findViewById(R.id.rank_area);
        anliArea = findViewById(R.id.anli_area);
        vipBtn = findViewById(R.id.vip_btn);
        vipMark = findViewById(R.id.vip_mark);
        
        swipeRefreshLayout.setScrollUpChild(scrollView);
        // The spinner is stopped at once rather than when loading ends, and a reload runs only if
        // checkLogin passes.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            if (checkLogin()) {
                init();
            }
        });
        
        // Account-bound areas pass checkLogin first, while the help, task, subscription, ranking,
        // wall and VIP entries open for anyone. Each tracked tap reports its own event code to
        // EventReporter after navigating.
        gameArea.setOnClickListener(v -> {
            if (checkLogin()) {
                startFragment(GameWelfareFragment.newInstance(0));
                EventReporter.getInstance().report(6, 85);
            }
        });
        ticketArea.setOnClickListener(v -> {
            if (checkLogin()) {
                startFragment(GameWelfareFragment.newInstance(2));
                EventReporter.getInstance().report(6, 85);
            }
        });
        backArea.setOnClickListener(v -> {
            if (checkLogin()) {
                // Some targets are pushed with startFragment, others go through
                // FragmentHolderActivity.startFragmentInActivity.
                FragmentHolderActivity.startFragmentInActivity(activity, new RebateMainFragment());
                EventReporter.getInstance().report(6, 86);
            }
        });
        kefuArea.setOnClickListener(v -> {
            FragmentHolderActivity.startFragmentInActivity(getActivity(), new KefuHelperFragment());
            EventReporter.getInstance().report(6, 93);
        });
        
        taskArea.setOnClickListener(v -> {
            FragmentHolderActivity.startFragmentInActivity(getActivity(), new TaskCenterFragment());
            EventReporter.getInstance().report(6, 89);
        });
        subArea.setOnClickListener(v -> FragmentHolderActivity.startFragmentInActivity(getActivity(), new GameSubFragment()));
        
        rankArea.setOnClickListener(v -> FragmentHolderActivity.startFragmentInActivity(getActivity(), GameRankingFragment.newInstance(1)));
        
        anliArea.setOnClickListener(v -> FragmentHolderActivity.startFragmentInActivity(getActivity(), new GameWallFragment()));
        
        moneyArea.setOnClickListener(v -> {
            if (checkLogin()) {
                startFragment(TopUpFragment.newInstance());
                EventReporter.getInstance().report(6, 79);
            }
        });
        pointArea.setOnClickListener(v -> {
            if (checkLogin()) {
                FragmentHolderActivity.startFragmentInActivity(activity, new TaskCenterFragment());
                EventReporter.getInstance().report(6, 80);
            }
        });
        
        
        vipBtn.setOnClickListener(v -> FragmentHolderActivity.startFragmentInActivity(activity, new VipShowFragment()));
        
        // Keeps the nested list from taking focus inside the scroll view, which can otherwise
        // scroll the page to the list when it fills.
        messageList.setFocusable(false);
        
    }
    
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter must exist before init, which calls refresh and loadUser on it for a
        // logged-in user.
        userPresenter = new AccountStatePresenter();
        initViews();
        init();
        
        // Registered once per fragment; each "UPDATE_USER" event fully reinitialises the page
        // through initUser.
        if (observable2 == null) {
            observable2 = RxBus.getDefault().register("UPDATE_USER");
            disposable2 = observable2.subscribe((i) -> {
                initUser();
            });
        }
        
        // Needed for the logged-in path, where init itself calls showSuccess only after the load
        // returns.
        showSuccess();
    }
    
    /**
     * Runs on each "UPDATE_USER" event: a new presenter, fresh view bindings and listeners, then a
     * reload of the account.
     */
    private void initUser() {
        userPresenter = new AccountStatePresenter();
        initViews();
        init();
    }
    
    @Override
    public Object getStateEventKey() {
        return null;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
        if (disposable2 != null) {
            disposable2.dispose();
        }
        RxBus.getDefault().unregister("UPDATE_MESSAGE");
        RxBus.getDefault().unregister("UPDATE_USER");
    }
    
}
