/*
 * Hosts the audit home screen: launch passes the module names as an intent extra, and initContent
 * turns them into the root AuditMainFragment. A button opens the regular MainActivity. Back
 * presses on the home fragment need a second press within two seconds to exit the app.
 */
package com.quavizo.app.audit.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.utils.AppManager;
import com.quavizo.app.utils.resource.ResourceUtils;

public class AuditMainActivity extends BaseActivity {

    public static void launch(Activity activity, String[] indexModules) {
        Intent intent = new Intent();
        intent.setClass(activity, AuditMainActivity.class);
        intent.putExtra("index_module", indexModules);
        activity.startActivity(intent);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        initStatusBar();

        String[] indexModules = getIntent().getStringArrayExtra("index_module");
        // Without the extra, no root fragment is loaded and the container stays empty.
        if (indexModules != null) {
            loadRootFragment(R.id.fl_container, AuditMainFragment.newInstance(indexModules));
        }

        findViewById(R.id.btn_app).setOnClickListener(v -> {
            startActivity(new Intent(AuditMainActivity.this, MainActivity.class));
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_audit_main;
    }


    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the home fragment gets double-press-to-exit; on other screens the key goes to the
        // default handling.
        if (getTopFragment() != null && getTopFragment() instanceof AuditMainFragment) {

            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                // Example: a press at t=0 shows the hint, a press at t=1500 ms exits, but a press
                // at t=2500 ms shows the hint again and restarts the window.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtil.normal("再按一次退出" + ResourceUtils.getString(R.string.app_name));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    AppManager.getInstance().exitApp();
                }
                // Consumes the back key so the default handler does not also close the activity.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
