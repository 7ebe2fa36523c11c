package com.quavizo.app.core.view.tryplay;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** What the try-play, transfer and rebate tests add to Screens. */
public final class TryPlayScreens {

    /**
     * Only static helpers; no instances.
     */
    private TryPlayScreens() {
    }

    /** Closes the holder's screens, so they stop following the buses (login, RxBus) in later tests. */
    public static void close(FragmentActivity holder) {
        if (holder == null) {
            return;
        }
        FragmentManager manager = holder.getSupportFragmentManager();
        // The back stack is popped first, so popped fragments can't come back. The loop then
        // removes whatever was added without the back stack.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            transaction.remove(fragment);
        }
        // State loss is allowed because the activity may already have saved its state. commitNow
        // finishes the removal before the next test starts.
        transaction.commitNowAllowingStateLoss();
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        // The view must sit inside a RecyclerView: above the root the parent is no View, and the
        // cast fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
