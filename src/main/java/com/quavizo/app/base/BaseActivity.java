package com.quavizo.app.base;

import android.app.ProgressDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mvvm.base.AbsViewModel;
import com.mvvm.base.LiveBus;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.constant.AppConstants;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.session.UserSession;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: the layout from getLayoutResId, the view model named by the type
 * argument, the observers, then initView and initContent, all from onCreate.
 */
public abstract class BaseActivity<T extends AbsViewModel> extends SupportActivity {

    protected T mViewModel;

    private ProgressDialog loadingDialog;

    public abstract int getLayoutResId();

    /** Key of the state events (LiveBus) this screen follows; null for none. */
    public abstract Object getStateEventKey();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // The view model class is read from the subclass's type argument. When none is found,
        // mViewModel stays null.
        Class<?> viewModel = AbsViewModel.typeArgument(getClass(), AbsViewModel.class);
        if (viewModel != null) {
            mViewModel = (T) ViewModelProviders.of(this).get((Class<AbsViewModel>) viewModel);
        }
        // The view model and observers come first, so initView and initContent can use mViewModel
        // and receive state events.
        Object key = getStateEventKey();
        if (key != null) {
            LiveBus.<String>channel(key).observe(this, this::onStateEvent);
        }
        initObservers();
        initView(savedInstanceState);
        initContent(savedInstanceState);
    }

    protected void initObservers() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initContent(Bundle savedInstanceState) {
    }

    /** The data posted on LiveBus under the key, for this activity's lifetime. */
    protected <X> LiveData<X> registerObserver(Object key, Class<X> type) {
        // type is not checked against the posted data. It only fixes X for the caller.
        return LiveBus.channel(key);
    }

    /**
     * Any state but LOADING hides the dialog.
     */
    private void onStateEvent(String state) {
        if (LiveBus.LOADING.equals(state)) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        // Not shown while the activity finishes, since a dialog can no longer be attached to its
        // window.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showSuccess() {
        hideLoading();
    }

    /** Audit user gate: true when logged in, else opens the audit login screen. */
    public boolean checkLoggedIn() {
        if (UserSession.getInstance().isLoggedIn()) {
            return true;
        }
        startActivity(new Intent(this, AuditLoginActivity.class));
        return false;
    }

    /** Opens the page (a fragment class) in its own holder screen, the string in its "page" argument. */
    public void startPage(Class<?> page, String arg) {
        Bundle args = new Bundle();
        args.putString("page", arg);
        FragmentHolderActivity.startFragmentInActivity(this, Fragment.instantiate(this, page.getName(), args));
    }

    public void openUserAgreement() {
        BrowserActivity.start(this, AppConstants.registerAgreementUrl);
    }

    public void openPrivacyPolicy() {
        BrowserActivity.start(this, AppConstants.privacyAgreementUrl);
    }

    /** A transparent status bar with the layout drawn under it. */
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decor = getWindow().getDecorView();
            // The existing flags are kept. Only the flags for laying out under the bar are added.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /** Dark status bar icons on a light screen (true), or light ones. */
    public void setLightStatusBar(boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from Android M. Older versions keep their default
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void initActivityStyle() {
        initStatusBar();
        setLightStatusBar(true);
    }

    /** Immersive status bar, with the root view kept below it. */
    public void prepareRootView() {
        initStatusBar();
        // The first child of android.R.id.content is the layout set in onCreate.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(true);
            ViewCompat.requestApplyInsets(root);
        }
    }

    /** Full screen, without the status bar (the splash). */
    public void setupWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction, so the dialog does not outlive the activity's window.
        hideLoading();
        super.onDestroy();
    }
}
