// Stand-in for androidx.core's ViewCompat, which Flexbox 3 calls when it lays out: its AAR's
// resources clash with the support library's, so only the member Flexbox calls, on the platform.
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
