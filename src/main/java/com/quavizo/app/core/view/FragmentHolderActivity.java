package com.quavizo.app.core.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * A screen that holds one fragment: the fragment given to startFragmentInActivity becomes its root.
 */
public class FragmentHolderActivity extends BaseActivity {

    private static final String EXTRA_FRAGMENT = "holder_fragment";

    /** Fragments handed over to the screens being started, by the number their Intent carries. */
    private static final SparseArray<Fragment> PENDING = new SparseArray<>();
    /**
     * Keys start at 1, so the default 0 of a missing extra never finds a fragment.
     */
    private static int lastKey;

    /** Opens the fragment (with its arguments and fields as set) in a new holder screen. */
    public static void startFragmentInActivity(Activity activity, Fragment fragment) {
        int key = ++lastKey;
        PENDING.put(key, fragment);
        // The fragment stays in memory, not in the Intent, so it is lost if the process dies
        // before the screen starts.
        activity.startActivity(new Intent(activity, FragmentHolderActivity.class).putExtra(EXTRA_FRAGMENT, key));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        int key = getIntent().getIntExtra(EXTRA_FRAGMENT, 0);
        Fragment fragment = PENDING.get(key);
        // Taken out at once, so the map keeps no fragment once its screen has it. A recreated
        // screen finds nothing here.
        PENDING.remove(key);
        // After a recreation the fragment manager restores the fragment by itself.
        if (savedInstanceState == null && fragment != null) {
            // The fragment must implement ISupportFragment, or the cast throws.
            loadRootFragment(R.id.content, (ISupportFragment) fragment);
        }
    }
}
