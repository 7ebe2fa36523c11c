// Stand-in for androidx.core's CompoundButtonCompat, which Flexbox 3 calls when it measures
// (see androidx.core.view.ViewCompat here): only the member Flexbox calls, on the platform.
package androidx.core.widget;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public class CompoundButtonCompat {

    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }
}
