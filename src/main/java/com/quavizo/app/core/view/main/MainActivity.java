package com.quavizo.app.core.view.main;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.event.model.EventMessage;
import com.quavizo.app.core.JumpActionHandler;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.sdk.SdkAction;
import com.quavizo.app.core.data.model.splash.SplashVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.classification.GameClassificationFragment;
import com.quavizo.app.core.view.discover.DiscoverPopup;
import com.quavizo.app.core.view.invite.InviteFriendFragment;
import com.quavizo.app.core.view.login.LoginActivity;
import com.quavizo.app.core.view.main.dialog.MainDialogManager;
import com.quavizo.app.core.view.main.newtype.NewTypeMainFragment;
import com.quavizo.app.core.view.server.ServerChildFragment;
import com.quavizo.app.core.view.user.UserMainFragment;
import com.quavizo.app.core.vm.main.MainViewModel;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.AppManager;
import com.quavizo.app.utils.config.ConfigFileReader;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.storage.StorageManager;
import com.yqsy.yuanqi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * The core front end's main screen: four bottom tabs (index, server, type, service: the home page,
 * the server-opening table, the game types and the user centre) drawn in the saved app style, the
 * centre button's discover menu, and the startup dialogs (MainDialogManager). It follows the launch
 * extras of the splash: "splash_jump" (the splash ad's jump) and "json" (a game SDK's user).
 */
public class MainActivity extends BaseActivity<MainViewModel> {

    /** The tabs' fragments are tagged with this and their index. */
    private static final String TAB_TAG = "main_tab_";
    private static final int[] TAB_IDS = {R.id.tab_index, R.id.tab_server, R.id.tab_type, R.id.tab_service};

    /** The view model, under the name the dialogs read it. */
    public MainViewModel viewModel;

    /**
     * Slot i holds the fragment of TAB_IDS[i]; it stays null until that tab is first shown.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private int currentTab = -1;
    private DiscoverPopup discoverPopup;
    private MainDialogManager dialogManager;
    private long lastBackPressTime;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        // Must be set before setTabStyle and handleLaunchExtras, which both use viewModel.
        viewModel = mViewModel;
        for (int i = 0; i < TAB_IDS.length; i++) {
            int index = i;
            // Picks up a tab the fragment manager restored after the activity was recreated, so
            // selectTab shows it instead of adding a second copy under the same tag.
            tabs[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
            findViewById(TAB_IDS[i]).setOnClickListener(v -> onTabClick(index));
        }
        setTabStyle();
        selectTab(0);

        ImageView center = findViewById(R.id.iv_main_center);
        discoverPopup = new DiscoverPopup(this, center);
        center.setOnClickListener(v -> discoverPopup.show());

        handleLaunchExtras(getIntent());
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        dialogManager = new MainDialogManager(this);
        dialogManager.showStartupDialogs();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new NewTypeMainFragment();
            case 1:
                return new ServerChildFragment();
            case 2:
                return new GameClassificationFragment();
            // Index 3 and any other value give the user centre.
            default:
                return new UserMainFragment();
        }
    }

    /** A tap on the shown tab scrolls its page back to the top; on another tab shows that one. */
    private void onTabClick(int index) {
        if (index == currentTab) {
            if (tabs[index] instanceof BaseFragment) {
                ((BaseFragment) tabs[index]).listBackTop();
            }
        } else {
            selectTab(index);
        }
    }

