// Stand-in for androidx.core's MarginLayoutParamsCompat, which Flexbox 3 calls when it lays out
// (see ViewCompat here): only the members Flexbox calls, on the platform.
package androidx.core.view;

import android.view.ViewGroup;

public class MarginLayoutParamsCompat {

    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }
}
