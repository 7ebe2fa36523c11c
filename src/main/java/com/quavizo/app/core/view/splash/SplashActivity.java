/*
 * Runs the launch screen: it reads the market-init status, shows the agreement and permission
 * dialogs, loads the splash ad, and then leaves for one of several main screens. onCreate keeps
 * the launch intent. initContent builds the permission helper and calls checkMarketStatus, which
 * either goes straight to the permission check when the stored status is 1, or asks the view model
 * for market init first. Status 0 leads through the agreement dialog and the permission check to a
 * main screen chosen by mainType. Status 1, or a null module list, leads to requestAppInit, whose
 * success loads the splash ad and arms a 10 second fallback jump to MainActivity. The splash event
 * observer shows the ad image, starts the skip countdown, and stores the theme and frame settings.
 */
package com.quavizo.app.core.view.splash;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import common.log.core.Logger;

import com.google.gson.Gson;
import com.yqsy.yuanqi.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.analytics.ReporterManager;
import com.quavizo.app.api2.listener.SplashInfo;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit.view.main.next.AuditNextMainActivity;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.constant.AppConstants;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.constant.ReleaseMode;
import com.quavizo.app.App;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.InitDataVo;
import com.quavizo.app.core.data.model.splash.MarketInitVo;
import com.quavizo.app.core.data.model.splash.SplashVo;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.core.vm.splash.SplashViewModel;
import com.quavizo.app.module.FeatureFlags;
import com.quavizo.app.permission.PermissionHelper;
import com.quavizo.app.utils.AppManager;
import com.quavizo.app.utils.PermissionDeniedHandler;
import com.quavizo.app.utils.config.ConfigFileReader;
import com.quavizo.app.utils.lifecycle.ActivityUtils;
import com.quavizo.app.utils.sp.SpHelper;
import com.quavizo.app.widget.TaskCountDownTimer;
import com.quavizo.sdk.db.SdkDbManager;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity<SplashViewModel> {


    private FrameLayout splashLayout;
    private ImageView splashImage;
    private TextView countDownView;

    /**
     * Set from the launch intent's isFromSDK extra in onCreate, and false when that extra is
     * absent.
     */
    private boolean fromSdk = false;
    /**
     * The skip countdown started by showCountDown. It is cancelled in onDestroy and when the ad
     * image is tapped.
     */
    TaskCountDownTimer skipTimer;
    /**
     * A one second delay before the ad image loads. It is cancelled in onDestroy.
     */
    CountDownTimer imageTimer;

    private CenterDialog permissionDialog;
    private PermissionHelper permissionHelper;

    /**
     * Its extras are copied into the MainActivity intent. onNewIntent replaces it, so a relaunch
     * forwards the newest extras.
     */
    private Intent launchIntent;

    /**
     * Set from market-init data. 1 selects AuditNextMainActivity, 11 selects AopMainActivity, and
     * any other value selects AuditMainActivity.
     */
    private int mainType;
    /**
     * Null means there is no module list, which sends the permission path to app init instead of
     * to a main screen.
     */
    private List<String> indexModules;

    /**
     * Bound to the thread that builds the activity. It carries the delayed jumps and finishes;
     * only jumpRunnable is removed in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Kept as a field so that the same instance can be posted in delayJumpToMain and removed in
     * onDestroy.
     */
    private Runnable jumpRunnable = () -> jumpToMainActivity();

    // 需要的全部权限
    private String[] allPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Checked on its own in handlePermissions, together with storagePermissions, to tell which
     * group is missing.
     */
    private String[] phonePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    private String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    //初始化view
    private void initViews() {
        splashImage = findViewById(R.id.iv_splash);
        setupSplashImage();
    }

    //取消计时器
    private void cancelCountDown() {

        if (skipTimer != null) {
            skipTimer.cancelTimer();
        }

    }

    private void cancelImageTimer() {
        if (imageTimer != null) {
            imageTimer.cancel();
        }
    }


    /**
     * Reads whether a status was stored before the request. The first successful response fixes
     * the stored status, and later responses do not change it.
     */
    private void requestMarketInit() {
        if (mViewModel != null) {
            SpHelper spHelper = new SpHelper("SP_MARKET_INIT");
            boolean hasStatus = spHelper.getBoolean("SP_MARKET_INIT_HAS_STATUS");

            mViewModel.requestMarketInit(new DataCallback<MarketInitVo>() {
                @Override
                public void onResult(MarketInitVo vo) {
                    if (vo != null && vo.isStateOK()) {
                        MarketInitVo.DataBean data = vo.getData();
                        if (data != null) {
                            // Only the first response's status is written. Later launches keep
                            // using it even if the server returns another value.
                            if (!hasStatus) {
                                spHelper.put("SP_MARKET_INIT_STATUS_VALUE", data.getStatus());
                                spHelper.put("SP_MARKET_INIT_HAS_STATUS", true);
                            }

                            // The server flags use 1 for on. Any other value turns the feature
                            // off.
                            FeatureFlags.allowComment = data.getAllow_comment() == 1;
                            FeatureFlags.allowDownload = data.getAllow_download() == 1;
                            FeatureFlags.allowTrading = data.getAllow_trading() == 1;

                            // Read back from storage, so this is the first stored value and not
                            // necessarily data.getStatus() from this response.
                            int status = spHelper.getInt("SP_MARKET_INIT_STATUS_VALUE");
                            mainType = data.type;
                            indexModules = data.getIndex_module();

                            AppConfig.centerModule = data.center_module;
                            AppConfig.tradingModule = data.trading_module;
                            AppConfig.centerShow = data.center_show;
                            AppConfig.indexHello = data.index_hello;
                            AppConfig.updateApkUrl = data.appurl;
                            AppConfig.updateImageUrl = data.downpic;

                            // The return skips the failure toast below. handleMarketInit acts only
                            // on status 0 or 1.
                            handleMarketInit(status, data.getIndex_module());
                            return;
                        }
                    }
                    // A null vo, a state that is not OK or null data shows a toast and closes
                    // the screen, as the app init failure does.
                    ToastUtil.show("当前网络不稳定，请稍后再试~~~");
                    handler.postDelayed(() -> finish(), 2000L);
                }
            });
        }

    }

    private void loadViewModelData() {
        if (mViewModel != null) {
            mViewModel.loadSplashAd();
        }
    }


    // 重新初始化
    private void retryInit() {
        // Used when there is no module list. It runs the app init request again rather than
        // opening a main screen.
        requestAppInit();
    }


    //权限拒绝处理
    private void exitApp() {
        new PermissionDeniedHandler(this).handle();
        finish();
    }


    /**
     * A stored status of 1 skips the network request and goes straight to the permission check
     * with no module list. Status 0, any other value, or no stored status asks the server first.
     */
    private void checkMarketStatus() {
        SpHelper spHelper = new SpHelper("SP_MARKET_INIT");
        if (spHelper.getBoolean("SP_MARKET_INIT_HAS_STATUS")) {
            int status = spHelper.getInt("SP_MARKET_INIT_STATUS_VALUE");

            if (status == 1) {
                handlePermissions((List<String>) null);
            } else {
                requestMarketInit();
            }
        } else {
            requestMarketInit();
        }


    }

    //显示倒计时文字
    private void showCountDown() {
        countDownView = findViewById(R.id.tv_count_down);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A semi-transparent black pill. The 30 dp corner radius is scaled by the screen density,
        // so it is 60 px at density 2.
        gradientDrawable.setColor(Color.parseColor("#70000000"));
        float radius = 30 * ScreenUtil.getDensity(this);
        gradientDrawable.setCornerRadius(radius);
        countDownView.setBackground(gradientDrawable);
        countDownView.setTextColor(ContextCompat.getColor(this, R.color.white));

        int millis = 4000;

        // Called once with 4000 before the timer starts, so the label reads 4s right away instead
        // of waiting for the first tick.
        updateCountDownText(millis);
        skipTimer = new TaskCountDownTimer(millis, 1000) {
            @Override
            public void onTimerTick(long millisUntilFinished) {
                updateCountDownText(millisUntilFinished);
            }

            @Override
            public void onTimerFinish() {
                jumpToMainActivity();
            }
        };
        skipTimer.startTimer();
        // A tap on the label jumps at once. The timer finish and the onDestroy cleanup handle the
        // rest.
        countDownView.setOnClickListener(v -> jumpToMainActivity());
    }


    private void setupSplashImage() {

        ImageView imageView = new ImageView(this);
        Drawable drawable = getResources().getDrawable(R.mipmap.img_splash);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int newHeight = height * screenWidth / width;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, newHeight);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.mipmap.img_splash); // 设置图片


    }

    private void delayJumpToMain() {
        // jumpRunnable fires after 10 seconds. If the countdown or a tap jumps earlier, the
        // activity finishes and onDestroy removes this pending jump.
        loadViewModelData();

        handler.postDelayed(jumpRunnable, 10 * 1000L);
    }


    private void jumpToMainActivity() {

        // Extras from the launch intent, such as the json string logged here, are passed on to
        // MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        if (launchIntent != null) {
            Logger.debug((Object) ("SDK_TAG:SplashActivity---------json:" + launchIntent.getStringExtra("json")));
            intent.putExtras(launchIntent);
        }
        startActivity(intent);
        finish();
    }


    private void requestAppInit() {
        if (mViewModel != null) {
            // Failure shows a network toast and closes the screen two seconds later. Success goes
            // on to delayJumpToMain.
            mViewModel.showSplash(new SplashInfo() {
                @Override
                public void onFailure() {
                    ToastUtil.show("当前网络不稳定，请稍后再试~~~");
                    handler.postDelayed(() -> finish(), 2000L);
                }

                @Override
                public void onSuccess() {
                    delayJumpToMain();
                }
            });
        }
    }


    @Override
    public void finish() {
        // Timers, handler posts and taps can each call finish. Only the first call reaches
        // super.finish, so repeats do nothing.
        if (!isFinishing()) {
            super.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        launchIntent = getIntent();
        // getBooleanExtra returns the current false when the extra is missing.
        fromSdk = launchIntent.getBooleanExtra("isFromSDK", fromSdk);

        super.onCreate(savedInstanceState);

        Logger.debug("App 初始化耗时：" + (System.currentTimeMillis() - AppConstants.appStartTime) + "ms");
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setupWindow();
        initViews();

        splashLayout = findViewById(R.id.fl_splash);
        splashLayout.setVisibility(View.VISIBLE);

        // The request code 2000 must match the one checked in onRequestPermissionsResult, or
        // results never reach this callback.
        permissionHelper = new PermissionHelper(this, new PermissionHelper.Callback() {
            @Override
            public void onGranted(int requestCode) {

                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                // A grant continues the same way as the dialog's cancel button: dismiss, save this
                // marker, then jumpToHome with the current module list.
                SdkDbManager.getInstance().save("jiuyao666");
                jumpToHome(indexModules);
                // SP_FIRST_PERMISSION is cleared on both grant and deny.
                new SpHelper("SP_COMMON_NAME").put("SP_FIRST_PERMISSION", false);
            }

            @Override
            public void onDenied(int requestCode) {
                exitApp();
                new SpHelper("SP_COMMON_NAME").put("SP_FIRST_PERMISSION", false);
            }
        }, 2000);

        // Starts the launch flow. It must run after permissionHelper is built, because the
        // permission check uses it.
        checkMarketStatus();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the timers and the pending fallback jump, so none of them starts another screen
        // after this activity is gone.
        cancelCountDown();
        cancelImageTimer();

        handler.removeCallbacks(jumpRunnable);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.launchIntent = intent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for the helper's code 2000 go to it. Other codes take the default handling.
        if (requestCode == 2000) {
            permissionHelper.onRequestPermissionsResult(grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ReporterManager.getInstance().notifyActivate();
    }

    @Override
    protected void initObservers() {
        super.initObservers();

        // The splash payload drives the ad display and also carries app-init data. The wx flag,
        // need_cert, theme and frame list are stored only when app init is OK and has data.
        registerObserver(EventKeys.EVENT_KEY_SPLASH, SplashVo.class)
                .observe(this, vo -> {
                    if (vo != null) {
                        showSplashAd(vo.getSplashBeanVo());

                        InitDataVo initDataVo = vo.getAppInit();
                        if (initDataVo != null && initDataVo.isStateOK() && initDataVo.getData() != null) {
                            ReleaseMode.wxControl = initDataVo.getData().getWx_control();
                            // need_cert is stored under the SHOW_NEXT key.
                            new SpHelper("SP_COMMON_NAME").put("SHOW_NEXT", initDataVo.getData().need_cert);

                            saveAppStyle(initDataVo.getData().getTheme());

                            saveFrameJson(initDataVo.getData().getFrame());
                        }
                    }
                });
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.EVENT_KEY_SPLASH_STATE;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }


    /**
     * A null list does nothing. If the agreement dialog is shown, this returns, and the dialog's
     * agree button calls it again with the same list; that call then passes because agreement_yes
     * was stored first.
     */
    private void requestPermissionsOrProceed(List<String> indexModules) {
        if (indexModules == null) return;

        if (showAgreementDialog(() -> requestPermissionsOrProceed(indexModules))) {
            return;
        }

        handlePermissions(indexModules);
    }

    private void saveFrameJson(List<Integer> frameList) {
        // Builds a JSON integer array by hand: [3, 1, 2] becomes "[3,1,2]" and an empty list
        // becomes "[]".
        StringBuilder builder = new StringBuilder();
        builder.append("[");

        for (int i = 0; i < frameList.size(); i++) {
            builder.append(frameList.get(i));
            if (i != frameList.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");

        ConfigFileReader.get(this)
                .put("APP_MAIN_PAGE_FRAME_JSON_KEY", builder.toString());
    }

    private void handlePermissions(List<String> indexModules) {
        // The code treats 1 as all granted and -1 or 0 as something missing. Any other return
        // value falls through with no action.
        int allPermissionStatus = permissionHelper.checkPermissions(allPermissions);

        if (allPermissionStatus == -1 || allPermissionStatus == 0) {
            int phonePermissionStatus = permissionHelper.checkPermissions(phonePermissions);
            int storagePermissionStatus = permissionHelper.checkPermissions(storagePermissions);

            // A bit sum: 1 when phone is missing, 2 when storage is missing, 3 when both are. A 0
            // from both groups reporting granted is shown the same as 3 by showPermissionDialog.
            int type = 0;

            if (phonePermissionStatus != 1) {
                type += 1;
            }

            if (storagePermissionStatus != 1) {
                type += 2;
            }

            showPermissionDialog(type, indexModules);
        } else if (allPermissionStatus == 1) {
            if (indexModules == null) {
                retryInit();
            } else {
                // Takes the same delayed route as jumpToHome. After 2 seconds the module list is
                // copied into an array and mainType picks the screen.
                handler.postDelayed(() -> {
                    String[] moduleArray = new String[indexModules.size()];
                    for (int i = 0; i < indexModules.size(); i++) {
                        moduleArray[i] = indexModules.get(i);
                    }

                    if (mainType == 1) {
                        AuditNextMainActivity.start(this);
                        finish();
                    } else if (mainType == 11) {
                        com.quavizo.app.aprajna.view.main.AopMainActivity.start(this, moduleArray);
                        finish();
                    } else {
                        AuditMainActivity.launch(this, moduleArray);
                        finish();
                    }
                }, 2000L);
            }
        }
    }


    private void showPermissionDialog(int type, List<String> indexModules) {
        // Built once and reused. Listeners and row visibility are set again on every show, so each
        // call reflects its own type and list.
        if (permissionDialog == null) {
            permissionDialog = new CenterDialog(
                    this,
                    LayoutInflater.from(this)
                            .inflate(R.layout.layout_dialog_permissions, null),
                    -1,
                    -2,
                    Gravity.CENTER
            );
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.setCancelable(false);
        }

        TextView commitTextView = permissionDialog.findViewById(R.id.tv_commit);
        commitTextView.setOnClickListener(v -> {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            // Confirm requests all three permissions, not only the missing ones. The result comes
            // back through permissionHelper's callback.
            permissionHelper.requestPermissions(allPermissions);
        });

        TextView cancelTextView = permissionDialog.findViewById(R.id.tv_cancel);
        LinearLayout read1Layout = permissionDialog.findViewById(R.id.read1);
        LinearLayout store2Layout = permissionDialog.findViewById(R.id.store2);

        // Type 1 shows only the phone row and type 2 only the storage row. Any other value,
        // including 0 and 3, shows both.
        if (type == 1) {
            read1Layout.setVisibility(View.VISIBLE);
            store2Layout.setVisibility(View.GONE);
        } else if (type == 2) {
            read1Layout.setVisibility(View.GONE);
            store2Layout.setVisibility(View.VISIBLE);
        } else {
            read1Layout.setVisibility(View.VISIBLE);
            store2Layout.setVisibility(View.VISIBLE);
        }

        // Cancel does not exit. It continues like a grant without requesting anything, through
        // jumpToHome with the list passed in; unlike onGranted, it leaves SP_FIRST_PERMISSION as
        // it is.
        cancelTextView.setOnClickListener(v -> {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }

            SdkDbManager.getInstance().save("jiuyao666");

            jumpToHome(indexModules);

        });

        permissionDialog.show();
    }

    private void jumpToHome(List<String> indexModules) {
        // A null list retries app init at once. Otherwise, after 2 seconds, mainType 11 with
        // modules [home, game] starts AopMainActivity with {home, game}. Every branch finishes
        // this activity.
        if (indexModules == null) {
            retryInit();
        } else {
            handler.postDelayed(() -> {
                String[] moduleArray = new String[indexModules.size()];
                for (int i = 0; i < indexModules.size(); i++) {
                    moduleArray[i] = indexModules.get(i);
                }

                if (mainType == 1) {
                    AuditNextMainActivity.start(this);
                    finish();
                } else if (mainType == 11) {
                    com.quavizo.app.aprajna.view.main.AopMainActivity.start(this, moduleArray);
                    finish();
                } else {
                    AuditMainActivity.launch(this, moduleArray);
                    finish();
                }

            }, 2000L);
        }
    }


    private void jumpWithIntent(Intent intent) {
        // Used by the ad tap. It keeps the caller's splash_jump extra and adds the launch intent's
        // extras before MainActivity starts.
        intent.setClass(this, MainActivity.class);
        if (launchIntent != null) {
            Logger.log("SDK_TAG", "SplashActivity---------json:" + launchIntent.getStringExtra("json"));
            intent.putExtras(launchIntent);
        }
        startActivity(intent);
        finish();
    }

    private void updateCountDownText(long millisUntilFinished) {
        // Shows whole seconds, rounded down, so 3999 ms is shown as 3s.
        countDownView.setText("跳过 " + String.valueOf(millisUntilFinished / 1000) + "s");
    }

    private void showSplashAd(SplashVo.SplashBeanVo splashBeanVo) {
        // A null ad or a state that is not OK starts no timer, so showCountDown is not reached
        // from here.
        if (splashBeanVo != null && splashBeanVo.isStateOK()) {
            SplashVo.SplashBeanVo.DataBean data = splashBeanVo.getData();
            // A single one second timer with an empty tick. All the work happens in onFinish.
            imageTimer = new CountDownTimer(1 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (data != null && splashImage != null) {
                        // Checked because the timer can finish while the activity is already going
                        // away.
                        if (ActivityUtils.isActivityAlive(SplashActivity.this)) {
                            Glide.with(SplashActivity.this)
                                    .load(data.getPic())
                                    .into(splashImage);

                            splashImage.setOnClickListener(v -> {
                                // Tapping an ad with no page type, or with no_jump, does nothing.
                                // Otherwise the countdown stops and the ad data goes to
                                // MainActivity as JSON under splash_jump.
                                if (TextUtils.isEmpty(data.getPage_type()) ||
                                        "no_jump".equals(data.getPage_type())) {
                                    return;
                                }

                                cancelCountDown();

                                Intent intent = new Intent();
                                intent.putExtra("splash_jump", new Gson().toJson(data));
                                jumpWithIntent(intent);
                            });
                        }
                    }

                    // The countdown starts even when the ad data or the image view is null, or the
                    // activity check fails.
                    showCountDown();
                }
            }.start();
        }
    }

    private void saveAppStyle(SplashVo.AppStyleVo.DataBean data) {
        // A null theme clears the stored style JSON. Images and AppStyleConfigs values from an
        // earlier save stay as they are.
        if (data != null) {
            String json = new Gson().toJson(data);

            AppStyleManager.getInstance().saveStyleConfig(this, json, data);
        } else {
            AppStyleManager.getInstance().clearStyleConfig(this);
        }
    }

    private void handleMarketInit(int status, List<String> indexModules) {
        // Status 1 clears the module list, so the permission path ends in app init. Values other
        // than 0 or 1 start nothing here.
        if (status == 1) {
            this.indexModules = null;
            handlePermissions((List<String>) null);
        } else if (status == 0) {
            // A null module list becomes empty, so requestPermissionsOrProceed does not stop at
            // its null check, nor a later permission grant take the app init path.
            List<String> modules = indexModules != null ? indexModules : new ArrayList<>();
            this.indexModules = modules;
            requestPermissionsOrProceed(modules);
        }
    }

    /**
     * Run after the user agrees, to resume the step that the dialog interrupted.
     */
    interface AgreementCallback {
        void onAgree();
    }

    /**
     * Returns false at once when agreement_yes is stored. Otherwise it shows a dialog that neither
     * an outside touch nor back can dismiss, and returns true, leaving the flow to the dialog's
     * buttons.
     */
    private boolean showAgreementDialog(AgreementCallback callback) {
        SpHelper spHelper = new SpHelper("SP_COMMON_NAME");
        if (spHelper.getBoolean("agreement_yes", false)) {
            return false; // 已同意，直接放行
        }

        StringBuilder builder = new StringBuilder();
        builder.append("请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：")
                .append("为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。\n")
                .append("你可阅读");
        // Each bound is the builder length taken right before or after a title is appended, so
        // each link covers exactly its bracketed title. For example, with 80 characters before it,
        // the six-character first title spans 80 to 86.
        int serviceStart = builder.length();
        builder.append("《用户协议》");
        int serviceEnd = builder.length();
        builder.append("和");
        int privacyStart = builder.length();
        builder.append("《隐私政策》");
        int privacyEnd = builder.length();
        builder.append("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。");

        SpannableString ss = new SpannableString(builder.toString());

        // Overriding updateDrawState without calling super sets only the link color and drops the
        // default underline.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                openUserAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(App.getInstance(), R.color.color_3478f6));
            }
        }, serviceStart, serviceEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(App.getInstance(), R.color.color_3478f6));
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        CenterDialog dialog = new CenterDialog(this,
                LayoutInflater.from(this).inflate(R.layout.aop_dialog_splash, null),
                -1, -2, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvContent = dialog.findViewById(R.id.content);
        tvContent.setText(ss);
        // LinkMovementMethod is needed for taps on the spans to reach their onClick.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        Button btnConfirm = dialog.findViewById(R.id.btn_confirm);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);

        btnConfirm.setOnClickListener(v -> {
            // Stored before the callback, so that the rerun of the caller sees the agreement and
            // goes on.
            spHelper.put("agreement_yes", true);
            if (callback != null) {
                callback.onAgree();
            }
            dialog.dismiss();
        });

        // Declining exits the whole app, not just this screen.
        btnCancel.setOnClickListener(v -> AppManager.getInstance().exitApp());

        dialog.show();
        return true; // 表示弹窗拦截了后续流程
    }
}
