package com.quavizo.app.audit;

import static com.quavizo.app.Screens.find;
import static com.quavizo.app.Screens.layOutTall;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavizo.app.core.view.FragmentHolderActivity;
import com.yqsy.yuanqi.R;

/** What the audit feed tests share, beside Screens: the shown list, its rows, its end. */
public final class AuditScreens {

    private AuditScreens() {
    }

    /** The list of the screen shown last, laid out tall enough to show all its rows. */
    public static RecyclerView list(FragmentHolderActivity holder) {
        // The last fragment in the manager's list that has a view and is not hidden counts as the
        // one shown.
        Fragment top = null;
        for (Fragment fragment : holder.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && !fragment.isHidden()) {
                top = fragment;
            }
        }
        return list(top);
    }

    /** The fragment's list, laid out tall enough to show all its rows. */
    public static RecyclerView list(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        layOutTall(list);
        return list;
    }

    /** Taps the view that shows the text, or the nearest view holding it that takes taps. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs parents until a view with a click listener; the text must sit inside such a view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Scrolls the list to its last row, where it loads the next page. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The idle callback is invoked by hand to end the scroll as a finished fling would, since
        // that is where the next page is requested.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}
