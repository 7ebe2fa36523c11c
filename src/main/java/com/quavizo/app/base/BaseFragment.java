package com.quavizo.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.mvvm.base.AbsViewModel;
import com.mvvm.base.LiveBus;
import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.view.game.AuditGameDetailInfoFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.constant.AppConstants;
import com.quavizo.app.core.event.model.EventMessage;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.view.login.LoginActivity;
import com.quavizo.app.core.view.user.BindPhoneFragment;
import com.quavizo.app.core.view.user.CertificationFragment;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.session.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's screens. Its view is a title bar over the screen's own layout
 * (getLayoutResId); the getContentResId() view is the state area, which shows loading, an error
 * with a retry (onStateRefresh) or an empty notice until showSuccess. initView runs once the view
 * is built. The view model comes from the type argument.
 */
public abstract class BaseFragment<T extends AbsViewModel> extends SupportFragment {

    public Activity activity;
    protected T mViewModel;
    protected float density;

    private View mRootView;
    private View mTitleBar;
    private View mContentView;
    private View mStateView;
    private ProgressDialog mLoadingDialog;

    public abstract int getLayoutResId();

    /** The view switched by the states; 0 for none. */
    public abstract int getContentResId();

    /** Key of the state events (LiveBus) this screen follows, with getStateEventTag(); null for none. */
    public abstract Object getStateEventKey();

