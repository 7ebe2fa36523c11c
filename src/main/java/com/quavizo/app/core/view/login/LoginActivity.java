/*
 * Hosts the login and registration screens. On startup it loads a LoginFragment as the root of its
 * container and wires three controls above it: a close button, a link that toggles registration,
 * and a customer-service link. The login flag and the close button's icon and click handler are
 * kept in step along three paths: toggling into registration, any back press, and the fragment
 * reporting through setCanPop whether it has something to pop. Each of these paths reinstalls the
 * close handler.
 */
package com.quavizo.app.core.view.login;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.kefu.KefuCenterFragment;

/**
 * 登录注册用 Activity
 */
public class LoginActivity extends BaseActivity {

    private BaseFragment contentFragment;

    private TextView jumpButton;
    private ImageView closeButton;
    private TextView kefuLink;

    /**
     * True while the login screen is shown. Only toggleRegisterMode sets it false, when it pushes
     * the registration fragment, and every back press resets it to true.
     */
    private boolean isLoginMode = true;

    /**
     * Set by the content fragment through setCanPop. The close handlers read this field when
     * clicked, not when installed, so a later change takes effect without rebinding.
     */
    private boolean canPop = false;

    private void initViews() {
        Unicorn.logout();
        setLightStatusBar(true);

        closeButton = findViewById(R.id.close);
        jumpButton = findViewById(R.id.jump);
        kefuLink = findViewById(R.id.kefu_link);

        closeButton.setOnClickListener(v -> {
            if (canPop) {
                contentFragment.pop();
            } else {
                finish();
            }
        });
        jumpButton.setOnClickListener(v -> {
            toggleRegisterMode();
        });
        // 打开客服中心
        kefuLink.setOnClickListener(v -> {
            FragmentHolderActivity.startFragmentInActivity(this, new KefuCenterFragment());
        });
    }

    public void toggleRegisterMode() {
        if (isLoginMode) {
            // 当前注册
            isLoginMode = false;

            // Registration is pushed on top of the login fragment, so the back arrow installed
            // below returns to login by going back over it.
            contentFragment.start(new RegisterFragment());

            jumpButton.setText("已有账号？登录 >");
            closeButton.setImageResource(R.mipmap.ic_actionbar_back);
            closeButton.setOnClickListener(v -> {
                onBackPressed();
            });
        } else {
            // 注册切换当前为登录
            isLoginMode = true;

            jumpButton.setText("没有账号？立即注册 >");
            // Returning to login goes back over the registration fragment that the other branch
            // pushed, then restores the close icon and its pop-or-finish handler.
            onBackPressed();

            closeButton.setImageResource(R.mipmap.ic_login_close);
            closeButton.setOnClickListener(v -> {
                if (canPop) {
                    contentFragment.pop();
                } else {
                    finish();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initStatusBar();
        initViews();
        contentFragment = LoginFragment.newInstance();
        loadRootFragment(R.id.fl_container, contentFragment);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();

        // Any back press, whatever it popped, puts the activity back in login mode with the
        // register label, the close icon and the pop-or-finish handler.
        isLoginMode = true;

        jumpButton.setText("没有账号？立即注册 >");

        closeButton.setImageResource(R.mipmap.ic_login_close);
        closeButton.setOnClickListener(v -> {
            if (canPop) {
                contentFragment.pop();
            } else {
                finish();
            }
        });
    }

    public void setCanPop(boolean canPop) {
        this.canPop = canPop;

        if (canPop) {
            // While the fragment has something to pop, the register link is blanked and the close
            // button becomes a back arrow that goes back.
            jumpButton.setText("");

            closeButton.setOnClickListener(v -> {
                onBackPressed();
            });
            closeButton.setImageResource(R.mipmap.ic_actionbar_back);
        } else {
            jumpButton.setText("没有账号？立即注册 >");

            closeButton.setImageResource(R.mipmap.ic_login_close);
            closeButton.setOnClickListener(v -> {
                if (this.canPop) {
                    contentFragment.pop();
                } else {
                    finish();
                }
            });
        }
    }
}
