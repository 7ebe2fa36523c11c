/*
 * Hosts the tabbed main page. start() passes an array of page codes as the index_module extra.
 * initContent hands that array to AopMainFragment, or opens StartFragment with "2" when the extra
 * is missing, and sets AppConfig.aopFrontEnd in both cases. While AopMainFragment is on top, a
 * back press shows an exit hint, and a second press within two seconds of the hint exits the app.
 */
package com.quavizo.app.aprajna.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import launch.ui.page.StartFragment;

import com.yqsy.yuanqi.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.utils.AppManager;
import com.quavizo.app.utils.resource.ResourceUtils;

/**
 * 主页面
 */
public class AopMainActivity extends BaseActivity {

    /**
     * Time in milliseconds of the last press that showed the hint; starting at 0 makes the first
     * press show it.
     */
    private long lastBackPressTime;

    public static void start(Activity activity, String[] index_module) {
        Intent intent = new Intent();

        intent.setClass(activity, AopMainActivity.class);

        intent.putExtra("index_module", index_module);

        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getTopFragment() != null && getTopFragment() instanceof AopMainFragment) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                // Example: a hint at t=10000 and a press at 11500 are 1500 apart, not over 2000,
                // so the app exits; a press at 12500 would hint again and reset the time.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                    ToastUtil.show("再按一次退出" + ResourceUtils.getString(R.string.app_name));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    AppManager.getInstance().exitApp();
                }
                // Returning true consumes the key so the superclass does not also handle it.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_main;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        String[] index_module = getIntent().getStringArrayExtra("index_module");

        if (index_module != null) {
            prepareRootView();
            loadRootFragment(R.id.fl_container, AopMainFragment.newInstance(index_module));
        } else {
            startPage(StartFragment.class,"2");
        }

        AppConfig.aopFrontEnd = true;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

}