    /** Tells apart screens of one kind that share a key. */
    protected String getStateEventTag() {
        return "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copied after super.onAttach, which sets _mActivity.
        activity = _mActivity;
        // Converts dp to pixels further on (24 * density, 8 * density).
        density = context.getResources().getDisplayMetrics().density;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> viewModel = AbsViewModel.typeArgument(getClass(), AbsViewModel.class);
        if (viewModel != null) {
            // Scoped to this fragment, so each screen gets its own view model.
            mViewModel = (T) ViewModelProviders.of(this).get((Class<AbsViewModel>) viewModel);
        }
        // EventBus needs a @Subscribe method on the class. onEvent below serves that, so every
        // subclass can register. The registration lasts until onDestroy, so login changes arrive
        // even while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_base, container, false);
        ViewGroup content = mRootView.findViewById(R.id.fl_base_content);
        // A layout id of 0 leaves the content area empty.
        if (getLayoutResId() != 0) {
            inflater.inflate(getLayoutResId(), content, true);
        }
        // A screen whose layout holds its own title bar gets that one.
        mTitleBar = content.findViewById(R.id.title_bar);
        // Otherwise the title bar of fragment_base is used.
        if (mTitleBar == null) {
            mTitleBar = mRootView.findViewById(R.id.title_bar);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every newly created view, not once per fragment.
        initView(savedInstanceState);
    }

    /** Builds the state area and follows the state events; overrides call it first. */
    public void initView(Bundle state) {
        setupStateArea();
        if (isAddStatusBarLayout()) {
            addStatusBarLayout();
        }
        Object key = getStateEventKey();
        if (key != null) {
            // The channel is the key plus the tag. Key "trade" with tag "2" gives "trade2", and
            // the default tag "" leaves the key alone. The view's lifecycle ends the observer with
            // the view, so a new view does not add a second one.
            LiveBus.<String>channel(key + getStateEventTag()).observe(getViewLifecycleOwner(), this::onStateEvent);
        }
        // Every screen starts in the loading state until showSuccess or a state event.
        showLoading();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        // Null before onCreateView.
        return mRootView == null ? null : (V) mRootView.findViewById(id);
    }

    // ---- state area ----

    private void setupStateArea() {
        View content = getContentResId() == 0 ? null : mRootView.findViewById(getContentResId());
        // Without a content view, or with one outside a ViewGroup, no state area is made and every
        // state call below does nothing.
        if (content == null || !(content.getParent() instanceof ViewGroup)) {
            return;
        }
        // The content view moves into a frame, in its place, that also holds the state view.
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        FrameLayout area = new FrameLayout(content.getContext());
        parent.removeViewAt(index);
        // The frame takes the content's index and layout params, so it keeps the content's place
        // and size. The content then fills the frame.
        parent.addView(area, index, content.getLayoutParams());
        area.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStateView = LayoutInflater.from(content.getContext()).inflate(R.layout.layout_state, area, false);
        // Added after the content, so it lies on top of it.
        area.addView(mStateView);
        mStateView.findViewById(R.id.tv_state_retry).setOnClickListener(v -> onStateRefresh());
        mContentView = content;
    }

    private void showState(boolean loading, int image, String text, boolean retry) {
        if (mStateView == null) {
            return;
        }
        // The content and the state view are never visible together.
        mContentView.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
        mStateView.findViewById(R.id.pb_state_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        ImageView imageView = mStateView.findViewById(R.id.iv_state_image);
        // An image of 0 means no picture.
        imageView.setVisibility(image == 0 ? View.GONE : View.VISIBLE);
        if (image != 0) {
            imageView.setImageResource(image);
        }
        TextView textView = mStateView.findViewById(R.id.tv_state_text);
        textView.setText(text);
        mStateView.findViewById(R.id.tv_state_retry).setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        showState(true, 0, "加载中...", false);
    }

    public void showSuccess() {
        if (mStateView != null) {
            mStateView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void showErrorTag1() {
        showState(false, R.mipmap.img_state_error, "网络异常，请稍后重试", true);
    }

    public void showEmptyData() {
        showEmptyData("1");
    }

    /** type "2" shows the second empty picture, any other the first. */
    public void showEmptyData(String type) {
        showState(false, "2".equals(type) ? R.mipmap.img_empty_data_2 : R.mipmap.img_empty_data_1, "暂无数据", false);
    }

    /** Retry from the error state; overrides call it, then load again. */
    protected void onStateRefresh() {
        // The base only shows loading again. Reloading is left to overrides.
        showLoading();
    }

    private void onStateEvent(String state) {
        if (LiveBus.LOADING.equals(state)) {
            showLoading();
        } else if (LiveBus.SUCCESS.equals(state)) {
            showSuccess();
        } else if (LiveBus.ERROR.equals(state)) {
            showErrorTag1();
        } else if (LiveBus.EMPTY.equals(state)) {
            // Any other state is ignored.
            showEmptyData();
        }
    }

    // ---- title bar and status bar ----

    public void initActionBackBarAndTitle(String title) {
        // mTitleBar is set in onCreateView, so this must run after it.
        mTitleBar.setVisibility(View.VISIBLE);
        setTitle(title);
        mTitleBar.findViewById(R.id.iv_action_back).setOnClickListener(v -> _mActivity.onBackPressed());
    }

    public void setTitle(String title) {
        ((TextView) mTitleBar.findViewById(R.id.tv_title)).setText(title);
    }

    public void setTitleColor(int color) {
        ((TextView) mTitleBar.findViewById(R.id.tv_title)).setTextColor(color);
    }

    public void setTitleBottomLine(int visibility) {
        mTitleBar.findViewById(R.id.view_title_line).setVisibility(visibility);
    }

    public void setActionBackBar(int resId) {
        ((ImageView) mTitleBar.findViewById(R.id.iv_action_back)).setImageResource(resId);
    }

    /** Colours the status bar (and the status bar space of this screen). */
    public void setStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists from Lollipop. The space view is coloured on every version.
            _mActivity.getWindow().setStatusBarColor(color);
        }
        mRootView.findViewById(R.id.view_status_bar).setBackgroundColor(color);
    }

    /** Draws the screen under a transparent status bar, keeping a space of its height on top. */
    public void setImmersiveStatusBar(boolean immersive) {
        // Only a BaseActivity host gets the transparent bar. The space is still added for others.
        if (_mActivity instanceof BaseActivity && immersive) {
            ((BaseActivity) _mActivity).initStatusBar();
        }
        if (immersive) {
            addStatusBarLayout();
        } else {
            mRootView.findViewById(R.id.view_status_bar).setVisibility(View.GONE);
        }
    }

    /** True keeps the status bar space out (see addStatusBarLayout). */
    protected boolean isHiddenStatusBar() {
        return false;
    }

    /** True puts a space of the status bar's height above the screen. */
    protected boolean isAddStatusBarLayout() {
        return false;
    }

    protected void addStatusBarLayout() {
        // Wins over both isAddStatusBarLayout and setImmersiveStatusBar(true).
        if (isHiddenStatusBar()) {
            return;
        }
        View bar = mRootView.findViewById(R.id.view_status_bar);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system's status_bar_height is used. When it is missing, 24dp is used instead, e.g.
        // 72 px at density 3.
        bar.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : (int) (24 * density);
        bar.setVisibility(View.VISIBLE);
    }

    // ---- loading dialog ----

    public void loading() {
        loading("加载中...");
    }

    public void loading(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(_mActivity);
            // Created once and reused. Later calls change only the message.
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void loadingComplete() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    // ---- login ----

    /** Main user gate: true when logged in, else opens the login screen. */
    public boolean checkLogin() {
        if (UserManager.getInstance().isLogin()) {
            return true;
        }
        startActivity(new Intent(_mActivity, LoginActivity.class));
        return false;
    }

    /** Audit user gate: true when logged in, else opens the audit login screen. */
    public boolean checkAuditLogin() {
        if (UserSession.getInstance().isLoggedIn()) {
            return true;
        }
        startActivity(new Intent(_mActivity, AuditLoginActivity.class));
        return false;
    }

    /** Main user gate for paying: logged in and verified, else opens the login or the real-name form. */
    public boolean checkUserHasRealName() {
        // Login is checked first, so a logged-out user is sent to login, not to the real-name
        // form.
        if (!checkLogin()) {
            return false;
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getReal_name())) {
            return true;
        }
        startFragment(CertificationFragment.newInstance(null));
        return false;
    }

    /** Main user gate: true with a bound phone, else asks the user to bind one. */
    public boolean checkUserBindPhoneTips1() {
        if (UserManager.getInstance().isBindPhone()) {
            return true;
        }
        showBindPhoneDialogTips();
        return false;
    }

    /** Tells the user to bind a phone first, and opens the binding screen on request. */
    public void showBindPhoneDialogTips() {
        AlertDialog dialog = new AlertDialog.Builder(_mActivity)
                .setMessage("您还未绑定手机号，请先绑定手机号")
                .setNegativeButton("取消", null)
                .setPositiveButton("去绑定", (d, which) -> startFragment(BindPhoneFragment.newInstance(false, "")))
                .show();
        // Sizes are set after show(), since an AlertDialog's buttons exist only once shown.
        setDefaultSystemDialogTextSize(dialog);
    }

    /** Called after a login or logout of either user. */
    protected void onUserReLogin() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Either user's login change triggers it.
        if (event.getCode() == EventMessage.USER_LOGIN_CHANGED || event.getCode() == EventMessage.AUDIT_USER_LOGIN_CHANGED) {
            onUserReLogin();
        }
    }

    // ---- navigation ----

    /** Opens the fragment over the outermost fragment holding this one, so a page in a pager opens it too. */
    public void startFragment(Fragment fragment) {
        outermost().start((ISupportFragment) fragment);
    }

    public void startFragmentForResult(Fragment fragment, int requestCode) {
        outermost().startForResult((ISupportFragment) fragment, requestCode);
    }

    private SupportFragment outermost() {
        SupportFragment fragment = this;
        // The climb stops at the first parent that is not a SupportFragment.
        while (fragment.getParentFragment() instanceof SupportFragment) {
            fragment = (SupportFragment) fragment.getParentFragment();
        }
        return fragment;
    }

    /** The detail screen of a game. */
    public void goGameDetail(int gameid, int gameType) {
        startFragment(GameDetailInfoFragment.newInstance(gameid, gameType));
    }

    /** The detail screen of an audit game. */
    public void goAuditGameDetail(int gameid, int gameType) {
        startFragment(AuditGameDetailInfoFragment.newInstance(gameid, gameType));
    }

    public void goUserAgreement() {
        BrowserActivity.start(_mActivity, AppConstants.registerAgreementUrl);
    }

    public void goPrivacyAgreement() {
        BrowserActivity.start(_mActivity, AppConstants.privacyAgreementUrl);
    }

    /** Hands RESULT_OK to the screen that started this one, and closes this one. */
    public void resultEventAction() {
        // No data goes back. The opener only learns that something changed.
        setFragmentResult(RESULT_OK, null);
        pop();
    }

    // ---- hooks of the main pages ----

    /** Scrolling of a main page's list; the main screen may follow it. */
    public void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    /** Scrolls the page back to its top (a main tab tapped again). */
    public void listBackTop() {
    }

    // ---- small helpers ----

    /** Runs the action at once on Wi-Fi (or offline); on a metered network after the user agrees. */
    public void checkWiFiType(Runnable action) {
        ConnectivityManager cm = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Any other type, mobile or Ethernet alike, goes through the dialog first.
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
            action.run();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(_mActivity)
                .setMessage("当前不是WiFi网络，继续将消耗手机流量，是否继续？")
                .setNegativeButton("取消", null)
                .setPositiveButton("继续", (d, which) -> action.run())
                .show();
        setDefaultSystemDialogTextSize(dialog);
    }

    /** Gives a shown dialog's buttons and message the app's text sizes. */
    public void setDefaultSystemDialogTextSize(AlertDialog dialog) {
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null) {
                // setTextSize(float) takes sp, so 15sp.
                button.setTextSize(15);
            }
        }
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextSize(15);
        }
    }

    /** Shows the pictures full screen, from the one at position. */
    public void showPicListDetail(ArrayList<Image> images, int position) {
        PreviewActivity.openActivity(_mActivity, images, true, position, true);
    }

    /** A small pop-up with the text under the anchor view; a tap outside closes it. */
    public void showFloatPopView(String text, View anchor) {
        TextView view = new TextView(_mActivity);
        int pad = (int) (8 * density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.WHITE);
        view.setTextSize(12);
        view.setText(text);
        // Black at about 80% opacity (alpha 0xCC = 204 of 255).
        view.setBackgroundColor(0xCC000000);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that outside taps close the pop-up on older Android versions too.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    @Override
    public void onDestroyView() {
        // Dismissed with the view so the dialog does not outlive it.
        loadingComplete();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
