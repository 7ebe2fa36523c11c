/*
 * Backs the main screen in two ways: it builds the bottom tab visuals and the switch user dialog
 * itself, and it forwards banner, notice, page, tab, popup, version and config loads to the
 * MainRepository. Tab icons come either from resources or from image files in the config folder.
 * File icons are decoded, scaled by screen density and combined into state lists keyed on checked
 * and selected. The switch user dialog reads the target account from an SdkAction and, on
 * confirmation, reloads the main page through loadMainPage before telling its DismissCallback.
 */
package com.quavizo.app.core.vm.main;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mvvm.base.AbsViewModel;
import com.yqsy.yuanqi.R;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.sdk.SdkAction;
import com.quavizo.app.core.source.repository.main.MainRepository;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.utils.storage.StorageManager;

import java.io.File;

public class MainViewModel extends AbsViewModel<MainRepository> {

    public MainViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Both URLs are treated as file names under the config folder and must already exist there as
     * images. Each is decoded with the density squared scaling of decodeScaledBitmapForScale.
     */
    public void setTabIcons(Context context, RadioButton radioButton, String unSelectedUrl, String selectedUrl) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        String unSelectedCachePath = getCachePath(context, unSelectedUrl);
        Bitmap unSelectedBitmap = decodeScaledBitmapForScale(context, unSelectedCachePath);
        BitmapDrawable unSelectedDrawable = new BitmapDrawable(unSelectedBitmap);

        String selectedCachePath = getCachePath(context, selectedUrl);
        Bitmap selectedBitmap = decodeScaledBitmapForScale(context, selectedCachePath);
        BitmapDrawable selectedDrawable = new BitmapDrawable(selectedBitmap);


        // StateListDrawable uses the first entry whose states match, so a checked button shows the
        // selected image and an unchecked one shows the unselected image.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, unSelectedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, unSelectedDrawable);