    /** Closes the pages opened over the tabs, then shows the tab (made on its first showing) and hides the others. */
    public void selectTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Doing it immediately
            // means the hide/show below applies to the bare tabs.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null) {
                // The chosen tab is hidden here too when it already exists; the show below brings
                // it back. A tab made now is still null at this point and is skipped.
                transaction.hide(tab);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.fl_main_container, tabs[index], TAB_TAG + index);
        } else {
            transaction.show(tabs[index]);
        }
        // Runs the transaction at once, so tabs[index] is attached before the next selectTab. It
        // also does not throw if the state is already saved.
        transaction.commitNowAllowingStateLoss();
        // onTabClick compares against this, so it is set only once the transaction has run.
        currentTab = index;
        ((RadioButton) findViewById(TAB_IDS[index])).setChecked(true);
    }

    /**
     * The tabs' pictures are those AppStyleManager saved (ic_tab_main_1..4, normal and selected, and
     * the centre button), else the built-in ones; the selected text takes the style's button colour.
     */
    private void setTabStyle() {
        File dir = StorageManager.getConfigDir(this);
        int normalColor = ContextCompat.getColor(this, R.color.color_999999);
        int selectedColor = ContextCompat.getColor(this, R.color.color_ff8f19);
        try {
            // With no saved style, the string is null and Gson gives null, so the defaults stay. A
            // bad colour string makes Color.parseColor throw, which is caught, and the default
            // orange is kept.
            SplashVo.AppStyleVo.DataBean style = new Gson().fromJson(ConfigFileReader.get(dir).get("APP_STYLE_CONFIGS_JSON_KEY"),
                    SplashVo.AppStyleVo.DataBean.class);
            if (style != null && style.getGame_button_color() != null && !TextUtils.isEmpty(style.getGame_button_color().getColor())) {
                selectedColor = Color.parseColor(style.getGame_button_color().getColor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            RadioButton button = findViewById(TAB_IDS[i]);
            String normal = "ic_tab_main_" + (i + 1) + "_normal.png";
            String selected = "ic_tab_main_" + (i + 1) + "_select.png";
            // Both pictures must be present; if only one is saved, the tab falls back to the
            // built-in pair.
            if (new File(dir, normal).exists() && new File(dir, selected).exists()) {
                viewModel.setTabIcons(this, button, normal, selected);
            } else {
                viewModel.setTabDrawables(this, button, R.drawable.shape_tab_normal, R.drawable.shape_tab_select);
            }
            viewModel.setTabTextColor(button, normalColor, selectedColor);
        }
        File center = new File(dir, "ic_main_center_tab.png");
        if (center.exists()) {
            ((ImageView) findViewById(R.id.iv_main_center)).setImageBitmap(BitmapFactory.decodeFile(center.getPath()));
        }
    }

    /** The splash ad's jump is followed; a game SDK's user is signed in, after asking when another user is. */
    private void handleLaunchExtras(Intent intent) {
        // The splash jump is handled before the SDK user is looked at.
        String jump = intent.getStringExtra("splash_jump");
        if (!TextUtils.isEmpty(jump)) {
            new JumpActionHandler(this).handleJump(new Gson().fromJson(jump, AppBaseJumpInfoBean.class));
        }
        String json = intent.getStringExtra("json");
        SdkAction action = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, SdkAction.class);
        if (action == null || TextUtils.isEmpty(action.getUsername())) {
            return;
        }
        UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
        // With nobody signed in, the SDK user is signed in directly; the callback does nothing.
        if (user == null) {
            viewModel.loadMainPage(action.getUid(), action.getToken(), action.getUsername(), data -> {
            });
        } else if (!action.getUsername().equals(user.getUsername())) {
            viewModel.showSwitchUserDialog(this, action, null);
        }
    }

    /** The activity popup's picture was tapped: its jump is followed. */
    public void onAppPopClick(AppBaseJumpInfoBean data) {
        new JumpActionHandler(this).handleJump(data);
    }

    public void showServiceTerms() {
        openUserAgreement();
    }

    public void showPrivacyPolicy() {
        openPrivacyPolicy();
    }

    /** Main user gate: true when logged in, else opens the login screen. */
    public boolean checkLogin() {
        if (UserManager.getInstance().isLogin()) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class));
        // The caller must stop when this returns false; the login screen is already starting.
        return false;
    }

    /** The invite-friends page, behind the login gate. */
    public void openInvite() {
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(this, new InviteFriendFragment());
        }
    }

    /** A user who logs in later is offered the VIP upkeep reward the startup skipped. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Events for a logout are ignored, because isLogin is false then.
        if (event.getCode() == EventMessage.USER_LOGIN_CHANGED && UserManager.getInstance().isLogin()) {
            dialogManager.showDiscoverPopup();
        }
    }

    /**
     * Back closes the discover menu, then the pages opened over the tabs; on the tabs themselves a
     * second press within 2 s exits the app.
     */
    @Override
    public void onBackPressedSupport() {
        // hideIfShowing returning true means the press only closed the menu.
        if (discoverPopup != null && discoverPopup.hideIfShowing()) {
            return;
        }
        // Pages opened over the tabs are popped one at a time by the default handling.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressedSupport();
            return;
        }
        // lastBackPressTime starts at 0, so the first press always shows the toast. A press more
        // than 2000 ms after the last toast starts a new window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.normal("再按一次退出" + ResourceUtils.getString(R.string.app_name));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initContent.
        EventBus.getDefault().unregister(this);
        if (discoverPopup != null) {
            discoverPopup.destroy();
        }
        super.onDestroy();
    }
}
