/*
 * Builds and shows two centred gift-code dialogs on behalf of a fragment: one for a code the user
 * has just received and one for a code found by search. Both inflate a layout and wrap it in a
 * CenterDialog that is as wide as the screen less 24 dp. Both show the code, copy it to the
 * clipboard on tap and, when asked, reveal a button that launches another installed app by package
 * name. The host activity and screen density are read once in the constructor, so every dialog
 * uses the activity that was attached to the fragment at that moment.
 */
package com.quavizo.app.core.view.game.carddialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.GameWelfareFragment;
import com.quavizo.app.utils.DateUtils;

public class CardDialogHelper {

    private BaseFragment fragment;
    private Activity activity;

    /**
     * Pixels per dp, used to turn dp corner radii into pixels; at density 3 the 12 dp copy-button
     * corners become 36 px.
     */
    private float density;

    public CardDialogHelper(BaseFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        density = ScreenUtil.getDensity(activity);
    }


    public void showCardDialog(String cardCode, boolean showOpen, String packagkeName) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_card, null);
        // Width is screen width minus 24 dp, so a 1080 px screen at density 3 gives 1080 − 72 =
        // 1008 px; height wraps the content.
        CenterDialog dialog = new CenterDialog(activity, view, ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(activity, 24), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Outside taps are ignored, so this dialog is closed by the close button or by the gift
        // button, which dismisses it before navigating.
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_gift = dialog.findViewById(R.id.tv_gift);
        TextView tv_card_code = dialog.findViewById(R.id.card_code);
        TextView tv_copy = dialog.findViewById(R.id.tv_copy);
        TextView tv_close = dialog.findViewById(R.id.tv_close);

        View view_line = dialog.findViewById(R.id.view_line);
        TextView tv_open_game = dialog.findViewById(R.id.tv_open_game);

        // Only when showOpen is true are the divider and open-game button made visible and given a
        // listener; otherwise they keep whatever visibility the layout gives them.
        if (showOpen) {
            view_line.setVisibility(View.VISIBLE);
            tv_open_game.setVisibility(View.VISIBLE);
            tv_open_game.setOnClickListener(v -> {
                // getLaunchIntentForPackage returns null when the package has no launchable entry;
                // any exception from resolving or starting the intent is caught and printed, so
                // the tap then does nothing visible.
                try {
                    PackageManager packageManager = activity.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage(packagkeName);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }


        tv_card_code.setText(cardCode);
        // Dismisses first and then pushes the welfare fragment, so the dialog is not left over the
        // new screen.
        tv_gift.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            fragment.start(GameWelfareFragment.newInstance(1));
        });

        tv_copy.setOnClickListener(v -> {
            // The toast is shown only when the copy helper reports success.
            if (DateUtils.copyToClipboard(activity, cardCode)) {
                ToastUtil.showToast("礼包码已复制");
            }
        });
        tv_close.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    public void showSearchCardDialog(String cardCode, boolean showOpen, String packagkeName){
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_search_card, null);
        // Same sizing as showCardDialog, but the outside-touch setting is left at the dialog's
        // default here.
        CenterDialog dialog = new CenterDialog(activity, view, ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(activity, 24), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        TextView tv_card_code = dialog.findViewById(R.id.tv_card_code);
        TextView tv_copy = dialog.findViewById(R.id.tv_copy);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        View view_tao_line = dialog.findViewById(R.id.view_tao_line);
        TextView tv_tao_open_game = dialog.findViewById(R.id.tv_tao_open_game);

        tv_cancel.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });


        // The copy button's rounded orange background is built in code rather than taken from the
        // layout.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(12 * density);
        gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.color_ff8f19));
        tv_copy.setBackground(gradientDrawable);


        if(showOpen){
            view_tao_line.setVisibility(View.VISIBLE);
            tv_tao_open_game.setVisibility(View.VISIBLE);
            tv_tao_open_game.setOnClickListener(v -> {
                try {
                    PackageManager packageManager = activity.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage(packagkeName);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        tv_copy.setOnClickListener(v -> {
            if (DateUtils.copyToClipboard(activity, cardCode)) {
                ToastUtil.showToast("复制成功");
            }
        });

        // This dialog shows the code after a label prefix, while showCardDialog shows the bare
        // code.
        tv_card_code.setText("礼包码：" + cardCode);
        dialog.show();
    }

}
