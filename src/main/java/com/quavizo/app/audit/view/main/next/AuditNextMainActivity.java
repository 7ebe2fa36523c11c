/*
 * Shows a bottom tab bar with two tabs that swap fragments in place and two tabs that open
 * separate screens. Tabs 0 and 1 create their fragments on first use and switch between them in
 * one container by hiding the current one and adding or showing the next, with currentFragment
 * tracking which is visible. The sell and user tabs require login and open their pages in
 * FragmentHolderActivity. Activity results go to the visible fragment, and a back press while the
 * top fragment is an AuditMainFragment needs a second press within two seconds to exit the app.
 */
package com.quavizo.app.audit.view.main.next;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.AuditMainFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.utils.AppManager;
import com.quavizo.app.utils.resource.ResourceUtils;

public class AuditNextMainActivity extends BaseActivity<AuditTransactionViewModel> {

    private TextView tabRecommend,tabNew,tabSell,tabUser;

    /**
     * The tab fragments are kept for reuse; currentFragment is null until switchTab(0) runs in
     * initView.
     */
    private BaseFragment recommendFragment,newFragment,currentFragment;

    private Drawable recommendSelectedIcon,recommendNormalIcon,newSelectedIcon,newNormalIcon;

    /**
     * Milliseconds of the last back press that showed the exit prompt; starting at 0 puts the
     * first press outside the two-second window.
     */
    private long lastBackPressTime = 0;
    public static void start(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, AuditNextMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_audit_main_2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        recommendSelectedIcon = ResourceUtils.getDrawable(R.mipmap.ic_main_audit1_true);
        recommendNormalIcon = ResourceUtils.getDrawable(R.mipmap.ic_main_audit1_false);

        newSelectedIcon = ResourceUtils.getDrawable(R.mipmap.ic_main_audit2_true);
        newNormalIcon = ResourceUtils.getDrawable(R.mipmap.ic_main_audit2_false);

        tabRecommend = findViewById(R.id.tab1);
        tabNew = findViewById(R.id.tab2);
        tabSell = findViewById(R.id.tab3);
        tabUser = findViewById(R.id.tab4);

        tabRecommend.setOnClickListener(v -> switchTab(0));
        tabNew.setOnClickListener(v -> switchTab(1));
        tabSell.setOnClickListener(v -> openSellPage());
        // The user page opens only when logged in; otherwise checkLoggedIn has already started the
        // login screen.
        tabUser.setOnClickListener(v -> {
            if (checkLoggedIn()){
                FragmentHolderActivity.startFragmentInActivity(this,new AuditUserMainFragment());
            }

        });

        // Selecting the first tab here also sets currentFragment before any result or key event
        // uses it.
        switchTab(0);

    }

    private void openSellPage() {
        // With a ViewModel, the server is asked whether selling is allowed before the page opens;
        // without one, only the login check applies.
        if (mViewModel != null) {
            if (checkLoggedIn()) {
                mViewModel.checkCanSell(new DataCallback() {

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        showLoading();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseVo result) {
                        if (result != null) {
                            if (result.isStateOK()) {
                                // Login is checked again when the answer arrives. A failed state
                                // shows the server message, and a null result does nothing.
                                if (checkLoggedIn()) {
                                FragmentHolderActivity.startFragmentInActivity(AuditNextMainActivity.this, AuditTransactionSellFragment.newInstance());
                                }
                            } else {
                                ToastUtil.showError(result.getMsg());
                            }
                        }
                    }
                });
            }
        } else {
            if (checkLoggedIn()) {
            FragmentHolderActivity.startFragmentInActivity(AuditNextMainActivity.this, AuditTransactionSellFragment.newInstance());
            }
        }
    }

    /**
     * A false result has already started AuditLoginActivity, so callers only need to stop.
     */
    public boolean checkLoggedIn(){
        if (!UserSession.getInstance().isLoggedIn()){
            startActivity(new Intent(this, AuditLoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Only 0 and 1 are handled, and any other value changes nothing. Each case recolors both tabs
     * with ARGB literals, using the first color for the selected tab, and swaps their top icons.
     */
    public void switchTab(int p){
        switch (p){
            case 0:
                if (recommendFragment == null){
                    recommendFragment = new AuditRecommendedMainListFragment();
                }
                switchFragment(recommendFragment);
                tabRecommend.setTextColor(0xffff3c3c);
                tabNew.setTextColor(0xff505050);
                tabRecommend.setCompoundDrawablesWithIntrinsicBounds(null,recommendSelectedIcon,null,null);
                tabNew.setCompoundDrawablesWithIntrinsicBounds(null,newNormalIcon,null,null);
                break;
            case 1:
                if (newFragment == null){
                    newFragment = new AuditTransactionNewMainFragment();
                }
                switchFragment(newFragment);
                tabRecommend.setTextColor(0xff505050);
                tabNew.setTextColor(0xffff3c3c);
                tabRecommend.setCompoundDrawablesWithIntrinsicBounds(null,recommendNormalIcon,null,null);
                tabNew.setCompoundDrawablesWithIntrinsicBounds(null,newSelectedIcon,null,null);
                break;
        }
    }

    private void switchFragment(BaseFragment fragment){
        // Reselecting the visible tab returns before any transaction is begun.
        if (currentFragment == fragment) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A fragment is added to fl_container only the first time and is shown afterwards, so its
        // view survives tab switches; the previous one is hidden, never removed.
        // commitAllowingStateLoss lets the switch commit even after state is saved.
        if(!fragment.isAdded()){
            if (currentFragment != null){
                ft.hide(currentFragment);
            }
            ft.add(R.id.fl_container,fragment).commitAllowingStateLoss();
        }else {
            if (currentFragment != null){
                ft.hide(currentFragment);
            }
            ft.show(fragment).commitAllowingStateLoss();
        }
        currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // The extras bundle is passed on, or null when no Intent came back.
            currentFragment.onFragmentResult(requestCode, resultCode, data.getExtras());
        } else {
            currentFragment.onFragmentResult(requestCode, resultCode, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys and other top fragments fall through to the default handling.
        if (getTopFragment() != null) {
            if (getTopFragment() instanceof AuditMainFragment) {
                //按下的如果是BACK
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    long currentTime = System.currentTimeMillis();

                    // Example: a press at 10000 ms with lastBackPressTime 0 gives a gap over 2000,
                    // so the prompt shows and the time is stored. A press at 11500 gives 1500 and
                    // exits. Either way the event is consumed.
                    if ((currentTime - lastBackPressTime) > (2000)) {
                        ToastUtil.showNormal("再按一次退出" + ResourceUtils.getString(R.string.app_name));
                        lastBackPressTime = currentTime;
                    } else {
                        AppManager.getInstance().exitApp();
                    }
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