        radioButton.setCompoundDrawablePadding(0);
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable, null, null);
    }

    /**
     * The file at path must decode to an image, since BitmapFactory.decodeFile returns null
     * otherwise. The target size is half the original times the density, with the halving done
     * first in integer math. For example, a 101 pixel wide file at density 3 gives 101 / 2 = 50,
     * then 150, a factor of 150 / 101.
     */
    public Bitmap decodeScaledBitmap(Context context, String path) {
        Bitmap origin = BitmapFactory.decodeFile(path);
        int originWidth = origin.getWidth();
        int originHeight = origin.getHeight();
        float density = ScreenUtil.getDensity(context);

        int desWidth = (int) (originWidth / 2 * density);
        int desHeight = (int) (originHeight / 2 * density);

        Matrix matrix = new Matrix();
        matrix.postScale(1.0f * desWidth / originWidth, 1.0f * desHeight / originHeight);

        // Passing the full source rectangle with the matrix scales the whole image, and true turns
        // on filtering while scaling.
        return Bitmap.createBitmap(origin, 0, 0, originWidth, originHeight, matrix, true);
    }

    /**
     * Builds the path without checking that the file exists. Only the folder is created if absent,
     * and the result of mkdirs is not checked.
     */
    public String getCachePath(Context context, String url) {
        // The pictures are where AppStyleManager saves them: the config folder, under their names.
        File file = StorageManager.getConfigDir(context);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, url).getPath();
    }

    public void loadMainBanner(DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadBanner(callBack);
        }
    }

    public void loadMainNotice(DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadNotice(callBack);
        }
    }

    /**
     * Uses the same state order as setTabIcons, but with drawable resource ids instead of files.
     */
    public void setTabDrawables(Context context, RadioButton radioButton, int unSelected, int selected) {

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, context.getResources().getDrawable(selected));
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(unSelected));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(selected));
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, context.getResources().getDrawable(unSelected));

        // The gap between icon and label is 3 dp in pixels, truncated to an int: at density 2.0 it
        // is 6 pixels.
        radioButton.setCompoundDrawablePadding((int) (3 * ScreenUtil.getDensity(context)));
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable, null, null);
    }

    public void loadMainData(DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadData(callBack);
        }
    }


    /**
     * ColorStateList picks the first row whose states all match, and the empty row matches any
     * state, so it acts as the default. A checked and enabled button gets the selected color. A
     * checked but disabled button matches none of the first three rows and falls to the unselected
     * color.
     */
    public void setTabTextColor(RadioButton radioButton, int unSelectedColor, int selectedColor) {
        try {
            int[][] state = new int[][]{
                    new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, // checked
                    new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, // selected
                    new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, // pressed
                    new int[]{}
            };
            int[] colors = new int[]{
                    selectedColor,
                    selectedColor,
                    selectedColor,
                    unSelectedColor
            };
            ColorStateList colorList = new ColorStateList(state, colors);
            radioButton.setTextColor(colorList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales by the square of the density rather than the density alone. A 48 pixel wide file
     * gives 24 times 4 = 96 at density 2 and 24 times 9 = 216 at density 3, so the image grows
     * faster than in decodeScaledBitmap.
     */
    public Bitmap decodeScaledBitmapForScale(Context context, String path) {
        Bitmap origin = BitmapFactory.decodeFile(path);
        int originWidth = origin.getWidth();
        int originHeight = origin.getHeight();
        float density = ScreenUtil.getDensity(context);

        int desWidth = (int) (originWidth / 2 * density * density);
        int desHeight = (int) (originHeight / 2 * density * density);

        Matrix matrix = new Matrix();
        matrix.postScale(1.0f * desWidth / originWidth, 1.0f * desHeight / originHeight);

        return Bitmap.createBitmap(origin, 0, 0, originWidth, originHeight, matrix, true);
    }

    public void loadMainByName(String tabName) {
        if (mRepository != null) {
            mRepository.loadByName(tabName);
        }
    }

    public void loadMainByTab(int tab) {
        if (mRepository != null) {
            mRepository.loadByTab(tab);
        }
    }

    /**
     * actionForSkip is passed through unchanged; showSwitchUserDialog fills it with the target
     * username.
     */
    public void loadMainPage(int uid, String token, final String actionForSkip, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadPage(uid, token, actionForSkip, callBack);
        }
    }

    /**
     * The dialog cannot be closed by the back key or an outside touch, so its two buttons are the
     * only ways out. Cancel closes it and calls onDismiss at once. Switch closes it and calls
     * onDismiss only when the loadMainPage callback fires, so with no repository attached
     * onDismiss never runs after switching.
     */
    public void showSwitchUserDialog(Context context, SdkAction action, DismissCallback callBack) {
        int uid = action.getUid();
        String token = action.getToken();
        final String actionForSkip = action.getUsername();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_switch_user, null);
        CenterDialog dialog = new CenterDialog(context, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        TextView tv_switch_user = dialog.findViewById(R.id.tv_switch_user);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_switch = dialog.findViewById(R.id.tv_switch);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        float density = ScreenUtil.getDensity(context);

        GradientDrawable cancelSolidDrawable = new GradientDrawable();
        // Corner radius and stroke width are both 1 dp in pixels: at density 3.0 that is a 3 pixel
        // radius and a 3 pixel border.
        float radius = 1.0f;
        cancelSolidDrawable.setCornerRadius(radius * density);
        cancelSolidDrawable.setColor(ContextCompat.getColor(context, R.color.color_f9f9f9));
        cancelSolidDrawable.setStroke((int) (radius * density), ContextCompat.getColor(context, R.color.color_e8e8e8));
        tv_cancel.setBackground(cancelSolidDrawable);

        GradientDrawable switchSolidDrawable = new GradientDrawable();
        switchSolidDrawable.setCornerRadius(radius * density);
        switchSolidDrawable.setColor(ContextCompat.getColor(context, R.color.color_ff8f19));
        tv_switch.setBackground(switchSolidDrawable);

        tv_cancel.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (callBack != null) {
                callBack.onDismiss();
            }
        });
        tv_switch.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            loadMainPage(uid, token, actionForSkip, dataBean -> {
                if (callBack != null) {
                    callBack.onDismiss();
                }
            });

        });

        // The current username comes from UserManager and the new one from the action. Both fill
        // the string resource in that order, and Html.fromHtml renders any markup it holds.
        String oldUserName = UserManager.getInstance().getUserInfo().getUsername();
        String newUserName = action.getUsername();

        String strShow = context.getResources().getString(R.string.string_switch_user, oldUserName, newUserName);

        tv_switch_user.setText(Html.fromHtml(strShow));


        dialog.show();
    }

    /** The activity popup of the main screen. */
    public void getAppPopData(DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadAppPop(callBack);
        }
    }

    /** Asks the server for a version newer than the installed one. */
    public void checkVersion(DataCallback2 callBack) {
        if (mRepository != null) {
            // If the package lookup fails, the version code stays 0 and the check is still sent
            // with that value.
            int versionCode = 0;
            try {
                versionCode = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRepository.checkVersion(versionCode, callBack);
        }
    }

    public void loadMainConfig(DataCallback2 dataCallback2) {
        if (mRepository != null) {
            mRepository.loadConfig(dataCallback2);
        }
    }


    /**
     * Called once a switch user dialog ends, either on cancel or after the switched page load
     * reports back.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
