// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// only the members this app calls, over the support library's fragments.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Returns true when the fragment handled the back press itself. */
    boolean onBackPressedSupport();
}
