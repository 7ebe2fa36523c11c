/*
 * Runs the slide and rotate animations for a popup's contents. The two view arrays passed to the
 * constructor are kept for the object's life. open shows the popup and slides every view up into
 * place. closeAnime rotates the button back, slides the views down and dismisses the popup when
 * the rotation ends.
 */
package com.quavizo.app.core.view.discover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class AnimeUtil {
    private LinearLayout[] listA;
    private TextView[] listB;

    public AnimeUtil(LinearLayout[] listA, TextView[] listB) {
        this.listA = listA;
        this.listB = listB;
    }

    /**
     * 关闭时的动画
     */
    private void closeAnimation(View view, int duration, int translationY) {
        // The animation always starts from 0, whatever the view's current offset, and moves the
        // view down by translationY pixels.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", 0f, translationY);
        oa.setDuration(duration);
        oa.start();
    }

    /**
     * 打开时的动画
     */
    private void startAnimation(View view, int duration, float[] values) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", values);
        oa.setDuration(duration);
        oa.start();
    }

    /**
     * 关闭
     */
    public void closeAnime(ImageView add_partner, PopupWindow popupWindow) {
        //先旋转按钮，结束后关闭弹窗
        ObjectAnimator oa = ObjectAnimator.ofFloat(add_partner, "rotation", 135f, 0f);
        oa.setDuration(300);
        // Dismissal is tied to the 300 ms rotation, so it happens while the 500 ms slides below
        // are still running. The isShowing check skips a popup that has already been dismissed.
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        oa.start();

        //让里面的元素向下动画
        for (int i = 0; i < listA.length; i++) {
            closeAnimation(listA[i], 500, 500);
        }
        for (int i = 0; i < listB.length; i++) {
            closeAnimation(listB[i], 500, 320);
        }
    }

    /**
     * 打开
     */
    public void open(View popupWindowView, PopupWindow popupWindow) {
        // Nothing happens when the popup is null or already showing, so repeated calls do not
        // restart the animations.
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(popupWindowView, Gravity.NO_GRAVITY, 0, 0);
                for (int i = 0; i < listA.length; i++) {
                    // Start offsets drop by 10 per index so the items arrive staggered: in listA
                    // the first view starts 500 px below its place and the fourth starts 470 px
                    // below; listB views start at 300, 290, 280 and 270.
                    startAnimation(listA[i], 500, new float[]{500 - i * 10, 0.0f});
                }
                for (int i = 0; i < listB.length; i++) {
                    startAnimation(listB[i], 500, new float[]{300 - i * 10, 0.0f});
                }
            }
        }

    }
}
